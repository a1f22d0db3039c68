/*
 * Carries one online count, read and written through a single getter and setter pair, with a
 * default of 0.
 */
package com.yc.liaolive.bean;

public class NumberChangedInfo {
    private int onlineNumer;
    public int getOnlineNumer() {
        return onlineNumer;
    }

    public void setOnlineNumer(int onlineNumer) {
        this.onlineNumer = onlineNumer;
    }
}
