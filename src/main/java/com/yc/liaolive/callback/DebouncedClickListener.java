/*
 * Abstract click listener that passes a click on to onDebouncedClick only when it comes from a
 * different view id than the previous one, or when more than this instance's interval has passed
 * since the last click it passed on.
 */
package com.yc.liaolive.callback;

import android.view.View;

import java.util.Calendar;

/**
 * 防按钮连击
 */

public abstract class DebouncedClickListener implements View.OnClickListener{
    /**
     * Static: holds the interval most recently set by any instance.
     */
    public static int intervalMillis = 2500;
    private final int interval;
    private long lastClickTime = 0;
    private int id = -1;

    public DebouncedClickListener(int intervalMillis) {
        DebouncedClickListener.intervalMillis = intervalMillis;
        this.interval = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        int tmpId = v.getId();
        if (id != tmpId) {
            id = tmpId;
            lastClickTime = currentTimeMillis;
            onDebouncedClick(v);
            return;
        }
        // Dropped clicks do not reset lastClickTime, and the test is strictly greater. With an
        // interval of 2500, clicks on one view at 0, 2000 and 2500 ms pass on only the first.
        if ((currentTimeMillis - lastClickTime) > interval) {
            lastClickTime = currentTimeMillis;
            onDebouncedClick(v);
        }
    }
    protected abstract void onDebouncedClick(View v);
}
