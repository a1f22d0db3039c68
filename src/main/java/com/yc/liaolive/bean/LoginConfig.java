/*
 * Bundles six login values (app id, account type, user id, signature, name and avatar), each with
 * a getter and setter and no validation.
 */
package com.yc.liaolive.bean;

/**
 * What the live room logs in to IM with.
 */
public class LoginConfig {

    /**
     * The app id is kept as an int while accType is a String, so callers must pass each in the
     * type the login call expects.
     */
    private int sdkAppID;
    private String accType;
    private String userID;
    /**
     * Stored as plain text with no expiry tracking, so a new value must be set whenever it
     * changes.
     */
    private String userSig;
    private String userName;
    private String userAvatar;

    public int getSdkAppID() {
        return sdkAppID;
    }

    public void setSdkAppID(int sdkAppID) {
        this.sdkAppID = sdkAppID;
    }

    public String getAccType() {
        return accType;
    }

    public void setAccType(String accType) {
        this.accType = accType;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
