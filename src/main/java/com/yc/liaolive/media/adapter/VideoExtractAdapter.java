/*
 * Shows thumbnails of frames taken from a video as a strip of cells. Each cell is a fifth of the
 * screen wide with a 16:9 height to width ratio. A full bind sets the size, the selection border
 * and the local image. A non-empty payload refresh only redraws the border, so selection can
 * change without reloading images.
 */
package com.yc.liaolive.media.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.VideoEditInfo;
import com.yc.liaolive.util.ScreenUtils;

import java.util.List;

/**
 * 视频抽取帧缩略图适配器
 */

public class VideoExtractAdapter extends BaseQuickAdapter<VideoEditInfo,BaseViewHolder> {

    private final int itemWidth;

    public VideoExtractAdapter(@Nullable List<VideoEditInfo> data) {
        super(R.layout.re_location_video_extract_item, data);
        // Five thumbnails fill the screen width.
        itemWidth = ScreenUtils.getScreenWidth() / 5;
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoEditInfo item) {
        bindItem(holder, item);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoEditInfo item, List<Object> payloads) {
        super.convert(holder, item, payloads);
        // Any non-empty payload is treated as a selection change, and only the border is updated.
        if (!payloads.isEmpty()){
            holder.getView(R.id.view_broder).setBackgroundResource( item.isSelected() ? R.drawable.middle_border : 0);
        }else{
            bindItem(holder, item);
        }
    }
    protected void bindItem(BaseViewHolder holder, VideoEditInfo item) {
        View rootView = holder.getView(R.id.item_root_view);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = itemWidth;
        // The width is divided by 9 before multiplying by 16. For example, with width 216: 216/9 =
        // 24, and 24*16 = 384.
        layoutParams.height = (itemWidth/9)*16;
        rootView.setLayoutParams(layoutParams);
        holder.getView(R.id.view_broder).setBackgroundResource( item.isSelected() ? R.drawable.middle_border : 0);
        ImageView coverView = holder.getView(R.id.view_item_cover);
        // The path is loaded as a local file. The current drawable is the placeholder, so a
        // recycled cell keeps its old frame until the new one is ready. The memory cache is
        // skipped.
        Glide.with(mContext)
                .load("file://"+ item.getPath())
                .placeholder(coverView.getDrawable())
                .error(R.drawable.ic_item_default_cover)
                .dontAnimate()
                .skipMemoryCache(true)
                .into(coverView);
    }
}
