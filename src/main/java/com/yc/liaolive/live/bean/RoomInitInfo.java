/*
 * Holds the host's id, nickname and avatar, the room id, an int is_attent and a long
 * online_number, each with a plain getter and setter and no checks.
 */
package com.yc.liaolive.live.bean;

/**
 * What the room reports to a viewer on entry.
 */
public class RoomInitInfo {

    private String userid;
    private String nickname;
    private String avatar;
    private String roomid;
    /**
     * An int, not a boolean, so any number can be stored; 0 when never set.
     */
    private int is_attent;
    /**
     * A long, so a count above the int range still fits; 0 when never set.
     */
    private long online_number;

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

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public int getIs_attent() {
        return is_attent;
    }

    public void setIs_attent(int is_attent) {
        this.is_attent = is_attent;
    }

    public long getOnline_number() {
        return online_number;
    }

    public void setOnline_number(long online_number) {
        this.online_number = online_number;
    }
}
