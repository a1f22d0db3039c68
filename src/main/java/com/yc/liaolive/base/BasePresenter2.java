package com.yc.liaolive.base;

import android.content.Context;

import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.user.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base of the newer code: binds the view (held as mView and view), gives the request
 * params and headers of the current user, and keeps the requests' subscriptions so detachView
 * cancels them.
 */
public class BasePresenter2<V> {

    protected V mView;
    protected V view;
    protected Context mContext;
    protected boolean isRsa;
    protected boolean isZip;
    protected boolean isEncryptResponse;
    protected boolean isEncryptRequest;
    protected boolean isZipRequest;
    protected boolean useCache;
    protected boolean forceRefresh;
    protected boolean showProgress;
    protected boolean isLoading;
    protected boolean mLoading;
    protected boolean requesting;
    protected boolean isRequesting;
    private CompositeSubscription subscriptions;

    public BasePresenter2() {
        mContext = VideoApplication.getInstance();
    }

    public void attachView(V view) {
        this.mView = view;
        this.view = view;
    }

    public void detachView() {
        this.mView = null;
        this.view = null;
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    /** A load is in flight; the presenters mark it as isLoading, mLoading or isRequesting (requesting is a submit). */
    public boolean isLoading() {
        return isLoading || mLoading || isRequesting;
    }

    public boolean isSubmitting() {
        return requesting;
    }

    protected void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    protected void addSubscribe(Subscription subscription) {
        addSubscription(subscription);
    }

    protected Map<String, String> getHeaders() {
        return UserManager.getInstance().getHeaders();
    }

    /** The params every request of the current user carries. */
    protected Map<String, String> getDefaultParams(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getUserId());
        return params;
    }

    protected Map<String, String> createParams(String url) {
        return getDefaultParams(url);
    }

    protected Map<String, String> getPublicParams(String url) {
        return getDefaultParams(url);
    }

    /** Base of the callbacks a presenter hands results to. */
    public interface Callback {
    }

    /** Result of a request forwarded to a presenter. */
    public interface OnCallBackListener extends Callback {
        void onSuccess(String data);

        void onFailure(int code, String message);
    }
}
