/*
 * Each Payer runs one payment at a time. pay stores the order and callback in inherited fields,
 * calls the SDK on a new thread and posts the result through mHandler. On that handler, onResult
 * writes the order's message and picks the callback.
 */
package com.yc.liaolive.pay.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 把订单交给支付宝 SDK 支付（后台线程），结果回到主线程：9000 成功，6001 取消，其它为失败。
 * 成功只是客户端的结果，是否到账以服务端的订单为准。
 */
public class Payer extends AlipayBase {

    public Payer(Activity activity) {
        super(activity);
    }

    public void pay(final OrderInfo info, final PayCallback payCallback) {
        // A second call on the same Payer while one is running is dropped without any callback.
        if (paying) return;
        paying = true;
        orderInfo = info;
        callback = payCallback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread until the SDK returns; true asks the SDK to show its
                // loading view.
                final Map<String, String> result = new PayTask(activity).payV2(info.getParam(), true);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the callback so the callback can start a new payment on
                        // this Payer.
                        paying = false;
                        onResult(info, payCallback, result);
                    }
                });
            }
        }).start();
    }

    private void onResult(OrderInfo info, PayCallback payCallback, Map<String, String> result) {
        if (payCallback == null) return;
        String status = result.get("resultStatus");
        String memo = result.get("memo");
        if (TextUtils.equals("9000", status)) {
            info.setMessage("支付成功");
            payCallback.onSuccess(info);
        } else if (TextUtils.equals("6001", status)) {
            info.setMessage("支付取消");
            payCallback.onCancel(info);
        } else {
            // The SDK's memo becomes the failure text; an empty memo gives "支付失败".
            info.setMessage(TextUtils.isEmpty(memo) ? "支付失败" : memo);
            payCallback.onFailure(info);
        }
    }
}
