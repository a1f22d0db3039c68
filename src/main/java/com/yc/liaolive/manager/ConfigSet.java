/*
 * Lazily created singleton for app settings: a global debug flag and a private-video switch backed
 * by shared preferences, so init must run before isOpenPrivateVideo reflects the stored value.
 */
package com.yc.liaolive.manager;

import com.yc.liaolive.util.SharedPreferencesUtil;

public class ConfigSet {

    private static ConfigSet mConfigSet;

    private boolean isOpenPrivateVideo;

    public static boolean IS_DEBUG = true;

    public static synchronized ConfigSet getInstance() {
        synchronized (ConfigSet.class) {
            if (mConfigSet == null){
                mConfigSet = new ConfigSet();
            }
        }
        return mConfigSet;
    }

    public void setDebug(boolean debug) {
        IS_DEBUG = debug;
    }

    public boolean isOpenPrivateVideo() {
        return isOpenPrivateVideo;
    }

    public void setOpenPrivateVideo(boolean openPrivateVideo) {
        // The value is stored under the same key init reads, then cached in the field, so the
        // switch survives restarts.
        SharedPreferencesUtil.getInstance().putBoolean("setting_open_private_live",openPrivateVideo);
        isOpenPrivateVideo = openPrivateVideo;
    }

    public void init() {
        isOpenPrivateVideo = SharedPreferencesUtil.getInstance().getBoolean("setting_open_private_live");
    }
}
