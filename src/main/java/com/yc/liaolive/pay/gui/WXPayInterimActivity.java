/*
 * Runs one payment for an order inside a short-lived Activity and reports how it ended. start()
 * puts the order into the intent, and the first onResume passes it to Payer with a
 * PayResultHandler. Each handler outcome sets payFinished and forwards the order to the PayManager
 * callback when one is set. Failure and cancel also cancel the order on the server before the
 * activity finishes. If the activity resumes again with no result yet, that counts as a cancel.
 */
package com.yc.liaolive.pay.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.yc.liaolive.AppCacheManager;
import com.yc.liaolive.pay.PayManager;
import com.yc.liaolive.pay.alipay.OrderInfo;
import com.yc.liaolive.pay.alipay.PayCallback;
import com.yc.liaolive.pay.alipay.Payer;
import com.yc.liaolive.pay.order.OrderCanceller;
import com.yc.liaolive.util.ToastUtil;

/**
 * Interim activity that starts the WeChat payment and passes its result on to the pay callback.
 */

public class WXPayInterimActivity extends Activity {
    /**
     * Set on the first resume so that later resumes are not treated as a new payment.
     */
    private boolean orderStarted = false;
    /**
     * Set by every handler outcome so that a resume after a result does nothing.
     */
    private boolean payFinished = false;
    private OrderInfo orderInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void start(OrderInfo orderInfo){
        Intent intent = new Intent(AppCacheManager.getApplication(), WXPayInterimActivity.class);
        intent.putExtra("orderInfo", orderInfo);
        // The application context has no task of its own, so starting an activity from it needs
        // this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppCacheManager.getApplication().startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume reads the order and starts paying. A later resume with no result falls
        // through to the cancel branch.
        if (!orderStarted && !payFinished) {
            orderStarted = true;
            orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
            // The handler is an inner class, so its results update this activity's flags and
            // order.
            new Payer(this).pay(orderInfo, new PayResultHandler());

        } else if (!payFinished) {
            // Returned here without a payment result: treat it as cancelled
            orderInfo.setMessage("支付取消");
            if (PayManager.getInstance().getCallback() != null) PayManager.getInstance().getCallback().onCancel(orderInfo);
            // A resume without a result also cancels the order on the server, as the handler's
            // failure and cancel paths do.
            cancelOrder();
            finish();
        }
    }

    public void onPaySuccess() {
        if (PayManager.getInstance().getCallback() != null) PayManager.getInstance().getCallback().onSuccess(orderInfo);
        finish();
    }

    private void cancelOrder() {
        // Needs orderInfo, which is set only in the first onResume.
        new OrderCanceller(this).cancel(orderInfo.getCharge_order_sn());
    }

    class PayResultHandler implements PayCallback {
        @Override
        public void onSuccess(OrderInfo payInfo) {
            // Set before reporting so that a resume during or after reporting skips both branches.
            payFinished = true;
            onPaySuccess();
        }

        @Override
        public void onFailure(OrderInfo payInfo) {
            payFinished = true;
            ToastUtil.show(payInfo.getMessage());
            if (PayManager.getInstance().getCallback() != null) PayManager.getInstance().getCallback().onFailure(payInfo);
            cancelOrder();
            finish();
        }

        @Override
        public void onCancel(OrderInfo payInfo) {
            payFinished = true;
            ToastUtil.show(payInfo.getMessage());
            if (PayManager.getInstance().getCallback() != null) PayManager.getInstance().getCallback().onCancel(payInfo);
            cancelOrder();
            finish();
        }
    }
}
