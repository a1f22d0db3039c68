/*
 * Stand-in for Tencent CallSDK (not served by a registry): what an incoming invitation carries:
 * the caller's id, the call type and the caller's custom parameter.
 */
package com.tencent.callsdk;

public class ILVIncomingNotification {

    private final String sponsorId;
    private final int callType;
    private final String customParam;

    public ILVIncomingNotification(String sponsorId, int callType, String customParam) {
        this.sponsorId = sponsorId;
        this.callType = callType;
        this.customParam = customParam;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public int getCallType() {
        return callType;
    }

    public String getCustomParam() {
        return customParam;
    }
}
