/*
 * FrameLayout that draws expanding, fading concentric circles behind its children. A repeating
 * linear ValueAnimator moves a fraction from 0 to 1 every DURATION ms, and each update stores it
 * and invalidates. dispatchDraw paints the circles before the children, so they appear underneath.
 * The stopped flag records an explicit onStop so that attaching to a window does not restart the
 * animation, and start clears it. Detaching cancels and drops the animator without setting the
 * flag, so a later reattach starts the animation again.
 */
package com.yc.liaolive.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * 雷达波纹按钮容器：在子 View（通话的接听/挂断按钮）背后画一圈圈向外扩散、逐渐变淡的圆环。
 * 挂到窗口上即自动开始，onStop() 停止。
 */
public class CircleRadarLayout extends FrameLayout {

    private static final int RING_COUNT = 3;
    private static final long DURATION = 2000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;
    private int radarColor = 0x66FFFFFF;
    private boolean stopped;

    public CircleRadarLayout(Context context) {
        this(context, null);
    }

    public CircleRadarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRadarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        setClipChildren(false);
    }

    /**
     * 设置波纹颜色（带透明度）
     */
    public void setRadarColor(int color) {
        this.radarColor = color;
        invalidate();
    }

    /**
     * 开始波纹动画
     * @param restart true 从头开始；false 已在播放时保持当前进度
     */
    public void start(boolean restart) {
        // Clears an earlier onStop so a later attach can start the animation again.
        stopped = false;
        if (animator != null && animator.isRunning()) {
            // Keeps the running animator and its phase when no restart is asked for.
            if (!restart) return;
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * 停止波纹动画，直到再次 start
     */
    public void onStop() {
        // Setting the flag keeps onAttachedToWindow from restarting the animation.
        stopped = true;
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            // Dropping the animator makes dispatchDraw stop drawing circles.
            animator = null;
        }
        fraction = 0;
        invalidate();
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!stopped) start(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing the circles first puts them under the children; with no animator nothing extra
        // is drawn.
        if (animator != null) drawRings(canvas);
        super.dispatchDraw(canvas);
    }

    private void drawRings(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float minRadius = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                // The inner radius is half the smaller side of the largest visible child, so
                // circles start at that child's edge.
                minRadius = Math.max(minRadius, Math.min(child.getWidth(), child.getHeight()) / 2f);
            }
        }
        // When a child fills the layout, the circles instead start at half the outer radius.
        if (maxRadius <= minRadius) minRadius = maxRadius * 0.5f;
        int baseAlpha = radarColor >>> 24;
        for (int i = 0; i < RING_COUNT; i++) {
            // Spreads the RING_COUNT circles evenly through one cycle: with fraction 0.8 the three
            // offsets are 0.8, 0.133 and 0.467.
            float f = (fraction + (float) i / RING_COUNT) % 1f;
            float radius = minRadius + (maxRadius - minRadius) * f;
            // Keeps the RGB of radarColor and scales its alpha by 1 - f, so a circle fades as it
            // grows: a base alpha of 200 at f = 0.25 gives 150.
            paint.setColor(radarColor & 0x00FFFFFF | ((int) (baseAlpha * (1 - f)) << 24));
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
