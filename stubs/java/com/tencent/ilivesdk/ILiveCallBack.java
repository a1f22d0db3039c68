/*
 * Stand-in for Tencent iLiveSDK (not served by a registry): result of an iLive operation.
 */
package com.tencent.ilivesdk;

public interface ILiveCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
