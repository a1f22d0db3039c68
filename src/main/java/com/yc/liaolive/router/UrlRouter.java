package com.yc.liaolive.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.yc.liaolive.AppCacheManager;
import com.yc.liaolive.observer2.ActivityLifecycleTracker;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Opens screens from links: "caoliao://jump?type=N&content={json}" opens the activity registered
 * under N (RouteTable), with the link's content as the "content" extra and each of its fields as
 * an extra of its own; an http(s) link opens the web page screen (route 2).
 */
public class UrlRouter {

    private static final Map<String, String> routes = new HashMap<>();

    public static void register(Map<String, String> map) {
        routes.putAll(map);
    }

    /** Opens the screen a link names; returns false when the link names none. */
    public static boolean start(String url) {
        if (TextUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Intent intent = intent(routes.get("2"));
            if (intent == null) return false;
            intent.putExtra("url", url);
            return startActivity(intent);
        }
        if (!"caoliao".equalsIgnoreCase(scheme)) return false;
        Intent intent = intent(routes.get(uri.getQueryParameter("type")));
        if (intent == null) return false;
        String content = uri.getQueryParameter("content");
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("content", content);
            try {
                JSONObject json = new JSONObject(content);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    intent.putExtra(key, json.optString(key));
                }
            } catch (Exception e) {
                // content that is no JSON object is handed on only as "content"
            }
        }
        return startActivity(intent);
    }

    /** Opens an activity by its class name. */
    public static boolean openActivity(String className) {
        Intent intent = intent(className);
        return intent != null && startActivity(intent);
    }

    private static Intent intent(String className) {
        if (TextUtils.isEmpty(className)) return null;
        Intent intent = new Intent();
        intent.setClassName(AppCacheManager.getApplication(), className);
        return intent;
    }

    private static boolean startActivity(Intent intent) {
        Activity current = ActivityLifecycleTracker.getInstance().getCurrentActivity();
        Context context = current != null ? current : AppCacheManager.getApplication();
        if (current == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
