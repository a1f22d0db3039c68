/*
 * Reuses the five-bar drawing and the scales array of ScaleBarIndicator, but with faster, deeper
 * animators that start from the middle bar outward.
 */
package com.yc.liaolive.view.refresh.indicator;

import android.animation.ValueAnimator;

import java.util.ArrayList;

public class WaveBarIndicator extends ScaleBarIndicator {

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // Symmetric delays start the centre bar at once, its neighbours after 180 ms and the outer
        // bars after 360 ms, each dipping to 30% over 500 ms.
        long[] delays = new long[]{360, 180, 0, 180, 360};
        for (int i = 0; i < 5; i++) {
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            scaleAnim.setDuration(500);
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
