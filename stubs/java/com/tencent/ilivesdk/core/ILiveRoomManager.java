/*
 * Stand-in for Tencent iLiveSDK (not served by a registry): the room in a call. There is no
 * media here: whitening is only kept and the quality figures are all zero.
 */
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.tools.quality.ILiveQualityData;

public class ILiveRoomManager {

    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    private float white;

    private ILiveRoomManager() {
    }

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    public int enableWhite(float value) {
        white = value;
        return 0;
    }

    public float getWhite() {
        return white;
    }

    public ILiveQualityData getQualityData() {
        return new ILiveQualityData();
    }
}
