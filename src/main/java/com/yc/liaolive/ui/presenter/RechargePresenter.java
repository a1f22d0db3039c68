/*
 * Fetches the recharge fill details and passes them to a RechargeFillContract.View2. Parameters
 * come only from getDefaultParams for URL_RECHARGE_INFO; the request uses the base class's headers
 * and flags, and the reply is handled on the main thread. No loading flag is kept, so each call
 * starts its own request.
 */
package com.yc.liaolive.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.RechargeFillInfo;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.RechargeFillContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * 用户充值的功能操作
 */

public class RechargePresenter extends BasePresenter2<RechargeFillContract.View2> {

    public void loadRechargeInfo(String recharge_key){
        // Only the default params are sent.
        Map<String,String> params = getDefaultParams(ApiConstants.URL_RECHARGE_INFO);
        addSubscription(
                GenericHttpRequest.create(mContext)
                        .fetchWithHeadersAndFlags(
                                ApiConstants.URL_RECHARGE_INFO,
                                new TypeToken<ResultInfo<RechargeFillInfo>>(){}.getType(),
                                params,
                                getHeaders(),
                                isRsa,
                                isZip,
                                isEncryptResponse
                        ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                handleResult((ResultInfo<RechargeFillInfo>) o);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A request error reports code -1 with the network message.
                                if(mView != null) mView.onRechargeError(-1,"请求失败,请检查网络连接状态");
                            }

                            public void handleResult(ResultInfo<RechargeFillInfo> resultInfo) {
                                // A null result gives code -1 with the network message, code 1
                                // without data gives a format error carrying code 1, and other
                                // codes use the message from ApiConstants.getErrorMsg.
                                if(resultInfo != null){
                                    if(1 == resultInfo.getCode()){
                                        if(resultInfo.getData()!=null){
                                            // The data is a single object and is handed over as
                                            // is, with no list or emptiness check.
                                            if(mView!=null) mView.showRechargeFill(resultInfo.getData());
                                        }else{
                                            if(mView!=null) mView.onRechargeError(resultInfo.getCode(),"服务器返回数据格式不正确");
                                        }
                                    }else {
                                        if(mView!=null) mView.onRechargeError(resultInfo.getCode(), ApiConstants.getErrorMsg(resultInfo));
                                    }
                                }else{
                                    if(mView!=null) mView.onRechargeError(-1,"请求失败,请检查网络连接状态");
                                }
                            }
                        }));
    }
}
