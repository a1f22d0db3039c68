package com.yc.liaolive.live.bean;

/**
 * Message sent inside the push stream: state 1 the host went to the background, 0 came back.
 */
public class PushMessage {

    private String roomID;
    private int state;

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
