package com.yc.liaolive.live.room;

/**
 * Payload of a custom group message in a live room: who sent it, its cmd and text.
 */
public class CustomMessage {

    public String userName;
    public String userAvatar;
    public String cmd;
    public String msg;
}
