package com.yc.liaolive.live.view;

/**
 * 频率控制：init(maxCount, periodSeconds) 后，每个时间窗内 canTrigger 至多返回 maxCount 次 true。
 */
public class FrequeControl {

    private final RateLimiter limiter = new RateLimiter();

    public void init(int maxCount, int periodSeconds) {
        limiter.configure(maxCount, periodSeconds);
    }

    public boolean canTrigger() {
        return limiter.tryAcquire();
    }
}
