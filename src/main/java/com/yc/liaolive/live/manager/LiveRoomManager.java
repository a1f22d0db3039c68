/*
 * Lazily builds one LiveRoom from the application instance on the first call and returns it
 * thereafter; synchronization keeps concurrent first calls from creating two.
 */
package com.yc.liaolive.live.manager;

import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.live.room.LiveRoom;

/**
 * 私人视频房间和语音房间共用的一个 LiveRoom(旧版房间)，用 ApplicationContext 创建
 */
public class LiveRoomManager {

    private static LiveRoom liveRoom;

    public static synchronized LiveRoom getLiveRoom() {
        if (liveRoom == null) {
            liveRoom = new LiveRoom(VideoApplication.getInstance());
        }
        return liveRoom;
    }
}
