/*
 * Fetches a ranking list for one user and ranking type, and routes the outcome to the attached
 * view. loadIntegralTop starts from the public parameters for the ranking URL and adds home_userid
 * and type. It sends them through GenericHttpRequest using the presenter's encryption and zip
 * flags, and registers the subscription with addSubscription. A response with code 1 and a
 * non-empty list goes to showFans, and an empty list goes to onRefreshDone. Anything else goes to
 * onFansError, and each view call first checks that mView is not null.
 */
package com.yc.liaolive.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.IntegralTopInfo;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.FansIntegralContract;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 排行榜列表
 */

public class IntegralPresenter extends BasePresenter2<FansIntegralContract.View2> {

    public void loadIntegralTop(String home_userid, String type){
        Map<String,String> headers = getPublicParams(ApiConstants.URL_INTEGRAL_TOP);
        headers.put("home_userid",home_userid);
        headers.put("type",type);
        // Switching to the Android main thread makes every view callback below run on the UI
        // thread.
        Observable<ResultInfo<IntegralTopInfo>> observable = GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ApiConstants.URL_INTEGRAL_TOP, new TypeToken<ResultInfo<IntegralTopInfo>>() {}.getType(), headers,getHeaders(), isEncryptRequest, isZipRequest,isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread());
        // The Subscriber is raw, so onNext receives a plain Object that has to be cast back to the
        // expected result type.
        addSubscription(observable.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable t) {
                if(mView != null){
                    // A transport failure has no server code, so -1 is reported along with a
                    // network-failure message.
                    mView.onFansError(-1, "请求失败,请检查网络连接状态");
                }
            }

            @Override
            public void onNext(Object obj) {
                handleResult((ResultInfo<IntegralTopInfo>) obj);
            }

            public void handleResult(ResultInfo<IntegralTopInfo> resultInfo) {
                if (resultInfo != null) {
                    if (1 == resultInfo.getCode()){
                        // For example, a list of 3 entries shows the ranking, an empty list only
                        // ends the refresh, and a null data or list reports a bad-format error.
                        if(resultInfo.getData() != null && resultInfo.getData().getList() != null && resultInfo.getData().getList().size() > 0){
                            if(mView != null){
                                mView.showFans(resultInfo.getData().getList(),resultInfo.getData().getInfo());
                            }
                        }else if(resultInfo.getData() != null && resultInfo.getData().getList() != null && resultInfo.getData().getList().size() <= 0){
                            if(mView != null){
                                mView.onRefreshDone();
                            }
                        }else{
                            if(mView != null){
                                mView.onFansError(-1,"服务器返回数据格式不正确");
                            }
                        }
                    }else{
                        if(mView != null){
                            // A non-1 code is passed through unchanged, with the message that
                            // ApiConstants derives from the result.
                            mView.onFansError(resultInfo.getCode(), ApiConstants.getErrorMessage(resultInfo));
                        }
                    }
                }else{
                    if(mView != null){
                        // A null result is treated like a network failure, with code -1 and the
                        // same message.
                        mView.onFansError(-1,"请求失败,请检查网络连接状态");
                    }
                }
            }
        }));
    }
}
