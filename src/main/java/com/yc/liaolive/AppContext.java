package com.yc.liaolive;

import android.app.Application;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * The older screens' name for the application: hands on to VideoApplication and keeps the video
 * cache proxy the players play through.
 */
public class AppContext {

    private static AppContext instance;
    private HttpProxyCacheServer proxyServer;

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public static Application getApplication() {
        return VideoApplication.getInstance();
    }

    public synchronized HttpProxyCacheServer getProxyServer() {
        if (proxyServer == null) {
            proxyServer = new HttpProxyCacheServer.Builder(getApplication()).build();
        }
        return proxyServer;
    }
}
