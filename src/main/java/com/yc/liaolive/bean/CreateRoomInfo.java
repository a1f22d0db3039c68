/*
 * Holds the details of a newly created room as seven strings: room and user ids, title, cover
 * image, push stream, FLV play address and group id. It only stores and returns them, and no field
 * is checked or derived from another.
 */
package com.yc.liaolive.bean;

public class CreateRoomInfo {

    private String roomid;
    private String userid;
    private String title;
    private String frontcover;
    private String push_stream;
    private String play_url_flv;
    /**
     * Held apart from roomid, so code that needs the group must read this field rather than work
     * it out from the room id.
     */
    private String group_id;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFrontcover() {
        return frontcover;
    }

    public void setFrontcover(String frontcover) {
        this.frontcover = frontcover;
    }

    public String getPush_stream() {
        return push_stream;
    }

    public void setPush_stream(String push_stream) {
        this.push_stream = push_stream;
    }

    public String getPlay_url_flv() {
        return play_url_flv;
    }

    public void setPlay_url_flv(String play_url_flv) {
        this.play_url_flv = play_url_flv;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
