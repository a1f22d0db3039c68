package com.yc.liaolive.live.callback;

/**
 * Generic two-outcome callback: a typed result on success, or an integer code and message on
 * failure.
 */
public interface ResultCallback<T> {
    void onSuccess(T t);
    void onError(int code, String msg);
}
