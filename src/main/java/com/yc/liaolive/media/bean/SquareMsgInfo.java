package com.yc.liaolive.media.bean;

/**
 * A square (public group) message; data is its text.
 */
public class SquareMsgInfo {

    private String cmd;
    private String data;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
