/*
 * Binds a list of private media items to two row layouts, a media card and an add-action tile,
 * picked by each item's type. Media cards show different controls depending on whether the listed
 * user ID matches the signed-in user, on the item's review state and on an adapter-wide edit flag.
 * Taps on a card's delete icon or privacy toggle go to an optional OnMediaStateListener along with
 * the row's adapter position. Callers refresh only the privacy labels by notifying with a payload,
 * and switch edit mode with changedEditMode so every row is rebound.
 */
package com.yc.liaolive.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseMultiItemQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.model.GlideCircleTransform;
import com.yc.liaolive.util.Logger;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.util.Utils;

import java.util.List;

/**
 * 个人媒体列表配置
 */

public class PrivateMediaAdapter extends BaseMultiItemQuickAdapter<PrivateMedia, BaseViewHolder> {

    /**
     * View type keys registered with the two layouts in the constructor; PrivateMedia.getItemType
     * must return one of these for convert to bind the row.
     */
    public static final int ITEM_TYPE_LIST = 0;
    public static final int ITEM_TYPE_ADD = 1;

    /**
     * Edit mode shows the delete icon and privacy toggle on cards; it is read only during binding,
     * so a change needs a rebind to appear.
     */
    private boolean isEdit;
    private final int mItemHeight;
    /**
     * User whose media is listed; compared with the signed-in user to decide whether owner-only
     * state and controls are shown.
     */
    private final String mHomeUserID;
    private OnMediaStateListener mOnMediaStateListener;
    private int mItemType;

    public PrivateMediaAdapter(List<PrivateMedia> data, int itemType, String userId) {
        super(data);
        addItemType(ITEM_TYPE_LIST, R.layout.recyler_private_media_list_item);
        addItemType(ITEM_TYPE_ADD, R.layout.list_item_import_image_add);
        mItemType = itemType;
        mHomeUserID = userId;
        // Card height is half the screen width less a 1.5dp gap, scaled to a 10:16 ratio. Integer
        // division runs before the multiply: with a 1080px screen and a 4px gap, 1076/2 = 538,
        // 538/10 = 53, and 53*16 = 848.
        mItemHeight = ((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxInt(1.5f)) / 2) / 10 * 16;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateMedia item) {
        // Item types other than the two constants leave the row unbound.
        switch (item.getItemType()){
            case ITEM_TYPE_LIST:
                setItemList(helper,item);
                break;
            case ITEM_TYPE_ADD:
                setItemAdd(helper,item);
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateMedia item, List<Object> payloads) {
        super.convert(helper, item, payloads);
        // With payloads present only the privacy texts and tags are rewritten, leaving images and
        // visibility as last bound, and an add tile gets no update; an empty payload list falls
        // back to the full bind.
        if (!payloads.isEmpty()) {
            Logger.d(TAG,"convert---局部刷新");
            switch (item.getItemType()){
                case ITEM_TYPE_LIST:
                    //局部刷新：只更新权限相关的文字
                    TextView btnAu = helper.getView(R.id.item_changed_state);
                    btnAu.setText(item.getIs_private()==0?"设为私密":"设为公开");
                    TextView itemMeamAuthority = helper.getView(R.id.item_media_authority);
                    itemMeamAuthority.setText(item.getIs_private()==0?"公":"私");
                    // Tags are refreshed so later clicks, which read the item from the tag, see
                    // the updated privacy value.
                    btnAu.setTag(item);
                    helper.itemView.setTag(item);
                    break;
            }
        }else {
            //完整绑定
            convert(helper,item);
        }
    }

    private void setItemList(final BaseViewHolder helper, final PrivateMedia item) {
        //1 调整View 的高度
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.item_root_view).getLayoutParams();
        // The layout params object is changed in place, and the new height applies at the next
        // layout pass.
        layoutParams.height = mItemHeight;

        //2 审核、权限与编辑状态
        final View dataView = helper.getView(R.id.item_user_data_view);
        TextView itemMeamState = helper.getView(R.id.item_media_state);
        TextView btnMediaAuthority = helper.getView(R.id.item_media_authority);

        TextView btnAu = helper.getView(R.id.item_changed_state);
        btnAu.setText(item.getIs_private()==0?"设为私密":"设为公开");

        // Owner view: an item with state 0 is under review, so it shows the review label, hides
        // the stats view and privacy badge, and never offers the privacy toggle, even in edit
        // mode. In edit mode the stats view is hidden for every item.
        if (TextUtils.equals(mHomeUserID, UserManager.getInstance().getUserId())) {
            itemMeamState.setText(item.getState()==0 ? "审核中..." : "");
            itemMeamState.setBackgroundResource(item.getState() == 0 ? R.drawable.ic_media_look : 0);
            if (isEdit) {
                dataView.setVisibility(View.GONE);
                if(item.getState()==0){
                    btnAu.setVisibility(View.GONE);
                }else {
                    btnAu.setVisibility(View.VISIBLE);
                }
            } else {
                if(item.getState()==0){
                    dataView.setVisibility(View.GONE);
                }else {
                    dataView.setVisibility(View.VISIBLE);
                }
                btnAu.setVisibility(View.GONE);
            }
            itemMeamState.setVisibility(item.getState()==0?View.VISIBLE:View.GONE);
            btnMediaAuthority.setText(item.getIs_private()==0?"公":"私");
            btnMediaAuthority.setVisibility(item.getState()==0?View.GONE:View.VISIBLE);

        } else {//非本人主页
            // Other users' pages show the badge and stats for every item and never show review
            // state or the toggle.
            itemMeamState.setText("");
            itemMeamState.setVisibility(View.GONE);
            btnAu.setVisibility(View.GONE);
            btnMediaAuthority.setText(item.getIs_private()==0?"公":"私");//1 私密  0 公开
            btnMediaAuthority.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.VISIBLE);
        }

