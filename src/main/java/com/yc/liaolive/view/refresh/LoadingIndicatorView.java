/*
 * A View that draws an AnimatedIndicatorDrawable, a ScaleBarIndicator unless replaced, inside its
 * padding. startLoading and show make it visible and start the animation; stopLoading and hide
 * stop it and remove it. shouldStart remembers that loading was requested, so onDraw,
 * onAttachedToWindow and onVisibilityChanged can restart a drawable that was stopped by detaching
 * or hiding. The view registers as the drawable's callback, and verifyDrawable routes the
 * drawable's invalidations to this view.
 */
package com.yc.liaolive.view.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.yc.liaolive.view.refresh.indicator.ScaleBarIndicator;

/**
 * 加载中指示器：绘制一个 AnimatedIndicatorDrawable（默认跳动的竖条）。
 * startLoading 显示并开始动画，stopLoading / hide 停止动画并隐藏。
 */
public class LoadingIndicatorView extends View {

    /**
     * Content size when the layout leaves the size open; padding is added around it.
     */
    private static final int DEFAULT_SIZE_DP = 36;

    private AnimatedIndicatorDrawable indicator;
    private int indicatorColor = Color.WHITE;
    private boolean shouldStart;

    public LoadingIndicatorView(Context context) {
        super(context);
        init();
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setIndicator(new ScaleBarIndicator());
    }

    /**
     * 更换指示器样式
     */
    public void setIndicator(AnimatedIndicatorDrawable drawable) {
        // Null, or the drawable already in use, is ignored.
        if (drawable == null || drawable == indicator) return;
        // A running animation carries over to the new drawable.
        boolean running = indicator != null && indicator.isRunning();
        if (indicator != null) {
            indicator.stop();
            // The old drawable no longer invalidates this view.
            indicator.setCallback(null);
        }
        indicator = drawable;
        indicator.setColor(indicatorColor);
        indicator.setCallback(this);
        // Bounds are set from the current size, because onSizeChanged will not fire for the new
        // drawable.
        updateIndicatorBounds(getWidth(), getHeight());
        if (running) indicator.start();
        postInvalidate();
    }

    public AnimatedIndicatorDrawable getIndicator() {
        return indicator;
    }

    /**
     * 设置指示器颜色
     */
    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        if (indicator != null) indicator.setColor(color);
        postInvalidate();
    }

    /**
     * 显示并开始动画
     */
    public void startLoading() {
        setVisibility(VISIBLE);
        startAnimation();
    }

    /**
     * 停止动画并隐藏
     */
    public void stopLoading() {
        stopAnimation();
        setVisibility(GONE);
    }

    /**
     * 立即隐藏
     */
    public void hide() {
        stopAnimation();
        setVisibility(GONE);
    }

    /**
     * 显示并开始动画，同 startLoading
     */
    public void show() {
        startLoading();
    }

    private void startAnimation() {
        // Nothing starts while the view is not visible, and shouldStart is left unchanged.
        if (getVisibility() != VISIBLE) return;
        if (indicator != null) {
            indicator.start();
            // shouldStart is set only when there is a drawable to run.
            shouldStart = true;
        }
        postInvalidate();
    }

    private void stopAnimation() {
        shouldStart = false;
        if (indicator != null) indicator.stop();
        postInvalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Makes the indicator's own invalidations redraw this view.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        if (verifyDrawable(dr)) {
            invalidate();
        } else {
            super.invalidateDrawable(dr);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE_DP,
                getResources().getDisplayMetrics());
        // resolveSize uses the exact size when given, the smaller value under an at-most limit,
        // and the desired size otherwise. For example, density 2 asks for 72px plus padding.
        int width = resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateIndicatorBounds(w, h);
    }

    private void updateIndicatorBounds(int w, int h) {
        if (indicator == null) return;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // If the padding is larger than the view, the bounds collapse to zero instead of going
        // negative.
        int right = Math.max(left, w - getPaddingRight());
        int bottom = Math.max(top, h - getPaddingBottom());
        indicator.setBounds(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator == null) return;
        // Save and restore keep any canvas change made by the drawable from leaking.
        int saveCount = canvas.save();
        indicator.draw(canvas);
        canvas.restoreToCount(saveCount);
        // Restarts a drawable that was stopped while loading is still wanted.
        if (shouldStart && !indicator.isRunning()) {
            indicator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that is still loading resumes when it is attached again.
        if (shouldStart && getVisibility() == VISIBLE) startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the drawable stops; shouldStart is kept so that attaching again resumes it.
        if (indicator != null) indicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (indicator == null) return;
        // The changed view may be an ancestor, so this view's own visibility is checked too.
        // Hiding stops the drawable but keeps shouldStart.
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            if (shouldStart) indicator.start();
        } else {
            indicator.stop();
        }
    }
}
