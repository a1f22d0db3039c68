/*
 * Singleton holding whether private live is open, persisted through SpUtil under
 * "setting_open_private_live". init loads the stored value, and setPrivateLiveOpen writes the
 * value to storage before updating the field. Until init runs, isPrivateLiveOpen returns false.
 */
package com.yc.liaolive.observer2;

import com.yc.liaolive.util.SpUtil;

/**
 * 私信直播配置相关
 */
public class PrivateLiveConfig {
    private static PrivateLiveConfig instance;

    public static boolean enabled = true;

    //私信直播是否开启
    private boolean privateLiveOpen = false;

    public static synchronized PrivateLiveConfig getInstance(){
        if (instance == null) {
            instance = new PrivateLiveConfig();
        }
        return instance;
    }

    /**
     * Writes the shared static field, so the change is seen through every reference, not only this
     * instance.
     */
    public void setEnabled(boolean enabled) {
        PrivateLiveConfig.enabled = enabled;
    }

    public boolean isPrivateLiveOpen() {
        return privateLiveOpen;
    }

    public void setPrivateLiveOpen(boolean privateLiveOpen) {
       SpUtil.getInstance().putBoolean("setting_open_private_live",privateLiveOpen);
        this.privateLiveOpen = privateLiveOpen;
    }

    /**
     * 初始化相关配置
     */
    public void init(){
        this.privateLiveOpen = SpUtil.getInstance().getBoolean("setting_open_private_live");
    }
}
