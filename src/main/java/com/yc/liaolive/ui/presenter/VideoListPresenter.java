/*
 * Loads paged images or videos for the home media lists from a caller-given URL. loadMediaList
 * uses the inherited isLoading flag as a guard and sends page, a fixed page size, file type and
 * source. It parses a list of IndexMediaInfo and reports to the view on the main thread. The flag
 * is cleared in onError and onNext, not in onCompleted.
 */
package com.yc.liaolive.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.index.bean.IndexMediaInfo;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.PrivateMediaPageContract;

import java.util.ArrayList;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 首页视频、图片列表
 */
public class VideoListPresenter extends BasePresenter2<PrivateMediaPageContract.View2> {

    //每页条数
    private static final int PAGE_SIZE = 10;

    /**
     * 分页加载媒体文件
     * @param url 列表地址
     * @param page 页码，从1开始
     * @param fileType 0:图片 1:视频
     * @param source 列表来源(分组内的子列表)
     */
    public void loadMediaList(String url, int page, int fileType, int source) {
        // A call made while a page is in flight is dropped, not queued.
        if (isLoading) return;
        isLoading = true;
        Map<String, String> params = getDefaultParams(url);
        params.put("page", String.valueOf(page));
        // The page size is always PAGE_SIZE. Callers cannot change it.
        params.put("page_size", String.valueOf(PAGE_SIZE));
        params.put("file_type", String.valueOf(fileType));
        params.put("source", String.valueOf(source));
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(url, new TypeToken<ResultInfo<ResultList<IndexMediaInfo>>>() {}.getType(),
                        params, getHeaders(), isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        if (mView != null) mView.onPageError(-1, "请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(Object o) {
                        isLoading = false;
                        ResultInfo<ResultList<IndexMediaInfo>> info = (ResultInfo<ResultList<IndexMediaInfo>>) o;
                        // The flag is cleared before this check, so a detached view does not block
                        // later pages.
                        if (mView == null) return;
                        if (info == null) {
                            mView.onPageError(-1, "请求失败,请检查网络连接状态");
                        } else if (1 != info.getCode()) {
                            mView.onPageError(info.getCode(), ApiConstants.getErrorMsg(info));
                        } else if (info.getData() == null || info.getData().getList() == null) {
                            // This format error carries the server's code (1), not -1.
                            mView.onPageError(info.getCode(), "服务器返回数据格式不正确");
                        } else if (info.getData().getList().size() > 0) {
                            // The list is copied into a new ArrayList<PrivateMedia>. The
                            // ArrayList(Collection<? extends E>) constructor accepts it here, so
                            // IndexMediaInfo is a PrivateMedia subtype and the view gets its own
                            // list.
                            mView.showPageMedia(new ArrayList<PrivateMedia>(info.getData().getList()));
                        } else {
                            mView.onPageEmpty();
                        }
                    }
                }));
    }
}
