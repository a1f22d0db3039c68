/*
 * Lazily created singleton holding the current room id; the id is null until first set, and each
 * set replaces the previous value.
 */
package com.yc.liaolive.live.manager;

/**
 * 当前房间号的单例存取
 */

public class RoomIdStore {
    private String roomId;
    private static RoomIdStore instance;

    public static RoomIdStore getInstance() {
        if (instance == null) {
            instance = new RoomIdStore();
        }
        return instance;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId){
        this.roomId = roomId;
    }
}
