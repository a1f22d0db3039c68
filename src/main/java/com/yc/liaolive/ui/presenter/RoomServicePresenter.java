/*
 * Wraps the room endpoints under the "liveroom/" path: own room ID, room data, status upload, mute
 * list, mute and unmute, enter and leave. Each public method builds default parameters for its
 * URL, adds its fields and hands a response type and a listener to the private request helper. The
 * helper posts through HttpCoreEngin, switches to the main thread, and maps server code 1 to
 * onSuccess with the data and anything else to onFailure. getRoomIDByServer and speechToUser share
 * the room ID held in UserManager: the first stores it and the second sends it.
 */
package com.yc.liaolive.ui.presenter;

import com.alibaba.fastjson.TypeReference;
import com.kk.securityhttp.domain.ResultInfo;
import com.kk.securityhttp.engin.HttpCoreEngin;
import com.yc.liaolive.base.RxBasePresenter;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.contants.NetContants;
import com.yc.liaolive.live.bean.RoomInfo;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.ui.contract.RoomContract;
import com.yc.liaolive.util.Logger;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 直播间服务端请求: 房间号、房间信息、房间状态上报、禁言、进出房间
 */
public class RoomServicePresenter extends RxBasePresenter<RoomContract.View> {

    private static final String TAG = "RoomServicePresenter";

    /**
     * Joins the API base, "liveroom/" and the path. For example, "room_in" gives base +
     * "liveroom/room_in". The base is read on every call.
     */
    private static String url(String path) {
        return ServerUrlConfig.getInstance().getApiUrl() + "liveroom/" + path;
    }

    /**
     * 获取自己的房间号，成功后记入 UserManager
     */
    public void getRoomIDByServer(final RoomContract.OnRoomCallBackListener listener) {
        Map<String, String> params = getDefaultPrames(url("get_room_id"));
        // The caller's listener is wrapped so the room ID is stored before the caller hears of
        // success. The cast to String matches the ResultInfo<String> type passed in. On failure
        // nothing is stored.
        request(url("get_room_id"), params, new TypeReference<ResultInfo<String>>() {}.getType(), new RoomContract.OnRoomCallBackListener() {
            @Override
            public void onSuccess(Object object) {
                // The ID is stored even when the caller's listener is null.
                UserManager.getInstance().setRoomID((String) object);
                if (listener != null) listener.onSuccess(object);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                if (listener != null) listener.onFailure(code, errorMsg);
            }
        });
    }

    /**
     * 获取主播的房间信息
     *
     * @param userID 主播ID
     */
    public void getRoomData(String userID, RoomContract.OnRoomCallBackListener listener) {
        Map<String, String> params = getDefaultPrames(url("room_data"));
        params.put("to_userid", userID);
        // The success data arrives as an Object that was parsed as RoomInfo.
        request(url("room_data"), params, new TypeReference<ResultInfo<RoomInfo>>() {}.getType(), listener);
    }

    /**
     * 上报房间状态，结果只记日志
     */
    public void uploadRoom(String roomID, int state, String roomTitle, String frontcover, double latitude, double longitude) {
        Map<String, String> params = getDefaultPrames(url("upload_room"));
        params.put("roomid", roomID);
        params.put("state", String.valueOf(state));
        params.put("title", roomTitle);
        params.put("frontcover", frontcover);
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        // With a null listener the helper discards both outcomes, and only network errors are
        // logged.
        request(url("upload_room"), params, new TypeReference<ResultInfo<String>>() {}.getType(), null);
    }

    /**
     * 获取房间的禁言列表，结果交给监听
     */
    public void getSpeechList(String roomID, final RoomContract.OnRoomRequstBackListener listener) {
        Map<String, String> params = getDefaultPrames(url("speech_list"));
        params.put("roomid", roomID);
        // The success data is parsed as a ResultList of FansInfo.
        request(url("speech_list"), params, new TypeReference<ResultInfo<ResultList<FansInfo>>>() {}.getType(), listener);
    }

    /**
     * 禁言或解除禁言
     *
     * @param event 1 禁言，0 解除
     */
    public void speechToUser(String userID, int event, RoomContract.OnRoomCallBackListener listener) {
        Map<String, String> params = getDefaultPrames(url("speech"));
        params.put("to_userid", userID);
        // roomid is not a parameter of this method. It is whatever UserManager holds, which
        // getRoomIDByServer sets once it succeeds.
        params.put("roomid", UserManager.getInstance().getRoomID());
        params.put("event", String.valueOf(event));
        request(url("speech"), params, new TypeReference<ResultInfo<String>>() {}.getType(), listener);
    }

    /**
     * 进入房间；房间已关闭时失败
     */
    public void roomIn(String roomID, String userID, RoomContract.OnRoomCallBackListener listener) {
        Map<String, String> params = getDefaultPrames(url("room_in"));
        params.put("userid", userID);
        params.put("roomid", roomID);
        // The success data is parsed as RoomInfo. A refusal from the server reaches onFailure with
        // the server code.
        request(url("room_in"), params, new TypeReference<ResultInfo<RoomInfo>>() {}.getType(), listener);
    }

    public void roomOut(String roomID, String userID, RoomContract.OnRoomCallBackListener listener) {
        Map<String, String> params = getDefaultPrames(url("room_out"));
        params.put("userid", userID);
        params.put("roomid", roomID);
        request(url("room_out"), params, new TypeReference<ResultInfo<String>>() {}.getType(), listener);
    }

    /**
     * T only types the subscriber. The parsing follows the type argument, so the two must match
     * for onSuccess to receive the expected class.
     */
    private <T> void request(String url, Map<String, String> params, Type type, final RoomContract.OnRoomCallBackListener listener) {
        addSubscrebe(HttpCoreEngin.get(mContext).rxpost(url, type, params, getHeaders(), isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<T>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only transport and parse errors are logged. Refusals by server code are
                        // not.
                        Logger.d(TAG, "request failed:" + e);
                        if (listener != null) listener.onFailure(-1, "请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(ResultInfo<T> data) {
                        // With no listener, the response is discarded once the request has run.
                        if (listener == null) return;
                        if (data != null && 1 == data.getCode()) {
                            listener.onSuccess(data.getData());
                        } else {
                            // A null body maps to code -1, and NetContants.getErrorMsg then
                            // receives null.
                            listener.onFailure(data == null ? -1 : data.getCode(), NetContants.getErrorMsg(data));
                        }
                    }
                }));
    }
}
