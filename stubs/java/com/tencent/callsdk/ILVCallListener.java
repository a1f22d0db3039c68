/*
 * Stand-in for Tencent CallSDK (not served by a registry): told when a call is connected, ends,
 * or fails. Called on the main thread.
 */
package com.tencent.callsdk;

public interface ILVCallListener {

    void onCallEstablish(int callId);

    void onCallEnd(int callId, int endResult, String endInfo);

    void onException(int iExceptionId, int errCode, String errMsg);
}
