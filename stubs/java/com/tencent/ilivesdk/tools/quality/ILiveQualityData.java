/*
 * Stand-in for Tencent iLiveSDK (not served by a registry): call quality figures; with no media
 * they are all zero.
 */
package com.tencent.ilivesdk.tools.quality;

public class ILiveQualityData {

    public int getSendKbps() {
        return 0;
    }

    public int getRecvKbps() {
        return 0;
    }

    public int getUpFPS() {
        return 0;
    }

    public int getSendLossRate() {
        return 0;
    }

    public int getRecvLossRate() {
        return 0;
    }

    public int getAppCPURate() {
        return 0;
    }

    public int getSysCPURate() {
        return 0;
    }
}
