/*
 * Throttles clicks by the time elapsed since the last click that passed.
 */
package com.yc.liaolive.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击: 距上次有效点击不足给定间隔的点击被忽略
 */
public abstract class PerfectClickListener implements View.OnClickListener {

    private final int intervalMillis;
    private long lastClickTime;

    /**
     * @param intervalMillis 两次有效点击的最小间隔(毫秒)
     */
    public PerfectClickListener(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Example with 1000 ms: clicks at 5000, 5600 and 6100 ms; the first and third pass, since
        // ignored clicks do not move lastClickTime. Zero means no click yet.
        if (lastClickTime == 0 || now - lastClickTime >= intervalMillis) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
