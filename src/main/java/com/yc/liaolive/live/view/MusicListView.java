/*
 * A ListView in single-choice mode that also holds a data list given through setData. getCount
 * reports the size of that list, not the adapter's count, so the list must be set before anything
 * asks for the count.
 */
package com.yc.liaolive.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

public class MusicListView extends ListView {

    List<Object> mData = null;

    private Context mContext;

    private BaseAdapter adapter;

    public MusicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setData(List<Object> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        // Reads mData directly, so it is the size of the last list passed to setData.
        return mData.size();
    }

    @Override
    public BaseAdapter getAdapter() {
        ListAdapter listAdapter = super.getAdapter();
        // Returns the set adapter when it is a BaseAdapter; otherwise falls back to the adapter
        // field.
        return listAdapter instanceof BaseAdapter ? (BaseAdapter) listAdapter : adapter;
    }

    private void init(Context context) {
        mContext = context;
        setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }
}
