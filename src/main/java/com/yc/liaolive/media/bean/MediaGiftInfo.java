/*
 * Mutable data holder for one gift event. It carries cmd, a set of user fields (userid, nikcname,
 * avatar), the matching accept_ user fields, and the gift fields (gift_id, gift_title, gift_src,
 * gift_big_svga, gift_count). Each accessor stores or returns its field unchanged, and all fields
 * are Strings that start out null.
 */
package com.yc.liaolive.media.bean;

/**
 * A gift given to a photo or video; gift_count is the count as sent by the server.
 */
public class MediaGiftInfo {

    /**
     * cmd is kept as free text; nothing here checks its value.
     */
    private String cmd;
    private String userid;
    private String nikcname;
    private String avatar;
    private String accept_userid;
    private String accept_nikcname;
    private String gift_id;
    private String gift_title;
    private String gift_src;
    private String gift_big_svga;
    /**
     * Stored as a String, not a number, so code that needs a count must parse it and handle null
     * or non-numeric text itself.
     */
    private String gift_count;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNikcname() {
        return nikcname;
    }

    public void setNikcname(String nikcname) {
        this.nikcname = nikcname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccept_userid() {
        return accept_userid;
    }

    public void setAccept_userid(String accept_userid) {
        this.accept_userid = accept_userid;
    }

    public String getAccept_nikcname() {
        return accept_nikcname;
    }

    public void setAccept_nikcname(String accept_nikcname) {
        this.accept_nikcname = accept_nikcname;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_title() {
        return gift_title;
    }

    public void setGift_title(String gift_title) {
        this.gift_title = gift_title;
    }

    public String getGift_src() {
        return gift_src;
    }

    public void setGift_src(String gift_src) {
        this.gift_src = gift_src;
    }

    public String getGift_big_svga() {
        return gift_big_svga;
    }

    public void setGift_big_svga(String gift_big_svga) {
        this.gift_big_svga = gift_big_svga;
    }

    public String getGift_count() {
        return gift_count;
    }

    public void setGift_count(String gift_count) {
        this.gift_count = gift_count;
    }
}
