/*
 * Wraps the live-room service endpoints as POST requests. Each public method builds a map of
 * string parameters and passes it to the private request method, with a Gson type for the expected
 * ResultInfo payload. request builds the URL, sends the call through HttpCoreEngin and, on the
 * main thread, turns each response into an OnResponseCallback call. addPusher and delPusher route
 * their callbacks through notifyPushers, so a successful change also fires the
 * OnPushersChangedListener. That listener field is the only mutable state shared across calls.
 */
package com.yc.liaolive.live.http;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.kk.securityhttp.engin.HttpCoreEngin;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.observer2.ServerUrlConfig;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 直播间房间服务: 推流地址、创建/销毁房间、推流成员、观众、合流和房间自定义字段。
 * 服务器的 code 1 记为 HttpResponse.CODE_OK，结果都在主线程回调。
 */
public class HttpRequests {

    /**
     * Path segment placed between the API base URL and each endpoint name, so create_room is
     * requested at the base URL followed by liveroom/create_room.
     */
    private static final String ROOM_SERVICE = "liveroom/";

    /**
     * @param retcode HttpResponse.CODE_OK 为成功，其他为服务器的错误码，网络失败为 -1
     */
    public interface OnResponseCallback<T> {
        void onResponse(int retcode, @Nullable String retmsg, @Nullable T data);
    }

    /**
     * 推流成员增减成功后通知房间内其他成员
     */
    public interface OnPushersChangedListener {
        void onPushersChanged(String roomID);
    }

    private final Context mContext;
    /**
     * Optional and set by the owner; while it is null, notifyPushers only forwards results.
     */
    private OnPushersChangedListener mPushersChangedListener;

    public HttpRequests(Context context) {
        this.mContext = context;
    }

    public void setOnPushersChangedListener(OnPushersChangedListener listener) {
        this.mPushersChangedListener = listener;
    }

    public void getPushUrl(String userID, OnResponseCallback<HttpResponse.PushUrl> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userID);
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so the engine
        // can parse the data field as PushUrl; the other methods do the same for their own types.
        request("get_push_url", params, new TypeToken<ResultInfo<HttpResponse.PushUrl>>() {}.getType(), callback);
    }

    public void createRoom(String userID, String roomID, String roomInfo, OnResponseCallback<HttpResponse.CreateRoom> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userID);
        params.put("roomid", roomID);
        params.put("room_info", roomInfo);
        request("create_room", params, new TypeToken<ResultInfo<HttpResponse.CreateRoom>>() {}.getType(), callback);
    }

    public void addPusher(final String roomID, String userID, String userName, String userAvatar, String pushURL,
                          final OnResponseCallback<HttpResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomID);
        params.put("userid", userID);
        params.put("user_name", userName);
        params.put("user_avatar", userAvatar);
        params.put("push_url", pushURL);
        // Wrapped by notifyPushers so that a successful add announces the change for roomID before
        // the caller's callback runs.
        request("add_pusher", params, new TypeToken<ResultInfo<HttpResponse>>() {}.getType(), notifyPushers(roomID, callback));
    }

    public void getPushers(String roomID, OnResponseCallback<HttpResponse.PusherList> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomID);
        request("get_pushers", params, new TypeToken<ResultInfo<HttpResponse.PusherList>>() {}.getType(), callback);
    }

    public void addAudience(String roomID, String userID, String userInfo, OnResponseCallback<HttpResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomID);
        params.put("userid", userID);
        params.put("user_info", userInfo);
        request("add_audience", params, new TypeToken<ResultInfo<HttpResponse>>() {}.getType(), callback);
    }

    public void delPusher(final String roomID, String userID, final OnResponseCallback<HttpResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomID);
        params.put("userid", userID);
        // Same wrapping as addPusher: a successful removal also announces the pusher change for
        // roomID.
        request("del_pusher", params, new TypeToken<ResultInfo<HttpResponse>>() {}.getType(), notifyPushers(roomID, callback));
    }

    public void destroyRoom(String roomID, String userID, OnResponseCallback<HttpResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomID);
        params.put("userid", userID);
        request("destroy_room", params, new TypeToken<ResultInfo<HttpResponse>>() {}.getType(), callback);
    }

    public void mergeStream(String roomID, String userID, JSONObject mergeParams, OnResponseCallback<HttpResponse.MergeStream> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomID);
        params.put("userid", userID);
        // A null mergeParams is put into the map as a null value, not as the text null.
        params.put("merge_params", mergeParams == null ? null : mergeParams.toString());
        request("merge_stream", params, new TypeToken<ResultInfo<HttpResponse.MergeStream>>() {}.getType(), callback);
    }

    /**
     * @param operation "inc" 或 "dec"
     */
    public void setCustomInfo(String roomID, String fieldName, String operation, int value, OnResponseCallback<HttpResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomID);
        params.put("field", fieldName);
        params.put("operation", operation);
        // Sent as decimal text, e.g. value 3 becomes "3"; operation is passed through without
        // checking.
        params.put("value", String.valueOf(value));
        request("set_custom_info", params, new TypeToken<ResultInfo<HttpResponse>>() {}.getType(), callback);
    }

    public void heartbeat(String roomID, String userID, OnResponseCallback<HttpResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomID);
        params.put("userid", userID);
        // BaseRoom's heartbeat calls this about every 5 seconds with a null callback, which
        // request tolerates.
        request("heartbeat", params, new TypeToken<ResultInfo<HttpResponse>>() {}.getType(), callback);
    }

    /**
     * Returns a decorator. On CODE_OK it first fires the pushers-changed listener; it then
     * forwards every result, success or not, to callback when callback is non-null.
     */
    private OnResponseCallback<HttpResponse> notifyPushers(final String roomID, final OnResponseCallback<HttpResponse> callback) {
        return new OnResponseCallback<HttpResponse>() {
            @Override
            public void onResponse(int retcode, @Nullable String retmsg, @Nullable HttpResponse data) {
                if (retcode == HttpResponse.CODE_OK && mPushersChangedListener != null) {
                    mPushersChangedListener.onPushersChanged(roomID);
                }
                if (callback != null) callback.onResponse(retcode, retmsg, data);
            }
        };
    }

    private <T> void request(String path, Map<String, String> params, Type type, final OnResponseCallback<T> callback) {
        // The base URL is read from ServerUrlConfig on each call, so a changed server takes effect
        // on the next request; headers come from the live UserManager.
        String url = ServerUrlConfig.getInstance().getApiUrl() + ROOM_SERVICE + path;
        HttpCoreEngin.get(mContext).rxpost(url, type, params, UserManager.getInstance().getHeaders(), false, false, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<T>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the observable, whether network or parsing, becomes
                        // retcode -1 with a fixed message and null data.
                        if (callback != null) callback.onResponse(-1, "请求失败,请检查网络连接状态", null);
                    }

                    @Override
                    public void onNext(ResultInfo<T> info) {
                        if (callback == null) return;
                        // Server code 1 is mapped to CODE_OK with the data. Any other code passes
                        // through unchanged with the data dropped, e.g. code 0 with msg m gives
                        // onResponse(0, m, null).
                        if (info.getCode() == 1) {
                            callback.onResponse(HttpResponse.CODE_OK, info.getMsg(), info.getData());
                        } else {
                            callback.onResponse(info.getCode(), info.getMsg(), null);
                        }
                    }
                });
    }
}
