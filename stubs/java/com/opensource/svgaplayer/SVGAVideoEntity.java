/*
 * Stand-in for SVGAPlayer-Android 2.x (not served by a registry): a parsed animation. The
 * stand-in does not decode the SVGA format: it keeps the file's bytes and its cache key, and gives
 * every animation the same short length (FRAMES frames at FPS frames a second).
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    static final int FPS = 20;
    static final int FRAMES = 20;

    private final byte[] data;
    private final String cacheKey;

    SVGAVideoEntity(byte[] data, String cacheKey) {
        this.data = data;
        this.cacheKey = cacheKey;
    }

    public int getFPS() {
        return FPS;
    }

    public int getFrames() {
        return FRAMES;
    }
}
