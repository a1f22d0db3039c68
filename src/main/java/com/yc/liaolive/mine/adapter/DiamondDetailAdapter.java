/*
 * Binds each row of a diamond or points ledger. Rows show an amount, a title and a timestamp. The
 * typeId given at construction picks which amount is shown and how it is colored.
 */
package com.yc.liaolive.mine.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.DiamondInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DiamondDetailAdapter extends BaseQuickAdapter<DiamondInfo, BaseViewHolder> {

    private final String typeId;

    @Override
    protected void convert(BaseViewHolder helper, DiamondInfo item) {
        bindDiamond(helper,item);
    }

    public DiamondDetailAdapter(@Nullable List<DiamondInfo> data,String typeId) {
        super(R.layout.diamond_detail_item, data);
        this.typeId = typeId;
    }

    protected void bindDiamond(BaseViewHolder holder, DiamondInfo info){
        // A new formatter is built on every bind, so no formatter instance is shared between rows.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // A typeId of "3" shows points in the app color, and any other value, including null,
        // shows the coin amount.
        if(TextUtils.equals("3",typeId)){
            //积分
            holder.setTextColor(R.id.item_create_count,ContextCompat.getColor(mContext,R.color.app_style));
            // Only positive values get a plus sign: 10 shows "+10", -5 shows "-5" and 0 shows "0".
            holder.setText(R.id.item_create_count, info.getPoints() > 0 ? "+" + info.getPoints() : "" + info.getPoints());
        }else{
            //钻石
            holder.setTextColor(R.id.item_create_count,info.getCash()>0 ? ContextCompat.getColor(mContext, R.color.app_style) :
                    ContextCompat.getColor(mContext,R.color.text_gray1));
            // The color and plus sign follow getCash, while the number shown is getCoin; cash 5
            // with coin 20 shows "+20".
            holder.setText(R.id.item_create_count, info.getCash() > 0 ? "+" + info.getCoin() : "" + info.getCoin());
        }
        // addtime is in seconds, so it is multiplied by 1000L to get the milliseconds Date
        // expects.
        holder.setText(R.id.item_name, info.getTitle())
                .setText(R.id.item_time, format.format(new Date(info.getAddtime() * 1000L)));
    }
}
