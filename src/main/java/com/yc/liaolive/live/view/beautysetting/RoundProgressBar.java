/*
 * Draws a circular progress ring: a full circle in roundColor, then an arc in progressColor swept
 * clockwise from twelve o'clock in proportion to progress/max. Setters store the value and request
 * a redraw, and onDraw works out the ring geometry from the current view size on every pass.
 */
package com.yc.liaolive.live.view.beautysetting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 素材下载进度：半透明底环上画出当前进度的圆弧，默认最大值 100。
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Kept at 1 or more by setMax, so the sweep division in onDraw never divides by zero.
     */
    private int max = 100;
    private int progress;
    private int roundColor = 0x66FFFFFF;
    private int progressColor = Color.WHITE;
    /**
     * Stroke width in pixels, set to 2dp in the constructor; onDraw also subtracts it from the
     * radius.
     */
    private float roundWidth;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Values below 1 become 1. postInvalidate lets this and setProgress be called off the UI
     * thread, while the color setters use invalidate and need the UI thread.
     */
    public synchronized void setMax(int max) {
        this.max = Math.max(1, max);
        postInvalidate();
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度，超出 0..max 时截断
     */
    public synchronized void setProgress(int progress) {
        // Example: with max 100, -5 becomes 0 and 130 becomes 100.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pulling the radius in by one stroke width keeps the stroke inside the view. Example: a
        // 40x40 px view at density 2 has roundWidth 4, so the radius is 16. A view no larger than
        // twice the stroke width draws nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f - roundWidth;
        if (radius <= 0) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawArc(arcRect, 0, 360, false, paint);
        paint.setColor(progressColor);
        // Start angle -90 is twelve o'clock. Progress 25 of max 100 sweeps 360*25/100 = 90
        // degrees, ending at three o'clock.
        canvas.drawArc(arcRect, -90, 360f * progress / max, false, paint);
    }
}
