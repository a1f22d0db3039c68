package com.yc.liaolive.live.bean;

/**
 * Body of a video call signalling message; netCmd is the call command, type "request" or "response".
 */
public class CallNetBody {

    public String type;
    public String netCmd;
    public String userID;
    public String userName;
    public String userAvatar;
    public String roomID;
    public String roomExtra;
    public String message;

    @Override
    public String toString() {
        return "CallNetBody{" +
                "type='" + type + '\'' +
                ", netCmd='" + netCmd + '\'' +
                ", userID='" + userID + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", roomID='" + roomID + '\'' +
                ", roomExtra='" + roomExtra + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
