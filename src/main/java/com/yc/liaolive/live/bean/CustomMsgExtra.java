/*
 * Holds the plain fields of one outgoing room message behind getters and setters, with no logic of
 * its own. Unlike CustomMsgInfo it has a single cmd string rather than a list. It also has no
 * sender head, sender numbers, gift, camera or item-type fields, so none of those values can come
 * from this object.
 */
package com.yc.liaolive.live.bean;

/**
 * What a room message is built from before it is packed into a CustomMsgInfo.
 */
public class CustomMsgExtra {

    /**
     * A single command string, null until setCmd is called.
     */
    private String cmd;
    private String msgContent;
    private String sendUserID;
    private String sendUserName;
    private String accapUserID;
    private String accapUserName;
    private String accapUserHeader;
    /**
     * False unless setTanmu(true) is called.
     */
    private boolean tanmu;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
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

    public boolean isTanmu() {
        return tanmu;
    }

    public void setTanmu(boolean tanmu) {
        this.tanmu = tanmu;
    }
}
