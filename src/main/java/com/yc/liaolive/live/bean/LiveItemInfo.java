/*
 * Holds one live stream entry as seven strings: room id, host id, name and avatar, a cover, a
 * title and a play url, each with its own getter and setter. It is neither Parcelable nor
 * Serializable, unlike RoomInfo and RoomList, so it cannot be put into an Android Intent or Bundle
 * as is. Every field is null until set.
 */
package com.yc.liaolive.live.bean;

public class LiveItemInfo {

    private String roomID;
    private String userID;
    private String userName;
    private String userAvatar;
    private String frontcover;
    private String title;
    private String playUrl;

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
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

    public String getFrontcover() {
        return frontcover;
    }

    public void setFrontcover(String frontcover) {
        this.frontcover = frontcover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
