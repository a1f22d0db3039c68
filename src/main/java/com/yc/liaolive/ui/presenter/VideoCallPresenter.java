/*
 * Handles the steps of starting a video call: reading the anchor's price, creating the call record
 * and cancelling a record. Each public method builds parameters for its path and gives an Answer
 * to post. post joins the path to the API base, posts through GenericHttpRequest and turns every
 * outcome into one onAnswer(code, msg, data) call on the main thread. A network error becomes code
 * -1 with null data, so each Answer decides success from code 1 plus its own data checks.
 */
package com.yc.liaolive.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.live.bean.VideoCallOlder;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.VideoCallContract;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 视频通话的发起: the anchor's price, the call record made when the caller confirms it, and the
 * record's cancel when the call does not go through.
 */
public class VideoCallPresenter extends BasePresenter2<VideoCallContract.View2> {

    private static final String ANCHOR_PRICE = "call/anchor_price";
    private static final String CALL_CREATE = "call/create";
    private static final String CALL_CANCEL = "call/cancel";
    /**
     * One parsed type is shared by the price query and call creation, since both parse
     * VideoCallOlder.
     */
    private static final Type RECORD_TYPE = new TypeToken<ResultInfo<VideoCallOlder>>() {}.getType();

    /**
     * Results are delivered only while a view is attached, because the price and create answers
     * return early when mView is null.
     */
    public void setView(VideoCallContract.View2 view) {
        attachView(view);
    }

    /**
     * 查询主播的通话套餐: the view gets the diamonds per minutes (onVideoCallStatus), or the error.
     */
    public void queryAnchorPackage(String anchorId) {
        // The default parameters are computed from the bare path, not from the full URL that post
        // builds.
        Map<String, String> params = getDefaultParams(ANCHOR_PRICE);
        params.put("to_userid", anchorId);
        post(ANCHOR_PRICE, RECORD_TYPE, params, new Answer<VideoCallOlder>() {
            @Override
            void onAnswer(int code, String msg, VideoCallOlder data) {
                if (mView == null) return;
                // Code 1 with null data is still sent to onVideoCallError, carrying code 1.
                if (code == 1 && data != null) {
                    mView.onVideoCallStatus(data.getChat_deplete(), data.getChat_minute());
                } else {
                    mView.onVideoCallError(code, msg);
                }
            }
        });
    }

    /**
     * 创建通话记录: the server refuses with 1303 when the caller cannot pay the first minute.
     */
    public void sendCallRequest(String userId, String anchorId, int autoFee, int callType) {
        Map<String, String> params = getDefaultParams(CALL_CREATE);
        params.put("userid", userId);
        params.put("to_userid", anchorId);
        params.put("auto_fee", String.valueOf(autoFee));
        params.put("call_type", String.valueOf(callType));
        post(CALL_CREATE, RECORD_TYPE, params, new Answer<VideoCallOlder>() {
            @Override
            void onAnswer(int code, String msg, VideoCallOlder data) {
                if (mView == null) return;
                // The record also needs a non-null id. Code 1 without an id goes to
                // onVideoCallFailed with code 1, so the view cannot treat code 1 alone as success
                // there.
                if (code == 1 && data != null && data.getId() != null) {
                    mView.showVideoCallOlder(data);
                } else {
                    mView.onVideoCallFailed(code, msg);
                }
            }
        });
    }

    /**
     * 取消通话记录 recordId; an OnCallBackListener hears the result.
     */
    public void forward(String recordId, final Callback callback) {
        Map<String, String> params = getDefaultParams(CALL_CANCEL);
        params.put("id", recordId);
        post(CALL_CANCEL, new TypeToken<ResultInfo<String>>() {}.getType(), params, new Answer<String>() {
            @Override
            void onAnswer(int code, String msg, String data) {
                // The result is delivered only when callback is an OnCallBackListener. instanceof
                // is false for null, so a null callback hears nothing.
                if (!(callback instanceof OnCallBackListener)) return;
                if (code == 1) {
                    ((OnCallBackListener) callback).onSuccess(data);
                } else {
                    ((OnCallBackListener) callback).onFailure(code, msg);
                }
            }
        });
    }

    /**
     * The ResultInfo<T> subscriber is unchecked, so T has to agree with the type argument that
     * drives parsing.
     */
    private <T> void post(String path, Type type, Map<String, String> params, final Answer<T> answer) {
        addSubscribe(GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(ServerUrlConfig.getInstance().getApiUrl() + path,
                type, params, getHeaders(), isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<T>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error gives code -1, a fixed network message and null data.
                        answer.onAnswer(-1, "请求失败,请检查网络连接状态", null);
                    }

                    @Override
                    public void onNext(ResultInfo<T> info) {
                        // The message comes from ApiConstants.getErrorMsg even on success. A null
                        // body gives code -1 and null data.
                        answer.onAnswer(info == null ? -1 : info.getCode(), ApiConstants.getErrorMsg(info), info == null ? null : info.getData());
                    }
                }));
    }

    /**
     * A one-method callback that lets each request read the code, message and data together. The
     * anonymous subclasses above implement it.
     */
    private abstract static class Answer<T> {
        abstract void onAnswer(int code, String msg, T data);
    }
}
