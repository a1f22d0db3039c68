/*
 * Binds each VIP goods item to one row layout, filling the name, description and price text. The
 * row's selected state mirrors the item's flag on every bind.
 */
package com.yc.liaolive.recharge.adapter;

import android.support.annotation.Nullable;

import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.recharge.model.bean.RechargeGoodsInfo;

import java.util.List;

/**
 * VIP 商品列表：名称、说明、价格，选中项带框
 */
public class RechargeVipAdapter extends BaseQuickAdapter<RechargeGoodsInfo, BaseViewHolder> {

    public RechargeVipAdapter(@Nullable List<RechargeGoodsInfo> data) {
        super(R.layout.item_recharge_vip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeGoodsInfo item) {
        // The price string is shown as received after a "¥" sign, so "30" reads "¥30" and null
        // reads "¥null".
        helper.setText(R.id.item_goods_name, item.getName())
                .setText(R.id.item_goods_desp, item.getDesp())
                .setText(R.id.item_goods_price, "¥" + item.getPrice());
        // Only a rebind moves the selection frame, so changing isSelected on an item needs that
        // row redrawn.
        helper.itemView.setSelected(item.isSelected());
    }
}
