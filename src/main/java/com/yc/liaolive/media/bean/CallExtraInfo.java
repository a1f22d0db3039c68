/*
 * Plain mutable data holder. Each field has one getter and one setter that store and return the
 * value unchanged, with no checks. The String fields read null and chat_deplete reads 0 until they
 * are set.
 */
package com.yc.liaolive.media.bean;

/**
 * Extra data of a video call: the peer (userID, nickName, avatar), who calls and who answers,
 * the reservation it comes from and the price (diamonds per minute).
 */
public class CallExtraInfo {

    private String userID;
    private String nickName;
    private String avatar;
    private String desp;
    private String reserve_id;
    private String callUserID;
    private String callAnchorID;
    /**
     * An int, so an unset value cannot be told apart from an explicit 0.
     */
    private int chat_deplete;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    /**
     * Accessor names copy the field names, underscores included, so the bean property is named
     * reserve_id.
     */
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
