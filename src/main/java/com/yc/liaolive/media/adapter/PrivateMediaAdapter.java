/*
 * Binds PrivateMedia rows into a grid with two cell kinds: type 0 is a media cell and type 1 is an
 * "add" cell. What a media cell shows depends on three things: whether the adapter's userId
 * matches the logged-in user, whether edit mode is on, and the item's state and privacy flags. A
 * non-empty payload refresh rewrites only the privacy toggle label and the tag icon. A full bind
 * rebuilds the whole cell. Delete and toggle clicks go to OnItemActionListener with the item read
 * from the view's tag and the holder's adapter position at click time.
 */
package com.yc.liaolive.media.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseMultiItemQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.model.ImageTransformation;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.NumberFormatUtils;
import com.yc.liaolive.util.ScreenUtils;

import java.util.List;

/**
 * 私密媒体列表数据绑定适配器
 */

public class PrivateMediaAdapter extends BaseMultiItemQuickAdapter<PrivateMedia, BaseViewHolder> {

    /**
     * Media cell height, fixed at construction from the screen width and mediaType.
     */
    private final int mItemHeight;
    /**
     * Edit mode shows delete buttons and privacy toggles and hides viewer data. Only
     * toggleEditMode redraws the list.
     */
    private boolean editMode;//是否是管理模式
    /**
     * With mediaType 0, cells are square and no tag icon is drawn. Any other value gives tall
     * cells with a private or public tag.
     */
    private int mediaType;
    private final String userId;

    /**
     * Both item types must be registered here so that getItemType values 0 and 1 map to their
     * layouts.
     */
    public PrivateMediaAdapter(List<PrivateMedia> data, int mediaType ,String userId) {
        super(data);
        addItemType(0, R.layout.recyler_private_media_list_item);
        addItemType(1, R.layout.list_item_import_image_add);
        this.mediaType = mediaType;
        this.userId = userId;
        if (mediaType == 0){
            // Two columns share the width minus a 1.5dp gap, which gives a square cell. For
            // example, with a 1080px screen and a 4px gap: (1080-4)/2 = 538.
            mItemHeight = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxInt(1.5f))/2;
        }else{//高宽比为 16：10
            // The column width is divided by 10 before multiplying by 16, so the remainder is
            // dropped first. For example, 538/10 = 53 and 53*16 = 848, not 860.
            mItemHeight = (((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxInt(1.5f))/2)/10)*16;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, PrivateMedia item) {
        bindItem(holder, item);
    }

