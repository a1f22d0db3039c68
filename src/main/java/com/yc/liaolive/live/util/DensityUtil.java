/*
 * Converts dp to whole pixels using the display density with rounding, and sp to unrounded pixels
 * using the scaled density, which follows the font size setting.
 */
package com.yc.liaolive.live.util;

import android.content.Context;

/**
 * dp/sp 换算为 px
 */
public class DensityUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
