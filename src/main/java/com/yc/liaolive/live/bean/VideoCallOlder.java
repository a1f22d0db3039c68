/*
 * Plain bean holding a string id and two ints, chat_deplete and chat_minute, each with a getter
 * and setter; the setters store values as given, with no range check.
 */
package com.yc.liaolive.live.bean;

/**
 * A call order; chat_deplete diamonds per chat_minute minutes.
 */
public class VideoCallOlder {

    private String id;
    private int chat_deplete;
    private int chat_minute;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getChat_deplete() {
        return chat_deplete;
    }

    public void setChat_deplete(int chat_deplete) {
        this.chat_deplete = chat_deplete;
    }

    public int getChat_minute() {
        return chat_minute;
    }

    public void setChat_minute(int chat_minute) {
        this.chat_minute = chat_minute;
    }
}
