/*
 * A plain BaseAdapter that shows at most the first four PrivateMedia covers in cells whose height
 * is a quarter of the screen width less 50dp. getView reuses converted views through a holder kept
 * in the view tag. With itemType 1, each cell also gets a video icon and a formatted duration; any
 * other itemType clears both.
 */
package com.yc.liaolive.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.util.TimeFormatUtils;

import java.util.List;

/**
 * 我的媒体页面作品 simpleAdapter
 */

public class PrivateMinMediaAdapter extends BaseAdapter {

    private final List<PrivateMedia> mData;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mItemHeight;
    /**
     * A value of 1 marks the rows as videos and enables the play icon and duration. It is fixed at
     * construction.
     */
    private int itemType;

    public PrivateMinMediaAdapter(Context context , List<PrivateMedia> data ,int itemType) {
       this.mData = data;
       this.mContext = context;
       this.mInflater = LayoutInflater.from(mContext);
       this.itemType = itemType;
       LogUtils.d("PrivateMinMediaAdapter","itemType:"+itemType);
        // For example, on a 1080px screen where 50dp is 150px: (1080-150)/4 = 232px per cell.
        mItemHeight = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxInt(50f))/4;
    }

    @Override
    public int getCount() {
        // Caps the count at four: a null list gives 0, 3 items give 3, and 10 items give 4.
        int size  = 0;
        if (mData == null){
            size = 0;
        }else if (mData.size() <= 4){
            size = mData.size();
        }else{
            size = 4;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list itself is null. Positions come from getCount, so they
        // stay within the first four.
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MinItemViewHolder holder;
        // A new view is inflated and given a holder only when there is nothing to recycle.
        // Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.recyler_private_media_min_item, null);
            holder = new MinItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MinItemViewHolder) convertView.getTag();
        }
        // The size is set again on every bind because recycled views keep whatever params they
        // had.
        ViewGroup.LayoutParams viewParams = holder.rootView.getLayoutParams();
        viewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        viewParams.height = mItemHeight;
        holder.rootView.setLayoutParams(viewParams);
        final PrivateMedia item = mData.get(position);
        // A null entry leaves the recycled cell's views as they were.
        if (item != null){
            if (itemType == 1){
                holder.playerIcon.setImageResource(R.drawable.ic_person_private_video);
            }else{
                holder.playerIcon.setImageResource(0);
            }
            // Non-video rows get an empty duration so that text from a recycled video row does not
            // remain.
            holder.durationText.setText(itemType == 1 ? TimeFormatUtils.formatAutoDuration(item.getVideo_durtion()) : "");
            // Covers skip the memory cache and use the disk cache, and show a small default icon
            // while loading and on failure.
            Glide.with(mContext)
                    .load(item.getImg_path())
                    .placeholder(R.drawable.ic_live_default_min_icon)
                    .error(R.drawable.ic_live_default_min_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .into(holder.coverImage);
        }
        return convertView;
    }

    /**
     * Holds the four views looked up once per inflated row, so rebinding avoids repeated
     * findViewById calls.
     */
    private class MinItemViewHolder{
        private View rootView;
        private ImageView playerIcon;
        private TextView durationText;
        private ImageView coverImage;

        public MinItemViewHolder(View itemView) {
            rootView = itemView.findViewById(R.id.coord_root_view);
            playerIcon = itemView.findViewById(R.id.ic_item_video_player);
            durationText = itemView.findViewById(R.id.tv_item_durtion);
            coverImage = itemView.findViewById(R.id.item_iv_icon);
        }
    }
}
