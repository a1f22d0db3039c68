package com.yc.liaolive.base;

/**
 * 加载进度View
 */

public interface ILoading {
    //显示加载进度
    void showLoading();
}
