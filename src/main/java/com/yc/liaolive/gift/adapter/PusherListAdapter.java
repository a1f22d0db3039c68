/*
 * Backs a BaseAdapter list with one text row per PusherInfo showing its user name, and setNewData
 * lets callers swap the whole list.
 */
package com.yc.liaolive.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.live.bean.PusherInfo;

import java.util.List;

/**
 * live播放中的主播列表
 */
public class PusherListAdapter extends BaseAdapter {
    private List<PusherInfo> mData;
    private LayoutInflater mInflater;

    public PusherListAdapter(Context context, List<PusherInfo> mData) {
        this.mData = mData;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    public List<PusherInfo> getData() {
        return mData;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated, and its title view cached in a ViewHolder stored as the view's
        // tag, only when no recycled view is supplied.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_gift_anchor_item_layout, null);
            ViewHolder holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_title);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Any exception while reading the list, such as a null list or an out-of-range position,
        // is caught, and the row is returned without new text.
        try {
            PusherInfo pusherInfo = mData.get(position);
            if (pusherInfo != null) {
                holder.titleView.setText(pusherInfo.getUserName());
            }
        } catch (Exception e){}
        return convertView;
    }

    /**
     * Replaces the list reference rather than copying into it, then tells the attached view to
     * redraw all rows.
     */
    public void setNewData(List<PusherInfo> pusherInfoList){
        this.mData = pusherInfoList;
        notifyDataSetChanged();
    }

    private class ViewHolder{
        private TextView titleView;
    }
}
