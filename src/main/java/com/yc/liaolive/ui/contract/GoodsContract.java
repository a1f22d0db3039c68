/*
 * Declares the callbacks a screen implements to show the VIP goods list in its loaded, empty,
 * failed and error-view states, plus the completion listener from pull-to-refresh.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.BaseContract;
import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.recharge.model.bean.RechargeGoodsInfo;

import java.util.List;

/**
 * VIP充值商品
 */
public interface GoodsContract {

    interface View extends BaseContract.View2, PullChangeListener.OnCompleteListener {

        //加载失败视图
        void showErrorView();

        //商品列表
        void showGoldGoods(List<RechargeGoodsInfo> data);

        //商品列表为空
        void showGoldGoodsEmpty();

        //商品列表获取失败
        void showGoldGoodsError(int code, String errorMsg);
    }
}
