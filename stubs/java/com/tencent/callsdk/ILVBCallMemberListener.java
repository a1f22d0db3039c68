/*
 * Stand-in for Tencent CallSDK (not served by a registry): told when a call member turns the
 * camera or microphone on or off.
 */
package com.tencent.callsdk;

public interface ILVBCallMemberListener {

    void onCameraEvent(String id, boolean bEnable);

    void onMicEvent(String id, boolean bEnable);
}
