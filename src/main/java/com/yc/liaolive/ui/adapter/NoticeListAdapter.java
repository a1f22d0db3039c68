/*
 * Binds notice rows: title, publish time and an icon that tells read from unread.
 */
package com.yc.liaolive.ui.adapter;

import android.support.annotation.Nullable;

import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.HomeNoticeInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 平台公告列表：标题、发布时间，未读公告用新消息图标
 */
public class NoticeListAdapter extends BaseQuickAdapter<HomeNoticeInfo, BaseViewHolder> {

    public NoticeListAdapter(@Nullable List<HomeNoticeInfo> data) {
        super(R.layout.re_notice_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNoticeInfo item) {
        // A new formatter per bind, using the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // getAddtime is in seconds and is scaled to milliseconds for Date; for example 1,000
        // becomes 1,000,000 ms.
        helper.setText(R.id.item_title, item.getTitle())
                .setText(R.id.item_time, format.format(new Date(item.getAddtime() * 1000L)))
                .setImageResource(R.id.item_icon, item.isRead() ? R.drawable.ic_home_notic : R.drawable.ic_home_notic_new);
    }
}
