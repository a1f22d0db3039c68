/*
 * Fetches the home announcement list page by page and the detail of a single announcement. Both
 * use the generic HTTP request with the base class's headers and its cache, progress and
 * encryption flags, and handle responses on the main thread. A success code of 1 with data shows
 * it, an empty list reports empty, and anything else reports an error code with a message. The
 * list load is guarded by the inherited requesting flag so only one list request runs at a time;
 * the detail load has no such guard. Every view call first checks that a view is attached.
 */
package com.yc.liaolive.ui.presenter;

import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.HomeNoticeInfo;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.HomeNoticeContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 首页公告
 */

public class HomeNoticePresenter extends BasePresenter2<HomeNoticeContract.View2> {
    /**
     * 加载公告
     */
    public void loadHomeNotices(int page) {
        // A second call while a list request is in flight is dropped silently; the flag is cleared
        // in both onError and handleResult so the next call can go through.
        if(requesting) return;
        requesting = true;
        // Base parameters are built for the list endpoint, then the paging fields are added on
        // top.
        Map<String, String> params = createParams(ApiConstants.HOME_NOTICE_LIST);
        params.put("page", String.valueOf(page));
        // Page size is fixed at 20 items per page.
        params.put("page_size", "20");
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ApiConstants.HOME_NOTICE_LIST,new com.google.gson.reflect.TypeToken<ResultInfo<ResultList<HomeNoticeInfo>>>() {}.getType(), params,getHeaders(), useCache, showProgress, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        requesting = false;
                        if(view != null){
                            view.onNoticeError(-1,"请求失败,请检查网络连接状态");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultInfo<ResultList<HomeNoticeInfo>>) o);
                    }

                    public void handleResult(ResultInfo<ResultList<HomeNoticeInfo>> info) {
                        requesting = false;
                        if(info != null){
                            if(1 == info.getCode()){
                                if(info.getData()!=null && info.getData().getList()!=null && info.getData().getList().size() >0){
                                    // A non-empty list clears the "cache_home_notice" entry from
                                    // the shared cache before the view is updated.
                                    CacheManager.getInstance().getCache().remove("cache_home_notice");
                                    if(view!=null){
                                        view.showNotices(info.getData().getList());
                                    }
                                }else if(info.getData()!=null && info.getData().getList()!=null && info.getData().getList().size() <=0){
                                    if(view!=null){
                                        view.onNoticeEmpty();
                                    }
                                }else{
                                    if(view!=null){
                                        view.onNoticeError(-1,"服务器返回数据格式不正确");
                                    }
                                }
                            }else{
                                if(view!=null){
                                    // A non-success code passes the server's code and message
                                    // straight to the view.
                                    view.onNoticeError(info.getCode(), info.getMsg());
                                }
                            }
                        }else{
                            if(view!=null){
                                view.onNoticeError(-1,"请求失败,请检查网络连接状态");
                            }
                        }
                    }
                }));
    }

    /**
     * 获取公告详情
     */
    public void loadNoticeDetail(String announce_id) {
        // Unlike the list load, this request has no in-flight check, so overlapping detail calls
        // each run.
        Map<String, String> params = createParams(ApiConstants.HOME_NOTICE_DETAIL);
        params.put("announce_id", announce_id);
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ApiConstants.HOME_NOTICE_DETAIL,new com.google.gson.reflect.TypeToken<ResultInfo<HomeNoticeInfo>>() {}.getType(), params,getHeaders(), useCache, showProgress, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view != null){
                            view.onNoticeFailed(-1,"请求失败,请检查网络连接状态");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultInfo<HomeNoticeInfo>) o);
                    }

                    public void handleResult(ResultInfo<HomeNoticeInfo> info) {
                        if(info != null){
                            if(1 == info.getCode()){
                                // Only non-null data is shown; a success code with null data is
                                // reported as a format error with code -1.
                                if(info.getData() !=null && info.getData()!=null){
                                    if(view!=null){
                                        view.showNotice(info.getData());
                                    }
                                }else{
                                    if(view!=null){
                                        view.onNoticeFailed(-1,"服务器返回数据格式不正确");
                                    }
                                }
                            }else{
                                if(view!=null){
                                    view.onNoticeFailed(info.getCode(), info.getMsg());
                                }
                            }
                        }else{
                            // A null result is reported like a network failure, with code -1.
                            if(view!=null){
                                view.onNoticeFailed(-1,"请求失败,请检查网络连接状态");
                            }
                        }
                    }
                }));
    }
}
