/*
 * Draws the switch itself instead of a button drawable: a rounded track whose colour blends from
 * the off colour to the on colour, and a round thumb. Both the colour and the thumb position
 * follow thumbFraction. setChecked keeps CompoundButton's checked state, then either animates
 * thumbFraction to the new end or, when the view is detached or unlaid, sets it directly. Clicks
 * reach setChecked through CompoundButton's toggle.
 */
package com.yc.liaolive.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * 开关按钮：圆角轨道加圆形滑块，点击切换选中状态，滑块带过渡动画。
 * 选中状态和 OnCheckedChangeListener 沿用 CompoundButton。
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private int onColor = Color.parseColor("#FF7575");
    private int offColor = Color.parseColor("#DDDDDD");
    private int thumbColor = Color.WHITE;
    /** 滑块位置 0（关）..1（开） */
    private float thumbFraction;
    private ValueAnimator animator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonDrawable(null);
        setBackgroundDrawable(null);
        setClickable(true);
        // Aligns the thumb with whatever checked state the view has after construction.
        thumbFraction = isChecked() ? 1f : 0f;
    }

    public void setOnColor(int onColor) {
        this.onColor = onColor;
        invalidate();
    }

    public void setOffColor(int offColor) {
        this.offColor = offColor;
        invalidate();
    }

    public void setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // This must be read before super.setChecked, which makes isChecked equal checked. Repeated
        // calls with the same value leave the thumb alone.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (!changed) return;
        float target = checked ? 1f : 0f;
        if (animator != null) animator.cancel();
        // With no window or width there is nothing to animate, so the thumb jumps straight to its
        // end.
        if (getWindowToken() == null || getWidth() == 0) {
            thumbFraction = target;
            invalidate();
            return;
        }
        // Starting from the current fraction lets a toggle during an animation reverse smoothly
        // from where the thumb is.
        animator = ValueAnimator.ofFloat(thumbFraction, target);
        animator.setDuration(180);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        // Snapping to the final position means a view attached again does not show a half-moved
        // thumb.
        thumbFraction = isChecked() ? 1f : 0f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) return;
        // Example: 138 by 78 px of content gives a track height of min(78, 138 / 1.6 = 86.25) = 78
        // and a radius of 39. The inset is max(2, 6.5) = 6.5, so the thumb radius is 32.5. Its
        // centre moves from x 39 (off) to 99 (on), measured from the left padding.
        float trackHeight = Math.min(height, width / 1.6f);
        float trackTop = top + (height - trackHeight) / 2f;
        float radius = trackHeight / 2f;
        trackRect.set(left, trackTop, left + width, trackTop + trackHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(offColor, onColor, thumbFraction));
        // A disabled switch draws its track at half opacity. setColor for the thumb resets alpha,
        // so the thumb stays opaque.
        if (!isEnabled()) paint.setAlpha(128);
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        float inset = Math.max(2f, trackHeight / 12f);
        float thumbRadius = radius - inset;
        float cx = left + radius + (width - 2 * radius) * thumbFraction;
        paint.setColor(thumbColor);
        canvas.drawCircle(cx, trackTop + radius, thumbRadius, paint);
    }

    /**
     * Interpolates each ARGB channel linearly, so fraction 0 returns from and fraction 1 returns
     * to.
     */
    private static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
