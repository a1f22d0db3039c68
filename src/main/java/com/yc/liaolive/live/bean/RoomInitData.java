/*
 * Holder bean wrapping one RoomInitInfo behind a getter and setter; info stays null until set.
 */
package com.yc.liaolive.live.bean;

public class RoomInitData {
    private RoomInitInfo info;
    public RoomInitInfo getInfo() {
        return info;
    }
    public void setInfo(RoomInitInfo info) {
        this.info = info;
    }
}
