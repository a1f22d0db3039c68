/*
 * A shared stub for third-party login. with and setOnLoginListener only chain and store the
 * listener, and authorize reports failure with code -1 and never success.
 */
package com.yc.liaolive.observer2;

import android.app.Activity;

/**
 * 第三方账号授权。授权要经由对方平台的应用和账号，这里没有，所以每次授权都回调失败。
 */
public class LoginManager {

    private static LoginManager instance;
    private OnLoginListener onLoginListener;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    /**
     * The activity is not stored; the call only returns this for chaining.
     */
    public LoginManager with(Activity activity) {
        return this;
    }

    public LoginManager setOnLoginListener(OnLoginListener listener) {
        this.onLoginListener = listener;
        return this;
    }

    /**
     * platformId is not read. Without a listener the call does nothing.
     */
    public void authorize(int platformId) {
        if (onLoginListener != null) onLoginListener.onFailure(-1, "第三方授权不可用");
    }

    public interface OnLoginListener {
        void onSuccess(int platformId, String content);

        void onFailure(int errorCode, String errorMsg);
    }
}
