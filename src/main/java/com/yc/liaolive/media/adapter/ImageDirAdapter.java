/*
 * Feeds a list of ImageDirInfo to a list widget. Each row shows the folder name, its count with a
 * "张" suffix, a selected mark, and a 200×200 center-cropped cover loaded from the folder's file
 * path. Rows reuse an inflated layout whose child views are cached in a DirViewHolder stored as
 * the view's tag. setNewData swaps in a new list and asks the widget to redraw.
 */
package com.yc.liaolive.media.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.bean.ImageDirInfo;
import com.yc.liaolive.util.LogUtils;

import java.io.File;
import java.util.List;

/**
 * 照片文件夹列表适配器
 */

public class ImageDirAdapter extends BaseAdapter {

    private List<ImageDirInfo> dirList;
    private LayoutInflater mInflater;

    public ImageDirAdapter(Context context, List<ImageDirInfo> dirList) {
        this.dirList = dirList;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }
    private final Context mContext;

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows in that case.
        return dirList == null ? 0 : dirList.size();
    }

    @Override
    public Object getItem(int position) {
        return dirList == null ? null : dirList.get(position);
    }

    public List<ImageDirInfo> getData(){
        return dirList;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirViewHolder holder;
        // The first use of a row inflates the layout and caches its child views in a holder;
        // recycled rows get that holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_image_dir_item_layout, null);
            holder = new DirViewHolder();
            holder.rootView = convertView.findViewById(R.id.re_root_item);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_title);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_item_count);
            holder.coverView = (ImageView) convertView.findViewById(R.id.item_ic_cover);
            holder.selectedView = (ImageView) convertView.findViewById(R.id.item_selected_state);
            convertView.setTag(holder);
        }else{
            holder = (DirViewHolder)convertView.getTag();
        }

        ImageDirInfo bean = dirList.get(position);
        if(bean != null){
            LogUtils.d("ImageDirListAdapter","PATH:"+bean.getFilePath());
            holder.titleView.setText(bean.getDirName());
            // A count of 12, for example, shows "12张".
            holder.countView.setText(bean.getCount() + "张");
            // Any exception thrown while setting the mark or starting the cover load is caught, so
            // the row is still returned with its text already set.
            try{
                // Resource 0 clears the mark on rows that are not selected, so a recycled row does
                // not keep it.
                holder.selectedView.setImageResource(bean.isSelected() ? R.drawable.ic_folder_selector_true : 0);
                Glide
                        .with(mContext)
                        .load(Uri.fromFile(new File(bean.getFilePath())))
                        .error(R.drawable.ic_item_default_cover)
                        .override(200,200)
                        .dontAnimate()
                        .animate(R.anim.item_alpha_in)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .skipMemoryCache(false)
                        .into(holder.coverView);
            }catch (RuntimeException e){

            }catch (Exception e){

            }
        }
        return convertView;
    }

    public void setNewData(List<ImageDirInfo> dirList) {
        // Keeps the given list itself rather than a copy, so later changes to it appear after the
        // next notify.
        this.dirList = dirList;
        notifyDataSetChanged();
    }

    private class DirViewHolder{
        private View rootView;
        private TextView titleView;
        private TextView countView;
        private ImageView coverView;
        private ImageView selectedView;
    }
}
