/*
 * Describes one stream pusher by four strings. The fields are public and also have getters and
 * setters, so a write through either path is seen by the other.
 */
package com.yc.liaolive.live.bean;

/**
 * A user pushing a stream in a room (the host or a co-host). accelerateURL is the low-latency play
 * url of that stream.
 */
public class PusherInfo {

    public String userID;
    public String userName;
    public String userAvatar;
    public String accelerateURL;

    /**
     * Leaves all four fields null, to be filled by setters or direct field writes.
     */
    public PusherInfo() {
    }

    /**
     * Copies the four arguments in order; nothing is checked, so null arguments give null fields.
     */
    public PusherInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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

    public String getAccelerateURL() {
        return accelerateURL;
    }

    public void setAccelerateURL(String accelerateURL) {
        this.accelerateURL = accelerateURL;
    }
}
