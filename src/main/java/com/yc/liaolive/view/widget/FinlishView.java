/*
 * Draws a completion mark: a ring followed by a check mark, both revealed by one fraction from 0
 * to 1. A ValueAnimator drives that fraction, and each update calls invalidate so onDraw redraws
 * from it. The fraction starts at 1, so the mark is drawn complete until an animation runs.
 * Changing visibility to VISIBLE replays the animation, and hiding cancels it and jumps back to
 * the full mark.
 */
package com.yc.liaolive.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 完成标记：先画一圈圆环，再画出对勾。变为可见时自动播放一次，start() 可重新播放。
 */
public class FinlishView extends View {

    private static final long DURATION = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleRect = new RectF();
    private final Path tickPath = new Path();
    private final Path drawPath = new Path();
    private ValueAnimator animator;
    /**
     * Progress from 0 to 1 read by onDraw. It is 1 outside of an animation so the mark shows
     * finished.
     */
    private float fraction = 1f;
    private int color = Color.WHITE;

    public FinlishView(Context context) {
        this(context, null);
    }

    public FinlishView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FinlishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * 播放完成动画
     */
    public void start() {
        // Cancelling the old animator first stops two animators from writing the fraction at the
        // same time.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void setVisibility(int visibility) {
        // Computed before super.setVisibility changes the state, so it is true only on a change
        // from hidden to VISIBLE. Calling it again with VISIBLE does not restart the animation.
        boolean show = visibility == VISIBLE && getVisibility() != VISIBLE;
        super.setVisibility(visibility);
        if (show) {
            start();
        } else if (visibility != VISIBLE && animator != null) {
            animator.cancel();
            // Resets to 1 so that a later draw shows the complete mark and not a half-drawn one.
            fraction = 1f;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        // For example, in a 64px square the stroke is 4 and the radius is 28, which keeps the
        // stroke inside the view. The stroke never goes under 2px on small views.
        float stroke = Math.max(2f, size / 16f);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - stroke;
        paint.setStrokeWidth(stroke);
        paint.setColor(color);
        circleRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // 前一半时间画圆，后一半画对勾
        float circleFraction = Math.min(1f, fraction * 2f);
        canvas.drawArc(circleRect, -90, 360 * circleFraction, false, paint);
        // The tick stays at 0 until fraction passes 0.5. At fraction 0.75 the ring is full (360°)
        // and the tick is half drawn, because getSegment takes half of the path length.
        float tickFraction = Math.max(0f, fraction * 2f - 1f);
        if (tickFraction > 0) {
            tickPath.reset();
            // The tick points scale with the radius, so the mark fits any view size. It runs from
            // left of centre down to the bottom point and then up to the right.
            tickPath.moveTo(cx - radius * 0.45f, cy);
            tickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tickPath.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            PathMeasure measure = new PathMeasure(tickPath, false);
            drawPath.reset();
            measure.getSegment(0, measure.getLength() * tickFraction, drawPath, true);
            // 旧版本硬件加速下 getSegment 的结果需补一段空线段才会绘制
            drawPath.rLineTo(0, 0);
            canvas.drawPath(drawPath, paint);
        }
    }
}
