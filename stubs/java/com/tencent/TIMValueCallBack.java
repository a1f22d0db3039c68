/*
 * Stand-in for the Tencent IM SDK, old API (not served by a registry): result of an operation
 * that yields a value.
 */
package com.tencent;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T t);
}
