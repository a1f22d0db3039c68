package com.yc.liaolive.media.adapter;

import android.support.v4.view.PagerAdapter;

/**
 * 纵向翻页(VerticalViewPager)的页面适配器基类：子类按位置创建页面的 View，页面本身即页面对象。
 */
public abstract class MediaPagerAdapter extends PagerAdapter {
}
