/*
 * Plain data holder with getters and setters only: two id strings, six int figures for CPU use,
 * kbps and rates, and two long net-speed values. No value is checked or derived here, and every
 * field starts at null or zero until its setter runs.
 */
package com.yc.liaolive.bean;

/**
 * Call quality figures taken from the player/pusher status while a video call runs.
 */
public class CallLogInfo {

    private String userid;
    private String anchorid;
    /**
     * The CPU figures pair the app's own use with the whole system's use.
     */
    private int appCPURate;
    private int sysCPURate;
    /**
     * Send and receive figures come in pairs, one for the outgoing stream and one for the incoming
     * stream.
     */
    private int sendKbps;
    private int recvKbps;
    private int sendRate;
    private int recvRate;
    /**
     * The net-speed pair is stored as long, unlike the int figures above.
     */
    private long netSpeedUp;
    private long netSpeedDown;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAnchorid() {
        return anchorid;
    }

    public void setAnchorid(String anchorid) {
        this.anchorid = anchorid;
    }

    public int getAppCPURate() {
        return appCPURate;
    }

    public void setAppCPURate(int appCPURate) {
        this.appCPURate = appCPURate;
    }

    public int getSysCPURate() {
        return sysCPURate;
    }

    public void setSysCPURate(int sysCPURate) {
        this.sysCPURate = sysCPURate;
    }

    public int getSendKbps() {
        return sendKbps;
    }

    public void setSendKbps(int sendKbps) {
        this.sendKbps = sendKbps;
    }

    public int getRecvKbps() {
        return recvKbps;
    }

    public void setRecvKbps(int recvKbps) {
        this.recvKbps = recvKbps;
    }

    public int getSendRate() {
        return sendRate;
    }

    public void setSendRate(int sendRate) {
        this.sendRate = sendRate;
    }

    public int getRecvRate() {
        return recvRate;
    }

    public void setRecvRate(int recvRate) {
        this.recvRate = recvRate;
    }

    public long getNetSpeedUp() {
        return netSpeedUp;
    }

    public void setNetSpeedUp(long netSpeedUp) {
        this.netSpeedUp = netSpeedUp;
    }

    public long getNetSpeedDown() {
        return netSpeedDown;
    }

    public void setNetSpeedDown(long netSpeedDown) {
        this.netSpeedDown = netSpeedDown;
    }
}
