/*
 * Text view that counts from zero up to a number, writing each animated value as plain text. Each
 * setNumberWithAnim call cancels the previous animator and starts a new one from 0 with the set
 * duration (1000 ms by default) and interpolator. When an animation finishes on its own, the end
 * listener is notified and the trimmed current text is written back. Focus is always reported as
 * held.
 */
package com.yc.liaolive.live.view;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * 自定义数字变化动画
 *
 * 调用 setNumberWithAnim(int number)， 开始数字变化动画
 */
public class GradualWhiteTextView extends AppCompatTextView {

    private long mDuration = 1000;
    private ValueAnimator animator;
    private TimeInterpolator interpolator = new LinearInterpolator();
    private int targetNumber;
    private OnAnimEndListener animEndListener;

    public GradualWhiteTextView(Context context) {
        super(context);
    }

    public GradualWhiteTextView(Context context, AttributeSet attrs) {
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
        // Zero or negative values are ignored and the previous duration kept.
        if (duration > 0) mDuration = duration;
    }

    /**
     * 设置动画的插值器
     */
    public void setAnimInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * 设置一个数字，做数字动画
     */
    public void setNumberWithAnim(float number) {
        cancelAnim();
        // Float frames are shown through toString, so a target of 2.5 ends as "2.5".
        animator = ValueAnimator.ofFloat(0.0f, number);
        startAnim();
    }

    public void setNumberWithAnim(int number) {
        targetNumber=number;
        cancelAnim();
        // Starts from 0 each time, e.g. 50 counts 0 to 50 over one second with the default
        // duration.
        animator = ValueAnimator.ofInt(0,number);
        startAnim();
    }

    /**
     * 取消动画
     */
    public void cancelAnim() {
        if (animator != null) {
            // Clearing listeners first keeps the cancel from firing the end callback; an animator
            // that already stopped is simply released.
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
                    try{
                        // A failure while setting one frame's text is swallowed so the remaining
                        // frames still run.
                        GradualWhiteTextView.this.setText(animation.getAnimatedValue().toString());
                    }catch (RuntimeException e){}
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener is called before the text is rewritten.
                    if(animEndListener != null){
                        animEndListener.onAnimEnd();
                    }
                    // Rewriting the trimmed text drops surrounding whitespace; empty text is left
                    // alone.
                    String currNumber = getText().toString().trim();
                    if(!TextUtils.isEmpty(currNumber)){
                        GradualWhiteTextView.this.setText(currNumber);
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

    public interface OnAnimEndListener{
        void onAnimEnd();
    }

    public void setAnimEndListener(OnAnimEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }
}
