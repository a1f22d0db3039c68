/*
 * Draws an optional full rim and a rotating arc on a circle that fits inside the padding. Each
 * onDraw advances the arc by the time since the previous frame and, while spinning and visible,
 * schedules the next frame, so redraws alone drive the animation. spin and onVisibilityChanged
 * reset the frame clock so a resumed wheel does not jump. After stopSpinning only the rim is
 * drawn.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 加载转圈：一段弧线沿圆环不停旋转，弧长随时间伸缩。可见时自动转动。
 */
public class ProgressWheel extends View {

    /** 每秒转过的角度 */
    private static final float SPIN_SPEED = 230f;
    /**
     * These are the shortest and longest arc in degrees, each reached once per GROW_CYCLE
     * milliseconds.
     */
    private static final float MIN_SWEEP = 16f;
    private static final float MAX_SWEEP = 270f;
    private static final long GROW_CYCLE = 1400;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleRect = new RectF();
    private int barColor = Color.parseColor("#FF7575");
    private int rimColor = Color.TRANSPARENT;
    private float barWidth;
    private boolean spinning = true;
    private long lastTime;
    private float startAngle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default stroke is 3dp, converted to pixels; setBarWidth takes pixels directly.
        barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        rimPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 开始转动
     */
    public void spin() {
        // Zero means "no previous frame", so the next draw does not add the time spent stopped to
        // the angle.
        lastTime = 0;
        spinning = true;
        invalidate();
    }

    /**
     * 停止转动并清空
     */
    public void stopSpinning() {
        spinning = false;
        invalidate();
    }

    public boolean isSpinning() {
        return spinning;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        invalidate();
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
        invalidate();
    }

    /**
     * 线宽（px）
     */
    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired size is 28dp plus padding, and resolveSize lets an exact or smaller parent
        // spec win.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Subtracting the full stroke width keeps the round-capped stroke, which is centred on the
        // circle, inside the content area. A view too small for that draws nothing.
        float radius = Math.min(width, height) / 2f - barWidth;
        if (radius <= 0) return;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        circleRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (rimColor != Color.TRANSPARENT) {
            rimPaint.setColor(rimColor);
            rimPaint.setStrokeWidth(barWidth);
            canvas.drawArc(circleRect, 0, 360, false, rimPaint);
        }
        if (!spinning) return;
        long now = SystemClock.uptimeMillis();
        if (lastTime != 0) {
            // At 230 degrees per second a 16 ms frame adds 230 × 16 / 1000 = 3.68 degrees. The
            // modulo keeps the angle below 360.
            startAngle = (startAngle + SPIN_SPEED * (now - lastTime) / 1000f) % 360f;
        }
        lastTime = now;
        // 弧长在 MIN_SWEEP..MAX_SWEEP 之间按余弦往复
        double phase = (now % GROW_CYCLE) / (double) GROW_CYCLE * 2 * Math.PI;
        // At phase 0, cos = 1 and the arc is at its 16-degree minimum. At 700 ms into the 1400 ms
        // cycle, cos = −1 and the arc reaches 270 degrees.
        float sweep = MIN_SWEEP + (MAX_SWEEP - MIN_SWEEP) * (float) (1 - Math.cos(phase)) / 2f;
        barPaint.setColor(barColor);
        barPaint.setStrokeWidth(barWidth);
        // Subtracting 90 moves angle zero from the 3 o'clock position to 12 o'clock.
        canvas.drawArc(circleRect, startAngle - 90, sweep, false, barPaint);
        // Self-scheduling stops when spinning is off or the view is not VISIBLE;
        // onVisibilityChanged starts it again.
        if (getVisibility() == VISIBLE) postInvalidateOnAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            lastTime = 0;
            invalidate();
        }
    }
}
