/*
 * Re-declares onClick from View.OnClickListener, so implementers can be typed against this
 * interface.
 */
package com.yc.liaolive.callback;

import android.view.View;

/**
 * 基类 单击监听
 */

public interface ViewClickListener extends View.OnClickListener{

    @Override
    void onClick(View view);
}
