/*
 * Maps string keys to Activity class names and passes the whole map to UrlRouter when init is
 * called.
 */
package com.yc.liaolive.router;

import java.util.HashMap;

/**
 * Describe: 注册Activity的映射关系
 */
public class RouteTable {

    private static HashMap<String, String> activityMap = new HashMap<>();

    static {
        // Keys are strings, so lookups must use "1", not the integer 1.
        activityMap.put("1", "com.yc.liaolive.ui.activity.MainActivity");
        activityMap.put("2", "com.yc.liaolive.webview.ui.WebViewActivity");
        activityMap.put("3", "com.yc.liaolive.recharge.ui.VipActivity");
        activityMap.put("4", "com.yc.liaolive.user.ui.BindPhoneTaskActivity");
    }

    public static void init() {
        UrlRouter.register(activityMap);
    }
}
