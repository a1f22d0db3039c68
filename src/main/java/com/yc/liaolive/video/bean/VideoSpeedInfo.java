package com.yc.liaolive.video.bean;

import com.yc.liaolive.live.bean.RoomList;

import java.util.List;

/**
 * Hosts online for a quick video call, and the room to use.
 */
public class VideoSpeedInfo {

    private String roomid;
    private List<RoomList> list;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public List<RoomList> getList() {
        return list;
    }

    public void setList(List<RoomList> list) {
        this.list = list;
    }
}
