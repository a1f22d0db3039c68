/*
 * Binds each FansInfo row. It loads the avatar through Glide, using a default head while loading
 * and on failure plus an ImageTransformation, shows either a VIP badge or a level badge, and
 * stores the item as the row's tag. A null item leaves the row as it was last bound.
 */
package com.yc.liaolive.media.adapter;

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

public class FansAdapter extends BaseQuickAdapter{

    public FansAdapter(List data) {
        super(R.layout.re_user_fans_item,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertFan(helper,(FansInfo) item);
    }

    protected void convertFan(BaseViewHolder helper, FansInfo item) {
        if(item != null){
            Glide
                    .with(mContext)
                    .load(item.getAvatar())
                    .placeholder(R.drawable.ic_user_head_default_min)
                    .error(R.drawable.ic_user_head_default_min)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .bitmapTransform(new ImageTransformation(mContext))
                    .into((ImageView) helper.getView(R.id.iv_user_icon));
            final ImageView gradeView = (ImageView)helper.getView(R.id.item_user_gradle);
            // VIP takes priority: the level icon is shown only when vip is 0 or less and
            // level_integral is positive.
            if(item.getVip()>0){
                AvatarLoader.setVipIcon(gradeView,item.getVip());
            }else if(item.getLevel_integral()>0){
                AvatarLoader.setLevelIcon(gradeView,item.getLevel_integral());
            }else{
                // Resource 0 clears the badge, so a recycled row does not keep the previous fan's
                // icon.
                gradeView.setImageResource(0);
            }
            helper.itemView.setTag(item);
        }
    }
}
