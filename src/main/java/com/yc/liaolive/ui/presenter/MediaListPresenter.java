/*
 * Loads paged media for a playback or preview screen and picks one of two endpoints from the
 * hostUrl argument. getMediaList keeps its own loading flag and exposes it through the overridden
 * isLoading(), so callers can ask whether a page is still pending. The response is parsed as a
 * list of PrivateMedia and reaches the view on the main thread as a list, an empty state or an
 * error.
 */
package com.yc.liaolive.ui.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.PrivateMediaListContract;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 媒体播放/预览页面的翻页加载：hostUrl 为 ApiConstants.PRIVATE_MEDIA_KEY 时加载 userId 的私密媒体，
 * 否则 hostUrl 即首页列表的接口地址。
 */
public class MediaListPresenter extends BasePresenter2<PrivateMediaListContract.View2> {

    /**
     * This in-flight flag belongs to this class and is used instead of the inherited one.
     * isLoading() reports its value.
     */
    private boolean loading = false;

    @Override
    public boolean isLoading() {
        return loading;
    }

    public void getMediaList(String hostUrl, String userId, int mediaType, int page, int sourceType, long fileId) {
        // Calls made while a page is loading are dropped.
        if (loading) return;
        // An empty or null hostUrl leaves nothing to page from. The view gets an error with code
        // -1, and loading stays false because it has not been set yet.
        if (TextUtils.isEmpty(hostUrl)) {
            if (mView != null) mView.onMediaListError(-1, "没有更多了");
            return;
        }
        loading = true;
        String url;
        Map<String, String> params;
        // A hostUrl equal to the PRIVATE_MEDIA_KEY marker is not used as an address. The request
        // goes to URL_PRIVATE_MEDIA_LIST with the target user and file ID, and sourceType is
        // ignored. Otherwise hostUrl is the address, and userId and fileId are unused.
        if (TextUtils.equals(ApiConstants.PRIVATE_MEDIA_KEY, hostUrl)) {
            url = ApiConstants.URL_PRIVATE_MEDIA_LIST;
            params = getDefaultParams(url);
            params.put("to_userid", userId);
            params.put("fileid", String.valueOf(fileId));
        } else {
            url = hostUrl;
            params = getDefaultParams(url);
            params.put("source", String.valueOf(sourceType));
        }
        // file_type and page are sent on both branches.
        params.put("file_type", String.valueOf(mediaType));
        params.put("page", String.valueOf(page));
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(url, new TypeToken<ResultInfo<ResultList<PrivateMedia>>>() {}.getType(),
                        params, getHeaders(), isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // The flag is cleared in all three callbacks, so it resets whether the
                        // stream delivers a value, completes or fails.
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (mView != null) mView.onMediaListError(-1, "请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(Object o) {
                        loading = false;
                        if (mView == null) return;
                        ResultInfo<ResultList<PrivateMedia>> result = (ResultInfo<ResultList<PrivateMedia>>) o;
                        if (result == null) {
                            mView.onMediaListError(-1, "请求失败,请检查网络连接状态");
                        } else if (1 != result.getCode()) {
                            mView.onMediaListError(result.getCode(), ApiConstants.getErrorMsg(result));
                        } else if (result.getData() == null || result.getData().getList() == null) {
                            // This format error reports code -1 instead of the server's code.
                            mView.onMediaListError(-1, "服务器返回数据格式不正确");
                        } else if (result.getData().getList().isEmpty()) {
                            mView.showMediaListEmpty();
                        } else {
                            mView.showMediaList(result.getData().getList());
                        }
                    }
                }));
    }
}
