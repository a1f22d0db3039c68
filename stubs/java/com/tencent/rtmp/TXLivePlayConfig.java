/*
 * Stand-in for Tencent LiteAV (not served by a registry): settings of a TXLivePlayer.
 */
package com.tencent.rtmp;

/**
 * Keeps only the cache-time and message settings; the LiteAV class has more player settings than
 * these.
 */
public class TXLivePlayConfig {

    private boolean autoAdjustCacheTime = true;
    private float maxAutoAdjustCacheTime = 5f;
    private float minAutoAdjustCacheTime = 1f;
    private boolean enableMessage;

    public void setAutoAdjustCacheTime(boolean value) {
        autoAdjustCacheTime = value;
    }

    public boolean isAutoAdjustCacheTime() {
        return autoAdjustCacheTime;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        maxAutoAdjustCacheTime = seconds;
    }

    public float getMaxAutoAdjustCacheTime() {
        return maxAutoAdjustCacheTime;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        minAutoAdjustCacheTime = seconds;
    }

    public float getMinAutoAdjustCacheTime() {
        return minAutoAdjustCacheTime;
    }

    public void setEnableMessage(boolean value) {
        enableMessage = value;
    }

    public boolean isEnableMessage() {
        return enableMessage;
    }
}
