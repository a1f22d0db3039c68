/*
 * Binds a mixed grid of room cards, private play tiles, banner carousels and recommend titles,
 * choosing each row's layout by the item's view type. convert dispatches to one binder per type;
 * the private binder also registers each play view with IndexPlayerManager and tags it with the
 * current host ID, so the screen's lifecycle calls can start or stop the right players. Room and
 * private cells take one grid span and all other types two, once the adapter is attached to a
 * RecyclerView with a GridLayoutManager. Banner taps are passed out through
 * OnMultiItemClickListener.
 */
package com.yc.liaolive.live.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseMultiItemQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.BannerInfo;
import com.yc.liaolive.index.manager.IndexPlayerManager;
import com.yc.liaolive.index.view.IndexItemLayout;
import com.yc.liaolive.index.view.IndexPrivateLivePlayView;
import com.yc.liaolive.index.view.LiveRoomItemStateView;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.model.GlideIndexBannerImageLoader;
import com.yc.liaolive.util.Logger;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.view.widget.RoundImageView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends BaseMultiItemQuickAdapter<RoomList,BaseViewHolder> {

    public static final int ITEM_TYPE_ROOM                                  = 0;       //房间列表
    public static final int ITEM_TYPE_PRIVATE                               = 1;       //小友列表
    public static final int ITEM_TYPE_BANNERS                               = 2;       //多个展示型Banner轮播
    public static final int ITEM_TYPE_BANNER                                = 3;       //单个Banner

    public static final int ITEM_TYPE_RECOMMEND                             = 4;       //推荐标题

    /**
     * Banner margin on every side: 1.6 dp converted once to whole pixels.
     */
    private final int mToPxInt1;
    /**
     * Height forced on room and private cells: half the screen width plus 45 dp. With a 1080 px
     * screen width and 135 returned for 45 dp, it is 540 + 135 = 675 px.
     */
    private final int mItemHeight;
    /**
     * Stamped on each private player's view_ic_loading at bind time, where IndexPlayerManager
     * matches it; a later setHostID affects only views bound afterwards.
     */
    private int mHostID;

    public LiveListAdapter(List<RoomList> data, int hostID){
        super(data);
        addItemType(ITEM_TYPE_ROOM, R.layout.recyler_index_list_item);
        addItemType(ITEM_TYPE_PRIVATE, R.layout.recyler_index_list_private_item);
        addItemType(ITEM_TYPE_BANNERS, R.layout.recyler_index_list_banner_item);
        addItemType(ITEM_TYPE_RECOMMEND, R.layout.recyler_index_recommend_item);
        addItemType(101, R.layout.recyler_item_empty);
        mHostID = hostID;
        mItemHeight = ScreenUtils.getScreenWidth()/2 + ScreenUtils.dpToPxInt(45);
        mToPxInt1 = ScreenUtils.dpToPxInt(1.6f);
        Logger.d(TAG, "ItemHeight:"+mItemHeight);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomList item) {
        final int itemViewType = helper.getItemViewType();
        // Types without a case here, such as 101 with its empty layout, are inflated but never
        // bound.
        switch (itemViewType){
            case ITEM_TYPE_ROOM:
                setItemDataRoom(helper,item);
                break;
            case ITEM_TYPE_PRIVATE:
                setItemDataPrivate(helper,item);
                break;
            case ITEM_TYPE_BANNERS:
                setItemDataBanner(helper,item);
                break;
            case ITEM_TYPE_RECOMMEND:
                setItemDataRecommend(helper,item);
                break;
        }
    }

    public void setHostID(int index){
        this.mHostID = index;
    }

    //房间列表
    private void setItemDataRoom(BaseViewHolder helper, RoomList item) {
        if (item != null) {
            // Any RuntimeException in this block, such as a failed cast below, is swallowed and
            // the rest of the cell keeps whatever an earlier bind left in it.
            try {
                //设置条目高度
                helper.getView(R.id.coord_root_view).getLayoutParams().height = mItemHeight;
                //直播间简略信息展示
                IndexItemLayout itemLayout = helper.getView(R.id.item_index_item);
                itemLayout.setAdapterPosition(helper.getAdapterPosition());
                //视图控件赋值
                helper.setText(R.id.item_look_num,String.format("%d人",item.getMember_total()))
                       .setText(R.id.item_title_name,item.getTitle())
                       .setText(R.id.item_location,TextUtils.isEmpty(item.getCity())?"地球":item.getCity());
                //所属公会信息信息展示
                TextView familyName = helper.getView(R.id.item_family_name);
                // The family label shows only when is_family is exactly 1 and a family object
                // exists; otherwise GONE hides it so it takes no space.
                if (1 == item.getIs_family() && item.getFamily() != null){
                    familyName.setVisibility(View.VISIBLE);
                    familyName.setText(item.getFamily().getName());
                }else {
                    familyName.setVisibility(View.GONE);
                }
                //状态初始化
                ImageView itemState = helper.getView(R.id.item_state);
                // The cast below needs live_liveing to be an AnimationDrawable; the animation
                // starts only when not already running, so a rebind does not restart it.
                if (1 == item.getIs_online()) {
                    //在线
                    itemState.setImageResource(R.drawable.live_liveing);
                    // 图片资源
                    AnimationDrawable animationDrawable = (AnimationDrawable) itemState.getDrawable();
                    if (animationDrawable != null && !animationDrawable.isRunning())animationDrawable.start();
                } else {
                    //离线
                    itemState.setImageResource(R.drawable.ic_offline);
                }
                //首页封面展示
                final RoundImageView imageView = helper.getView(R.id.item_iv_icon);
                // Shows the default cover while loading and on error; DiskCacheStrategy.ALL caches
                // both the source image and the resized result.
                Glide.with(mContext)
                        .load(item.getFrontcover())
                        .asBitmap()
                        .placeholder(R.drawable.ic_item_default_cover)
                        .error(R.drawable.ic_item_default_cover)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override
                            protected void setResource(final Bitmap resource) {
                                super.setResource(resource);
                            }
                        });

            }catch (RuntimeException e){

            }
        }
    }

    private void setItemDataPrivate(BaseViewHolder helper, RoomList item) {
        if (item != null) {
            // Only items whose category is type_private are bound; any other item with this view
            // type keeps what the recycled view last showed.
            try {
                //设置条目高度
                helper.getView(R.id.coord_root_view).getLayoutParams().height = mItemHeight;
                //直播间简略信息展示
                if (TextUtils.equals( "type_private",item.getItemCategory())){
                    IndexItemLayout itemLayout = helper.getView(R.id.item_index_item);
                    itemLayout.setAdapterPosition(helper.getAdapterPosition());
                    //视图控件赋值
                    helper.setText(R.id.item_private_title_name,
                            "#一对一视频聊#");
                    IndexPrivateLivePlayView playView = helper.getView(R.id.item_view_player);
                    playView.setScenMode(0);
                    // A fresh millisecond timestamp is both the view's tag and its registry key,
                    // so each bind adds a new entry; an entry from an earlier bind of the same
                    // recycled view stays until removePlayer or onDestroy drops it.
                    long tag = System.currentTimeMillis();
                    playView.setTag(tag);
                    // The host ID goes on the loading child because IndexPlayerManager reads that
                    // child's tag, not the play view's own tag, when matching hostID.
                    playView.findViewById(R.id.view_ic_loading).setTag(mHostID);
                    IndexPlayerManager.getInstance().addPlayer(tag,playView);
                    playView.setPlayerInfo(item);
                    playView.onInit(item.getVideoCover());
                    playView.onStart();
                    LiveRoomItemStateView stateView = helper.getView(R.id.item_private_state);
                    stateView.start();
                }
            }catch (RuntimeException e){

            }
        }
    }

    private void setItemDataBanner(BaseViewHolder helper, final RoomList item) {
        // Bound only for type_banners items; the cast needs the Banner's parent to be a
        // FrameLayout, and nothing here catches a failure.
        if (item != null && TextUtils.equals( "type_banners",item.getItemCategory())){
            Banner banner = helper.getView(R.id.item_index_banner);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
            layoutParams.setMargins(mToPxInt1, mToPxInt1, mToPxInt1, mToPxInt1);
            // With a null or empty banner list nothing else is set, so the carousel keeps its
            // earlier content.
            if (item.getBanners()!= null && item.getBanners().size()>0){
                banner.setBannerAnimation(Transformer.Default);
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Reads the list at tap time and checks the position against its size, so
                        // an out-of-range index is ignored instead of throwing.
                        if (mOnMultiItemClickListener != null && item.getBanners().size() > position)
                            mOnMultiItemClickListener.onBannerClick(item.getBanners().get(position));
                    }
                });
                // Keeps banner order, so page i of the carousel maps back to getBanners().get(i)
                // in the click handler.
                List<String> list = new ArrayList<>();
                for (BannerInfo datum : item.getBanners()) {
                    list.add(datum.getImg());
                }
                banner.setImages(list)
                        .setImageLoader(new GlideIndexBannerImageLoader())
                        .setDelayTime(3800)
                        .start();
                banner.start();
            }
        }
    }

    private void setItemDataRecommend(BaseViewHolder helper, RoomList item) {
        if (item != null && TextUtils.equals( "type_recommend",item.getItemCategory())){
            //视图控件赋值
            helper.setText(R.id.item_tv_title,
                    item.getTitle());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the lookup; span sizes under any other layout manager are
        // left alone.
        if (layoutManager != null && layoutManager instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example on a two-span grid, two room or private cells sit side by side,
                    // while banners, titles and type 101 each fill a whole row.
                    int itemType = getItemViewType(position);
                    switch (itemType){
                        case ITEM_TYPE_ROOM:
                        case ITEM_TYPE_PRIVATE:
                            return 1;
                        default:
                            return 2;
                    }
                }
            });
        }
    }

    public interface OnMultiItemClickListener{
        void onBannerClick(BannerInfo info);
    }

    public void setOnMultiItemClickListener(OnMultiItemClickListener listener) {
        this.mOnMultiItemClickListener = listener;
    }

    /**
     * Null until set; banner taps are dropped while it is null.
     */
    private OnMultiItemClickListener mOnMultiItemClickListener;

}
