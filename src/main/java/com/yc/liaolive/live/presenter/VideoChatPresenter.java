/*
 * Loads a host's chat profile for the attached VideoChatView. loadVideoChatInfo posts to
 * media/chat_info with the presenter's default parameters plus to_userid, and registers the
 * subscription through addSubscription. On the main thread it hands a code-1 result's
 * VideoChatInfo to showChatInfo; anything else becomes a toast.
 */
package com.yc.liaolive.live.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.live.bean.VideoChatInfo;
import com.yc.liaolive.live.view.VideoChatView;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.util.ToastUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 主播的视频聊天资料：签名、在线状态、是否已关注、每分钟价格与标签。
 */
public class VideoChatPresenter extends BasePresenter2<VideoChatView> {

    public void loadVideoChatInfo(String anchorId) {
        String url = ServerUrlConfig.getInstance().getApiUrl() + "media/chat_info";
        Map<String, String> params = getDefaultParams(url);
        params.put("to_userid", anchorId);
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(url, new TypeToken<ResultInfo<VideoChatInfo>>() {}.getType(),
                        params, getHeaders(), isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors only produce a toast; the view is not told, even
                        // when it is attached.
                        ToastUtils.showToast("请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(Object o) {
                        ResultInfo<VideoChatInfo> result = (ResultInfo<VideoChatInfo>) o;
                        // With the view detached the result is dropped, failure toast included.
                        if (mView == null) return;
                        if (result != null && 1 == result.getCode()) {
                            mView.showChatInfo(result.getData());
                        } else {
                            // Codes other than 1 toast the server's message; a null result falls
                            // back to the network text.
                            ToastUtils.showToast(result != null ? result.getMsg() : "请求失败,请检查网络连接状态");
                        }
                    }
                }));
    }
}
