/*
 * Handles private media for a PrivateMediaContract.View2: recording a like or share on one item
 * and loading pages of another user's media. Both go through GenericHttpRequest with the base
 * class's default params, headers and flags, and replies are handled on the main thread. Each
 * operation has its own guard, actionPending for like or share and the inherited mLoading for the
 * list, so one of each can run at once but never two of the same kind. A successful like or share
 * changes the passed PrivateMedia object in place before handing it back to the view.
 */
package com.yc.liaolive.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.PrivateMediaContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * 私密文件
 */
public class PrivateMediaPresenter extends BasePresenter2<PrivateMediaContract.View2> {
    /**
     * True while a like or share request is out; set in recordLoveOrShare and cleared in
     * handleResult or onError.
     */
    private boolean actionPending = false;

    public boolean getActionPending() {
        return actionPending;
    }

    /**
     * 记录私密文件的点赞和分享
     */
    public void recordLoveOrShare(final PrivateMedia privateMedia, final int action) {
        // A null item or a pending action makes the call return with no request and no view
        // callback.
        if(privateMedia!=null && !actionPending){
            actionPending = true;
            if(privateMedia!=null){
                Map<String,String> params = getDefaultParams(ApiConstants.URL_PRIVATE_MEDIA_ACTION);
                params.put("file_id", String.valueOf(privateMedia.getId()));//资源文件的ID
                params.put("type", String.valueOf(action));//操作类型：0 点赞 1 分享
                addSubscription(
                        GenericHttpRequest.create(mContext)
                                .fetchWithHeadersAndFlags(
                                        ApiConstants.URL_PRIVATE_MEDIA_ACTION,
                                        new TypeToken<ResultInfo<String>>(){}.getType(),
                                        params,
                                        getHeaders(),
                                        isRsa,
                                        isZip,
                                        isEncryptResponse
                                ).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Object>() {
                                    @Override
                                    public void onNext(Object o) {
                                        handleResult((ResultInfo<String>) o);
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        actionPending = false;
                                        // A request error reports code -1 and leaves the item's
                                        // counters unchanged.
                                        if(mView != null) mView.onMediaError(-1,"请求失败,请检查网络连接状态");
                                    }

                                    public void handleResult(ResultInfo<String> resultInfo) {
                                        // Cleared first so the next like or share can start even
                                        // when there is no view.
                                        actionPending = false;
                                        // With no view the reply is dropped and the item's
                                        // counters stay as they were.
                                        if(mView != null) {
                                            if(resultInfo != null){
                                                if(1 == resultInfo.getCode()){
                                                    // Action 0 adds one to love_number and sets is_love
                                                    // to 1; any other value, not only 1, adds one to
                                                    // share_number. E.g. love_number 5 with action 0
                                                    // becomes 6, and the same object goes to
                                                    // onMediaSelected.
                                                    if(action == 0){
                                                        privateMedia.love_number += 1L;
                                                        privateMedia.setIs_love(1);
                                                    }else{
                                                        privateMedia.share_number += 1L;
                                                    }
                                                    mView.onMediaSelected(privateMedia,action);
                                                }else {
                                                    // This path passes the raw server message, not the
                                                    // one from ApiConstants.getErrorMsg used by the
                                                    // list.
                                                    mView.onMediaError(resultInfo.getCode(),resultInfo.getMsg());
                                                }
                                            }else{
                                                mView.onMediaError(-1,"请求失败,请检查网络连接状态");
                                            }
                                        }
                                    }
                                }));
            }
        }
    }

    public void loadPrivateMedia(String url, String userID, final int type, final int page, final int videoID, long propsID){
        // A call made while a list request is pending returns with no request.
        if(isLoading())
            return;
        mLoading = true;
        // The endpoint is always URL_PRIVATE_MEDIA_LIST, with type, page, userID and propsID added
        // as parameters.
        Map<String,String> params = getDefaultParams(ApiConstants.URL_PRIVATE_MEDIA_LIST);
        params.put("file_type", String.valueOf(type));//文件类型
        params.put("page",String.valueOf(page));//获取分页的下标
        params.put("to_userid",userID);//对方的ID
        params.put("fileid",String.valueOf(propsID));//文件ID
        addSubscription(
                GenericHttpRequest.create(mContext)
                        .fetchWithHeadersAndFlags(
                                ApiConstants.URL_PRIVATE_MEDIA_LIST,
                                new TypeToken<ResultInfo<ResultList<PrivateMedia>>>(){}.getType(),
                                params,
                                getHeaders(),
                                isRsa,
                                isZip,
                                isEncryptResponse
                        ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                handleResult((ResultInfo<ResultList<PrivateMedia>>) o);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Request errors surface as onMediaFailed with code -1.
                                mLoading = false;
                                if(mView != null) mView.onMediaFailed(-1,"请求失败,请检查网络连接状态");
                            }

                            public void handleResult(ResultInfo<ResultList<PrivateMedia>> resultInfo) {
                                // Cleared before branching so any reply unblocks the next page.
                                mLoading = false;
                                if(resultInfo != null){
                                    if(1 == resultInfo.getCode()){
                                        // Code 1 with a non-empty list shows it, an empty list
                                        // calls showMediaEmpty, and missing data is a format error
                                        // with code -1; other codes pass the server code with the
                                        // message from ApiConstants.getErrorMsg.
                                        if(resultInfo.getData()!=null && resultInfo.getData().getList()!=null && resultInfo.getData().getList().size()>0){
                                            if(mView!=null) mView.showMedia(resultInfo.getData().getList());
                                        }else if(resultInfo.getData()!=null && resultInfo.getData().getList()!=null && resultInfo.getData().getList().size()<=0){
                                            if(mView!=null) mView.showMediaEmpty();
                                        }else{
                                            if(mView!=null) mView.onMediaFailed(-1,"服务器返回数据格式不正确");
                                        }
                                    }else {
                                        if(mView!=null) mView.onMediaFailed(resultInfo.getCode(), ApiConstants.getErrorMsg(resultInfo));
                                    }
                                }else{
                                    if(mView!=null) mView.onMediaFailed(-1,"请求失败,请检查网络连接状态");
                                }
                            }
                        }));
    }
}
