/*
 * Callbacks for swiping a RecyclerView item: when it starts, when its view is cleared, when it is
 * swiped, and while it moves, with a Canvas, dX/dY offsets and an active flag.
 */
package com.yc.liaolive.basedapter.listener;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

/**
 *  when item swiped, call back
 */

public interface OnItemSwipeListener {
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
