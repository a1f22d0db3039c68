/*
 * Shows gifts in a RecyclerView grid whose cells are sized from the screen width, and binds each
 * GiftInfo's title, price, tag and image into a GiftViewHolder. Each bound row stores its GiftInfo
 * as the item view's tag. A click reads that tag back and passes it, with the position, to the
 * registered OnGiftClickListener. While binding, a gift whose id matches the one held by
 * GiftSelectionHolder is marked selected and its view is handed to that holder as the anchor.
 * CacheManager observers are then notified so the earlier selection can be restored.
 */
package com.yc.liaolive.gift.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.opensource.svgaplayer.SVGAImageView;
import com.yc.liaolive.R;
import com.yc.liaolive.gift.manager.GiftSelectionHolder;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.util.ScreenUtils;

import java.util.List;

/**
 * 礼物适配器
 */

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Backing list, kept by reference: getData returns this same list, and a null list counts as
     * empty.
     */
    private List<GiftInfo> mData;
    private final LayoutInflater mInflater;
    private final int mItemHeight;
    private final int iconSize;
    private OnGiftClickListener listener;

    public GiftAdapter(List<GiftInfo> mData, Context context) {
        this.mData = mData;
        int surplusWidth = ScreenUtils.getScreenWidth();
        this.mInflater = LayoutInflater.from(context);
        // One cell is a quarter of the screen width, so four fit across; for example, a 1080 px
        // wide screen gives 270 px cells.
        this.mItemHeight = surplusWidth / 4;
        // The icon side is the cell height minus 40 dp; at 3x density 40 dp is 120 px, so a 270 px
        // cell gets a 150 px icon.
        this.iconSize = mItemHeight - ScreenUtils.dpToPx(40.0F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same item layout.
        return new GiftViewHolder(mInflater.inflate(R.layout.re_gift_item_layout,null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Null entries return before any view is touched.
        final GiftInfo giftInfo = mData.get(position);
        if(giftInfo == null) return;
        GiftViewHolder viewHolder = ((GiftViewHolder)holder);
        // The cell height and the three square layers (image, SVGA view and selected-state icon)
        // are reset on every bind so they match the sizes computed in the constructor.
        viewHolder.itemGroup.getLayoutParams().height = mItemHeight;
        ViewGroup.LayoutParams layoutParams = viewHolder.iconView.getLayoutParams();
        layoutParams.height = iconSize;
        layoutParams.width = iconSize;
        viewHolder.iconView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams svgaLayoutParams= (RelativeLayout.LayoutParams) viewHolder.svgaIcon.getLayoutParams();
        svgaLayoutParams.height = iconSize;
        svgaLayoutParams.width = iconSize;
        viewHolder.svgaIcon.setLayoutParams(svgaLayoutParams);
        RelativeLayout.LayoutParams selectedLayoutParams= (RelativeLayout.LayoutParams) viewHolder.selectedIcon.getLayoutParams();
        selectedLayoutParams.height = iconSize;
        selectedLayoutParams.width = iconSize;
        viewHolder.selectedIcon.setLayoutParams(selectedLayoutParams);
        viewHolder.titleView.setText(giftInfo.getTitle());
        viewHolder.priceView.setText(String.valueOf(giftInfo.getPrice()));
        // A tag equal to "new", ignoring case, shows the new-gift badge with no text; any other
        // tag shows as text with no badge; no tag hides both. Each branch sets both views because
        // recycled holders still carry the previous gift's state.
        if(giftInfo.getTag()!=null){
            if(giftInfo.getTag().equalsIgnoreCase("new")){
                viewHolder.tagView.setVisibility(View.INVISIBLE);
                viewHolder.categoryIcon.setVisibility(View.VISIBLE);
                viewHolder.tagView.setText("");
                viewHolder.categoryIcon.setImageResource(R.drawable.ic_gift_new);
            }else {
                viewHolder.categoryIcon.setVisibility(View.INVISIBLE);
                viewHolder.tagView.setVisibility(View.VISIBLE);
                viewHolder.tagView.setText(giftInfo.getTag());
                viewHolder.categoryIcon.setImageResource(0);
            }
        }else {
            viewHolder.tagView.setVisibility(View.INVISIBLE);
            viewHolder.categoryIcon.setVisibility(View.INVISIBLE);
            viewHolder.tagView.setText("");
            viewHolder.categoryIcon.setImageResource(0);
        }
        // Loads the gift's source image, bypassing the memory cache and keeping both original and
        // transformed data on disk.
        Glide.with(viewHolder.iconView.getContext())
                .load(giftInfo.getSrc())
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.iconView);
        // The click handler reads the gift back from this tag at click time, while the position it
        // passes is the one captured at bind.
        viewHolder.itemView.setTag(giftInfo);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read on each click, so a listener set after binding still
                // takes effect; with none set, a click does nothing.
                if(listener!=null){
                    listener.onItemClick(position,view,(GiftInfo) view.getTag());
                }
            }
        });
        // 恢复之前选中的礼物
        if(GiftSelectionHolder.getInstance().hasGift() && GiftSelectionHolder.getInstance().getGift().getId() == giftInfo.getId()){
            // The flag is set on the list's own GiftInfo, and the holder is pointed at this
            // freshly bound view before observers are told to restore the selection.
            giftInfo.setSelector(true);
            GiftSelectionHolder.getInstance().setAnchorView(viewHolder.itemView);
            CacheManager.getInstance().notifyObservers("observer_gift_recovery_adapter_init");
        }
    }

    @Override
    public int getItemCount() {
        return mData ==null ? 0 : mData.size();
    }

    public List<GiftInfo> getData() {
        return mData;
    }

    public void setListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    public interface OnGiftClickListener{
        void onItemClick(int position, View view,GiftInfo giftInfo);
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {
        private ImageView selectedIcon;
        private SVGAImageView svgaIcon;
        private View itemGroup;
        private ImageView iconView;
        private TextView titleView;
        private TextView priceView;
        private TextView tagView;
        private ImageView categoryIcon;

        public GiftViewHolder(View itemView) {
            super(itemView);
            selectedIcon = (ImageView) itemView.findViewById(R.id.item_selected_icon);
            svgaIcon = (SVGAImageView) itemView.findViewById(R.id.view_svga_icon);
            itemGroup = itemView.findViewById(R.id.item_view_group);
            iconView = (ImageView) itemView.findViewById(R.id.ic_item_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_title);
            priceView = (TextView) itemView.findViewById(R.id.item_tv_price);
            tagView = (TextView) itemView.findViewById(R.id.item_tag);
            categoryIcon = (ImageView) itemView.findViewById(R.id.item_categroy);
        }
    }
}
