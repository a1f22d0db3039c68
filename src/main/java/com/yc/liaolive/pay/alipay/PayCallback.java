/*
 * Receives the payment outcome: success, failure or cancellation, each with its order.
 */
package com.yc.liaolive.pay.alipay;

/**
 * 支付结果
 */

public interface PayCallback {

    void onSuccess(OrderInfo orderInfo);

    void onFailure(OrderInfo orderInfo);

    void onCancel(OrderInfo orderInfo);
}
