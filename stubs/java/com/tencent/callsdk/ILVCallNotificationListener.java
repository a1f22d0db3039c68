/*
 * Stand-in for Tencent CallSDK (not served by a registry): told of a note the other side of a
 * call posted (ILVCallManager.postNotification there), on the main thread.
 */
package com.tencent.callsdk;

public interface ILVCallNotificationListener {

    void onRecvNotification(int callId, ILVCallNotification notification);
}
