/*
 * Binds the home room list, which holds normal rooms, private one-to-one video rooms, a top
 * banner, recommendation titles and an empty placeholder. Each item's view type picks a layout
 * registered in the constructor, and convertRoom sends it to the matching bind method. Normal and
 * private rows get a fixed height. In a GridLayoutManager they take one span, while all other
 * types take two. Private rows register their player view with the shared IndexPlayerManager and
 * start playback when bound, and banner taps go to the optional listener.
 */
package com.yc.liaolive.live.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.youth.banner.Banner;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseMultiItemQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.BannerInfo;
import com.yc.liaolive.index.player.IndexPlayerManager;
import com.yc.liaolive.index.view.IndexItemLayout;
import com.yc.liaolive.index.view.IndexPrivateLivePlayView;
import com.yc.liaolive.index.view.LiveRoomItemStateView;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.model.GlideImageLoader;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.view.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间列表显示
 */
public class RoomListAdapter extends BaseMultiItemQuickAdapter<RoomList, BaseViewHolder> {

    /**
     * Computed once in the constructor. For example, a screen height of 1920 px at density 3 gives
     * 960 + 135 = 1095 px.
     */
    private final int mItemHeight;//item 高度
    private final int bannerMargin;//Banner 的边距
    private BannerClickListener bannerClickListener;//Banner 条目点击事件
    /**
     * Placed as the tag on the loading view of each private-room player.
     */
    private int viewTag=0;//如果是私有视频 视图对象需要设置一个TAG

    /**
     * Type 101 has a layout but no case in convertRoom, so its rows only show the inflated layout.
     */
    public RoomListAdapter(List<RoomList> data,int tag) {
        super(data);
        addItemType(0, R.layout.recyler_index_list_item);
        addItemType(1, R.layout.recyler_index_list_private_item);
        addItemType(2, R.layout.recyler_index_list_banner_item);
        addItemType(4, R.layout.recyler_index_recommend_item);
        addItemType(101, R.layout.recyler_item_empty);
        this.viewTag=tag;//私有视频需要设置一个TAG
        //设置 Item 的高度 为 屏幕高度的一半 + 45dp
        mItemHeight = ScreenUtils.getScreenHeight()/2+ ScreenUtils.dp2px(45f);
        bannerMargin = ScreenUtils.dp2px(1.6f);//Banner 的间隔
        LogUtils.debug(TAG,"ItemHeight:"+mItemHeight);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomList item) {
        convertRoom(helper,item);
    }

    protected void convertRoom(BaseViewHolder helper, RoomList item) {
        // Dispatch is by view type. The private, banner and recommend binders also check the
        // item's category string and leave the row unbound when it does not match.
        switch (helper.getItemViewType()) {
            case 0://普通Item
                bindNormalItem(helper,item);
                break;
            case 1://私有视频房间Item
                bindPrivateItem(helper,item);
                break;
            case 2://顶部的Banner
                bindBannerItem(helper,item);
                break;
            case 4://推荐标题
                bindRecommendItem(helper,item);
                break;
            default:
                break;
        }
    }

