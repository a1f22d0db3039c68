/*
 * Stand-in for Tencent iLiveSDK (not served by a registry): the iLive login. getMyUserId() is the
 * id given to iLiveLogin, else the Tencent IM login user, else "". simulateForceOffline() is a
 * test hook that tells the status listener the account was signed in elsewhere.
 */
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;

public class ILiveLoginManager {

    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    private volatile String myUserId;
    private volatile TILVBStatusListener statusListener;

    private ILiveLoginManager() {
    }

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public void iLiveLogin(String id, String sig, final ILiveCallBack callBack) {
        myUserId = id;
        if (callBack == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(0);
            }
        });
    }

    public void iLiveLogout(final ILiveCallBack callBack) {
        myUserId = null;
        if (callBack == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(0);
            }
        });
    }

    public String getMyUserId() {
        String id = myUserId;
        return TextUtils.isEmpty(id) ? TIMManager.getInstance().getLoginUser() : id;
    }

    public void setUserStatusListener(TILVBStatusListener listener) {
        statusListener = listener;
    }

    /** Test hook: reports a forced sign-out to the status listener on the main thread. */
    public void simulateForceOffline(final int error, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                TILVBStatusListener l = statusListener;
                if (l != null) l.onForceOffline(error, message);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public interface TILVBStatusListener {
        void onForceOffline(int error, String message);
    }
}
