package com.yc.liaolive.model;

import android.content.Context;
import android.view.View;

/**
 * 轮播项视图的创建与显示
 */
public interface BannerViewInterface {

    //创建一页的视图
    View createImageView(Context context);

    //把这一页的数据显示到视图上
    void displayView(Context context, Object data, View view);
}
