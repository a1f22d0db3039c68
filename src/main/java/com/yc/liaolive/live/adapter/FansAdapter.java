package com.yc.liaolive.live.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.live.util.AvatarLoader;
import com.yc.liaolive.model.ImageTransformation;

import java.util.List;

/**
 * 用户粉丝列表
 */

public class FansAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {

    /**
     * Any value above 0 replaces the real count in getItemCount. At 0 or below, the list size is
     * used.
     */
    private int itemCountOverride;

    /**
     * Every addData goes through addFan, so the userid check applies to it.
     */
    @Override
    public void addData(@NonNull FansInfo data) {
        addFan(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FansInfo fansInfo) {
        bindFanInfo(holder,fansInfo);
    }

    public FansAdapter(List<FansInfo> data) {
        super(R.layout.re_user_fans_item,data);
    }

    @Override
    public int getItemCount() {
        return itemCountOverride > 0 ? itemCountOverride : super.getItemCount();
    }

    protected void bindFanInfo(final BaseViewHolder holder, FansInfo data){
        if (data!=null){
            Glide.with(mContext).load(data.getAvatar()).placeholder(R.drawable.ic_user_head_default_min)
                    .error(R.drawable.ic_user_head_default_min)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade().bitmapTransform(new ImageTransformation(mContext)).into((ImageView) holder.getView(R.id.iv_user_icon));
            final ImageView gradeView= (ImageView) holder.getView(R.id.item_user_gradle);
            //会员等级和用户等级  为0的情况，表示暂无
            if(data.getVip()>0){//会员
                AvatarLoader.loadVipIcon(gradeView, data.getVip());
            }else if(data.getLevel_integral()>0){//用户等级大于0
                AvatarLoader.loadLevelIcon(gradeView, data.getLevel_integral());
            }else {
                // Clears the icon so a recycled row does not keep the previous fan's badge.
                gradeView.setImageResource(0);
            }
            // Stores the bound fan on the row view so it can be read back from the view.
            holder.itemView.setTag(data);
        }
    }

    /**
     * Appends a fan unless one with the same userid is already present. TextUtils.equals treats
     * two null ids as equal. The scan is linear in the list size, and the method locks on the
     * adapter.
     */
    public synchronized void addFan(@NonNull FansInfo fan) {
        if (fan == null || mData == null) {
            return;
        }
        boolean exist = false;
        for (FansInfo info : mData) {
            if (TextUtils.equals(info.getUserid(), fan.getUserid())) {
                exist = true;
                break;
            }
        }
        if (!exist){
            mData.add(fan);
            notifyItemInserted(mData.size() + getHeaderLayoutCount());
            int dataSize = mData == null ? 0 : mData.size();
            // When the list goes from empty to one item, a full refresh follows the insert
            // notification.
            if (dataSize == 1) {
                notifyDataSetChanged();
            }
        }
    }

}
