/*
 * Binds each fan row with a nickname, a date and an avatar loaded by Glide. The date is the last
 * edit time when one is set, and otherwise the time the fan was added.
 */
package com.yc.liaolive.mine.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.FansInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FansAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, FansInfo item) {
        bindFans(helper,item);
    }

    public FansAdapter(@Nullable List<FansInfo> data) {
        super(R.layout.blacklist_item, data);
    }

    protected void bindFans(BaseViewHolder holder, FansInfo fansInfo){
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
        long edittime = fansInfo.getEdittime();
        long date;
        // An edittime of 0 means no edit was recorded, so the add time is shown instead.
        if(edittime==0){
            date = fansInfo.getAddtime();
        }else{
            date = edittime;
        }
        holder.setText(R.id.item_name,fansInfo.getNickname())
                .setText(R.id.item_date, format.format(new Date(date * 1000)));
        // If the avatar fails to load, the default face drawable is shown instead.
        Glide.with(mContext)
                .load(fansInfo.getAvatar())
                .error(R.drawable.ic_face_boart)
                .into((ImageView) holder.getView(R.id.item_icon));

    }
}
