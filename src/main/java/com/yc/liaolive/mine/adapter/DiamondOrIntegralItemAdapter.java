/*
 * Binds each DiamondInfo record to a diamond_detail_item row with an amount, a title and a time.
 * The typeId given at construction picks the amount: "3" shows points, and any other value shows
 * coins.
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

public class DiamondOrIntegralItemAdapter extends BaseQuickAdapter<DiamondInfo,BaseViewHolder> {

    private final String mTypeId;

    public DiamondOrIntegralItemAdapter(@Nullable List<DiamondInfo> data, String typeId) {
        super(R.layout.diamond_detail_item,data);
        this.mTypeId = typeId;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiamondInfo item) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Points always use app_style, and only positive values get a plus, e.g. 5 shows "+5"
        // while 0 and -3 show "0" and "-3".
        if(TextUtils.equals("3",mTypeId)){
            helper.setTextColor(R.id.item_create_count, ContextCompat.getColor(mContext,R.color.app_style));
            helper.setText(R.id.item_create_count,item.getPoints()>0?"+"+item.getPoints():""+item.getPoints());
        }else {
            // The colour and the plus sign follow getCash while the text is getCoin, so cash above
            // zero gives "+" before the coin value in app_style, otherwise plain text in
            // text_gray1.
            helper.setTextColor(R.id.item_create_count, item.getCash()>0? ContextCompat.getColor(mContext,R.color.app_style):ContextCompat.getColor(mContext,R.color.text_gray1));
            helper.setText(R.id.item_create_count,item.getCash()>0?"+"+item.getCoin():""+item.getCoin());
        }
        // Addtime is in seconds; times 1000L gives milliseconds in long arithmetic, e.g. 2 becomes
        // 2000.
        helper
            .setText(R.id.item_name,item.getTitle())
                .setText(R.id.item_time,sdf.format(new Date(item.getAddtime()*1000L)));
    }
}
