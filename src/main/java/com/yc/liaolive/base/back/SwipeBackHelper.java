/*
 * Adds swipe-to-close to one Activity. setupSwipeBack clears the window and decor backgrounds,
 * inflates a SwipeBackLayout and registers a listener that converts the activity when an edge
 * touch starts. setupSwipeBack must run before scrollToFinish, because that method uses the layout
 * without a null check. findViewById returns null until setup has run.
 */
package com.yc.liaolive.base.back;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.util.NumberFormatUtils;
import com.yc.liaolive.view.layout.SwipeBackLayout;

/**
 * 左滑Activity关闭帮助类
 */
public class SwipeBackHelper {

    private SwipeBackLayout swipeBackLayout;
    private Activity mActivity;

    public SwipeBackHelper(Activity activity){
        this.mActivity = activity;
    }

    public void setupSwipeBack(){
        // Clearing both backgrounds lets whatever lies behind the window show while the layout is
        // dragged.
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        mActivity.getWindow().getDecorView().setBackgroundDrawable(null);
        // Inflated with a null parent, so this call creates the layout without attaching it to any
        // view.
        swipeBackLayout = (SwipeBackLayout)LayoutInflater.from(mActivity).inflate(R.layout.swipeback_layout, null);
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }
            @Override
            public void onScrollOverThreshold() {

            }
            @Override
            public void onEdgeTouch(int edgeFlag) {
                // Of the three callbacks, only the edge-touch one does any work; the scroll-state
                // and threshold callbacks are empty.
                NumberFormatUtils.convertActivityToTranslucent(mActivity);
            }
        });
    }

    public void scrollToFinish() {
        swipeBackLayout.scrollToFinishActivity();
    }

    public View findViewById(int id){
        // Guards against a call before setupSwipeBack, returning null instead of searching.
        return swipeBackLayout != null ? swipeBackLayout.findViewById(id) : null;
    }

    public SwipeBackLayout getSwipeBackLayout(){
        return swipeBackLayout;
    }
}