    //======================================普通Item============================================================
    // 绑定普通Item 数据
    private void bindNormalItem(BaseViewHolder holder,RoomList itemRoom) {
        // Null items are skipped, and any RuntimeException while binding is caught so that one row
        // cannot stop the list from binding.
        if (itemRoom!=null){
            try {
                final View rootLayout= holder.getView(R.id.coord_root_view);
                ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                // The fixed height is written into the root view's existing layout params.
                layoutParams.height=mItemHeight;
                //Item
                IndexItemLayout itemLayout= (IndexItemLayout) holder.getView(R.id.item_index_item);
                // The item layout receives the holder's current adapter position.
                itemLayout.setAdapterPosition(holder.getAdapterPosition());
                //房间观看人数
                holder.setText(R.id.item_look_num, String.format("%d人",itemRoom.getMember_total()))
                        //房间标题
                        .setText(R.id.item_title_name, itemRoom.getTitle())
                        //房间主播所在城市
                        .setText(R.id.item_location, TextUtils.isEmpty(itemRoom.getCity())?"地球":itemRoom.getCity());
                //是否是工会 直播
                TextView textView= (TextView) holder.getView(R.id.item_family_name);
                // The family name shows only when is_family is 1 and a family object exists;
                // otherwise it is hidden so a reused row does not keep an old name.
                if(1==itemRoom.getIs_family()&&itemRoom.getFamily()!=null){
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(itemRoom.getFamily().getName());
                }else {
                    textView.setVisibility(View.GONE);
                }
                //主播是否在线
                ImageView cpimage= (ImageView) holder.getView(R.id.item_state);
                // An online anchor gets the live drawable, which is cast to an AnimationDrawable
                // and started only if it is not already running.
                if(1==itemRoom.getIs_online()){
                    cpimage.setImageResource(R.drawable.live_liveing);
                    AnimationDrawable anim= (AnimationDrawable) cpimage.getDrawable();
                    if(anim!=null&&!anim.isRunning())anim.start();
                }else {
                    cpimage.setImageResource(R.drawable.ic_offline);
                }
                //显示封面
                final RoundImageView imageView= (RoundImageView) holder.getView(R.id.item_iv_icon);
                // The cover is loaded as a bitmap with full disk caching, and one default cover
                // serves as both placeholder and error image.
                Glide.with(mContext).load(itemRoom.getFrontcover())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_item_default_cover)
                        .error(R.drawable.ic_item_default_cover)
                        .into(new BitmapImageViewTarget(imageView){
                            // This override only calls the base method, so the bitmap is set as
                            // usual.
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                            }
                        });
            }catch (RuntimeException e){

            }
        }
    }

    //======================================私有视频Item============================================================
    // 绑定私有视频(即时视频)的Item 数据
    private void bindPrivateItem(BaseViewHolder holder,RoomList itemRoom){
        if (itemRoom!=null){
            try {
                final View rootLayout= holder.getView(R.id.coord_root_view);
                ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                layoutParams.height=mItemHeight;
                // The player is set up only for items whose category is type_private.
                if (TextUtils.equals("type_private",itemRoom.getItemCategory())){
                    //Item
                    IndexItemLayout itemLayout= (IndexItemLayout) holder.getView(R.id.item_index_item);
                    itemLayout.setAdapterPosition(holder.getAdapterPosition());
                    //房间标题
                    holder.setText(R.id.item_private_title_name,"#一对一视频聊#");
                    //播放器view
                    final IndexPrivateLivePlayView playView = (IndexPrivateLivePlayView) holder.getView(R.id.item_view_player);
                    playView.setScenMode(0);
                    //播放器加入播放器缓存
                    long player_key = System.currentTimeMillis();
                    playView.setTag(player_key);
                    playView.findViewById(R.id.view_ic_loading).setTag(viewTag);
                    IndexPlayerManager.getInstance().addPlayer(player_key, playView);
                    playView.setPlayerInfo(itemRoom);
                    playView.setCoverUrl(itemRoom.getVideoCover());
                    // Playback and the state view animation are started on every bind of a private
                    // row.
                    playView.onStart();
                    LiveRoomItemStateView stateView= (LiveRoomItemStateView) holder.getView(R.id.item_private_state);
                    stateView.start();
                }
            }catch (RuntimeException e){

            }
        }
    }

    //======================================BannerView============================================================
    // 绘制Banner 条目
    private void bindBannerItem(BaseViewHolder holder,final RoomList banners){
        // Binds only items whose category is type_banners, and the margins are applied before the
        // contents are checked.
        if (banners!=null&&TextUtils.equals("type_banners",banners.getItemCategory())){
            Banner mXbanner= (Banner) holder.getView(R.id.item_index_banner);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mXbanner.getLayoutParams();
            layoutParams.setMargins(bannerMargin, bannerMargin, bannerMargin, bannerMargin);
            // With a null or empty banner list, the banner keeps whatever it showed before.
            if (banners.getBanners()!=null&&banners.getBanners().size()>0){
                mXbanner.setBannerStyle(com.youth.banner.BannerConfig.CIRCLE_INDICATOR);
                mXbanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {//点击事件
                        // The position is checked against the current list size before lookup, so
                        // a stale index is ignored.
                        if (bannerClickListener!=null&&banners.getBanners().size()>position){
                            bannerClickListener.onBannerClick(banners.getBanners().get(position));
                        }
                    }
                });
                // Image URLs are collected in list order, so a click position maps back to the
                // same BannerInfo.
                List<String> bannerList = new ArrayList<>();
                for (BannerInfo banner:banners.getBanners()){
                    bannerList.add(banner.getImg());
                }
                mXbanner.setImages(bannerList)
                        .setImageLoader(new GlideImageLoader()).setDelayTime(3800)//自动轮播间隔时间
                        .start();
                mXbanner.start();
            }
        }
    }

    //======================================推荐标题============================================================
    // 绘制 推荐标题 条目
    private void bindRecommendItem(BaseViewHolder holder,RoomList item){
        // The recommend title is set only for items whose category is type_recommend.
        if (item!=null&&TextUtils.equals("type_recommend",item.getItemCategory())){
            holder.setText(R.id.item_tv_title, item.getTitle());
        }
    }

    //设置网格布局条目特殊大小
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Span sizes are set only for a GridLayoutManager; other layout managers are left as they
        // are.
        if (manager != null && manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            //一个item占的比重
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, a normal room returns 1 and a banner returns 2, which spans two
                    // columns.
                    switch (getItemViewType(position)) {
                        //普通item 和 私有视频聊天的item 占一个比重
                        case 0:
                        case 1:
                            return 1;
                        default:
                            //其他情况占两个比重 显示一个全屏
                            return 2;
                    }
                }
            });
        }
    }

    //Banner 条目点击事件监听
    public void setOnBannerClickListener(BannerClickListener bannerClickListener) {
        // Passing null turns banner taps off, because the click handler checks for null.
        this.bannerClickListener = bannerClickListener;
    }

    public interface BannerClickListener {
        void onBannerClick(BannerInfo banner);
    }
}
