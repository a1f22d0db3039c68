/*
 * Adds heart views to this layout and moves each one along a random cubic Bezier curve from the
 * bottom centre to a random point on the top edge over three seconds. Each heart grows in during
 * the first tenth of its flight and fades out linearly. Both public entry points only choose a
 * color and hand off to addHeartView, where each heart gets its own ValueAnimator and is removed
 * when that animator ends. The child count caps how many hearts are alive at once.
 */
package com.yc.liaolive.live.view.like.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * 直播间点赞飘心：每次 addFavor/addHeart 在底部中间放一颗心，沿随机的贝塞尔曲线向上飘，
 * 边飘边放大、变淡，结束后移除。
 */
public class TCHeartLayout extends FrameLayout {

    private static final long DURATION = 3000;
    /**
     * Further calls are ignored until earlier hearts have been removed.
     */
    private static final int MAX_HEARTS = 30;
    private static final int[] COLORS = {
            Color.parseColor("#FF7575"), Color.parseColor("#FFB74D"), Color.parseColor("#BA68C8"),
            Color.parseColor("#4FC3F7"), Color.parseColor("#81C784"), Color.parseColor("#F06292")};

    private final Random random = new Random();
    private final int heartSize;

    public TCHeartLayout(Context context) {
        this(context, null);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCHeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        heartSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        // Keeps a heart from being clipped to its own bounds while it is scaled.
        setClipChildren(false);
    }

    /**
     * 飘一颗随机颜色的心（观众点赞）
     */
    public void addFavor() {
        addHeartView(COLORS[random.nextInt(COLORS.length)]);
    }

    /**
     * 飘一颗红心（收到点赞消息）
     */
    public void addHeart() {
        addHeartView(COLORS[0]);
    }

    private void addHeartView(int color) {
        // Nothing is added before layout, when width or height is zero, because the start point
        // depends on the size. Nothing is added either while MAX_HEARTS hearts are alive. In both
        // cases the call is dropped, not queued.
        if (getWidth() <= 0 || getHeight() <= 0 || getChildCount() >= MAX_HEARTS) return;
        final HeartView heart = new HeartView(getContext(), color);
        addView(heart, new LayoutParams(heartSize, heartSize));
        // Positions are translations from the layout's top-left corner. startX centres the heart,
        // and startY puts its top one heartSize above the bottom edge.
        final float startX = (getWidth() - heartSize) / 2f;
        final float startY = getHeight() - heartSize;
        // Math.max(1, ...) keeps the random x range positive when the layout is no wider than a
        // heart.
        final float endX = random.nextFloat() * Math.max(1, getWidth() - heartSize);
        final float endY = 0;
        final float c1x = random.nextFloat() * Math.max(1, getWidth() - heartSize);
        // The first control point lies between 50% and 90% of startY and the second between 0% and
        // 50%, so the path bends sideways as it rises. Example: startY 1000 gives c1y in 500..900
        // and c2y in 0..500.
        final float c1y = startY * (0.5f + random.nextFloat() * 0.4f);
        final float c2x = random.nextFloat() * Math.max(1, getWidth() - heartSize);
        final float c2y = startY * random.nextFloat() * 0.5f;
        heart.setTranslationX(startX);
        heart.setTranslationY(startY);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // 三次贝塞尔
                float x = u * u * u * startX + 3 * u * u * t * c1x + 3 * u * t * t * c2x + t * t * t * endX;
                float y = u * u * u * startY + 3 * u * u * t * c1y + 3 * u * t * t * c2y + t * t * t * endY;
                heart.setTranslationX(x);
                heart.setTranslationY(y);
                // The scale grows linearly from 0.3 at t = 0 to 1.0 at t = 0.1 (0.3 + 7 * 0.1),
                // then stays at full size. At t = 0.05 it is 0.65.
                float scale = t < 0.1f ? 0.3f + 7f * t : 1f;
                heart.setScaleX(scale);
                heart.setScaleY(scale);
                // Alpha falls linearly from 1 to 0 over the whole flight, so the heart is
                // invisible when it reaches the top.
                heart.setAlpha(1f - t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal is posted, so it runs on a later message-loop pass instead of inside the
                // animator's end callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                });
            }
        });
        animator.start();
    }

    /** 用 Path 画出的实心心形 */
    private static class HeartView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        HeartView(Context context, int color) {
            super(context);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            path.reset();
            // The path starts at the bottom tip, 90% of the way down the centre line. The two
            // curves go up the left and right lobes to the notch at 28% of the height, and their
            // control points lie slightly outside the view to round the lobes.
            path.moveTo(w / 2f, h * 0.9f);
            path.cubicTo(w * -0.1f, h * 0.5f, w * 0.15f, h * -0.05f, w / 2f, h * 0.28f);
            path.cubicTo(w * 0.85f, h * -0.05f, w * 1.1f, h * 0.5f, w / 2f, h * 0.9f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
