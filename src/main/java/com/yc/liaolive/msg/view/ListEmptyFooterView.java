/*
 * A blank view, full width and 50dp tall, built with RecyclerView layout params so it can be added
 * as a list footer and leave space below the last row.
 */
package com.yc.liaolive.msg.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.yc.liaolive.util.ScreenUtils;

/**
 * 列表底部的空白留白，使最后一行不贴着屏幕底边。
 */
public class ListEmptyFooterView extends View {

    public ListEmptyFooterView(Context context) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(50f)));
    }
}
