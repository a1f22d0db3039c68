/*
 * Stand-in for the Tencent IM SDK's internal core (com.tencent.imcore, not served by a registry):
 * the raw fields of a friend's profile, text fields as bytes.
 */
package com.tencent.imcore;

public class FriendProfile {

    private String sIdentifier;
    private byte[] sNickname;
    private byte[] sFaceURL;
    private byte[] sRemark;

    public String getSIdentifier() {
        return sIdentifier;
    }

    public void setSIdentifier(String value) {
        sIdentifier = value;
    }

    public byte[] getSNickname() {
        return sNickname;
    }

    public void setSNickname(byte[] value) {
        sNickname = value;
    }

    public byte[] getSFaceURL() {
        return sFaceURL;
    }

    public void setSFaceURL(byte[] value) {
        sFaceURL = value;
    }

    public byte[] getSRemark() {
        return sRemark;
    }

    public void setSRemark(byte[] value) {
        sRemark = value;
    }
}
