package com.yc.liaolive.util;

/**
 * Boolean settings, kept in the app's preferences through SpUtil.
 */
public class SharedPreferencesUtil {

    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    /**
     * False when the key is unset or SpUtil is not initialised yet.
     */
    public boolean getBoolean(String key) {
        SpUtil sp = SpUtil.getInstance();
        return sp != null && sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        SpUtil sp = SpUtil.getInstance();
        if (sp != null) sp.putBoolean(key, value);
    }
}
