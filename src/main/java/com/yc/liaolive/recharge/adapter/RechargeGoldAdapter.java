/*
 * Binds recharge goods to two row layouts chosen by each item's itemType. Text is filled only for
 * goods rows. The selected flag is copied onto the row view on every bind, so a row's frame
 * follows its item's isSelected.
 */
package com.yc.liaolive.recharge.adapter;

import android.support.annotation.Nullable;

import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseMultiItemQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.recharge.model.bean.RechargeGoodsInfo;

import java.util.List;

/**
 * 钻石商品：type 0 为商品格子（钻石数、价格、选中框），type 1 为末尾的客服充值入口。
 * 每个格子以 tag 携带自己的商品对象。
 */
public class RechargeGoldAdapter extends BaseMultiItemQuickAdapter<RechargeGoodsInfo, BaseViewHolder> {

    public RechargeGoldAdapter(@Nullable List<RechargeGoodsInfo> data) {
        super(data);
        // Type numbers match RechargeGoodsInfo.getItemType; an item whose itemType was never set
        // is 0 and gets the goods layout.
        addItemType(0, R.layout.item_recharge_gold);
        addItemType(1, R.layout.item_recharge_server);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeGoodsInfo item) {
        helper.itemView.setTag(item);
        if (item.getItemType() == 0) {
            // The coin count is a long and the price is the server's string shown unchanged, e.g.
            // coin 60 and price "6" become "60钻石" and "¥6".
            helper.setText(R.id.item_goods_coin, item.getCoin() + "钻石")
                    .setText(R.id.item_goods_price, "¥" + item.getPrice());
        }
        // Applied to rows of both types; after toggling isSelected on an item, the change shows
        // only once that row is bound again.
        helper.itemView.setSelected(item.isSelected());
    }
}
