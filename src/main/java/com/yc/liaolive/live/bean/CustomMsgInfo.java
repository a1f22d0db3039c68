/*
 * Carries one room chat message as plain fields: the command list and sub-command, the text, and
 * the sender's id, name, head and three numeric sender values. It also carries a target group and
 * user, an optional gift, a camera state, the tanmu flag and the row type. Every field is private
 * and reached only through its getter and setter, with no validation, so whatever a caller or
 * parser stores comes back unchanged. toString builds a one-line dump for logging.
 */
package com.yc.liaolive.live.bean;

import java.util.List;

/**
 * A custom room message. cmd lists the commands it carries, childCmd the kind of text; itemType is
 * one of the ITEM_TYPE_* values and picks the chat row.
 */
public class CustomMsgInfo {

    public static final int ITEM_TYPE_MSG = 0;   //普通消息
    public static final int ITEM_TYPE_SYS = 1;   //系统消息
    public static final int ITEM_TYPE_DEAL = 2;  //交易消息

    /**
     * Being a list, one message can hold several commands; it stays null until setCmd runs, and
     * toString then prints cmd=null.
     */
    private List<String> cmd;
    private String childCmd;
    private String msgContent;
    private String sendUserID;
    private String sendUserName;
    private String sendUserHead;
    /**
     * sendUserVIP, sendUserType and sendUserGradle are bare ints with no range check here; each
     * reads 0 when never set.
     */
    private int sendUserVIP;
    private int sendUserType;
    private int sendUserGradle;
    private String fontCover;
    private String accapGroupID;
    private String accapUserID;
    private String accapUserName;
    private String accapUserHeader;
    /**
     * Null unless setGift is called. toString prints it through GiftInfo, which has no toString of
     * its own, so a log shows only the default class-and-hash form of the gift, not its title or
     * price.
     */
    private GiftInfo gift;
    private int cameraState;
    private boolean tanmu;
    /**
     * Starts at 0, equal to ITEM_TYPE_MSG, so a message whose type is never set reads as
     * ITEM_TYPE_MSG; a value other than 0, 1 or 2 is stored without complaint.
     */
    private int itemType;

    public List<String> getCmd() {
        return cmd;
    }

    public void setCmd(List<String> cmd) {
        this.cmd = cmd;
    }

    public String getChildCmd() {
        return childCmd;
    }

    public void setChildCmd(String childCmd) {
        this.childCmd = childCmd;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getSendUserID() {
        return sendUserID;
    }

    public void setSendUserID(String sendUserID) {
        this.sendUserID = sendUserID;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserHead() {
        return sendUserHead;
    }

    public void setSendUserHead(String sendUserHead) {
        this.sendUserHead = sendUserHead;
    }

    public int getSendUserVIP() {
        return sendUserVIP;
    }

    public void setSendUserVIP(int sendUserVIP) {
        this.sendUserVIP = sendUserVIP;
    }

    public int getSendUserType() {
        return sendUserType;
    }

    public void setSendUserType(int sendUserType) {
        this.sendUserType = sendUserType;
    }

    public int getSendUserGradle() {
        return sendUserGradle;
    }

    public void setSendUserGradle(int sendUserGradle) {
        this.sendUserGradle = sendUserGradle;
    }

    public String getFontCover() {
        return fontCover;
    }

    public void setFontCover(String fontCover) {
        this.fontCover = fontCover;
    }

    public String getAccapGroupID() {
        return accapGroupID;
    }

    public void setAccapGroupID(String accapGroupID) {
        this.accapGroupID = accapGroupID;
    }

    public String getAccapUserID() {
        return accapUserID;
    }

    public void setAccapUserID(String accapUserID) {
        this.accapUserID = accapUserID;
    }

    public String getAccapUserName() {
        return accapUserName;
    }

    public void setAccapUserName(String accapUserName) {
        this.accapUserName = accapUserName;
    }

    public String getAccapUserHeader() {
        return accapUserHeader;
    }

    public void setAccapUserHeader(String accapUserHeader) {
        this.accapUserHeader = accapUserHeader;
    }

    public GiftInfo getGift() {
        return gift;
    }

    public void setGift(GiftInfo gift) {
        this.gift = gift;
    }

    public int getCameraState() {
        return cameraState;
    }

    public void setCameraState(int cameraState) {
        this.cameraState = cameraState;
    }

    public boolean isTanmu() {
        return tanmu;
    }

    public void setTanmu(boolean tanmu) {
        this.tanmu = tanmu;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public String toString() {
        // Lists most fields but leaves out fontCover, accapUserName and accapUserHeader, so those
        // never appear in log lines built from this string. String fields are quoted; numbers, the
        // flag and the list are not.
        return "CustomMsgInfo{" +
                "cmd=" + cmd +
                ", childCmd='" + childCmd + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", sendUserID='" + sendUserID + '\'' +
                ", sendUserName='" + sendUserName + '\'' +
                ", sendUserHead='" + sendUserHead + '\'' +
                ", sendUserVIP=" + sendUserVIP +
                ", sendUserType=" + sendUserType +
                ", sendUserGradle=" + sendUserGradle +
                ", accapGroupID='" + accapGroupID + '\'' +
                ", accapUserID='" + accapUserID + '\'' +
                ", gift=" + gift +
                ", cameraState=" + cameraState +
                ", tanmu=" + tanmu +
                ", itemType=" + itemType +
                '}';
    }
}
