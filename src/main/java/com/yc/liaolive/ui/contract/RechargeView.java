/*
 * Declares the callback a recharge goods screen implements to receive its product list and,
 * through OnCompleteListener, to end a pull refresh.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.BaseContract;
import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.recharge.model.bean.RechargeGoodsInfo;

import java.util.List;

/**
 * 充值商品(金币、VIP)
 */
public interface RechargeView {

    interface RechargeViewCallback extends BaseContract.View2, PullChangeListener.OnCompleteListener {

        //商品列表
        void showGoods(List<RechargeGoodsInfo> list);
    }
}
