/*
 * Wraps ViewPager's touch handling for image pages that can be pinch-zoomed. Multi-finger gestures
 * are never intercepted, so the page's image receives them. An IllegalArgumentException thrown by
 * the pager's own handling is caught and reported as not handled.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片预览用的 ViewPager：页面中的图片可双指缩放，多指触摸时 ViewPager 可能因指针下标失效抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉该异常。
 */
public class PinchImageViewPager extends ViewPager {

    public PinchImageViewPager(Context context) {
        super(context);
    }

    public PinchImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 多指缩放时交给图片处理
        if (ev.getPointerCount() > 1) return false;
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events that reach the pager directly get the same guard as the interception path.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
