/*
 * Holds the blank item views created by WheelAdapter; nothing is bound to them.
 */
package com.yc.liaolive.ui.pickerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class WheelViewHolder extends RecyclerView.ViewHolder {

    WheelViewHolder(View view) {
        super(view);
    }
}
