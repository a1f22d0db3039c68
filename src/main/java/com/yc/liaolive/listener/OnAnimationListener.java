/*
 * Implementers receive two calls, and neither passes any data.
 */
package com.yc.liaolive.listener;

/**
 * 动画开始、停止监听回调
 */

public interface OnAnimationListener {
    void onStart();
    void onStop();
}
