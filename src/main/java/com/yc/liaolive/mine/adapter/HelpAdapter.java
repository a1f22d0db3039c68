/*
 * Binds each help entry to a row with its title and its creation time. The time is formatted with
 * a Chinese year-month-day pattern in the default locale.
 */
package com.yc.liaolive.mine.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.HelpInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HelpAdapter extends BaseQuickAdapter<HelpInfo, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, HelpInfo item) {
        bindHelp(helper,item);
    }

    public HelpAdapter(@Nullable List<HelpInfo> data) {
        super(R.layout.activity_help_item, data);
    }

    /**
     * Views are fetched and cast directly rather than set through holder helpers.
     */
    protected void bindHelp(BaseViewHolder holder, HelpInfo helpInfo) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
        // addtime is in seconds, so it is scaled by 1000L to milliseconds.
        String dataText = format.format(new Date(helpInfo.getAddtime() * 1000L));
        if (TextUtils.isEmpty(dataText)) {
            dataText = format.format(new Date());
        }
        ((TextView) holder.getView(R.id.item_title)).setText(helpInfo.getTitle());
        ((TextView) holder.getView(R.id.item_time)).setText(dataText);
    }
}
