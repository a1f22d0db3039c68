/*
 * Lazily creates a single LivePusher built on the application context and returns that same
 * instance from every later getLiveRoom call.
 */
package com.yc.liaolive.live.manager;

import com.yc.liaolive.AppCacheManager;
import com.yc.liaolive.live.room.LivePusher;

public class LiveRoomFactory {
    private static LiveRoomFactory instance;
    /**
     * Static, so the pusher belongs to the class rather than to the factory instance.
     */
    private static LivePusher liveRoom=null;

    public static synchronized LiveRoomFactory getInstance(){
        synchronized (LiveRoomFactory.class){
            if (instance == null) {
                instance = new LiveRoomFactory();
            }
        }
        return instance;
    }

    /**
     * 注意：使用ApplicationContext对象，否则内存泄漏
     * @return
     */
    public LivePusher getLiveRoom(){
        // Only the first call constructs; later calls reuse the stored pusher.
        if (liveRoom == null) {
            liveRoom = new LivePusher(AppCacheManager.getApplication().getApplicationContext());
        }
        return liveRoom;
    }
}
