/*
 * Extends GridLayoutManager for list screens. It catches an IndexOutOfBoundsException thrown while
 * laying out children, so that pass is dropped and the app keeps running.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 首页列表用的 GridLayoutManager：数据在布局过程中被替换时 RecyclerView 可能抛出
 * IndexOutOfBoundsException（Inconsistency detected），这里吞掉该异常，等待下一次布局。
 */
public class IndexGridLayoutManager extends GridLayoutManager {

    public IndexGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public IndexGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public IndexGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If the exception is caught, this layout pass is abandoned partway. The next
            // requested layout rebuilds the children from the adapter's current data.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false skips the pre-layout pass that predictive item animations need, so that
        // pass never runs against inconsistent data.
        return false;
    }
}
