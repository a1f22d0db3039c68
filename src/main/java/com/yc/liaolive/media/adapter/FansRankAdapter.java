/*
 * Binds one row of a fans ranking list from a FansInfo: rank number, name, total points, sex and
 * VIP icons, and avatar, then stores the item as the row's tag. The rank text style and the
 * top-rank icon are chosen from the adapter position, so the rank shown follows the order of the
 * data list. A null item leaves the row unchanged.
 */
package com.yc.liaolive.media.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.live.util.AvatarLoader;
import com.yc.liaolive.model.ImageTransformation;

import java.util.List;

public class FansRankAdapter extends BaseQuickAdapter{

    public FansRankAdapter(@Nullable List data) {
        super(R.layout.re_media_top_list_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertFanRank(helper, (FansInfo) item);
    }

    protected void convertFanRank(BaseViewHolder helper, FansInfo item) {
        if(item != null){
            TextView rankView = (TextView) helper.getView(R.id.item_tv_num);
            AvatarLoader.setRankTextStyle(rankView,helper.getAdapterPosition());
            // Positions are zero-based, so position 0 shows "No.1" and position 9 shows "No.10".
            rankView.setText("No."+String.valueOf(helper.getAdapterPosition()+1));

            helper.setText(R.id.tv_item_name, item.getNickname())
                    .setText(R.id.item_tv_points, String.valueOf(item.getTotal_points()));

            final ImageView vipGrade = (ImageView)helper.getView(R.id.item_vip_gradle);
            ImageView gender = (ImageView)helper.getView(R.id.item_user_sex);
            final ImageView loverView = (ImageView) helper.getView(R.id.item_gift_top);
            // The same position drives the top-rank icon, so the first rows get their icons from
            // where they sit in the list, not from the points value.
            AvatarLoader.setTopRankIcon(loverView,helper.getAdapterPosition());
            AvatarLoader.setSexIcon(gender, item.getSex());
            AvatarLoader.setVipIcon(vipGrade,item.getVip());
            // Avatars skip the memory cache and keep only the source data on disk, so rebinding a
            // row reloads the image from the disk copy or the network instead of from memory.
            Glide.with(mContext)
                    .load(item.getAvatar())
                    .error(R.drawable.ic_user_head_default)
                    .crossFade()
                    .animate(R.anim.item_alpha_in)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .bitmapTransform(new ImageTransformation(mContext))
                    .into((ImageView) helper.getView(R.id.item_ic_icon));
            helper.itemView.setTag(item);
        }
    }
}
