/*
 * Contract for the payment screen: a loading toggle, order creation and payment results, plus the
 * completion callback inherited from OnCompleteListener.
 */
package com.yc.liaolive.pay.view;

import com.yc.liaolive.base.PullChangeListener.OnCompleteListener;
import com.yc.liaolive.pay.alipay.OrderInfo;

/**
 * 交易视图
 */

public interface PayView extends OnCompleteListener {

    void setLoading(boolean show);

    /**
     * 订单构建成功
     * @param orderInfo
     */
    void onOrderCreated(OrderInfo orderInfo);

    /**
     * 订单支付成功
     */
    void onOrderPaid(OrderInfo orderInfo);

    /**
     * 支付失败
     */
    void onPayFailed();
}
