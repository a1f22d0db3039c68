package com.yc.liaolive;

import android.app.Application;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * The older screens' name for the application: hands on to VideoApplication, and to
 * AppCacheManager for the video cache proxy the players play through.
 */
public class AppContext {

    private static final AppContext instance = new AppContext();

    public static AppContext getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return VideoApplication.getInstance();
    }

    public HttpProxyCacheServer getProxyServer() {
        return AppCacheManager.getInstance().getProxyCache();
    }
}
