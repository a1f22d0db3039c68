/*
 * Serves a voice live-room screen: room initialisation, follow and unfollow with a follow-state
 * query, and a paged audience list. Each method posts through HttpCoreEngin with default
 * parameters and headers, observes on the main thread and routes the outcome to a matching pair of
 * view methods. Both init and the query form of followUser (type 2) end in showIsFollow, so either
 * one can set the view's follow state.
 */
package com.yc.liaolive.ui.presenter;

import com.alibaba.fastjson.TypeReference;
import com.kk.securityhttp.domain.ResultInfo;
import com.kk.securityhttp.engin.HttpCoreEngin;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.RxBasePresenter;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.contants.NetContants;
import com.yc.liaolive.live.bean.RoomInitInfo;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.ui.contract.VicoeLiveRoomContract;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 语音直播间: 房间初始化、关注、在线观众
 */
public class VicoeLiveRoomPresenter extends RxBasePresenter<VicoeLiveRoomContract.View> {

    /**
     * Builds base + "liveroom/" + path, for example base + "liveroom/room_init". The base is read
     * on each call.
     */
    private static String url(String path) {
        return ServerUrlConfig.getInstance().getApiUrl() + "liveroom/" + path;
    }

    /**
     * 直播间初始化: 读取房间的主播、在线人数和自己是否已关注主播
     *
     * @param userID 主播ID
     */
    public void init(String userID, String roomID) {
        // Of the RoomInitInfo response, only the is_attent value reaches the view here.
        Map<String, String> params = getDefaultPrames(url("room_init"));
        params.put("to_userid", userID);
        params.put("roomid", roomID);
        addSubscrebe(HttpCoreEngin.get(mContext).rxpost(url("room_init"), new TypeReference<ResultInfo<RoomInitInfo>>() {}.getType(),
                params, getHeaders(), isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<RoomInitInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) mView.showInitResultError(-1, "请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(ResultInfo<RoomInitInfo> data) {
                        if (mView == null) return;
                        // Success needs code 1 and non-null data. Anything else is reported with
                        // the server code, or -1 for a null body.
                        if (data != null && 1 == data.getCode() && data.getData() != null) {
                            mView.showIsFollow(data.getData().getIs_attent());
                        } else {
                            mView.showInitResultError(data == null ? -1 : data.getCode(), NetContants.getErrorMsg(data));
                        }
                    }
                }));
    }

    /**
     * 关注、取消关注或查询关注状态
     *
     * @param type 1 关注，0 取消关注，2 查询是否已关注
     */
    public void followUser(String userID, String toUserID, final int type) {
        // ApiConstants.USER_FOLLOW is used as given. No base or "liveroom/" prefix is added here.
        Map<String, String> params = getDefaultPrames(ApiConstants.USER_FOLLOW);
        params.put("userid", userID);
        params.put("to_userid", toUserID);
        params.put("type", String.valueOf(type));
        addSubscrebe(HttpCoreEngin.get(mContext).rxpost(ApiConstants.USER_FOLLOW, new TypeReference<ResultInfo<String>>() {}.getType(),
                params, getHeaders(), isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors go through the same helper, so type 2 failures reach
                        // showIsFollowError and all others reach showFollowUserError.
                        error(-1, "请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(ResultInfo<String> data) {
                        if (mView == null) return;
                        if (data == null || 1 != data.getCode()) {
                            error(data == null ? -1 : data.getCode(), NetContants.getErrorMsg(data));
                        } else if (type == 2) {
                            // For the query, a data string of "1" means followed. Anything else,
                            // such as "0" or null, becomes 0.
                            mView.showIsFollow("1".equals(data.getData()) ? 1 : 0);
                        } else {
                            // For follow and unfollow, the raw data string is handed to the view.
                            mView.showFollowUserResult(data.getData());
                        }
                    }

                    // The final type captured from the call picks the error callback that matches
                    // the kind of request. mView is checked here because onError calls this helper
                    // without a check.
                    private void error(int code, String msg) {
                        if (mView == null) return;
                        if (type == 2) {
                            mView.showIsFollowError(code, msg);
                        } else {
                            mView.showFollowUserError(code, msg);
                        }
                    }
                }));
    }

    /**
     * 房间的在线观众
     */
    public void getAudienceList(int page, String roomID) {
        Map<String, String> params = getDefaultPrames(url("audience_list"));
        params.put("roomid", roomID);
        // Nothing guards against overlapping calls, so each call delivers its own result.
        params.put("page", String.valueOf(page));
        addSubscrebe(HttpCoreEngin.get(mContext).rxpost(url("audience_list"), new TypeReference<ResultInfo<ResultList<UserInfo>>>() {}.getType(),
                params, getHeaders(), isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ResultList<UserInfo>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) mView.showAudienceError(-1, "请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(ResultInfo<ResultList<UserInfo>> data) {
                        if (mView == null) return;
                        // A null data object counts as an error, but a null or empty list inside
                        // it is shown as the empty state. For example, code 1 with a null list
                        // reaches showAudienceEmpty.
                        if (data == null || 1 != data.getCode() || data.getData() == null) {
                            mView.showAudienceError(data == null ? -1 : data.getCode(), NetContants.getErrorMsg(data));
                        } else if (data.getData().getList() == null || data.getData().getList().isEmpty()) {
                            mView.showAudienceEmpty();
                        } else {
                            mView.showAudienceList(data.getData().getList());
                        }
                    }
                }));
    }
}
