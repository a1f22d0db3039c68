/*
 * Plain data holder for one call-state message: action code, room number, call type and length,
 * sender, sponsor, group id and type, a custom parameter and camera state. Every getter returns
 * its field as stored. Every setter assigns with no checks, so a null string or any int value is
 * kept exactly as given. The int fields read 0 and the strings read null until set. Field names
 * start with a capital letter while the accessors use camel case, so code that maps by field name
 * sees the capitalized names.
 */
package com.yc.liaolive.bean;

public class CallStateMsgInfo {
    private int UserAction;//状态码
    private int AVRoomID;//音视频房间号
    /**
     * Call type code, stored unchecked like the other ints.
     */
    private int CallType;
    private int CallDate;//通话时长
    private String Sender;//发消息的用户帐号(唯一ID)
    /**
     * Call identifier kept as a string; no format is enforced here.
     */
    private String CallUUID;
    private String CallTip;
    private String CallSponsor;//通话发起者
    private String IMGroupID;//通话的面对面群组ID
    private String IMGroupType;//特定用户发送的通话面对面群组的类型
    private String CustomParam;//自定义字段
    private int cameraState;//摄像头状态

    public int getCameraState() {
        return cameraState;
    }

    public void setCameraState(int cameraState) {
        this.cameraState = cameraState;
    }

    public int getUserAction() {
        return UserAction;
    }

    public void setUserAction(int userAction) {
        // The parameter differs from the field only in case, so the bare assignment needs no this
        // qualifier.
        UserAction = userAction;
    }

    public int getAVRoomID() {
        return AVRoomID;
    }

    /**
     * Here the parameter has exactly the field's name and shadows it, so this is required or the
     * field would stay unset.
     */
    public void setAVRoomID(int AVRoomID) {
        this.AVRoomID = AVRoomID;
    }

    public int getCallType() {
        return CallType;
    }

    public void setCallType(int callType) {
        CallType = callType;
    }

    public int getCallDate() {
        return CallDate;
    }

    public void setCallDate(int callDate) {
        CallDate = callDate;
    }

    public String getSender() {
        return Sender;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getCallUUID() {
        return CallUUID;
    }

    public void setCallUUID(String callUUID) {
        CallUUID = callUUID;
    }

    public String getCallTip() {
        return CallTip;
    }

    public void setCallTip(String callTip) {
        CallTip = callTip;
    }

    public String getCallSponsor() {
        return CallSponsor;
    }

    public void setCallSponsor(String callSponsor) {
        CallSponsor = callSponsor;
    }

    public String getIMGroupID() {
        return IMGroupID;
    }

    public void setIMGroupID(String IMGroupID) {
        this.IMGroupID = IMGroupID;
    }

    public String getIMGroupType() {
        return IMGroupType;
    }

    public void setIMGroupType(String IMGroupType) {
        this.IMGroupType = IMGroupType;
    }

    public String getCustomParam() {
        return CustomParam;
    }

    public void setCustomParam(String customParam) {
        CustomParam = customParam;
    }
}
