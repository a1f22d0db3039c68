/*
 * Builds slide and fade animations for showing and hiding views. Slides move a view along Y by
 * fractions of its own height, and fades run alpha between 1 and 0. The hiding helpers attach
 * GoneAtEnd, so the view turns GONE only after its animation ends. The showing helpers set VISIBLE
 * before starting, so the animation is drawn.
 */
package com.yc.liaolive.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 视图显示/隐藏动画
 */
public class AnimationUtil {

    /**
     * Milliseconds for every animation built here except moveToViewLocationSlow, which overrides
     * it with 500.
     */
    private static final long DURATION = 300;

    /**
     * 从自身位置移到自身下方（移出）
     */
    public static TranslateAnimation moveToViewBottom() {
        return translateY(0.0f, 1.0f);
    }

    /**
     * 从自身下方移回自身位置（移入）
     */
    public static TranslateAnimation moveToViewLocation() {
        return translateY(1.0f, 0.0f);
    }

    /**
     * 从自身下方移回自身位置（移入），较慢
     */
    public static TranslateAnimation moveToViewLocationSlow() {
        TranslateAnimation animation = translateY(1.0f, 0.0f);
        animation.setDuration(500);
        return animation;
    }

    /**
     * 从自身位置移到自身上方（移出）
     */
    public static TranslateAnimation moveToViewTop() {
        return translateY(0.0f, -1.0f);
    }

    /**
     * 渐隐，结束后GONE
     */
    public static void goneTransparentView(final View view) {
        // The early return keeps a second call from replaying the fade on a view that is already
        // hidden.
        if (view == null || view.getVisibility() == View.GONE) return;
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(DURATION);
        animation.setAnimationListener(new GoneAtEnd(view));
        view.startAnimation(animation);
    }

    /**
     * 先显示再渐显
     */
    public static void visibTransparentView(View view) {
        if (view == null || view.getVisibility() == View.VISIBLE) return;
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(DURATION);
        // Made visible before the animation starts, since a hidden view would draw none of its
        // frames.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /**
     * 先显示，再从自身下方移回原位
     */
    public static void visibViewBottomToPoistionForTranslation(View view) {
        if (view == null) return;
        // Unlike the fade-in, there is no check for an already visible view, so the slide replays
        // on every call.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(moveToViewLocation());
    }

    /**
     * 从原位移到自身下方，结束后GONE
     */
    public static void gonePoistionToBottomForTranslationAnimation(final View view) {
        if (view == null || view.getVisibility() == View.GONE) return;
        TranslateAnimation animation = moveToViewBottom();
        animation.setAnimationListener(new GoneAtEnd(view));
        view.startAnimation(animation);
    }

    /**
     * The Y values are fractions of the view's own height. For a 200 px view, 0 to 1 moves it 200
     * px down, and -1 ends 200 px above. X stays at 0.
     */
    private static TranslateAnimation translateY(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    private static class GoneAtEnd implements Animation.AnimationListener {
        private final View view;

        GoneAtEnd(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // This runs after the last frame, so the view stays drawn while it animates and only
            // then leaves the layout.
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
