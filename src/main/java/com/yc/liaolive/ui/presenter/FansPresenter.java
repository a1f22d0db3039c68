/*
 * Loads one page of a fans list for a FansListContract.View2, with the caller's url suffix
 * choosing the endpoint under URL_FANS_BASE. Requests go through GenericHttpRequest with the base
 * class's default params, headers and flags, and replies are handled on the main thread. A local
 * loading flag, exposed through the overridden isLoading, blocks overlapping calls and is cleared
 * on reply, error or completion. An empty page ends the list with a done message rather than an
 * error.
 */
package com.yc.liaolive.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.FansListContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * 粉丝列表
 */

public class FansPresenter extends BasePresenter2<FansListContract.View2> {

    /**
     * The presenter's own in-flight flag, returned by isLoading and set only by loadFans.
     */
    private boolean loading = false;

    @Override
    public boolean isLoading() {
        return loading;
    }

    public void loadFans(String url, String type, String page){
        if(loading)
            return;
        loading = true;
        // The endpoint is URL_FANS_BASE plus the url suffix, and the same joined string is used
        // for both the default params and the request address.
        Map<String,String> params = getDefaultParams(ApiConstants.URL_FANS_BASE+url);
        params.put("page",page);//分页下标
        params.put("page_size",String.valueOf(20));//分页大小
        addSubscription(
                GenericHttpRequest.create(mContext)
                        .fetchWithHeadersAndFlags(
                                ApiConstants.URL_FANS_BASE+url,
                                new TypeToken<ResultInfo<ResultList<FansInfo>>>(){}.getType(),
                                params,
                                getHeaders(),
                                isRsa,
                                isZip,
                                isEncryptResponse
                        ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                handleResult((ResultInfo<ResultList<FansInfo>>) o);
                            }

                            @Override
                            public void onCompleted() {
                                // Reset again on completion; handleResult has already cleared it,
                                // so this only matters when no onNext arrived.
                                loading = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                loading = false;
                                if(mView != null) mView.onFansListError(-1,"请求失败,请检查网络连接状态");
                            }

                            public void handleResult(ResultInfo<ResultList<FansInfo>> resultInfo) {
                                loading = false;
                                if(resultInfo != null){
                                    // Code 1 with a non-empty list shows it; an empty list calls
                                    // onFansListDone so paging stops; missing data is a format
                                    // error carrying the server code.
                                    if(1 == resultInfo.getCode()){
                                        if(resultInfo.getData()!=null && resultInfo.getData().getList()!=null && resultInfo.getData().getList().size()>0){
                                            if(mView!=null) mView.showFansList(resultInfo.getData().getList());
                                        }else  if(resultInfo.getData()!=null && resultInfo.getData().getList()!=null && resultInfo.getData().getList().size()<=0){
                                            if(mView!=null) mView.onFansListDone("没有更多了");
                                        }else{
                                            if(mView!=null) mView.onFansListError(resultInfo.getCode(),"服务器返回数据格式不正确");
                                        }
                                    }else {
                                        // Other codes pass through with the message from
                                        // ApiConstants.getErrorMsg.
                                        if(mView!=null) mView.onFansListError(resultInfo.getCode(), ApiConstants.getErrorMsg(resultInfo));
                                    }
                                }else{
                                    if(mView!=null) mView.onFansListError(-1,"请求失败,请检查网络连接状态");
                                }
                            }
                        }));
    }
}
