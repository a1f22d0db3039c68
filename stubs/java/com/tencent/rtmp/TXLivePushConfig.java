/*
 * Stand-in for Tencent LiteAV (not served by a registry): settings of a TXLivePusher.
 */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {

    private int videoEncodeGop = 3;
    private Bitmap pauseImg;

    public void setVideoEncodeGop(int seconds) {
        videoEncodeGop = seconds;
    }

    public int getVideoEncodeGop() {
        return videoEncodeGop;
    }

    /** The picture sent while the pusher is paused. */
    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    public Bitmap getPauseImg() {
        return pauseImg;
    }
}
