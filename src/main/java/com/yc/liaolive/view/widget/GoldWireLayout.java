/*
 * Animates one coin flying across a full-parent overlay and then removes the overlay from its
 * parent. The caller sets the start and end points in window coordinates and calls startAnim or
 * startAnimation. The work is posted, so the overlay's own window position is read after layout.
 * That position converts the points to local coordinates, and a quadratic Bézier curve is built
 * through a control point raised above them. A ValueAnimator moves and shrinks the coin along the
 * curve. When it ends, the overlay is removed from its parent.
 */
package com.yc.liaolive.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * 一枚飞行的金币：铺满父布局，金币沿二次贝塞尔曲线从起点飞到终点，边飞边缩小，
 * 落地后把自己从父布局移除。起点、终点为窗口坐标（getLocationInWindow 的坐标系）。
 */
public class GoldWireLayout extends FrameLayout {

    /**
     * Minimum flight time in milliseconds. startAnimation adds up to 299 ms on top of it.
     */
    private static final long BASE_DURATION = 900;

    private final View coinView;
    private final int coinSize;
    /**
     * Defaults to (0,0) until a setter is called with a non-null point.
     */
    private Point startPosition = new Point();
    private Point endPosition = new Point();
    private ValueAnimator animator;

    public GoldWireLayout(Context context) {
        this(context, null);
    }

    public GoldWireLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A non-clickable overlay does not consume taps meant for the views beneath it.
        setClickable(false);
        coinSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        coinView = new CoinView(context);
        // Kept hidden until the animation starts, so the coin does not flash at the top-left
        // corner before its first translation.
        coinView.setVisibility(INVISIBLE);
        addView(coinView, new LayoutParams(coinSize, coinSize));
    }

    /**
     * 起点（窗口坐标，金币中心）
     */
    public void setStartPosition(Point startPosition) {
        // The point is copied, so later changes to the caller's Point do not move the coin. A null
        // argument keeps the previous value.
        if (startPosition != null) this.startPosition = new Point(startPosition);
    }

    /**
     * 终点（窗口坐标，金币中心）
     */
    public void setEndPosition(Point endPosition) {
        if (endPosition != null) this.endPosition = new Point(endPosition);
    }

    /**
     * 以随机的弧度开始飞行
     */
    public void startAnim() {
        // The random value is in 0..399. It sets both the arc height and the extra duration.
        startAnimation(new Random().nextInt(400));
    }

    /**
     * 开始飞行
     * @param random 随机量（px），决定曲线的弯曲程度和飞行时长的差异
     */
    public void startAnimation(final int random) {
        // 等布局完成后再取自身位置，把窗口坐标换成本布局内的坐标
        post(new Runnable() {
            @Override
            public void run() {
                runAnimation(random);
            }
        });
    }

    private void runAnimation(int random) {
        int[] location = new int[2];
        getLocationInWindow(location);
        // Subtracting the overlay's own window offset turns the window coordinates into
        // coordinates local to this layout.
        final float startX = startPosition.x - location[0];
        final float startY = startPosition.y - location[1];
        final float endX = endPosition.x - location[0];
        final float endY = endPosition.y - location[1];
        // 控制点在起点上方、向外偏移，形成先上抛再下落的弧线
        final float controlX = startX + (startX < endX ? -1 : 1) * (random % 200);
        final float controlY = Math.min(startY, endY) - 100 - random / 2f;
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        // For example, random 250 gives 900 + 250 = 1150 ms. The accelerate interpolator makes the
        // coin speed up as it approaches the end point.
        animator.setDuration(BASE_DURATION + random % 300);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // Standard quadratic Bézier. At t = 0 it gives the start point and at t = 1 the
                // end point, with the control point pulling the curve upward in between.
                float x = u * u * startX + 2 * u * t * controlX + t * t * endX;
                float y = u * u * startY + 2 * u * t * controlY + t * t * endY;
                // Subtracting half the coin size puts the coin's centre, not its corner, on the
                // curve.
                coinView.setTranslationX(x - coinSize / 2f);
                coinView.setTranslationY(y - coinSize / 2f);
                // The scale shrinks linearly from 1 to 0.5 over the flight.
                float scale = 1f - 0.5f * t;
                coinView.setScaleX(scale);
                coinView.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                coinView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                removeSelf();
            }
        });
        animator.start();
    }

    private void removeSelf() {
        // Posting delays the removal until after the animator's end callback has returned, so the
        // view tree is not changed inside that callback.
        post(new Runnable() {
            @Override
            public void run() {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(GoldWireLayout.this);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // A cancel also fires onAnimationEnd. Removing the listeners first stops a detached
            // overlay from queuing removeSelf.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    /** 金币：金色圆面加深色描边 */
    private static class CoinView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CoinView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Two rings over a filled disc. The stroke width is a fifth of the radius, so the
            // drawing scales with coinSize.
            float r = Math.min(getWidth(), getHeight()) / 2f;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#FFC93C"));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r / 5f);
            paint.setColor(Color.parseColor("#E89B0C"));
            canvas.drawCircle(cx, cy, r * 0.9f, paint);
            canvas.drawCircle(cx, cy, r * 0.5f, paint);
        }
    }
}
