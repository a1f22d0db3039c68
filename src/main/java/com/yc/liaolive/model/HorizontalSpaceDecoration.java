package com.yc.liaolive.model;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of space px between the items of a horizontal list, none before the first or after the
 * last.
 */
public class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HorizontalSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(position > 0 ? space : 0, 0, 0, 0);
    }
}
