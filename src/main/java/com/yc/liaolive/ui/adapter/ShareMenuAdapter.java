/*
 * Shows each share platform as an icon with its title.
 */
package com.yc.liaolive.ui.adapter;

import android.support.annotation.Nullable;

import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.bean.ShareMenuItemInfo;

import java.util.List;

/**
 * 分享平台菜单
 */
public class ShareMenuAdapter extends BaseQuickAdapter<ShareMenuItemInfo, BaseViewHolder> {

    public ShareMenuAdapter(@Nullable List<ShareMenuItemInfo> data) {
        super(R.layout.item_share_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareMenuItemInfo item) {
        // getIcon is used as a drawable resource id, so it must name a drawable.
        helper.setImageResource(R.id.iv_share_icon, item.getIcon())
                .setText(R.id.tv_share_title, item.getTitle());
    }
}
