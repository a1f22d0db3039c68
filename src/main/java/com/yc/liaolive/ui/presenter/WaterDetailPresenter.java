/*
 * Posts to the user-personal endpoint, parses the reply as ResultInfo<RechargeFillInfo> and
 * reports the outcome to the attached view on the Android main thread. Request parameters, headers
 * and the encryption and compression flags come from the base presenter. The Rx subscription is
 * passed to addSubscrebe after subscribing.
 */
package com.yc.liaolive.ui.presenter;

import com.alibaba.fastjson.TypeReference;
import com.kk.securityhttp.engin.HttpCoreEngin;
import com.yc.liaolive.base.RxBasePresenter;
import com.yc.liaolive.bean.RechargeFillInfo;
import com.yc.liaolive.bean.ResultInfo;
import com.yc.liaolive.contants.NetContants;
import com.yc.liaolive.ui.contract.WaterDetailContract;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 充值明细
 */

public class WaterDetailPresenter extends RxBasePresenter<WaterDetailContract.View>  implements WaterDetailContract.Presenter<WaterDetailContract.View> {

    @Override
    public void getUserWaterDetsils(final String userID) {
        // The default parameters are keyed by the same URL that the request is posted to.
        Map<String, String> params = getDefaultPrames(NetContants.URL_USER_PERSONAL);
        // The anonymous TypeReference keeps the generic type so the response body becomes
        // ResultInfo<RechargeFillInfo>.
        Subscription rxSubscription = HttpCoreEngin.get(mContext).rxpost(NetContants.URL_USER_PERSONAL,new TypeReference<ResultInfo<RechargeFillInfo>>(){}.getType(), params,getHeaders(), isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<RechargeFillInfo>>(){

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the stream, such as a network or parse error, is reported
                        // as code -1 with the network-check message.
                        if (mView != null) mView.showUserDetsilsError(-1,"请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(ResultInfo<RechargeFillInfo> data) {
                        // Checks run in this order: a null reply gives -1; a code other than 1
                        // passes that code with the server's message; code 1 with null data gives
                        // error code 1 with a bad-format message; otherwise the data is shown.
                        if (null != data){
                            if (1==data.getCode()){
                                if (data.getData()!=null){
                                    // Every view call is guarded, so a result that arrives while
                                    // mView is null is dropped.
                                    if (mView != null)mView.showUserDetsilsResult(data.getData());
                                }else{
                                    if (mView != null) mView.showUserDetsilsError(data.getCode(),"服务器返回数据格式不正确");
                                }
                            }else{
                                    if (mView != null) mView.showUserDetsilsError(data.getCode(),NetContants.getErrorMsg(data));
                            }
                        }else{
                            if (mView != null) mView.showUserDetsilsError(-1,"请求失败,请检查网络连接状态");
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }
}
