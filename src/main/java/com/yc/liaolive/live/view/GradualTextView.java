/*
 * Text view that counts up from zero to a target number, writing each animated value through
 * LiveTextUtils.formatNumber. Each setNumberWithAnim call cancels the previous animator, builds a
 * new one from 0 to the value and starts it with the current duration (500 ms by default) and
 * interpolator. When an animation finishes, the end listener is notified, and the shown text is
 * compared with the last int target and rewritten if it differs. Focus is always reported as held.
 */
package com.yc.liaolive.live.view;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.yc.liaolive.live.util.LiveTextUtils;
import com.yc.liaolive.util.LogUtils;

/**
 * 自定义数字变化动画
 *
 * 调用 setNumberWithAnim(int number)， 开始数字变化动画
 */
public class GradualTextView extends AppCompatTextView {

    private long mDuration = 500;
    private ValueAnimator animator;
    private TimeInterpolator interpolator = new LinearInterpolator();
    /**
     * Set by the int overload; the end-of-animation check compares the shown text with it.
     */
    private int targetNumber;
    private OnAnimEndListener animEndListener;

    public GradualTextView(Context context) {
        super(context);
    }

    public GradualTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 设置动画的持续时长
     */
    public void setDuration(long duration) {
        // Zero or negative durations are ignored and the previous value kept.
        if (duration > 0) mDuration = duration;
    }

    /**
     * 设置动画的插值器
     */
    public void setAnimInterpolator(TimeInterpolator interpolator) {
        // Takes effect only for animations started after this call, since startAnim applies it.
        this.interpolator = interpolator;
    }

    /**
     * 设置一个数字，做数字动画
     */
    public void setNumberWithAnim(float number) {
        cancelAnim();
        // Starts from 0.0 regardless of what is currently shown.
        animator = ValueAnimator.ofFloat(0.0f, number);
        startAnim();
    }

    public void setNumberWithAnim(int number) {
        targetNumber=number;
        cancelAnim();
        // Always counts from 0, e.g. setNumberWithAnim(120) runs 0 up to 120 over the duration
        // even if 100 was shown before.
        animator = ValueAnimator.ofInt(0,number);
        startAnim();
    }

    /**
     * 取消动画
     */
    public void cancelAnim() {
        if (animator != null) {
            // Listeners are removed before cancel so a cancelled run fires neither the end
            // callback nor the target check; an animator that already finished is just dropped.
            if (animator.isRunning()) {
                animator.removeAllListeners();
                animator.removeAllUpdateListeners();
                animator.cancel();
            }
            animator = null;
        }
    }

    private void startAnim() {
        if (animator != null) {
            animator.setDuration(mDuration);
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame's value, Integer or Float, is turned to a string and formatted
                    // before display.
                    SpannableStringBuilder builder = LiveTextUtils.formatNumber(animation.getAnimatedValue().toString());
                    GradualTextView.this.setText(builder);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener runs before the correction below, so it may still see the last
                    // animated text.
                    if(animEndListener != null){
                        animEndListener.onAnimEnd();
                    }
                    // The displayed text is read back; if it parses as an int different from
                    // targetNumber, e.g. 119 shown for a target of 120, the formatted target
                    // replaces it, and text that does not parse is left as shown.
                    String currNumber = getText().toString().trim();
                    if(!TextUtils.isEmpty(currNumber)){
                        try{
                            Integer number = Integer.valueOf(currNumber);
                            if(number != targetNumber){
                                LogUtils.d("GradualTextView","当前显示不准确："+number);
                                SpannableStringBuilder builder = LiveTextUtils.formatNumber(String.valueOf(targetNumber));
                                GradualTextView.this.setText(builder);
                            }
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
    }

    /**
     * Callback fired when an animation finishes on its own, before the target check.
     */
    public interface OnAnimEndListener{
        void onAnimEnd();
    }

    public void setAnimEndListener(OnAnimEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }
}
