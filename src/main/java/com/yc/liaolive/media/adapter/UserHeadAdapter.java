/*
 * Binds avatar photos (type 0) and an add cell (type 1) into cells of equal height, a quarter of
 * the screen width less 20dp. The cell at adapter position 0 is labelled as the cover, or as
 * pending review while its state is 0. Other photos show a label only while pending review. Each
 * bound item is put in the row's tag.
 */
package com.yc.liaolive.media.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseMultiItemQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.util.ScreenUtils;

import java.util.List;

/**
 * 头像选中adapter
 */

public class UserHeadAdapter extends BaseMultiItemQuickAdapter<PrivateMedia, BaseViewHolder> {

    private final int mItemHeight;


    public UserHeadAdapter(List data) {
        super(data);
        addItemType(0, R.layout.recyler_user_head_list_layout);
        addItemType(1, R.layout.list_item_head_image_add);
        // For example, on a 1080px screen where 20dp is 60px: (1080-60)/4 = 255px.
        mItemHeight = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxInt(20f))/4;
    }

    @Override
    protected void convert(BaseViewHolder holder, PrivateMedia item) {
        bindItem(holder, item);
    }

    /**
     * Exposes the computed cell height so other code can size matching views.
     */
    public int getItemHeight() {
        return mItemHeight;
    }

    protected void bindItem(BaseViewHolder holder, PrivateMedia item) {
        View rootView = holder.getView(R.id.item_root_view);
        // The height is set before the type switch, so add cells and photo cells get the same
        // height.
        rootView.getLayoutParams().height = mItemHeight;
        switch (item.getItemType()){
            case 0:
                bindMediaItem(holder,item);
                break;
            case 1:
                bindAddItem(holder,item);
                break;
        }
    }

    private void bindMediaItem(BaseViewHolder holder, PrivateMedia item) {
        ImageView imageView = holder.getView(R.id.item_iv_icon);
        Glide.with(mContext)
                .load(item.getImg_path())
                .crossFade()
                .error(R.drawable.ic_item_default_cover)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .skipMemoryCache(false)
                .into(imageView);
        TextView tvStateView = holder.getView(R.id.item_media_state);
        // Position 0 always shows a label: "审核中..." when state is 0, otherwise "封面".
        if (holder.getAdapterPosition() == 0){
            tvStateView.setVisibility(View.VISIBLE);
            if (item.getState() == 0){
                tvStateView.setText("审核中...");
            }else {
                tvStateView.setText("封面");
            }
        }else{
            // Other positions show "审核中..." only while state is 0. Otherwise the label is hidden
            // and cleared so recycled cells do not keep it.
            if (item.getState() == 0){
                tvStateView.setVisibility(View.VISIBLE);
                tvStateView.setText("审核中...");
            }else{
                tvStateView.setVisibility(View.GONE);
                tvStateView.setText("");
            }
        }
        holder.itemView.setTag(item);
    }

    private void bindAddItem(BaseViewHolder holder, PrivateMedia item) {
        ImageView addIcon = holder.getView(R.id.item_add_icon);
        // The add cell shows only the icon resource carried by the item.
        addIcon.setImageResource(item.getIcon());
        holder.itemView.setTag(item);
    }

}
