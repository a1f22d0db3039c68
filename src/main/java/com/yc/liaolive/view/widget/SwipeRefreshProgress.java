/*
 * Shows a tappable refresh icon that zooms in or out and spins while a refresh runs. A tap made
 * while not refreshing vibrates briefly, starts the spin through setRefreshing(true) and calls the
 * OnRefreshListener. The owner later calls setRefreshing(false) to stop the spin. setEnabled
 * drives visibility through showProgress and hideProgress, which check the flags and
 * progressView's visibility to skip a show or hide the view is already in.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.util.ViewAnimationHelper;

/**
 * 刷新分组顶部动画View
 */
public class SwipeRefreshProgress extends RelativeLayout {

    private RotateAnimation rotateAnimation;
    private boolean hideAnimating = false;
    private boolean showAnimating = false;
    private RelativeLayout progressView;
    private boolean refreshing = false;
    private OnRefreshListener refreshListener;
    private Vibrator vibrator;

    public SwipeRefreshProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_swipe_loading_layout, this);
        if(attrs!=null){
            TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.SwipeRefreshProgress);
            // An icon supplied through swipeRefreshIcon replaces the layout's image; without one
            // the layout's own image is kept.
            Drawable drawable = array.getDrawable(R.styleable.SwipeRefreshProgress_swipeRefreshIcon);
            if(drawable != null) ((ImageView)findViewById(R.id.view_refresh_icon)).setImageDrawable(drawable);
            array.recycle();
        }

        progressView= (RelativeLayout) findViewById(R.id.re_progress);
        progressView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check stops repeated taps during a refresh from starting another spin or
                // another listener call.
                if (!refreshing) {
                    // The vibrator is fetched once and cached. Any RuntimeException it throws is
                    // ignored, so the refresh still starts.
                    try {
                        if(vibrator == null)vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(30);
                    } catch (RuntimeException e) {
                    }
                    setRefreshing(true);
                    if (refreshListener != null) refreshListener.onRefresh();
                }
            }
        });
    }

    public void setRefreshing(boolean isRefresh) {
        if(progressView == null)return;
        // This runs for both values, so stopping a refresh also makes a hidden icon visible again.
        showProgress();
        if (isRefresh) {
            refreshing=true;
            // A pivot of 0.5/0.5 of the view's own size spins it about its center. Each full -360
            // degree turn takes 800 ms at constant speed and restarts until the animation is
            // cancelled.
            rotateAnimation = new RotateAnimation(0.0f, -360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(800);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
            rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
            progressView.startAnimation(rotateAnimation);
        } else {
            refreshing = false;
            if (rotateAnimation != null) {
                // Cancelling and dropping the reference stops the spin, and refreshing is now
                // false, so the next tap is accepted.
                rotateAnimation.cancel();
            }
            rotateAnimation = null;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    private void showProgress() {
        if (progressView != null
                && progressView.getVisibility() != VISIBLE
                && !showAnimating) {
            showAnimating = true;
            progressView.setVisibility(View.VISIBLE);
            ScaleAnimation scaleAnimation = ViewAnimationHelper.createZoomInAnimation();
            progressView.startAnimation(scaleAnimation);
            showAnimating = false;
        }
    }

    private void hideProgress() {
        if (progressView != null
                && progressView.getVisibility() != INVISIBLE
                && !hideAnimating) {
            hideAnimating = true;
            ScaleAnimation scaleAnimation = ViewAnimationHelper.createZoomOutAnimation();
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hideAnimating = false;
                    progressView.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            progressView.startAnimation(scaleAnimation);
        }
    }

    public interface OnRefreshListener{
        public void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }
}
