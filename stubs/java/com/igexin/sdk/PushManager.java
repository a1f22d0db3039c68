/*
 * Stand-in for the Getui push SDK (vendor repository only, not served). A plain stand-in: there is
 * no push service. Nothing is registered, the device gets no client id (null), and tag and alias
 * calls do not take effect: setTag answers -1 and bindAlias/unBindAlias false.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class userPushService) {
    }

    public void registerPushIntentService(Context context, Class userIntentService) {
    }

    public String getClientid(Context context) {
        return null;
    }

    /** -1: the tags were not set (no push service). */
    public int setTag(Context context, Tag[] tags, String sn) {
        return -1;
    }

    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        return false;
    }
}
