/*
 * Stand-in for SVGAPlayer-Android 2.x (not served by a registry): the ImageView that plays an
 * SVGADrawable. Playing steps through the entity's frames on the main thread (a short sequence,
 * see SVGAVideoEntity), calling onStep per frame, onRepeat between loops and onFinished after the
 * last of the set loops (0 loops: it repeats until stopped). Stopping calls no callback.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int loops;
    private SVGACallback callback;
    private boolean animating;
    private int frame;
    private int loopsDone;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            onFrame();
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Plays the current SVGADrawable from its first frame; nothing happens without one. */
    public void startAnimation() {
        mainHandler.removeCallbacks(step);
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            animating = false;
            return;
        }
        drawable.setCleared(false);
        frame = 0;
        loopsDone = 0;
        drawable.setCurrentFrame(0);
        animating = true;
        mainHandler.postDelayed(step, frameDuration(drawable));
    }

    /** Stops where it is; the callback hears onPause. */
    public void pauseAnimation() {
        mainHandler.removeCallbacks(step);
        animating = false;
        if (callback != null) {
            callback.onPause();
        }
    }

    /** Stops; with clear the drawable shows nothing until it is started again. */
    public void stopAnimation(boolean clear) {
        mainHandler.removeCallbacks(step);
        animating = false;
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null && clear) {
            drawable.setCleared(true);
        }
    }

    private void onFrame() {
        SVGADrawable drawable = svgaDrawable();
        if (!animating || drawable == null) {
            animating = false;
            return;
        }
        int frames = Math.max(1, drawable.getVideoItem() != null ? drawable.getVideoItem().getFrames() : 1);
        frame++;
        if (frame < frames) {
            drawable.setCurrentFrame(frame);
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
            mainHandler.postDelayed(step, frameDuration(drawable));
            return;
        }
        loopsDone++;
        if (loops > 0 && loopsDone >= loops) {
            animating = false;
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        frame = 0;
        drawable.setCurrentFrame(0);
        if (callback != null) {
            callback.onRepeat();
        }
        mainHandler.postDelayed(step, frameDuration(drawable));
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    private static long frameDuration(SVGADrawable drawable) {
        int fps = drawable.getVideoItem() != null ? drawable.getVideoItem().getFPS() : SVGAVideoEntity.FPS;
        return 1000L / Math.max(1, fps);
    }
}
