/*
 * Tells the server to drop an unpaid order for the current user by posting userid and order_sn to
 * the "order/cancel" path of the API base URL. One instance can be reused for several cancels,
 * since the activity is its only state. Each call starts a fresh request and ignores every result.
 */
package com.yc.liaolive.pay.order;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.user.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 取消未支付的订单（支付失败或取消后），不关心结果
 */
public class OrderCanceller {

    private final Activity activity;

    public OrderCanceller(Activity activity) {
        this.activity = activity;
    }

    /**
     * The subscription is not stored or added to any lifecycle, so nothing unsubscribes it and the
     * request runs to its end even after the activity closes.
     */
    public void cancel(String orderSn) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getUserId());
        params.put("order_sn", orderSn);
        // Only the application context is passed to the request builder, so the request is not
        // tied to the activity's own context.
        GenericHttpRequest.create(activity.getApplicationContext())
                .fetchWithHeadersAndFlags(ServerUrlConfig.getInstance().getApiUrl() + "order/cancel",
                        new TypeToken<ResultInfo<String>>() {}.getType(), params,
                        UserManager.getInstance().getHeaders(), true, false, false)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }
}
