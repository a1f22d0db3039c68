/*
 * Keeps one eagerly created instance that lazily builds and reuses a single HttpProxyCacheServer
 * for video caching. Files go in the directory supplied by CacheManager, with a size cap. The
 * Application context can be set statically before first use; otherwise it is taken from
 * VideoApplication when the proxy is built.
 */
package com.yc.liaolive;

import android.app.Application;

import com.danikula.videocache.HttpProxyCacheServer;
import com.yc.liaolive.observer2.CacheManager;

import java.io.File;

/**
 * Describe: 视频缓存管理器
 */
public class AppCacheManager {
    static AppCacheManager instance = new AppCacheManager();
    private HttpProxyCacheServer proxyCache;
    //是否为测试模式
    private static boolean debugEnabled;
    private static Application application;

    public static AppCacheManager getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppCacheManager.application = application;
    }

    /**
     * 设置测试模式
     */
    public static void setDebugEnabled(boolean debugEnabled) {
        AppCacheManager.debugEnabled = debugEnabled;
    }

    /**
     * 获取代理缓存的实例
     */
    public HttpProxyCacheServer getProxyCache() {
        // Built on the first call and returned as-is afterwards, so the cache directory and size
        // limit are fixed at that moment.
        if (proxyCache == null) {
            proxyCache = createProxyCache();
        }
        return proxyCache;
    }

    /**
     * 创建代理对象
     */
    private HttpProxyCacheServer createProxyCache() {
        // Falls back to the application singleton when setApplication was never called before the
        // first proxy request.
        if (null == application) {
            application = VideoApplication.getInstance();
        }
        //指定视频缓存的位置
        File cacheDir = new File(CacheManager.getInstance().getVideoCacheDir());
        // 104857600 bytes is 100 × 1024 × 1024, a 100 MiB cache cap.
        return new HttpProxyCacheServer.Builder(application.getApplicationContext())
                //指定缓存位置
                .cacheDirectory(cacheDir)
                //指定最大缓存
                .maxCacheSize(104857600)
                //获取本地代理
                .build();
    }

}
