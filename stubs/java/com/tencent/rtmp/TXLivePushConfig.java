/*
 * Stand-in for Tencent LiteAV (not served by a registry): settings of a TXLivePusher.
 */
package com.tencent.rtmp;

public class TXLivePushConfig {

    private int videoEncodeGop = 3;

    public void setVideoEncodeGop(int seconds) {
        videoEncodeGop = seconds;
    }

    public int getVideoEncodeGop() {
        return videoEncodeGop;
    }
}
