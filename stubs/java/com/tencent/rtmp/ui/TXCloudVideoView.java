/*
 * Stand-in for Tencent LiteAV (not served by a registry): the view a player or pusher renders
 * into. Nothing is rendered here; it only keeps the debug-log settings.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private boolean showLog;
    private final float[] logMargin = new float[4];

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogMargin(float left, float right, float top, float bottom) {
        logMargin[0] = left;
        logMargin[1] = right;
        logMargin[2] = top;
        logMargin[3] = bottom;
    }

    public void showLog(boolean show) {
        showLog = show;
    }

    public boolean isShowLog() {
        return showLog;
    }

    /** Drops any render surface added to this view. */
    public void removeVideoView() {
        removeAllViews();
    }

    public void onDestroy() {
        removeAllViews();
    }
}
