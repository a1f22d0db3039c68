/*
 * A CoordinatorLayout behavior that makes its child depend on any AppBarLayout sibling and, when
 * the child is a SwipeRefreshProgress, turns it off while the bar's scroll offset grows and back
 * on as the offset shrinks. The offset seen on the previous callback is kept in a field, so each
 * callback judges the direction from two calls in a row.
 */
package com.yc.liaolive.view.benavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.yc.liaolive.view.widget.SwipeRefreshProgress;

/**
 * 通用型依赖关系处理器
 */

public class RefreshButtonBehavior extends CoordinatorLayout.Behavior<View> {
    private  String TAG="RefreshButtonBehavior";
    /**
     * Absolute app bar offset from the previous change callback; it starts at 0, so the first move
     * away from the top disables the refresh view.
     */
    private float lastOffset=0;
    public RefreshButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //判断我们应该依赖谁，需要传回一个boolean值
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        //进行判断，判断我们是否应该依赖于dependency，如果是就return true，否则就false
        return dependency instanceof AppBarLayout;
    }

    //依赖的view发生改变怎么处理我们自己view
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        boolean bol=false;
        // The app bar's top goes negative as it scrolls off, so the absolute value is taken; for
        // example a top of -120 gives 120.
        float curY = Math.abs(dependency.getTop());
        if (child!=null){
            if (child instanceof SwipeRefreshProgress){
                SwipeRefreshProgress recyclerView= (SwipeRefreshProgress) child;
                // Example: the last offset was 40 and the new one is 120, so the bar is collapsing
                // and refresh is disabled. Equal offsets leave the enabled state as it was.
                if(curY>lastOffset){
                    recyclerView.setEnabled(false);
                }else if(curY<lastOffset){
                    recyclerView.setEnabled(true);
                }
                lastOffset = curY;
            }
            // Any non-null child reports a change, even one that is not a SwipeRefreshProgress.
            bol=true;
        }
        return bol;
    }
}
