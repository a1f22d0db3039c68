/*
 * Redeclares View.OnClickListener's onClick, so any implementation is a plain click handler.
 */
package com.yc.liaolive.listener;

import android.view.View;

/**
 * 提示窗点击事件
 */

public interface SnackBarListener extends View.OnClickListener {
    @Override
    void onClick(View v);
}
