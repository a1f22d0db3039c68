/*
 * A ViewPager whose swipe paging is switched by canScroll. When it is false, touch events are
 * neither intercepted nor handled, so pages change only from code.
 */
package com.yc.liaolive.view.layout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势左右滑动的 ViewPager。默认禁止滑动，只能通过 setCurrentItem 切换页面。
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Swiping is disabled by default.
     */
    private boolean canScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否允许手势滑动翻页
     * @param canScroll true 允许 false 禁止
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, super is not called. The pager never starts a drag, and children still
        // receive the touches.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    /**
     * 手势关闭时切换页面不做滑动动画
     */
    @Override
    public void setCurrentItem(int item) {
        // Only the one-argument form is overridden; setCurrentItem(item, true) still animates.
        super.setCurrentItem(item, canScroll);
    }
}
