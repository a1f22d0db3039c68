/*
 * Two flags steer the page. payStarted is set by the first goPay, so onResume only checks the
 * order after a payment attempt. payFinished is set once by onPaid or cancelPay, so the outcome is
 * delivered once and later checks, taps, timer ends or back presses do nothing. The countdown is
 * created in initViews and cancelled on every exit path and in onDestroy. A success from the SDK
 * only triggers a server check, while SDK failures and cancels only show a toast and leave the
 * page open for another try.
 */
package com.yc.liaolive.pay.gui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;

import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.AppCacheManager;
import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.databinding.ActivityAlipayInterimBinding;
import com.yc.liaolive.pay.PayManager;
import com.yc.liaolive.pay.alipay.OrderInfo;
import com.yc.liaolive.pay.alipay.PayCallback;
import com.yc.liaolive.pay.alipay.Payer;
import com.yc.liaolive.pay.model.OrderModel;
import com.yc.liaolive.pay.order.OrderCanceller;
import com.yc.liaolive.util.ToastUtil;

import java.util.Locale;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 支付宝支付的中间页：限时内点"去支付"交给支付宝，可重试；每次从支付回到本页都向服务端确认订单，
 * 服务端确认已支付才算成功。返回或超时则取消订单。结果交给 PayManager 的回调。
 */
public class AlipayInterimActivity extends BaseActivity<ActivityAlipayInterimBinding> {

    /** 订单的支付时限 */
    private static final long PAY_TIME_LIMIT = 15 * 60 * 1000L;

    private OrderInfo orderInfo;
    private boolean payStarted = false;
    private boolean payFinished = false;
    private CountDownTimer countDownTimer;

    /**
     * Starts from the Application context so callers need no activity; the order travels as a
     * Serializable extra.
     */
    public static void start(OrderInfo orderInfo) {
        Intent intent = new Intent(AppCacheManager.getApplication(), AlipayInterimActivity.class);
        intent.putExtra("orderInfo", orderInfo);
        // 从 Application 启动需要新任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppCacheManager.getApplication().startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The other methods use the order without a null check, so the page must be opened through
        // start.
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
        setContentView(R.layout.activity_alipay_interim);
    }

    @Override
    public void initViews() {
        binding.successView.setText("支付成功");
        binding.successView.setVisibility(View.GONE);
        binding.goPayButton.setText("去支付");
        binding.goPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPay();
            }
        });
        binding.payBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPay("支付取消");
            }
        });
        // Ticks once a second for the time limit. If it runs out before payment, the order is
        // cancelled as a timeout.
        countDownTimer = new CountDownTimer(PAY_TIME_LIMIT, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // E.g. 754,500 ms left gives 754 s, shown as "请在12:34内完成支付".
                long seconds = millisUntilFinished / 1000;
                binding.timeCountText.setText(String.format(Locale.getDefault(), "请在%02d:%02d内完成支付", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                cancelPay("支付超时");
            }
        }.start();
    }

    private void goPay() {
        // Once the order is settled, further taps are ignored.
        if (payFinished) return;
        // Set before Payer answers, so coming back from the payment app triggers a server check in
        // onResume even before the SDK result arrives.
        payStarted = true;
        new Payer(this).pay(orderInfo, new PayCallback() {
            @Override
            public void onSuccess(OrderInfo info) {
                // Even an SDK success only leads to a server check; onPaid runs only if the server
                // answers code 1.
                confirmOrder();
            }

            @Override
            public void onFailure(OrderInfo info) {
                // SDK failures and cancels keep the page and timer running so the user can tap
                // again.
                ToastUtil.show(info.getMessage());
            }

            @Override
            public void onCancel(OrderInfo info) {
                ToastUtil.show(info.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从支付页面回来：以服务端的订单状态为准
        if (payStarted && !payFinished) confirmOrder();
    }

    /**
     * Called from both onResume and the SDK success, so two checks can run for one payment.
     * onPaid's flag turns the second into a no-op.
     */
    private void confirmOrder() {
        new OrderModel(this).confirmOrder(orderInfo.getCharge_order_sn())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No toast once the order is settled, e.g. when a second check fails after
                        // the first one succeeded.
                        if (!payFinished) ToastUtil.show("订单确认失败，请稍后重试，请勿重复支付");
                    }

                    @Override
                    public void onNext(ResultInfo<String> result) {
                        // Any code other than 1 leaves the order open without a message.
                        if (result != null && 1 == result.getCode()) onPaid();
                    }
                });
    }

    private void onPaid() {
        // isFinishing ignores a reply that arrives while the page is closing, such as after a
        // cancel.
        if (payFinished || isFinishing()) return;
        payFinished = true;
        countDownTimer.cancel();
        binding.goPayButton.setVisibility(View.GONE);
        binding.successView.setVisibility(View.VISIBLE);
        orderInfo.setMessage("支付成功");
        // PayManager's callback is optional; without one the page still closes.
        if (PayManager.getInstance().getCallback() != null) PayManager.getInstance().getCallback().onSuccess(orderInfo);
        finish();
    }

    private void cancelPay(String message) {
        if (payFinished) return;
        payFinished = true;
        // Stopping the timer keeps onFinish from firing after the page has closed.
        countDownTimer.cancel();
        orderInfo.setMessage(message);
        ToastUtil.show(message);
        if (PayManager.getInstance().getCallback() != null) PayManager.getInstance().getCallback().onCancel(orderInfo);
        // The server is asked to cancel only after the caller has heard of the cancel. The page
        // closes without waiting for that request.
        new OrderCanceller(this).cancel(orderInfo.getCharge_order_sn());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the cancel button and skips the default back handling, so once the
        // order is settled a back press does nothing.
        cancelPay("支付取消");
    }

    @Override
    public void onDestroy() {
        // Null only if initViews never ran. A timer already stopped by cancelPay or onPaid is
        // simply cancelled again.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
