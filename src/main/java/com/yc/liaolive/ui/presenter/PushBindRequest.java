/*
 * Registers a push client ID with the server for the user that UserManager currently holds. It is
 * a plain object, not a presenter: it has no view and does not track subscriptions. The request is
 * built with the application context, and its result goes only to the optional callback, on the
 * main thread.
 */
package com.yc.liaolive.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 推送 CID 与当前用户绑定
 */
public class PushBindRequest {

    /**
     * 把推送客户端 ID 绑定到当前登录用户
     */
    public void bindClientId(String cid, final CallbackContracts.OperationCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The userid sent is whatever UserManager holds at call time.
        params.put("userid", UserManager.getInstance().getUserId());
        params.put("client_id", cid);
        // The subscription is not added to any list here, so this class has no way to cancel the
        // request.
        GenericHttpRequest.create(VideoApplication.getInstance()).fetchWithHeaders(ServerUrlConfig.getInstance().getApiUrl() + "push/bind_client_id",
                new TypeToken<ResultInfo<Object>>(){}.getType(), params, UserManager.getInstance().getHeaders(), true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception's own message is passed on as the error text.
                        if (callback != null) callback.onError(-1, e.getMessage());
                    }

                    @Override
                    public void onNext(ResultInfo<Object> info) {
                        if (callback == null) return;
                        // Success needs a non-null body with code 1. Any other body goes to
                        // onError with the server code, or -1 when the body is null, and a message
                        // from ApiConstants.getErrorMsg.
                        if (info != null && info.getCode() == 1) {
                            callback.onSuccess(info.getData());
                        } else {
                            callback.onError(info == null ? -1 : info.getCode(), ApiConstants.getErrorMsg(info));
                        }
                    }
                });
    }
}
