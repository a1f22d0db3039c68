/*
 * Loads one page of live rooms from a caller-given list URL and reports the result to the attached
 * View2. loadRooms uses the inherited isLoading flag as a guard, adds paging fields to the default
 * parameters and posts through GenericHttpRequest, and the result is observed on the Android main
 * thread. onError and onNext both clear the flag before they touch the view, so a later call can
 * start. If the view is detached (mView null), the result is dropped.
 */
package com.yc.liaolive.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.LiveRoomContract;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 首页直播间、主播列表
 */
public class LiveRoomPresenter extends BasePresenter2<LiveRoomContract.View2> {

    //每页条数
    private static final int PAGE_SIZE = 10;

    /**
     * 分页加载列表
     * @param url 列表地址
     * @param lastUserId 上一页最后一位主播的ID，首页为空
     * @param page 页码，从1开始
     */
    public void loadRooms(String url, String lastUserId, int page) {
        // A call made while a page is still in flight is ignored, not queued, so the caller has to
        // request again after the result arrives.
        if (isLoading) return;
        isLoading = true;
        Map<String, String> params = getDefaultParams(url);
        // A null lastUserId is sent as an empty value, so the first page still carries the
        // last_userid key.
        params.put("last_userid", lastUserId == null ? "" : lastUserId);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(PAGE_SIZE));
        // The TypeToken tells the request which generic type to parse. The subscriber receives
        // Object and casts it in onNext.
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
                        // The flag is cleared before the view check, so a detached view still
                        // leaves the presenter ready for the next page.
                        isLoading = false;
                        if (mView != null) mView.onRoomError(-1, "请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(Object o) {
                        isLoading = false;
                        ResultInfo<ResultList<RoomList>> info = (ResultInfo<ResultList<RoomList>>) o;
                        if (mView == null) return;
                        // The checks run in this order: null body, a code other than 1, missing
                        // data or list, then list size. For example, code 1 with an empty list
                        // reaches onRoomsEmpty, while code 1 with a null list is reported as a
                        // format error that carries code 1.
                        if (info == null) {
                            mView.onRoomError(-1, "请求失败,请检查网络连接状态");
                        } else if (1 != info.getCode()) {
                            mView.onRoomError(info.getCode(), ApiConstants.getErrorMsg(info));
                        } else if (info.getData() == null || info.getData().getList() == null) {
                            mView.onRoomError(info.getCode(), "服务器返回数据格式不正确");
                        } else if (info.getData().getList().size() > 0) {
                            mView.showRooms(info.getData().getList());
                        } else {
                            mView.onRoomsEmpty();
                        }
                    }
                }));
    }
}
