/*
 * Fetches the online video-call list for the current user and shows the outcome in the view. The
 * only method builds the request parameters, adds the user id, and posts them through the HTTP
 * engine. The response is read as ResultInfo<VideoSpeedInfo> and delivered on the Android main
 * thread. For each response, exactly one view callback is chosen: list, empty or error.
 */
package com.yc.liaolive.ui.presenter;

import com.alibaba.fastjson.TypeReference;
import com.kk.securityhttp.engin.HttpCoreEngin;
import com.yc.liaolive.base.RxBasePresenter;
import com.yc.liaolive.bean.ResultInfo;
import com.yc.liaolive.contants.NetContants;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.ui.contract.LiveSpeedContract;
import com.yc.liaolive.video.bean.VideoSpeedInfo;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LiveSpeedPresenter extends RxBasePresenter<LiveSpeedContract.View> implements LiveSpeedContract.Presenter<LiveSpeedContract.View>{

    @Override
    public void getVideocallOnline() {
        // The base presenter supplies the parameter map for this URL, and userid is added on top
        // of it.
        Map<String,String> paramMap  = getDefaultPrames(NetContants.URL_CALL_VIDEOCALL_ONLINE);
        paramMap.put("userid", UserManager.getInstance().getUserId());
        Subscription subscription = HttpCoreEngin.get(mContext)
                .rxpost(NetContants.URL_CALL_VIDEOCALL_ONLINE, new TypeReference<ResultInfo<VideoSpeedInfo>>() {
                }.getType(), paramMap, getHeaders(),isRsa, isZip,isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<VideoSpeedInfo>>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures are reported with code -1 and a network
                        // message.
                        if (mView != null){
                            mView.showOnlineError(-1,"请求失败,请检查网络连接状态");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<VideoSpeedInfo> data) {
                        if (data != null){
                            // Only code 1 counts as success; any other code goes to the view with
                            // the message from NetContants.getErrorMsg.
                            if (1 == data.getCode()){
                                if (data.getData() != null){
                                    // A non-empty list is shown with the room id. An empty list or
                                    // a null list both fall back to the empty state with the room
                                    // id, so a missing list is not an error.
                                    if (data.getData().getList() != null && data.getData().getList().size()>0){
                                        mView.showVideocallOnline(data.getData(),data.getData().getRoomid());
                                    }else if (data.getData().getList() != null &&  data.getData().getList().size()<=0){
                                        mView.showOnlineEmpty(data.getData().getRoomid());
                                    }else {
                                       //服务器数据格式不正确
                                        mView.showOnlineEmpty(data.getData().getRoomid());
                                    }
                                }else {
                                    // A success code with no data body is reported as error -1.
                                    mView.showOnlineError(-1,"服务器返回数据格式不正确");
                                }
                            }else {
                                 mView.showOnlineError(data.getCode(), NetContants.getErrorMsg(data));
                            }
                        }else {
                             mView.showOnlineError(-1,"请求失败,请检查网络连接状态");
                        }
                    }
                });
        addSubscrebe(subscription);
    }
}
