/*
 * Keeps ViewPager's horizontal paging logic and changes only what goes in and comes out. The
 * transformer turns horizontal page offsets into vertical ones, and swapXY maps each touch so that
 * a vertical drag looks horizontal to the base class. canScrollVertically returns the base class's
 * horizontal answer, so callers checking vertical scroll get the paging direction.
 */
package com.yc.liaolive.media.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager（短视频、图片、直播间竖向切换）：用页面变换把横向排列的页面摆成纵向，
 * 并在分发触摸事件时交换 X/Y 坐标，使上下滑动驱动翻页。适配器、监听与 ViewPager 相同。
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // 抵消横向位移，再按位置纵向摆放
            page.setTranslationX(page.getWidth() * -position);
            // Example: the next page at position 1 is moved back by its width and down by its
            // height, so it sits directly below the current page.
            page.setTranslationY(position * page.getHeight());
        }
    }

    /**
     * 交换触摸点的 X/Y（按宽高比例换算）
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // Scales by the view's proportions so the point stays inside the view. In a 1080x1920
            // view, (540, 960) maps to itself and (0, 1920) maps to (1080, 0).
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted;
        try {
            intercepted = super.onInterceptTouchEvent(swapXY(ev));
        } catch (IllegalArgumentException e) {
            // An exception here counts as not intercepting, so the touch goes on to the children.
            intercepted = false;
        }
        // 还原坐标，子 View 收到的仍是原始事件
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(swapXY(ev));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Horizontal scroll in the base class is vertical on screen, so the answer is passed
        // through unchanged.
        return canScrollHorizontally(direction);
    }
}
