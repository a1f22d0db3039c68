package com.yc.liaolive.util;

/**
 * 播放时长格式化
 */
public class DateUtil {

    /**
     * Milliseconds as mm:ss, or HH:mm:ss past an hour; 0 or less gives "00:00".
     */
    public static String durtionFormat(int millis) {
        return TimeFormatUtils.formatDuration(millis / 1000);
    }
}
