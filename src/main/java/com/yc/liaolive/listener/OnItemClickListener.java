/*
 * A click callback that passes only an int type, no position or view.
 */
package com.yc.liaolive.listener;

/**
 * 条目点击事件
 */

public interface OnItemClickListener {
    void OnItemClick(int type);
}
