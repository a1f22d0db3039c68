/*
 * Stand-in for Tencent CallSDK (not served by a registry): told of a call invitation from another
 * user, on the main thread. In this stand-in only ILVCallManager.simulateIncomingCall raises one.
 */
package com.tencent.callsdk;

public interface ILVIncomingListener {

    void onNewIncomingCall(int callId, int callType, ILVIncomingNotification notification);
}
