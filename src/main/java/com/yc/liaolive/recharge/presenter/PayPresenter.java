/*
 * Drives ordering for the recharge screens in three steps. createOrder posts goods id and pay way,
 * then hands the result to the view. pay passes the order to PayManager, and only its success
 * callback starts checkOrder. checkOrder queries the order and reports through onOrderChecked or
 * onCheckError. Every response is observed on the main thread, and each callback first checks that
 * a view is still attached.
 */
package com.yc.liaolive.recharge.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.pay.PayManager;
import com.yc.liaolive.pay.alipay.OrderInfo;
import com.yc.liaolive.pay.alipay.PayCallback;
import com.yc.liaolive.pay.model.bean.CheckOrderBean;
import com.yc.liaolive.recharge.model.bean.RechargeInfo;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.PayContract;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 下单与查单：按商品和支付方式在服务端创建订单；支付回来后向服务端查询订单是否已支付
 */
public class PayPresenter extends BasePresenter2<PayContract.View2> {

    /**
     * 创建订单
     * @param typeTag 原样带回给 onOrderCreated，区分下单来源
     */
    public void createOrder(RechargeInfo rechargeInfo, final String typeTag) {
        // A second createOrder while one is in flight returns with no callback at all, so callers
        // check isLoading before showing progress, as VipActivity.createOrder does.
        if (isLoading) return;
        isLoading = true;
        Map<String, String> params = getDefaultParams(null);
        // Needs non-null goods info; VipActivity.createOrder rejects a missing one before calling.
        params.put("goods_id", rechargeInfo.getGoodsInfo().getId());
        // The pay way is sent as its decimal text, e.g. 1 becomes "1".
        params.put("pay_way", String.valueOf(rechargeInfo.getPayway()));
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ServerUrlConfig.getInstance().getApiUrl() + "order/create",
                        new TypeToken<ResultInfo<OrderInfo>>() {}.getType(), params, getHeaders(), isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The flag is cleared before the view check, so a detached view cannot
                        // leave the presenter blocked for later orders.
                        isLoading = false;
                        if (mView != null) mView.onPayError(-1, "请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(Object o) {
                        // Cleared on both the success path and the onError path, which keeps later
                        // createOrder calls possible.
                        isLoading = false;
                        ResultInfo<OrderInfo> info = (ResultInfo<OrderInfo>) o;
                        if (mView == null) return;
                        // Success needs code 1 and non-null data; code 1 with null data goes to
                        // onPayError with code 1 and the server message.
                        if (info != null && 1 == info.getCode() && info.getData() != null) {
                            mView.onOrderCreated(info.getData(), typeTag);
                        } else {
                            // A null result reports -1 with the network message, otherwise the
                            // server's own code and message, e.g. code 0 with its msg.
                            mView.onPayError(info == null ? -1 : info.getCode(), info == null ? "请求失败,请检查网络连接状态" : info.getMsg());
                        }
                    }
                }));
    }

    /**
     * 用所选渠道支付订单，支付成功后查询订单状态（结果回到 onOrderChecked）
     */
    public void pay(int payway, OrderInfo order) {
        // Only onSuccess leads on to checkOrder; failure and cancel end the flow without any call
        // to the view.
        PayManager.getInstance().pay(payway, order, new PayCallback() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                // The order number for the query comes from the order PayManager hands back, not
                // from the order passed in.
                if (mView != null) checkOrder(orderInfo.getCharge_order_sn());
            }

            @Override
            public void onFailure(OrderInfo orderInfo) {
            }

            @Override
            public void onCancel(OrderInfo orderInfo) {
            }
        });
    }

    /**
     * 查询订单状态
     */
    public void checkOrder(String orderSn) {
        Map<String, String> params = getDefaultParams(null);
        params.put("order_sn", orderSn);
        // The query goes to the fixed ApiConstants.ORDER_QUERY address rather than the
        // configurable API base URL. It has no isLoading guard, so repeated calls run side by
        // side.
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ApiConstants.ORDER_QUERY,
                        new TypeToken<ResultInfo<CheckOrderBean>>() {}.getType(), params, getHeaders(), isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) mView.onCheckError(-1, "请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(Object o) {
                        ResultInfo<CheckOrderBean> info = (ResultInfo<CheckOrderBean>) o;
                        // A view that detached while the query ran gets nothing, whatever the
                        // result.
                        if (mView == null) return;
                        if (info != null && 1 == info.getCode() && info.getData() != null) {
                            mView.onOrderChecked(info.getData());
                        } else {
                            mView.onCheckError(info == null ? -1 : info.getCode(), info == null ? "请求失败,请检查网络连接状态" : info.getMsg());
                        }
                    }
                }));
    }
}
