/*
 * Resolves the app's distribution channel name and channel id. It tries the in-memory fields
 * first, then a private SharedPreferences file named channelUtils, then loadChannelFromApk, and
 * finally the defaults app_server and 0. getInstance() builds the singleton lazily and runs
 * init(), which opens that file and clears it, so each process starts with an empty cache.
 * loadChannelFromApk sets both fields together, so once it has filled them a single lookup serves
 * both getters.
 */
package com.yc.liaolive.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.yc.liaolive.AppCacheManager;
import com.yc.liaolive.VideoApplication;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 单例模式获取渠道
 */

public class ChannelManager {
    private static SharedPreferences sharedPreferences;
    private static ChannelManager instance;

    public static ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
            // init must run before any getter, because getChannel and getChannelId read
            // sharedPreferences, which stays null until init assigns it.
            init();
        }
        return instance;
    }

    private static void init(){//全局只使用一次，缓存数据
        sharedPreferences = AppCacheManager.getApplication().getSharedPreferences("channelUtils", Context.MODE_PRIVATE);
        // Because this clear runs on the first getInstance call of each process, the preference
        // reads below only find values written earlier in the same process.
        sharedPreferences.edit().clear().apply();//清空SharedPreferences
    }

    private String channelId = "";
    private String channel= "";

    /**
     * These fallbacks are returned but not stored in the fields, so a caller that gets a default
     * goes through the lookup again on its next call.
     */
    private String defaultChannelId = "0";
    private String defaultChannel = "app_server";

    public String getChannel(){
        String temChannel;
        if (!TextUtils.isEmpty(channel)) {
            //优先使用内存的渠道号
            temChannel = channel;
        } else {
            // A cached channel name fills only channel; channelId is read from its own key,
            // mChannelId, in getChannelId.
            String mChannel = sharedPreferences.getString("mChannel", "");
            if (!TextUtils.isEmpty(mChannel)){
                //如果没有内存的渠道号,使用上次缓存的
                temChannel = mChannel;
                // Storing the cached value in the field lets later calls return at the first check
                // without touching preferences.
                channel = temChannel;
            } else {
                //缓存的渠道号也没有,遍历apk
                loadChannelFromApk("channel");
                //如果遍历apk读不出来,给默认渠道
                if (!TextUtils.isEmpty(channel)){
                    temChannel = channel;
                } else {
                    temChannel = defaultChannel;
                }
            }
        }
        return temChannel;
    }

    public String getChannelId(){
        String temChannelId;
        if (!TextUtils.isEmpty(channelId)) {
            temChannelId = channelId;
        } else {
            String mChannelId = sharedPreferences.getString("mChannelId", "");
            if (!TextUtils.isEmpty(mChannelId)){
                temChannelId = mChannelId;
                // Mirrors getChannel: once channelId is cached in memory, later calls skip the
                // preferences read.
                channelId = temChannelId;
            } else {
                loadChannelFromApk("channel");
                if (!TextUtils.isEmpty(channelId)){
                    temChannelId = channelId;
                } else {
                    temChannelId = defaultChannelId;
                }
            }
        }
        return temChannelId;
    }


    /**
     *  根据file name读取渠道号并且缓存到文件中，方便下次读取
     */
    private void loadChannelFromApk(String channelStartFlag) {
        // When useDefaultChannel is set, id 0 and app_server go into the fields only; nothing is
        // written to the preferences cache.
        if (VideoApplication.useDefaultChannel){
            channelId = defaultChannelId;
            channel = defaultChannel;
            return;
        }
        // Both sides are the same literal, so whenever useDefaultChannel is false this branch sets
        // channel app_group and id 8 and returns.
        if ("flavorGroup".equals("flavorGroup")){
            channelId = "8";
            channel = "app_group";
            return;
        }
        ApplicationInfo appinfo = AppCacheManager.getApplication().getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String key = "META-INF/" + channelStartFlag;
        ZipFile apkZip = null;
        String channelStr = "";
        try {
            apkZip = new ZipFile(sourceDir);
            Enumeration<?> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(key)) {
                    channelStr = entryName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (apkZip != null) {
                try {
                    apkZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] split = channelStr.split("&");
        if (split.length > 2) {
            channel = split[1];
            channelId = split[2];
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("mChannel", channel);
            editor.putString("mChannelId", channelId);
            editor.apply();
        }
    }
}
