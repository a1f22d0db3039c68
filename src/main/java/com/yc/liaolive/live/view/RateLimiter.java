/*
 * Fixed-window rate limiter: tryAcquire grants at most maxCount permits per window of
 * periodSeconds, and a new window starts at the first call after the old one lapses. Until
 * configure is called, maxCount is 0 and every call is refused.
 */
package com.yc.liaolive.live.view;

public class RateLimiter {

    // 频率限制
    private int maxCount      = 0;
    private int periodSeconds = 0;
    private int count         = 0;
    private long windowStart  = 0;

    public void configure(int maxCount , int periodSeconds){
        this.maxCount = maxCount;
        this.periodSeconds = periodSeconds;
        this.count = 0;
        this.windowStart = 0;
    }

    public boolean tryAcquire(){
        boolean isSendOK=false;
        long currentTimeMillis = System.currentTimeMillis();
        // E.g. after configure(3, 10), three calls within 10 s succeed and the fourth fails until
        // more than 10000 ms have passed since the window began.
        if (windowStart == 0 || currentTimeMillis - this.windowStart > this.periodSeconds * 1000) {
            this.windowStart = currentTimeMillis;
            this.count = 0;
        }
        if (this.count < this.maxCount) {
            this.count++;
            isSendOK=true;
        }
        return isSendOK;
    }
}
