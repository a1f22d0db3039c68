/*
 * Holds one shared OkHttpClient, a gift cache directory and a seven-thread pool behind a lazily
 * created singleton. The client logs full request and response bodies through ResourceLogger into
 * LogUtils and gives up on connect, read or write after 10 seconds. getCacheFile turns a resource
 * url into a File inside the cache directory.
 */
package com.yc.liaolive.gift.manager;

import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.NumberFormatUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 礼物资源加载管理
 */

public class GiftResourceManager {

    private static GiftResourceManager instance;//单例

    public synchronized static GiftResourceManager getInstance() {
        synchronized (GiftResourceManager.class) {
            if (instance == null) {
                instance = new GiftResourceManager();
            }
        }
        return instance;
    }

    private String cacheDir;
    private OkHttpClient httpClient;

    /**
     * A null url returns null; otherwise the file name is NumberFormatUtils.encode(url), placed
     * under cacheDir.
     */
    public File getCacheFile(String url) {
        if (url == null) return null;
        return new File(cacheDir, NumberFormatUtils.encode(url));
    }

    public GiftResourceManager() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new ResourceLogger());
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClient = new OkHttpClient.Builder().addInterceptor(logInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        // Read once here, so a later change to CacheManager's directory does not reach this
        // instance.
        cacheDir = CacheManager.getInstance().getCacheDir();
    }

    public class ResourceLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            LogUtils.d("GiftResourceManager", "HttpRequest:" + message);
        }
    }

    ExecutorService executor = Executors.newFixedThreadPool(7);
}
