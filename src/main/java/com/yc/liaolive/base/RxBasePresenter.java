package com.yc.liaolive.base;

import android.content.Context;

import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.live.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base of the older code: holds the view as mView, gives the request params and
 * headers of the current user, and keeps the subscriptions so detachView cancels them.
 */
public class RxBasePresenter<V> {

    protected V mView;
    protected Context mContext;
    protected boolean isLoading;
    protected boolean isRsa;
    protected boolean isZip;
    protected boolean isEncryptResponse;
    private CompositeSubscription subscriptions;

    public RxBasePresenter() {
        mContext = VideoApplication.getInstance();
    }

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    protected void addSubscrebe(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    protected Map<String, String> getHeaders() {
        return UserManager.getInstance().getHeaders();
    }

    protected Map<String, String> getDefaultPrames(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getUserId());
        return params;
    }

    /** Result of a request of the older code. */
    public interface OnResqustCallBackListener<T> {
        void onSuccess(String data);

        void onFailure(int code, String errorMsg);
    }
}
