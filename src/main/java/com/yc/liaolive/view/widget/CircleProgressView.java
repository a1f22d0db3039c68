/*
 * Circular progress indicator drawn entirely in onDraw: a full background ring, a progress arc
 * starting at the top and running clockwise, and the integer percentage centered inside. The
 * setters keep progress within 0..maxProgress and maxProgress at least 1, so the divisions in
 * onDraw always have a nonzero divisor. Each setter then requests a redraw;
 * setProgressNotInUiThread uses postInvalidate instead of invalidate.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆环进度：灰色底环、彩色进度弧，中间显示百分比。
 */
public class CircleProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int maxProgress = 100;
    private int progress;
    private int ringColor = Color.parseColor("#E5E5E5");
    private int progressColor = Color.parseColor("#FF7575");
    private float ringWidth;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default ring width is 4dp converted to pixels; setRingWidth replaces it with a raw pixel
        // value.
        ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(progressColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * 设置最大进度，小于 1 时按 1 处理
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
        // Lowers the current progress when the new maximum is below it, so progress never exceeds
        // maxProgress.
        this.progress = Math.min(progress, this.maxProgress);
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * 设置进度，需在 UI 线程调用
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    /**
     * 非 UI 线程设置进度
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    public void setRingColor(int color) {
        this.ringColor = color;
        invalidate();
    }

    public void setRingWidth(float widthPx) {
        this.ringWidth = widthPx;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        // Nothing is drawn when padding leaves no room.
        if (size <= 0) return;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // Insets the radius by half the stroke so the ring stays inside the padded square: a 100px
        // square with a 12px ring gives radius 50 - 6 = 44.
        float radius = size / 2f - ringWidth / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(ringColor);
        canvas.drawArc(arcRect, 0, 360, false, ringPaint);
        ringPaint.setColor(progressColor);
        // Starts at -90 degrees, the top of the circle; progress 25 of 100 sweeps 90 degrees.
        canvas.drawArc(arcRect, -90, 360f * progress / maxProgress, false, ringPaint);
        // Truncates rather than rounds: 2 of 3 shows 66%.
        String text = (int) (100f * progress / maxProgress) + "%";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline by half of ascent plus descent so the glyphs are vertically centered
        // on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
