/*
 * Touch handler that slides a RelativeLayout horizontally off screen or brings it back. onTouch
 * must receive every event of a gesture: it records the down point, marks the gesture as sliding
 * once horizontal movement beats both the touch slop and the vertical movement, and on up or
 * cancel decides from offset and velocity. A long or fast right swipe animates the content from 0
 * to screen width; a long left swipe while the content is shifted brings it back with a reversed
 * layout animation. setContentLayout must be called before a gesture ends in a slide.
 */
package com.yc.liaolive.live.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;

import com.yc.liaolive.R;

public class SwipeSlideHelper {
    private static final String TAG = SwipeSlideHelper.class.getSimpleName();
    private float downRawX;
    private float downRawY;
    /**
     * Minimum movement in pixels before a drag counts as a slide, taken from the system
     * configuration.
     */
    private float touchSlop;
    /**
     * Captured once at construction and used as the slide-out distance.
     */
    private float screenWidth;
    private boolean isSliding = false;
    private ValueAnimator slideAnimator;
    private VelocityTracker velocityTracker;
    private Context mContext;
    private RelativeLayout contentLayout;
    Animation animation;
    LayoutAnimationController controller;

    public SwipeSlideHelper(Context mContext) {
        super();
        this.mContext = mContext;
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();

        slideAnimator = new ValueAnimator();
        // Anticipate-overshoot makes the slide pull back slightly, then pass its end and settle,
        // over 300 ms.
        slideAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        slideAnimator.setDuration(300);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Values are ints because the animator is only fed through setIntValues.
                int value = (Integer) animation.getAnimatedValue();
                contentLayout.setTranslationX(value);
            }
        });

        // Entry animation shortened to 150 ms; the controller below applies it to the layout's
        // children, last child first.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_slice_in_right);
        animation.setDuration(150);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        controller = new LayoutAnimationController(animation);
        controller.setOrder(LayoutAnimationController.ORDER_REVERSE);
    }

    public void setContentLayout(RelativeLayout contentLayout) {
        this.contentLayout = contentLayout;
    }

    public boolean onTouch(MotionEvent event) {
        // Events are consumed but ignored while the slide-out runs, so no gesture starts
        // mid-animation.
        if (slideAnimator.isRunning()) {
            return true;
        }

        int offset;
        float velocityX;
        if (velocityTracker == null) {
            // A tracker is obtained per gesture and recycled on up or cancel.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentRawX = event.getRawX();
                float currentRawY = event.getRawY();
                float deltaX = currentRawX - downRawX;
                float deltaY = currentRawY - downRawY;
                // Sliding is latched once per gesture, e.g. with a 16 px slop a move of dx 20, dy
                // 10 starts a slide, while dx 20, dy 30 does not.
                if (!isSliding && Math.abs(deltaX) > touchSlop && Math.abs(deltaX) > Math.abs(deltaY)) {
                    isSliding = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = (int) (event.getRawX() - downRawX);
                // Units of 100 ms, so velocityX is pixels per 100 ms and the 1000 threshold means
                // 10000 px/s.
                velocityTracker.computeCurrentVelocity(100);
                velocityX = velocityTracker.getXVelocity();//手指在x方向移动的速度

                if (isSliding) {
                    // With a 1080 px screen the threshold is 216 px: offset 300, or a velocity
                    // over 1000, slides out; offset -300 with the content shifted right brings it
                    // back; anything else does nothing.
                    if (offset < mContext.getResources().getDisplayMetrics().widthPixels/5
                            && !(velocityX > 1.0E+3f)) {
                        if(offset < -mContext.getResources().getDisplayMetrics().widthPixels/5
                                && contentLayout.getTranslationX() > 0){
                            // 向左滑动超过屏幕宽度的1/5，内容滑回
                            contentLayout.setLayoutAnimation(null);
                            // Translation ends at 0 in the same pass, so the visible return comes
                            // from the children's entry animation.
                            contentLayout.setTranslationX((int)screenWidth);
                            contentLayout.setLayoutAnimation(controller);
                            contentLayout.startLayoutAnimation();
                            contentLayout.setTranslationX(0);
                        }
                    } else {
                        // 向右滑动超过屏幕宽度的1/5或滑动较快，内容滑出
                        if (contentLayout.getTranslationX() == 0) {
                            // Only content at rest slides out, so a shifted layout is not animated
                            // again.
                            slideAnimator.setIntValues(0, (int) screenWidth);
                            slideAnimator.start();
                        }
                    }

                    isSliding = false;
                }
                // Reset so the next gesture starts from a fresh down point and a new tracker.
                downRawX = 0;
                downRawY = 0;
                velocityTracker.clear();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }
}
