/*
 * Spaces a two-column grid by treating even layout positions as the left column and odd ones as
 * the right. Outer edges get the full space and inner edges half, so the gap between columns also
 * totals space. Every item gets bottom space, and only positions 0 and 1 get top space, when
 * topMargin is on.
 */
package com.yc.liaolive.mode;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yc.liaolive.util.Logger;

public class IndexGridSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    /**
     * Stays true when the one-argument constructor is used.
     */
    private boolean topMargin = true;
    private static final String TAG = "IndexGridSpacesItemDecoration";

    public IndexGridSpacesItemDecoration(int space) {
        this.space = space;
    }

    public IndexGridSpacesItemDecoration(int space, boolean topMargin) {
        this.space = space;
        this.topMargin = topMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            Logger.d(TAG,"LEFT");
            // With space 20, position 0 gets left 20, right 10, bottom 20 and top 20 if topMargin,
            // while position 2 gets top 0.
            outRect.left = space ;
            outRect.bottom = space;
            outRect.right = space / 2;
            if (parent.getChildLayoutPosition(view) == 0){
                if (topMargin){
                    outRect.top = space;
                }else {
                    outRect.top = 0;
                }
            }else {
                outRect.top = 0;
            }
        } else {
            Logger.d(TAG,"RIGHT");
            outRect.right = space ;
            outRect.bottom = space;
            outRect.left = space / 2;
            if (1 == parent.getChildLayoutPosition(view)){
                if (topMargin){
                    outRect.top = space;
                }else {
                    outRect.top = 0;
                }
            }else {
                outRect.top = 0;
            }
        }
    }
}
