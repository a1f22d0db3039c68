/*
 * Wraps one of the LiveRoom result callbacks and delivers its error or success result on the main
 * thread. Each public method builds a Runnable and hands it to runOnMain. runOnMain runs it at
 * once when the caller is already on the main looper, and otherwise posts it to a Handler bound to
 * that looper. Inside the Runnable the wrapped object is tested with instanceof against the six
 * callback types and cast to the first match. A null callback, or one of any other type, receives
 * no call.
 */
package com.yc.liaolive.live.room;

import android.os.Handler;
import android.os.Looper;

/**
 * 把 LiveRoom 的结果回调转到主线程
 *
 * @param <C> 被包装的回调: LiveRoom 的 LoginCallback、CreateRoomCallback、EnterRoomCallback、
 *            ExitRoomCallback、JoinPusherCallback 或 QuitPusherCallback
 * @param <T> 成功时的数据类型
 */
public class MainCallback<C, T> {

    private final C callback;
    /**
     * Built with the main looper explicitly, so it posts to the main thread whichever thread
     * constructs the wrapper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainCallback(C callback) {
        this.callback = callback;
    }

    public void onError(final int errCode, final String errInfo) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The type checks run inside the Runnable, so the interface method runs on the
                // main thread even when onError is called from a worker thread.
                if (callback instanceof LiveRoom.LoginCallback) {
                    ((LiveRoom.LoginCallback) callback).onError(errCode, errInfo);
                } else if (callback instanceof LiveRoom.CreateRoomCallback) {
                    ((LiveRoom.CreateRoomCallback) callback).onError(errCode, errInfo);
                } else if (callback instanceof LiveRoom.EnterRoomCallback) {
                    ((LiveRoom.EnterRoomCallback) callback).onError(errCode, errInfo);
                } else if (callback instanceof LiveRoom.ExitRoomCallback) {
                    ((LiveRoom.ExitRoomCallback) callback).onError(errCode, errInfo);
                } else if (callback instanceof LiveRoom.JoinPusherCallback) {
                    ((LiveRoom.JoinPusherCallback) callback).onError(errCode, errInfo);
                } else if (callback instanceof LiveRoom.QuitPusherCallback) {
                    ((LiveRoom.QuitPusherCallback) callback).onError(errCode, errInfo);
                }
            }
        });
    }

    //成功，带数据(登录返回用户ID，创建房间返回房间ID)
    public void onSuccess(final T data) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Only the login and create-room callbacks take data, and for them data is cast to
                // String, so T must be String there. Every other callback type goes to the no-data
                // success path and the data is not passed on.
                if (callback instanceof LiveRoom.LoginCallback) {
                    ((LiveRoom.LoginCallback) callback).onSuccess((String) data);
                } else if (callback instanceof LiveRoom.CreateRoomCallback) {
                    ((LiveRoom.CreateRoomCallback) callback).onSuccess((String) data);
                } else {
                    dispatchSuccess();
                }
            }
        });
    }

    //成功，不带数据
    public void onSuccess() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dispatchSuccess();
            }
        });
    }

    private void dispatchSuccess() {
        if (callback instanceof LiveRoom.EnterRoomCallback) {
            ((LiveRoom.EnterRoomCallback) callback).onSuccess();
        } else if (callback instanceof LiveRoom.ExitRoomCallback) {
            ((LiveRoom.ExitRoomCallback) callback).onSuccess();
        } else if (callback instanceof LiveRoom.JoinPusherCallback) {
            ((LiveRoom.JoinPusherCallback) callback).onSuccess();
        } else if (callback instanceof LiveRoom.QuitPusherCallback) {
            ((LiveRoom.QuitPusherCallback) callback).onSuccess();
        }
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the result is delivered synchronously instead of waiting for the next
        // turn of the message loop.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
