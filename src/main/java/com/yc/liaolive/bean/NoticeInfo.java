/*
 * Carries a push notice: a cmd string, a title and content, an int identity_audit value, and host
 * and room details for notices that point at a room. All fields are independent and unchecked, so
 * a notice without room details leaves those fields null.
 */
package com.yc.liaolive.bean;

/**
 * A push notice; cmd says what it is about, the host fields describe a room to open.
 */
public class NoticeInfo {

    /**
     * A free string, and nothing here limits it to known values.
     */
    private String cmd;
    private String title;
    private String content;
    /**
     * An int status that reads 0 when the notice does not carry one.
     */
    private int identity_audit;
    private String hostUserID;
    private String hostNickname;
    private String hostAvatar;
    private String hostFrontcover;
    /**
     * playUrl and roomID sit beside the host fields, so opening a room needs all of them read from
     * the same notice.
     */
    private String playUrl;
    private String roomID;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIdentity_audit() {
        return identity_audit;
    }

    public void setIdentity_audit(int identity_audit) {
        this.identity_audit = identity_audit;
    }

    public String getHostUserID() {
        return hostUserID;
    }

    public void setHostUserID(String hostUserID) {
        this.hostUserID = hostUserID;
    }

    public String getHostNickname() {
        return hostNickname;
    }

    public void setHostNickname(String hostNickname) {
        this.hostNickname = hostNickname;
    }

    public String getHostAvatar() {
        return hostAvatar;
    }

    public void setHostAvatar(String hostAvatar) {
        this.hostAvatar = hostAvatar;
    }

    public String getHostFrontcover() {
        return hostFrontcover;
    }

    public void setHostFrontcover(String hostFrontcover) {
        this.hostFrontcover = hostFrontcover;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }
}
