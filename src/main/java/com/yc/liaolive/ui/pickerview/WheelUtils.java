/*
 * Shared geometry and layout helpers for the wheel classes.
 */
package com.yc.liaolive.ui.pickerview;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 滚轮的计算工具
 */

final class WheelUtils {

    /**
     * Returns the drum radius whose arc of anglePerItem degrees is itemSize long: itemSize 90 at
     * 25.7 degrees gives about 200.5.
     */
    static double computeAngle(int itemSize, float anglePerItem) {
        return 180.0 * itemSize / (Math.PI * anglePerItem);
    }

    static ViewGroup.LayoutParams createLayoutParams(int orientation, int viewSize) {
        if (orientation == LinearLayout.VERTICAL) {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewSize);
        }
        return new ViewGroup.LayoutParams(viewSize, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
