package com.yc.liaolive.base;

/**
 * 无数据View
 */

public interface INoData {
    //显示无数据
    void showNoData();
}
