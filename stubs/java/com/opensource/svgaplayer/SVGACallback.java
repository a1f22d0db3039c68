/*
 * Stand-in for SVGAPlayer-Android 2.x (not served by a registry): what an SVGAImageView reports
 * while it plays, always on the main thread.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    /** The last of the set loops has ended. */
    void onFinished();

    /** A loop ended and the next one starts. */
    void onRepeat();

    void onStep(int frame, double percentage);
}
