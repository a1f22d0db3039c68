package com.yc.liaolive.base.back;

import com.yc.liaolive.view.layout.SwipeBackLayout;

/**
 * revise: 右滑Activity Imp
 */
public interface SwipeBackActivityBase {
    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    SwipeBackLayout getSwipeBackLayout();
    //滑动关闭Activity
    void scrollToFinishActivity();
    //开启关闭滑动关闭
    void setSwipeBackEnable(boolean enable);
}
