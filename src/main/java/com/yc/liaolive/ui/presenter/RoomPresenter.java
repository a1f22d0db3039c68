/*
 * Sends one action for a room id to a fixed endpoint and reports the outcome to the view. On
 * success the view gets the server message; otherwise it gets an error code and message. There is
 * no in-flight guard, so repeated calls each send a request.
 */
package com.yc.liaolive.ui.presenter;

import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.FeedbackOrderContract;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 房间通用逻辑处理
 */

public class RoomPresenter extends BasePresenter2<FeedbackOrderContract.View2>{

    /**
     * 按房间ID提交请求
     */
    public void submitRoomAction(String room_id) {
        // Parameters are a plain map holding only room_id, not built through createParams as the
        // other requests are.
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns a null room_id into the text "null" instead of failing.
        params.put("room_id", String.valueOf(room_id));
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ApiConstants.ROOM_ACTION,new com.google.gson.reflect.TypeToken<ResultInfo<String>>() {}.getType(), params,getHeaders(), useCache, showProgress, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view != null){
                            view.onOrderError(-1,"请求失败,请检查网络连接状态");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultInfo<String>) o);
                    }

                    public void handleResult(ResultInfo<String> info) {
                        if(info != null){
                            if(1 == info.getCode()){
                                if(view!=null){
                                    // Success shows the server's own message as a notice.
                                    view.onOrderNotice(info.getMsg());
                                }
                            }else{
                                if(view!=null){
                                    // Failure text comes from ApiConstants.getErrorMessage; a null
                                    // result or a network error uses code -1.
                                    view.onOrderError(info.getCode(), ApiConstants.getErrorMessage(info));
                                }
                            }
                        }else{
                            if(view!=null){
                                view.onOrderError(-1,"请求失败,请检查网络连接状态");
                            }
                        }
                    }
                }));
    }

}
