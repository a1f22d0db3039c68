/*
 * Requests one page of a media file's gift ranking from media/gift_top and maps the reply onto the
 * view. A non-empty list goes to showFans, and every other outcome goes to showError with a code
 * and a message. A loading flag lets only one request run at a time, and each terminal callback
 * clears it.
 */
package com.yc.liaolive.media.ui.fans;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.media.ui.gifttop.GiftTopContract;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.request.GenericHttpRequest;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 媒体文件的礼物贡献榜：按送礼积分排列的送礼用户，分页加载。
 * 空的一页以错误码 -2 交给 showError，表示没有更多数据。
 */
public class FansPresenter extends BasePresenter2<GiftTopContract.GiftTopView> {

    /**
     * True from the start of loadFans until the request ends. isLoading exposes it so callers can
     * avoid firing another page.
     */
    private boolean loading = false;

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * @param fileId 媒体文件ID
     * @param userId 媒体主的用户ID
     * @param page   分页下标，从1开始
     */
    public void loadFans(long fileId, String userId, int page) {
        // A call made while a request is in flight is dropped, not queued, so the caller must ask
        // for that page again later.
        if (loading) return;
        loading = true;
        String url = ServerUrlConfig.getInstance().getApiUrl() + "media/gift_top";
        // Default params come from the base presenter for this url, and the three request fields
        // are added on top.
        Map<String, String> params = getDefaultParams(url);
        params.put("file_id", String.valueOf(fileId));
        params.put("to_userid", userId);
        params.put("page", String.valueOf(page));
        // The TypeToken tells the request what type to parse the reply into. That is why onNext
        // can cast its Object to ResultInfo<ResultList<FansInfo>>.
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(url, new TypeToken<ResultInfo<ResultList<FansInfo>>>() {}.getType(),
                        params, getHeaders(), isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (mView != null) mView.showError(-1, "请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(Object o) {
                        // Cleared here as well as in onCompleted, so the view can already ask for
                        // the next page from within showFans.
                        loading = false;
                        // The view may be gone by the time the reply arrives; the reply is then
                        // dropped.
                        if (mView == null) return;
                        ResultInfo<ResultList<FansInfo>> result = (ResultInfo<ResultList<FansInfo>>) o;
                        if (result == null) {
                            mView.showError(-1, "请求失败,请检查网络连接状态");
                        } else if (1 != result.getCode()) {
                            mView.showError(result.getCode(), ApiConstants.getErrorMsg(result));
                        } else if (result.getData() == null || result.getData().getList() == null) {
                            mView.showError(-1, "服务器返回数据格式不正确");
                        } else if (result.getData().getList().isEmpty()) {
                            mView.showError(-2, "没有更多了");
                        } else {
                            mView.showFans(result.getData().getList());
                        }
                    }
                }));
    }
}
