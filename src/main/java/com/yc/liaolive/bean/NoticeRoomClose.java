/*
 * Holds the content text and room ID of a room-closed notice shaped like the message in the class
 * comment. Values are read and written through plain getters and setters with no checks.
 */
package com.yc.liaolive.bean;

/**
 * 房间关闭 { //关闭
 *      "msgCmd": "00018",
 *      "content": "对不起，房间已经关闭，谢谢观看",
 *       "roomID": "a6bfad01ea9df6ed034db1d42b8fdf23",
 * }
 */

public class NoticeRoomClose {

    /**
     * content : 对不起，房间已经关闭，谢谢观看
     * roomID : a6bfad01ea9df6ed034db1d42b8fdf23
     */

    private String content;
    private String roomID;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }
}
