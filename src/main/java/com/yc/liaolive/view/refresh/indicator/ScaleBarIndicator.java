/*
 * Draws five rounded bars across the drawable and squashes each one vertically by its own entry in
 * scales. The animators built in createAnimators update those entries and redraw through
 * postInvalidate.
 */
package com.yc.liaolive.view.refresh.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.yc.liaolive.view.refresh.AnimatedIndicatorDrawable;

import java.util.ArrayList;

public class ScaleBarIndicator extends AnimatedIndicatorDrawable {

    /**
     * Vertical scale per bar, indexed 0 to 4 from the left; written by the update listeners and
     * read on each draw.
     */
    float[] scales = new float[]{1.0f, 1.0f, 1.0f, 1.0f, 1.0f};

    @Override
    public void draw(Canvas canvas, Paint mPaint) {
        // Integer division gives one unit: a width of 110 makes 10, so bar centres fall at 15, 35,
        // 55, 75 and 95, each bar 10 wide.
        final float translateStartX = getWidth() / 11;
        float translateY = getHeight() / 2;

        float canvasScale = 1.0f;
        float scaleY;

        for (int i = 0; i < 5; i++) {
            canvas.save();
            canvas.translate(translateStartX * (2 * i + 2) - translateStartX / 2f, translateY);
            scaleY = scales[i];
            // Scaling after translating to the bar's centre shrinks it toward the vertical middle;
            // at scale 1 the bar spans 0.8 of the height.
            canvas.scale(canvasScale, scaleY);
            canvas.drawRoundRect(
                    new RectF(-translateStartX / 2f, -getHeight() / 2.5f, translateStartX / 2f, getHeight() / 2.5f), 5, 5,
                    mPaint);
            canvas.restore();
        }

    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();

        long[] delays = new long[]{100, 200, 300, 400, 500};
        for (int i = 0; i < 5; i++) {
            // Each bar shrinks to 40% and back every 800 ms, repeating forever; start delays of
            // 100 to 500 ms stagger the bars so the dip travels left to right.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1.0f, 0.4f, 1.0f);
            scaleAnim.setDuration(800);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            final int finalI = i;
            setAnimatorUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[finalI] = (Float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }

        return animators;
    }
}