    /**
     * Item types other than 0 and 1 fall through the switch and bind nothing.
     */
    protected void bindItem(BaseViewHolder holder, PrivateMedia item) {
        switch (item.getItemType()){
            case 0:
                bindMediaItem(holder,item);
                break;
            case 1:
                bindAddItem(holder,item);
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, PrivateMedia item, List<Object> payloads) {
        super.convert(holder, item, payloads);
        // The payload contents are not inspected. Any non-empty payload counts as a privacy
        // change. A type 1 cell with a payload is left unchanged.
        if (!payloads.isEmpty()){
            LogUtils.d(TAG,"convert---局部刷新");
            switch (item.getItemType()){
                case 0:
                    TextView tvChanged = holder.getView(R.id.item_changed_state);
                    // The label offers the opposite of the current state: a public item
                    // (is_private 0) offers "make private".
                    tvChanged.setText(item.getIs_private() == 0 ? "设为私密" : "设为公开");
                    ImageView tagView = holder.getView(R.id.item_media_tag);
                    tagView.setImageResource(mediaType == 0 ? 0 : (1 == item.getIs_private() ? R.drawable.ic_media_private : R.drawable.ic_media_publisc));
                    // The tags are refreshed so that later clicks and row handlers read the
                    // updated item, not the one from the earlier full bind.
                    tvChanged.setTag(item);
                    holder.itemView.setTag(item);
                    break;
            }
        }else{
            bindItem(holder,item);
        }
    }

    private void bindMediaItem(BaseViewHolder holder, PrivateMedia item) {
        View rootView = holder.getView(R.id.item_root_view);
        // This changes the existing params in place without calling setLayoutParams. The height
        // applies when the view is next laid out.
        rootView.getLayoutParams().height = mItemHeight;
        View userDataView = holder.getView(R.id.item_user_data_view);
        TextView stateView = holder.getView(R.id.item_media_state);
        ImageView tagView = holder.getView(R.id.item_media_tag);
        TextView changedStateView = holder.getView(R.id.item_changed_state);
        changedStateView.setText(item.getIs_private() == 0 ? "设为私密" : "设为公开");
        tagView.setImageResource(mediaType == 0 ? 0 : (1 == item.getIs_private() ? R.drawable.ic_media_private : R.drawable.ic_media_publisc));
        // Owner view. TextUtils.equals also treats two nulls as equal.
        if (TextUtils.equals(userId, UserManager.getInstance().getUserId())){
            // State 0 is pending review. It gets the review label and its background; any other
            // state clears both.
            stateView.setText(item.getState() == 0 ? "审核中..." : "");
            stateView.setBackgroundResource(item.getState() == 0 ? R.drawable.ic_media_look : 0);
            // In edit mode, viewer data is hidden and only reviewed items can switch privacy.
            if (editMode){
                userDataView.setVisibility(View.GONE);//编辑模式设置为隐藏
                if (item.getState() == 0){
                    changedStateView.setVisibility(View.GONE);//审核状态也不显示可转换的按钮
                }else{
                    changedStateView.setVisibility(View.VISIBLE);
                }
            }else{
                // Outside edit mode, the toggle is always hidden and viewer data appears only
                // after review.
                if (item.getState() == 0){
                    userDataView.setVisibility(View.GONE);//未审核没有浏览记录
                }else{
                    userDataView.setVisibility(View.VISIBLE);//审核状态设置为可见
                }
                changedStateView.setVisibility(View.GONE);
            }
            // The review label and the privacy tag are shown alternately. For example, a state 0
            // item shows "审核中..." and hides the tag.
            stateView.setVisibility(item.getState() == 0 ? View.VISIBLE : View.GONE);
            tagView.setVisibility(item.getState() == 0 ? View.GONE : View.VISIBLE);
        }else{
            stateView.setText("");
            stateView.setVisibility(View.GONE);
            changedStateView.setVisibility(View.GONE);
            tagView.setVisibility(View.VISIBLE);
            userDataView.setVisibility(View.VISIBLE);
        }
        ImageView deleteView = holder.getView(R.id.ic_item_delete);
        deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The icon is cleared outside edit mode, as well as the view being hidden.
        deleteView.setImageResource(editMode ? R.drawable.ic_private_media_detele : 0);
        // The item is read back from the tag at click time, so a recycled holder reports its
        // current item rather than the one it was first bound with.
        deleteView.setTag(item);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//删除点击事件
                // Clicks are dropped when no listener is set.
                if (itemListener != null){
                    itemListener.onDeleteClick((PrivateMedia)v.getTag(),holder.getAdapterPosition());
                }
            }
        });
        // file_type 0 uses the signature as the caption, and any other type uses the video
        // description.
        holder.setText(R.id.item_user_name,item.getNickname())
                .setText(R.id.item_look_num, NumberFormatUtils.formatNumber(item.getBrowse_number(),true))
                .setText(R.id.item_title_desp,item.getFile_type() == 0 ? item.getSignature() : item.getVideo_desp());
        //头像
        Glide.with(mContext)
                .load(item.getAvatar())
                .error(R.drawable.ic_user_head_default)
                .crossFade()
                .animate(R.anim.item_alpha_in)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .skipMemoryCache(true)
                .bitmapTransform(new ImageTransformation(mContext))
                .into((ImageView) holder.getView(R.id.item_user_avater));
        ImageView imageView = holder.getView(R.id.item_iv_icon);
        // The cover keeps the memory cache and shows the default video icon while loading and on
        // failure.
        Glide.with(mContext)
                .load(item.getImg_path())
                .error(R.drawable.ic_video_default_icon)
                .placeholder(R.drawable.ic_video_default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate()
                .skipMemoryCache(false)
                .into(imageView);

        changedStateView.setTag(item);
        changedStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//可公开与私密转换事件
                if (itemListener != null){
                    // The position is taken when the click happens, not when the cell is bound, so
                    // it follows inserts and removals made since.
                    itemListener.onStateChangeClick((PrivateMedia)v.getTag(),holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setTag(item);
    }

    private void bindAddItem(BaseViewHolder holder, PrivateMedia item) {
        // The add cell uses its own 9dp gap, so its height differs from media cells. For example,
        // on a 1080px screen with a 27px gap: (1080-27)/2 = 526.
        int itemHeight = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxInt(9f))/2;//加号的高度 = 容纳两列的高度
        View rootView = holder.getView(R.id.item_root_view);
        rootView.getLayoutParams().height = itemHeight;

        ImageView addIcon = holder.getView(R.id.item_add_icon);
        // The icon comes from the item and is tinted a fixed dark grey.
        addIcon.setImageResource(item.getIcon());
        addIcon.setColorFilter(Color.parseColor("#FF555555"));

        holder.setText(R.id.item_add_title,item.getAction());
        holder.itemView.setTag(item);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag. The caller must refresh the list for visible cells to change.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Redraws every cell, because edit mode changes the delete, toggle and viewer data views in
     * each media cell.
     */
    public void toggleEditMode(){
        editMode = !editMode;
        notifyDataSetChanged();
    }

    private OnItemActionListener itemListener;

    public void setOnItemActionListener(OnItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * 删除选择接口
     */
    public interface OnItemActionListener{
        //删除按钮点击事件
        void onDeleteClick(PrivateMedia item, int positon);
        //可转换的媒体属性点击事件
        void onStateChangeClick(PrivateMedia item, int positon);
    }
}
