/*
 * Shows or hides a view, ignoring null.
 */
package com.yc.liaolive.util;

import android.view.View;

/**
 * 视图显示/隐藏
 */
public class ViewUtils {

    public static void showView(View view) {
        // Calls setVisibility only when the visibility would change.
        if (view != null && view.getVisibility() != View.VISIBLE) view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        if (view != null && view.getVisibility() != View.GONE) view.setVisibility(View.GONE);
    }
}
