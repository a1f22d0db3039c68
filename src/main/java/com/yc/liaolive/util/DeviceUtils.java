package com.yc.liaolive.util;

import android.os.Build;

/**
 * 设备能力判断
 */
public class DeviceUtils {

    /**
     * MediaMetadataRetriever reports the video rotation from API 17 on.
     */
    public static boolean supportsRotationMetadata() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
