/*
 * Gives each grid cell half of the column gap on its inner side, chosen from the parity of its
 * list position.
 */
package com.yc.liaolive.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * 首页两列网格中的条目容器：setAdapterPosition 记下条目在列表中的位置，
 * 并按所在列（偶数位左列、奇数位右列）在靠中间的一侧留出间隔，使两列之间有缝隙。
 */
public class IndexItemLayout extends FrameLayout {

    private static final float HALF_GAP_DP = 1.5f;

    private int adapterPosition = -1;

    public IndexItemLayout(Context context) {
        super(context);
    }

    public IndexItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置条目位置，同时调整列间隔
     */
    public void setAdapterPosition(int position) {
        this.adapterPosition = position;
        // A negative position is stored but leaves the current padding as it was.
        if (position < 0) return;
        // Example: at density 2, 1.5dp is 3px, so the two cells leave 6px between columns; the int
        // cast truncates, so 2.25px becomes 2.
        int halfGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HALF_GAP_DP,
                getResources().getDisplayMetrics());
        boolean leftColumn = position % 2 == 0;
        setPadding(leftColumn ? 0 : halfGap, getPaddingTop(), leftColumn ? halfGap : 0, getPaddingBottom());
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }
}
