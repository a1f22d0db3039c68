/*
 * Fetches the rooms that are live now for the home-page preview, from a fixed path under the
 * configured API base. loadRoomList uses the inherited isLoading flag as a guard, posts the
 * default parameters and delivers the result on the main thread. Only a well-formed success
 * reaches showRoomPage. Every other outcome, network errors included, ends in complete() with no
 * code or message.
 */
package com.yc.liaolive.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.RoomListPageContract;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 首页推荐直播预览的直播间列表
 */
public class RoomListPresenter extends BasePresenter2<RoomListPageContract.View2> {

    //正在直播的房间列表地址
    private static final String URL_LIVE_LIST = "index/live_list";

    /**
     * 加载正在直播的房间
     * @param isReset 是否需要播放器先结束当前播放
     */
    public void loadRoomList(final boolean isReset) {
        if (isLoading) return;
        isLoading = true;
        // The URL is rebuilt on each call from ServerUrlConfig, so a changed API base is picked
        // up.
        String url = ServerUrlConfig.getInstance().getApiUrl() + URL_LIVE_LIST;
        Map<String, String> params = getDefaultParams(url);
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(url, new TypeToken<ResultInfo<ResultList<RoomList>>>() {}.getType(),
                        params, getHeaders(), isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        // The view gets no error detail. complete() is its only failure signal.
                        if (mView != null) mView.complete();
                    }

                    @Override
                    public void onNext(Object o) {
                        isLoading = false;
                        ResultInfo<ResultList<RoomList>> info = (ResultInfo<ResultList<RoomList>>) o;
                        if (mView == null) return;
                        // isReset is passed through unchanged, so the view decides whether to stop
                        // the current playback. An empty but non-null list still goes to
                        // showRoomPage.
                        if (info != null && 1 == info.getCode() && info.getData() != null && info.getData().getList() != null) {
                            mView.showRoomPage(info.getData().getList(), isReset);
                        } else {
                            mView.complete();
                        }
                    }
                }));
    }
}
