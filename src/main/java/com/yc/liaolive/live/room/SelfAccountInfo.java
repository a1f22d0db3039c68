package com.yc.liaolive.live.room;

/**
 * The current user's id, name and avatar, as sent with room requests.
 */
public class SelfAccountInfo {

    public String userID;
    public String userName;
    public String userAvatar;

    public SelfAccountInfo(String userID, String userName, String userAvatar) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }
}
