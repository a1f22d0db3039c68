/*
 * Carries one entry for the live list: a message command, user ID, head picture, nickname and an
 * integer userGridle. Plain getters and setters store and return each value unchecked, so string
 * fields stay null until set and userGridle defaults to 0.
 */
package com.yc.liaolive.bean;

/**
 * 直播列表主播数据
 */

public class LiveHeaderUser{

    /**
     * msgCmd : "memberRome"
     * nickName : 官方客服
     * userGridle : 20
     */

    private String msgCmd;
    private String userID;
    private String headPic;
    private String nickName;
    private int userGridle;

    public String getMsgCmd() {
        return msgCmd;
    }

    public void setMsgCmd(String msgCmd) {
        this.msgCmd = msgCmd;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUserGridle() {
        return userGridle;
    }

    public void setUserGridle(int userGridle) {
        this.userGridle = userGridle;
    }

    /**
     * Builds a debug string listing every field; unset strings print as the text null, e.g.
     * nickName='null', and userGridle prints as a bare number.
     */
    @Override
    public String toString() {
        return "LiveHeaderUser{" +
                "msgCmd='" + msgCmd + '\'' +
                ", userID='" + userID + '\'' +
                ", headPic='" + headPic + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userGridle=" + userGridle +
                '}';
    }
}
