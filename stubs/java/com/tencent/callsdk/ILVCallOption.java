/*
 * Stand-in for Tencent CallSDK (not served by a registry): how a call is placed or answered,
 * set fluently.
 */
package com.tencent.callsdk;

/**
 * Each option is only stored and handed back by its getter; no value is checked and nothing is
 * placed or answered here.
 */
public class ILVCallOption {

    private final String hostId;
    private String controlRole;
    private String customParam;
    private String callTips;
    private int callType;
    private ILVBCallMemberListener memberListener;

    public ILVCallOption(String hostId) {
        this.hostId = hostId;
    }

    public String getHostId() {
        return hostId;
    }

    public ILVCallOption controlRole(String role) {
        controlRole = role;
        return this;
    }

    public String getControlRole() {
        return controlRole;
    }

    public ILVCallOption customParam(String param) {
        customParam = param;
        return this;
    }

    public String getCustomParam() {
        return customParam;
    }

    public ILVCallOption callTips(String tips) {
        callTips = tips;
        return this;
    }

    public String getCallTips() {
        return callTips;
    }

    public ILVCallOption setCallType(int type) {
        callType = type;
        return this;
    }

    public int getCallType() {
        return callType;
    }

    public ILVCallOption setMemberListener(ILVBCallMemberListener listener) {
        memberListener = listener;
        return this;
    }

    public ILVBCallMemberListener getMemberListener() {
        return memberListener;
    }
}
