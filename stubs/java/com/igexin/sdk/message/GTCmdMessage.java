/*
 * Stand-in for the Getui push SDK (vendor repository only, not served): the result of a command.
 * Plain data; with no push service only a test builds one.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {

    private String appid;
    private String clientId;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