        //3 编辑相关
        ImageView itemDelete = helper.getView(R.id.ic_item_delete);
        itemDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Resource 0 clears the image outside edit mode.
        itemDelete.setImageResource(isEdit ? R.drawable.ic_private_media_detele : 0);
        itemDelete.setTag(item);
        itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnMediaStateListener!=null){
                    // The item comes from the view tag and the position is read at click time, so
                    // both reflect the latest bind rather than values captured when the listener
                    // was created.
                    mOnMediaStateListener.onDeleteMedia((PrivateMedia) v.getTag(),helper.getAdapterPosition());
                }
            }
        });

        //4 显示数据
        helper.setText(R.id.item_user_name,item.getNickname())
                .setText(R.id.item_look_num, Utils.formatWan(item.getBrowse_number(), true))
                .setText(R.id.item_title_desp,item.getVideo_desp());

        // The avatar is cropped to a circle and skips the memory cache, though it may still come
        // from the disk cache.
        Glide.with(mContext).load(item.getAvatar())
                .error(R.drawable.ic_user_head_default)
                .crossFade()
                .animate(R.anim.item_alpha_in)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .skipMemoryCache(true)
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.item_user_avater));

        ImageView mIcon = helper.getView(R.id.item_iv_icon);
        Glide.with(mContext).load(item.getImg_path())
                .crossFade()
                .error(R.drawable.ic_item_default_cover)
                .animate(R.anim.item_alpha_in)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate()
                .skipMemoryCache(false)
                .into(mIcon);
        btnAu.setTag(item);
        btnAu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnMediaStateListener!=null){
                    mOnMediaStateListener.onChangedPrivateState((PrivateMedia) v.getTag(),helper.getAdapterPosition());
                }
            }
        });
        //5 条目绑定获取Tag
        helper.itemView.setTag(item);
    }

    private void setItemAdd(BaseViewHolder helper, PrivateMedia item) {
        //1 调整View 的高度
        int mItemHeight = ((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxInt(9f)) / 2);
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.item_root_view).getLayoutParams();
        layoutParams.height = mItemHeight;
        //2 设置图标
        ImageView itemIcon = helper.getView(R.id.item_add_icon);
        itemIcon.setImageResource(item.getIcon());
        // The icon is tinted a fixed grey regardless of its own colours.
        itemIcon.setColorFilter(Color.parseColor("#FF555555"));
        //3 设置动作
        helper.setText(R.id.item_add_title, item.getAction());
        helper.itemView.setTag(item);
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Does not notify the adapter; rows bound earlier keep the old mode until they are rebound.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Flips edit mode and rebinds every row, since the flag only takes effect inside setItemList.
     */
    public void changedEditMode(){
        isEdit = !isEdit;
        notifyDataSetChanged();
    }

    public void setOnMediaStateListener(OnMediaStateListener onMediaStateListener) {
        mOnMediaStateListener = onMediaStateListener;
    }

    /**
     * Receives taps from media cards; both callbacks get the item stored in the tapped view's tag
     * and the holder's adapter position at tap time.
     */
    public interface OnMediaStateListener{
        void onDeleteMedia(PrivateMedia item,int postion);
        void onChangedPrivateState(PrivateMedia item,int position);
    }
}
