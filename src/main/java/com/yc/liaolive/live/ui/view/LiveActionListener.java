/*
 * Single callback for a page's main action.
 */
package com.yc.liaolive.live.ui.view;

/**
 * 页面主要功能操作事件监听及响应
 */

public interface LiveActionListener {

    void onAction();
}
