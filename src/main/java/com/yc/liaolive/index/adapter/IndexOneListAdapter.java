/*
 * Binds two row kinds in one RecyclerView, anchor cards and a banner carousel row, dispatched in
 * convert by the view type registered in the constructor. Anchor rows get text, a live or online
 * state badge and a cover image. The banner row wires an AutoBannerLayout and keeps a reference to
 * it, so the hosting page can pause and resume autoplay through onPause and onResume and drop it
 * through reset.
 */
package com.yc.liaolive.index.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseMultiItemQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.BannerInfo;
import com.yc.liaolive.index.view.LiveRoomItemStateView;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.model.BannerImageLoader;
import com.yc.liaolive.view.widget.AutoBannerLayout;

import java.util.List;

/**
 * 首页1V1主播列表：主播条目(直播中 type_room / 主播主页 type_user)与顶部Banner
 */
public class IndexOneListAdapter extends BaseMultiItemQuickAdapter<RoomList, BaseViewHolder> {

    /**
     * View-type keys mapped to layouts in the constructor; rows whose type matches neither are
     * left unbound.
     */
    public static final int ITEM_TYPE_ANCHOR = 0;
    public static final int ITEM_TYPE_BANNERS = 2;

    private BannerClickListener bannerClickListener;
    //当前显示中的Banner，随页面暂停、恢复轮播
    private AutoBannerLayout bannerLayout;

    public IndexOneListAdapter(List<RoomList> data) {
        super(data);
        addItemType(ITEM_TYPE_ANCHOR, R.layout.recyler_index_one_list_item);
        addItemType(ITEM_TYPE_BANNERS, R.layout.recyler_index_one_banner_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomList item) {
        if (item == null) return;
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_ANCHOR:
                bindAnchorItem(helper, item);
                break;
            case ITEM_TYPE_BANNERS:
                bindBannerItem(helper, item);
                break;
            default:
                break;
        }
    }

    private void bindAnchorItem(BaseViewHolder helper, RoomList item) {
        //条目点击时从itemView的Tag中取出数据
        helper.itemView.setTag(item);
        // Example: a chat_deplete of 30 gives "30钻/分钟"; an empty city shows "地球".
        helper.setText(R.id.item_tv_nickname, item.getNickname())
                .setText(R.id.item_tv_city, TextUtils.isEmpty(item.getCity()) ? "地球" : item.getCity())
                .setText(R.id.item_tv_price, String.format("%d钻/分钟", item.getChat_deplete()));
        LiveRoomItemStateView stateView = helper.getView(R.id.item_state_view);
        // Rows are recycled, so the non-live branch calls stop to keep a badge reused from a live
        // row from blinking on.
        if (TextUtils.equals("type_room", item.getItemCategory())) {
            stateView.setStateText("直播中");
            stateView.start();
        } else {
            // is_online equal to 1 shows online; any other value shows offline.
            stateView.setStateText(1 == item.getIs_online() ? "在线" : "离线");
            stateView.stop();
        }
        ImageView coverView = helper.getView(R.id.item_iv_cover);
        // Loads the front cover, falling back to the avatar when the cover is empty.
        Glide.with(mContext)
                .load(TextUtils.isEmpty(item.getFrontcover()) ? item.getAvatar() : item.getFrontcover())
                .placeholder(R.drawable.ic_item_default_cover)
                .error(R.drawable.ic_item_default_cover)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(coverView);
    }

    private void bindBannerItem(BaseViewHolder helper, final RoomList item) {
        // Only a row whose category is type_banners and that carries a banner list is bound;
        // otherwise the view is left as it was and bannerLayout is not updated.
        if (!TextUtils.equals("type_banners", item.getItemCategory()) || item.getBanners() == null) return;
        bannerLayout = helper.getView(R.id.item_banner_view);
        bannerLayout.setViewFactory(new BannerImageLoader())
                .setAutoPlay(true)
                .setDotsVisible(item.getBanners().size() > 1)
                .setOnItemClickListener(new AutoBannerLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Reads the list at click time and checks the index, so a click never
                        // reads past the end of the list.
                        List<BannerInfo> banners = item.getBanners();
                        if (bannerClickListener != null && banners != null && banners.size() > position) {
                            bannerClickListener.onBannerClick(banners.get(position));
                        }
                    }
                });
        bannerLayout.setData(item.getBanners());
    }

    /**
     * 页面可见，恢复Banner轮播
     */
    public void onResume() {
        // Does nothing until a banner row has been bound, or after reset.
        if (bannerLayout != null) bannerLayout.onResume();
    }

    /**
     * 页面不可见，暂停Banner轮播
     */
    public void onPause() {
        if (bannerLayout != null) bannerLayout.onPause();
    }

    /**
     * Banner条目已离开屏幕，不再随页面恢复轮播
     */
    public void reset() {
        bannerLayout = null;
    }

    public void setOnBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public interface BannerClickListener {
        void onBannerClick(BannerInfo info);
    }
}
