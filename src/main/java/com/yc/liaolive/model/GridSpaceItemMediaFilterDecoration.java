/*
 * Spaces a four-column grid by layout position. Every item gets margin on all sides, then the
 * first column gets extra left, the first row extra top and the last column extra right. Outer
 * edges thus total twice margin, matching the two margins that meet between neighbours.
 */
package com.yc.liaolive.model;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpaceItemMediaFilterDecoration  extends RecyclerView.ItemDecoration {

    private final int margin;

    /**
     * Records the layout position of the latest last-column item measured.
     */
    int cureenIndexItem = 0;

    public GridSpaceItemMediaFilterDecoration(int margin) {
        this.margin=margin;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With margin 4, position 0 gets left 8, top 8, right 4 and bottom 4, and position 7 gets
        // right 8 and top 4.
        outRect.left=margin;
        outRect.bottom=margin;
        outRect.right=margin;
        outRect.top=margin;

        /**
         * 如果是第 1，5，9 那么ItemView的左侧多开一个margin
         */
        if (parent.getChildLayoutPosition(view) % 4 == 0){
            outRect.left += margin ;
        }
        /**
         * 如果是前4个元素 那么ItemView的顶部也要多开一个margin
         */

        if ((parent.getChildLayoutPosition(view) == 0)|
                (parent.getChildLayoutPosition(view) == 1)|
                (parent.getChildLayoutPosition(view) == 2)|
                (parent.getChildLayoutPosition(view) == 3)){
            outRect.top += margin ;
        }
        if (parent.getChildLayoutPosition(view) == 3){
            outRect.right += margin;
            cureenIndexItem = 3;
        }
        // Matches 7, 11 and so on, whatever order they are measured in.
        if (parent.getChildLayoutPosition(view) > 3 && parent.getChildLayoutPosition(view) % 4 == 3){
            outRect.right += margin;
            cureenIndexItem = parent.getChildLayoutPosition(view);
        }
    }
}
