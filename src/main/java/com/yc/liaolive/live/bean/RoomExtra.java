/*
 * Bundles a room's starting settings: a title; the pusher's id, nickname, icon, cover and
 * location; and an int bitrate and an int share_platform, each with a plain getter and setter. It
 * is Serializable with no transient fields, so the whole set can be passed as one object, for
 * example as a Serializable extra, and every field comes back intact.
 */
package com.yc.liaolive.live.bean;

import java.io.Serializable;

/**
 * Settings a host starts a video room with.
 */
public class RoomExtra implements Serializable {

    private String room_title;
    private String pusher_user_id;
    private String pusher_user_nickname;
    private String pusher_user_icon;
    private String pusher_cover;
    private String pusher_user_location;
    /**
     * An int taken as given with no range check; it is 0 when never set, and this class fixes no
     * unit for it.
     */
    private int bitrate;
    /**
     * Also 0 when never set; this class defines no allowed values.
     */
    private int share_platform;

    public String getRoom_title() {
        return room_title;
    }

    public void setRoom_title(String room_title) {
        this.room_title = room_title;
    }

    public String getPusher_user_id() {
        return pusher_user_id;
    }

    public void setPusher_user_id(String pusher_user_id) {
        this.pusher_user_id = pusher_user_id;
    }

    public String getPusher_user_nickname() {
        return pusher_user_nickname;
    }

    public void setPusher_user_nickname(String pusher_user_nickname) {
        this.pusher_user_nickname = pusher_user_nickname;
    }

    public String getPusher_user_icon() {
        return pusher_user_icon;
    }

    public void setPusher_user_icon(String pusher_user_icon) {
        this.pusher_user_icon = pusher_user_icon;
    }

    public String getPusher_cover() {
        return pusher_cover;
    }

    public void setPusher_cover(String pusher_cover) {
        this.pusher_cover = pusher_cover;
    }

    public String getPusher_user_location() {
        return pusher_user_location;
    }

    public void setPusher_user_location(String pusher_user_location) {
        this.pusher_user_location = pusher_user_location;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getShare_platform() {
        return share_platform;
    }

    public void setShare_platform(int share_platform) {
        this.share_platform = share_platform;
    }
}
