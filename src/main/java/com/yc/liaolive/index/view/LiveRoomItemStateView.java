/*
 * Draws a green dot and a state label in code and drives a repeating alpha animation on the dot.
 * start and stop set the started flag; the window callbacks cancel the animation on detach and
 * restart it on attach only while started is still set, so a recycled or re-attached badge resumes
 * blinking as it was.
 */
package com.yc.liaolive.index.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一对一视频条目上的在线状态标签：一个绿点加文字（默认"在线"），start() 后绿点呼吸闪烁，stop() 停止。
 */
public class LiveRoomItemStateView extends LinearLayout {

    private final View dotView;
    private final TextView stateText;
    private ObjectAnimator animator;
    /**
     * Desired state, kept apart from animator because detaching clears the animator but not this
     * flag.
     */
    private boolean started;

    public LiveRoomItemStateView(Context context) {
        this(context, null);
    }

    public LiveRoomItemStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomItemStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int dotSize = dp(6);
        dotView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#3CDB6F"));
        dotView.setBackgroundDrawable(dot);
        addView(dotView, new LayoutParams(dotSize, dotSize));
        stateText = new TextView(context);
        stateText.setText("在线");
        stateText.setTextColor(Color.WHITE);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(4);
        addView(stateText, textParams);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置状态文字
     */
    public void setStateText(CharSequence text) {
        stateText.setText(text);
    }

    /**
     * 按状态显示：直播中（"1"，或直播间条目 "type_room"）绿点闪烁，其他为"在线"。mode 0 为条目样式，只有这一种。
     */
    public void setState(String state, int mode) {
        boolean live = "1".equals(state) || "type_room".equals(state);
        setStateText(live ? "直播中" : "在线");
        if (live) start(); else stop();
    }

    /**
     * 开始闪烁
     */
    public void start() {
        started = true;
        // An animator that is already running is left alone, so repeated calls from rebinding do
        // not stack animations.
        if (animator != null && animator.isRunning()) return;
        // The dot fades from full to 0.2 alpha and back over 1200 ms, repeating until cancelled.
        animator = ObjectAnimator.ofFloat(dotView, "alpha", 1f, 0.2f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * 停止闪烁
     */
    public void stop() {
        started = false;
        cancelAnimation();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Restores full alpha so a cancel mid-fade does not leave the dot dim.
        dotView.setAlpha(1f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the blink that was dropped on detach.
        if (started) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animation while off the window; started is kept for the next attach.
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
