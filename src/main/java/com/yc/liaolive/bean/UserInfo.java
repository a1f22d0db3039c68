/*
 * Carries the identity and display data of one user, together with the room and call ids that tie
 * the user to a live room or a call. All of it is set field by field, with no checks.
 */
package com.yc.liaolive.bean;

/**
 * A user taking part in a room or a call.
 */
public class UserInfo {

    /**
     * The user id is kept as a string, like every id field in this class.
     */
    private String userid;
    private String nickname;
    private String avatar;
    private String frontcover;
    /**
     * sex and vip are int codes whose values are not checked here.
     */
    private int sex;
    private int vip;
    /**
     * The room id as a string, null until set.
     */
    private String roomID;
    private String reserve_id;
    /**
     * callUserID and callAnchorID hold the two ends of a call as separate strings; either one may
     * be null until set.
     */
    private String callUserID;
    private String callAnchorID;
    private int chat_deplete;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFrontcover() {
        return frontcover;
    }

    public void setFrontcover(String frontcover) {
        this.frontcover = frontcover;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getReserve_id() {
        return reserve_id;
    }

    public void setReserve_id(String reserve_id) {
        this.reserve_id = reserve_id;
    }

    public String getCallUserID() {
        return callUserID;
    }

    public void setCallUserID(String callUserID) {
        this.callUserID = callUserID;
    }

    public String getCallAnchorID() {
        return callAnchorID;
    }

    public void setCallAnchorID(String callAnchorID) {
        this.callAnchorID = callAnchorID;
    }

    public int getChat_deplete() {
        return chat_deplete;
    }

    public void setChat_deplete(int chat_deplete) {
        this.chat_deplete = chat_deplete;
    }
}
