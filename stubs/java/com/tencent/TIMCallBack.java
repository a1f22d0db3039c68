/*
 * Stand-in for the Tencent IM SDK, old API (not served by a registry): result of an operation
 * without a value.
 */
package com.tencent;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
