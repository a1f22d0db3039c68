package com.yc.liaolive.bean;

/**
 * Push envelope: cmd and a payload of type T.
 */
public class NotifaceInfo<T> {

    private String cmd;
    private T data;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
