/*
 * Holds a user's vip level as an int, its end time as a raw long and a description string, each
 * with a getter and setter; nothing here checks whether the end time has passed.
 */
package com.yc.liaolive.bean;

public class MyVipInfo {

    private int vip;
    private long vip_end_time;
    private String vip_desp;

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public long getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(long vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public String getVip_desp() {
        return vip_desp;
    }

    public void setVip_desp(String vip_desp) {
        this.vip_desp = vip_desp;
    }
}
