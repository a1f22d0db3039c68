/*
 * Feeds the RecyclerView with blank item views of fixed size; no text is bound to them, and the
 * decoration fetches it through getItemText instead. The count adds itemCount*2 padding positions
 * to the ItemSource count, so the first and last real items can scroll to the centre.
 */
package com.yc.liaolive.ui.pickerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮支持类
 */

class WheelAdapter extends RecyclerView.Adapter<WheelViewHolder> {
    private final int paddingCount;
    WheelView.ItemSource itemSource;
    final int orientation;
    final int itemSize;
    final int itemCount;

    WheelAdapter(int orientation, int itemSize, int itemCount) {
        this.orientation = orientation;
        this.itemSize = itemSize;
        this.itemCount = itemCount;
        // Example: itemCount 3 and 10 source items give 16 positions, with 3 blank ones at each
        // end.
        this.paddingCount = itemCount * 2;
    }

    public void bindItem(WheelViewHolder viewHolder, int i) {
    }

    @Override
    public WheelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItem(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(WheelViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    public WheelViewHolder createItem(ViewGroup viewGroup, int i) {
        View view = new View(viewGroup.getContext());
        view.setLayoutParams(WheelUtils.createLayoutParams(orientation, itemSize));
        return new WheelViewHolder(view);
    }

    String getItemText(int position) {
        // Empty string until WheelView.setAdapter links a source.
        return itemSource == null ? "" : itemSource.getItemText(position);
    }

    @Override
    public int getItemCount() {
        return paddingCount + (itemSource == null ? 0 : itemSource.getItemCount());
    }
}
