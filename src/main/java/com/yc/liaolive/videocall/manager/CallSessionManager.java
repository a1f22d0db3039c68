/*
 * Forwards call-state events to one KeyValueCallback held by a shared, lazily created instance;
 * setListener replaces any earlier callback.
 */
package com.yc.liaolive.videocall.manager;

import com.yc.liaolive.callback.KeyValueCallback;

/**
 * 视频通话事件管理器
 */

public class CallSessionManager {
    private static CallSessionManager instance;
    private KeyValueCallback logger;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized CallSessionManager getInstance(){
        if (instance == null){
            instance = new CallSessionManager();
        }
        return instance;
    }

    public void setListener(KeyValueCallback logger) {
        this.logger = logger;
    }

    public void removeListener(){
        this.logger = null;
    }

    /**
     * Events are silently dropped while no logger is set, e.g. after removeListener.
     */
    public void log(String state, Object desc){
        if(logger != null){
            logger.onValueChanged(state,desc);
        }
    }
}
