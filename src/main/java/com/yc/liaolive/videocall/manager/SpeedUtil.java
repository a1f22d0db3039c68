/*
 * Measures device-wide network traffic from the TrafficStats upload or download byte counters.
 * Each call returns how much the counter has grown since the previous sample in that direction,
 * and a separate method formats a count as a rate string.
 */
package com.yc.liaolive.videocall.manager;

import android.net.TrafficStats;

public class SpeedUtil {

    private long lastTotalRxBytes = 0;
    private long lastTotalTxBytes = 0;

    public static SpeedUtil getInstance() {
        return instance;
    }

    public enum SpeedType {
        UP,
        DOWN
    }
    public static SpeedUtil instance = new SpeedUtil();

    /**
     * Records the starting counters, so the first getSpeed call reports the bytes moved since
     * construction.
     */
    public SpeedUtil() {
        lastTotalTxBytes = TrafficStats.getTotalTxBytes();
        lastTotalRxBytes = TrafficStats.getTotalRxBytes();
    }

    /**
     * UP and DOWN keep separate baselines, so polling one direction lets the other's difference
     * keep growing until it is polled.
     */
    public long getSpeed(SpeedType speedType){
        long traffic = 0;
        if(speedType == SpeedType.UP){
            long total = TrafficStats.getTotalTxBytes();
            traffic = total - lastTotalTxBytes;
            lastTotalTxBytes = total;

        }else{
            long total = TrafficStats.getTotalRxBytes();
            traffic = total - lastTotalRxBytes;
            lastTotalRxBytes = total;
        }
        return traffic;
    }

    /**
     * Counts above 1024 use integer division: 3000 gives "2Mb/s", while 1024 stays "1024Kb/s".
     */
    public String formatSpeed(long traffic){
        if(traffic > 1024){
            return traffic/1024+"Mb/s";
        }else {
            return traffic+"Kb/s";
        }
    }

}
