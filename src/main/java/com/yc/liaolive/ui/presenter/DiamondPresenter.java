/*
 * Fetches one page of the diamond list for the current user and hands it to a
 * DiamondContract.View2. loadDiamonds builds parameters on top of getDefaultParams, sends them
 * with the base class's headers and flag fields through GenericHttpRequest, and handles the reply
 * on the main thread. The inherited mLoading flag blocks overlapping requests and is cleared in
 * handleResult or onError. Every returned item is stamped with the caller's itemType before the
 * view sees the list.
 */
package com.yc.liaolive.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.DiamondInfoWrapper;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.DiamondContract;
import com.yc.liaolive.user.manager.UserManager;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * 钻石列表
 */
public class DiamondPresenter extends BasePresenter2<DiamondContract.View2> {

    public void loadDiamonds(String url, final int itemType, final int page){
        // A call made while a request is pending is dropped, not queued.
        if(mLoading)
            return;
        mLoading = true;
        Map<String,String> params = getDefaultParams(ApiConstants.URL_DIAMOND_LIST);
        params.put("userid", UserManager.getInstance().getUserId());
        // Page size is fixed at 20 here.
        params.put("page_size",String.valueOf(20));//分页大小
        // The url argument is sent as the type parameter, not used as an address; the endpoint is
        // always URL_DIAMOND_LIST.
        params.put("type",url);
        params.put("page",String.valueOf(page));//获取分页的下标
        addSubscription(
                GenericHttpRequest.create(mContext)
                        .fetchWithHeadersAndFlags(
                                ApiConstants.URL_DIAMOND_LIST,
                                new TypeToken<ResultInfo<DiamondInfoWrapper>>(){}.getType(),
                                params,
                                getHeaders(),
                                isRsa,
                                isZip,
                                isEncryptResponse
                ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                handleResult((ResultInfo<DiamondInfoWrapper>) o);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                mLoading = false;
                                // Any error from the request ends here with code -1 and the
                                // network message.
                                if(mView != null) mView.onError(-1,"请求失败,请检查网络连接状态");
                            }

                            public void handleResult(ResultInfo<DiamondInfoWrapper> resultInfo) {
                                // Cleared before any branch so every reply, success or not,
                                // unblocks the next call.
                                mLoading = false;
                                if(resultInfo != null){
                                    // Code 1 splits three ways: a non-empty list is shown, an
                                    // empty list shows the empty state, and missing data or list
                                    // reports a format error with code -1; any other code passes
                                    // the server code with the message from
                                    // ApiConstants.getErrorMsg.
                                    if(1 == resultInfo.getCode()){
                                        if(resultInfo.getData()!=null && resultInfo.getData().getList()!=null && resultInfo.getData().getList().size()>0){
                                            // Items are tagged in place, e.g. with itemType 2 and
                                            // three items, all three get setItemType(2) before
                                            // showDiamonds is called.
                                            for(int index = 0 ; index < resultInfo.getData().getList().size() ; index++){
                                                resultInfo.getData().getList().get(index).setItemType(itemType);
                                            }
                                            if(mView!=null) mView.showDiamonds(resultInfo.getData().getList());
                                        }else if(resultInfo.getData()!=null && resultInfo.getData().getList()!=null && resultInfo.getData().getList().size()<=0){
                                            if(mView!=null) mView.showEmpty();
                                        }else{
                                            if(mView!=null) mView.onError(-1,"服务器返回数据格式不正确");
                                        }
                                    }else {
                                        if(mView!=null) mView.onError(resultInfo.getCode(), ApiConstants.getErrorMsg(resultInfo));
                                    }
                                }else{
                                    if(mView!=null) mView.onError(-1,"请求失败,请检查网络连接状态");
                                }
                            }
                        }));
    }
}
