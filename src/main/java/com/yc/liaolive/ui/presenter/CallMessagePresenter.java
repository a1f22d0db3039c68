/*
 * Fetches the current user's call-message history and hands the outcome to the attached view. Both
 * load methods start from the base presenter's default parameters, add the user id from
 * UserManager, and send them through GenericHttpRequest with the base presenter's headers and
 * flags. Each subscription is registered with addSubscribe. Responses are observed on the Android
 * main thread, then sorted into a non-empty list, an empty list, or an error with a code and
 * message. Each method has its own in-flight flag, which is cleared only when a response or error
 * arrives.
 */
package com.yc.liaolive.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.CallMessageInfo;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.CallMessageContract;
import com.yc.liaolive.user.manager.UserManager;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/*********************************
 * @Description: 历史消息数据请求接口
 *********************************/
public class CallMessagePresenter extends BasePresenter2<CallMessageContract.View2> {

    /**
     * Guard used only by loadUserCallMessages. It is set before the request and cleared when a
     * response or error arrives, so calls made while a request is pending are dropped.
     */
    private boolean loading;

    /**
     * Reports only whether loadUserCallMessages has a request pending; the isLoading flag used by
     * loadMessages is not reflected here.
     */
    public boolean getLoading() {
        return loading;
    }

    /**请求消息*/
    public void loadUserCallMessages() {
        if (loading) return;
        loading = true;
        // Only the user id is added to the defaults; unlike loadMessages, no last_id or pageSize
        // is sent.
        Map<String, String> map = getDefaultParams(ApiConstants.USER_CALL_MESSAGE_LIST);
        map.put("userid", UserManager.getInstance().getUserId());
        // The TypeToken keeps the full generic type so the body parses as ResultInfo wrapping a
        // ResultList of CallMessageInfo, and observeOn moves both callbacks onto the main thread
        // before they touch mView.
        addSubscribe(GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(ApiConstants.USER_CALL_MESSAGE_LIST,
                    new TypeToken<ResultInfo<ResultList<CallMessageInfo>>>() {
                    }.getType(),
                        map,
                        getHeaders(),
                        isRsa,
                        isZip,
                        isEncryptResponse)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResultInfo<ResultList<CallMessageInfo>>>() {
                        @Override
                        public void call(ResultInfo<ResultList<CallMessageInfo>> info) {
                            // Cleared before any checks, so every response allows the next call;
                            // when mView is null the result is dropped but the flag still resets.
                            loading = false;
                            if (info != null) {
                                // Data is checked before the code here, so a response with null
                                // data reports code -1 with the network message even when the
                                // server sent a non-1 code.
                                if (info.getData() != null) {
                                    if (1 == info.getCode()) {
                                        if(mView != null){
                                            // With code 1 and non-null data, a list of 3 items
                                            // goes to showCallMessages, an empty list goes to
                                            // showCallEmpty, and a null list falls through to the
                                            // format error with code -1.
                                            if(info.getData()!=null && info.getData().getList()!=null && info.getData().getList().size()>0){
                                                mView.showCallMessages(info.getData().getList());
                                            }else if(info.getData()!=null && info.getData().getList()!=null && info.getData().getList().size()<=0){
                                                mView.showCallEmpty();
                                            }else{
                                                mView.onCallError(-1,"服务器返回数据格式不正确");
                                            }
                                        }
                                    } else {
                                        // A non-1 code with data present passes the server's code
                                        // through, with the message ApiConstants.getErrorMsg
                                        // derives from info.
                                        if (mView != null)
                                            mView.onCallError(info.getCode(), ApiConstants.getErrorMsg(info));
                                    }
                                } else {
                                    if (mView != null)
                                        mView.onCallError(-1, "请求失败,请检查网络连接状态");
                                }
                            } else {
                                if (mView != null)
                                    mView.onCallError(-1, "请求失败,请检查网络连接状态");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors also clear the flag; without this, one failed request would
                            // leave every later call returning at the guard.
                            loading = false;
                            if (mView != null)
                                mView.onCallError(-1, "请求失败,请检查网络连接状态");
                        }
                    }));
    }

    /**请求消息*/
    public void loadMessages(final String url, final int itemType, long lastId) {
        // This guard uses the inherited isLoading flag rather than loading, so a pending
        // loadUserCallMessages does not block this method, nor the reverse.
        if(isLoading) return;
        isLoading = true;
        Map<String, String> map = getDefaultParams(url);
        // lastId goes out as last_id alongside a fixed pageSize of 20, both converted to strings.
        map.put("last_id", String.valueOf(lastId));
        map.put("userid", UserManager.getInstance().getUserId());
        map.put("pageSize", String.valueOf(20));
        addSubscribe(GenericHttpRequest.create(mContext).fetchWithHeadersAndFlags(url,
                    new TypeToken<ResultInfo<ResultList<CallMessageInfo>>>() {
                    }.getType(),
                        map,
                        getHeaders(),
                        isRsa,
                        isZip,
                        isEncryptResponse)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResultInfo<ResultList<CallMessageInfo>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            isLoading = false;
                            if (mView != null)
                                mView.onCallError(-1, "请求失败,请检查网络连接状态");
                        }

                        @Override
                        public void onNext(ResultInfo<ResultList<CallMessageInfo>> info) {
                            isLoading = false;
                            if (info != null) {
                                // Unlike loadUserCallMessages, the code is checked first, so a
                                // non-1 code reports the server's code even when data is missing.
                                if (1 == info.getCode()) {
                                    if(info.getData()!=null && info.getData().getList()!=null && info.getData().getList().size()>0){
                                        // Every returned item gets the caller's itemType before
                                        // the view sees it, so items fetched from different urls
                                        // carry the type passed with that url.
                                        for(int i=0;i< info.getData().getList().size();i++){
                                            info.getData().getList().get(i).setItemType(itemType);
                                        }
                                        if(mView != null){
                                            mView.showCallMessages(info.getData().getList());
                                        }
                                    }else if(info.getData()!=null && info.getData().getList()!=null && info.getData().getList().size()<=0){
                                        if(mView != null){
                                            mView.showCallEmpty();
                                        }
                                    }else{
                                        // Reached only under code 1 when data or its list is null,
                                        // and reported as a format error with code -1.
                                        if(mView != null){
                                            mView.onCallError(-1,"服务器返回数据格式不正确");
                                        }
                                    }
                                } else {
                                    if (mView != null)
                                        mView.onCallError(info.getCode(), ApiConstants.getErrorMsg(info));
                                }
                            } else {
                                if (mView != null)
                                    mView.onCallError(-1, "请求失败,请检查网络连接状态");
                            }
                        }
                    }));
    }
}
