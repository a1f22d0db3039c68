/*
 * Feeds a two-column media grid and turns a leading banner entry into a list header. setNewData
 * strips that entry before the base adapter sees the data, and showBanners inflates the header
 * only once, with later calls just swapping its data. convert binds each media cell and passes it
 * a position counted without headers, which the cell uses to pick its column. onResume and onPause
 * forward to the header carousel once it exists.
 */
package com.yc.liaolive.index.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.BannerInfo;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.index.bean.IndexMediaInfo;
import com.yc.liaolive.index.view.IndexItemLayout;
import com.yc.liaolive.model.BannerImageLoader;
import com.yc.liaolive.view.widget.AutoBannerLayout;

import java.util.List;

/**
 * 首页视频、图片列表：两列网格，首页数据中的Banner条目显示为列表头部的轮播
 */
public class IndexVideoAdapter extends BaseQuickAdapter<PrivateMedia, BaseViewHolder> {

    //0:图片 1:视频
    private final int fileType;
    private OnBannerClickListener bannerClickListener;
    private AutoBannerLayout bannerLayout;
    /**
     * Latest banner list; the click listener is created once with the header, so it reads this
     * field and clicks map to the current list.
     */
    private List<BannerInfo> banners;

    public IndexVideoAdapter(List<PrivateMedia> data, int index, int fileType) {
        super(R.layout.recyler_index_video_item, data);
        this.fileType = fileType;
    }

    /**
     * 替换数据；开头的Banner条目不进入列表数据，显示在头部
     */
    @Override
    public void setNewData(@Nullable List<PrivateMedia> data) {
        // Only the first element is checked; banner entries elsewhere stay in the grid.
        if (data != null && data.size() > 0 && TextUtils.equals("type_banners", data.get(0).getItemCategory())) {
            // Removed from the list passed in, so the caller's list loses it too; an entry that is
            // not an IndexMediaInfo is dropped without showing anything.
            PrivateMedia item = data.remove(0);
            if (item instanceof IndexMediaInfo) showBanners(((IndexMediaInfo) item).getBanners());
        }
        super.setNewData(data);
    }

    private void showBanners(List<BannerInfo> list) {
        // A null or empty list, or a missing context, leaves any existing header and its banners
        // untouched.
        if (list == null || list.size() <= 0 || mContext == null) return;
        banners = list;
        if (bannerLayout == null) {
            View header = LayoutInflater.from(mContext).inflate(R.layout.recyler_index_video_banner_item, null);
            bannerLayout = header.findViewById(R.id.item_banner);
            bannerLayout.setViewFactory(new BannerImageLoader())
                    .setAutoPlay(true)
                    .setOnItemClickListener(new AutoBannerLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (bannerClickListener != null && banners != null && banners.size() > position) {
                                bannerClickListener.onBannerClick(banners.get(position));
                            }
                        }
                    });
            addHeaderView(header);
        }
        // Runs on every call, so the dots follow the newest list size and are shown only for two
        // or more banners.
        bannerLayout.setDotsVisible(list.size() > 1).setData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateMedia item) {
        if (item == null) return;
        IndexItemLayout itemLayout = helper.getView(R.id.item_index_item);
        // Subtracts the header rows so the first media item gets position 0 and the left column;
        // example: with the banner header, adapter position 1 becomes 0.
        itemLayout.setAdapterPosition(helper.getAdapterPosition() - getHeaderLayoutCount());
        // The play icon is shown for any fileType other than 0.
        helper.setText(R.id.item_tv_desp, item.getVideo_desp())
                .setText(R.id.item_tv_nickname, item.getNickname())
                .setText(R.id.item_tv_browse, String.valueOf(item.getBrowse_number()))
                .setVisible(R.id.item_iv_play, 0 != fileType);
        ImageView coverView = helper.getView(R.id.item_iv_cover);
        // Prefers the image path and falls back to the file path when it is empty.
        Glide.with(mContext)
                .load(TextUtils.isEmpty(item.getImg_path()) ? item.getFile_path() : item.getImg_path())
                .placeholder(R.drawable.ic_item_default_cover)
                .error(R.drawable.ic_item_default_cover)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(coverView);
    }

    /**
     * 页面可见，恢复Banner轮播
     */
    public void onResume() {
        if (bannerLayout != null) bannerLayout.onResume();
    }

    /**
     * 页面不可见，暂停Banner轮播
     */
    public void onPause() {
        if (bannerLayout != null) bannerLayout.onPause();
    }

    public void setOnBannerClickListener(OnBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public interface OnBannerClickListener {
        void onBannerClick(BannerInfo bannerInfo);
    }
}
