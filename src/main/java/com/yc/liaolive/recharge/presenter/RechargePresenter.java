/*
 * Loads recharge goods lists from two server paths and hands them to the view. loadGoodsByType and
 * loadVipGoods only build parameters. Both share loadGoods and its single isLoading flag, so only
 * one list request of either kind runs at a time.
 */
package com.yc.liaolive.recharge.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.recharge.model.bean.RechargeGoodsInfo;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.RechargeGoodsContract;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 充值商品：按类型加载商品（11 钻石），VIP 商品单独一个列表
 */
public class RechargePresenter extends BasePresenter2<RechargeGoodsContract.View2> {

    /** 商品类型：钻石 */
    public static final int GOODS_TYPE_DIAMOND = 11;

    /**
     * 加载某类商品
     */
    public void loadGoodsByType(int type) {
        Map<String, String> params = getDefaultParams(null);
        // The type goes out as text, e.g. GOODS_TYPE_DIAMOND gives type=11 on goods/list.
        params.put("type", String.valueOf(type));
        loadGoods("goods/list", params);
    }

    /**
     * 加载 VIP 商品
     */
    public void loadVipGoods() {
        loadGoods("goods/vip_list", getDefaultParams(null));
    }

    /**
     * Shared by both loaders: while any list request is in flight, a call for either list returns
     * without a callback, e.g. loadVipGoods during a diamond load is dropped.
     */
    private void loadGoods(String path, Map<String, String> params) {
        if (isLoading) return;
        isLoading = true;
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ServerUrlConfig.getInstance().getApiUrl() + path,
                        new TypeToken<ResultInfo<ResultList<RechargeGoodsInfo>>>() {}.getType(),
                        params, getHeaders(), isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The flag is cleared first, so a failed load still allows the next one
                        // even when no view is attached.
                        isLoading = false;
                        if (mView != null) mView.complete();
                    }

                    @Override
                    public void onNext(Object o) {
                        isLoading = false;
                        ResultInfo<ResultList<RechargeGoodsInfo>> info = (ResultInfo<ResultList<RechargeGoodsInfo>>) o;
                        if (mView == null) return;
                        // A non-null but empty list is still passed to showRechargeGoods; only a
                        // bad code or a missing data or list calls complete().
                        if (info != null && 1 == info.getCode() && info.getData() != null && info.getData().getList() != null) {
                            mView.showRechargeGoods(info.getData().getList());
                        } else {
                            mView.complete();
                        }
                    }
                }));
    }
}
