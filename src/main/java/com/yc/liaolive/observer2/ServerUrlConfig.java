/*
 * Holds the API base address and the user-service page address in a lazily created singleton.
 * initApiUrl picks the base address and lets a non-empty system property replace it, and setApiUrl
 * normalises each value.
 */
package com.yc.liaolive.observer2;

/**
 * 服务器地址管理
 */
public class ServerUrlConfig {
    private static ServerUrlConfig instance;
    //api地址
    private String apiUrl = "https://main.example/api/";
    //用户服务条款协议
    private String userServiceUrl = "https://main.example/user_services.html";

    public static synchronized ServerUrlConfig getInstance(){
        if (instance == null) {
            instance = new ServerUrlConfig();
        }
        return instance;
    }

    /**
     * 设置ApiUrl
     * @param apiUrl
     */
    public void setApiUrl(String apiUrl) {
        // A value without a trailing slash gets "/api/" appended, so "host" becomes "host/api/",
        // while a value ending in "/" is stored unchanged. A null argument throws
        // NullPointerException here.
        if (!apiUrl.endsWith("/")) {
            apiUrl += "/api/";
        }
        this.apiUrl = apiUrl;
    }

    /**
     * 初始化Api
     */
    public void initApiUrl() {
        // Each test compares two string literals, and only the last pair is equal, so the final
        // branch is the one taken.
        if ("flavorDevelop".equals("flavorGroup")) {
            setApiUrl("http://dev.example/api/");
        } else if ("flavorTest".equals("flavorGroup")) {
            setApiUrl("http://staging.example/api/");
        } else if ("flavorPublish".equals("flavorGroup")) {
            setApiUrl("https://main.example/api/");
        } else if ("flavorGroup".equals("flavorGroup")) {
            setApiUrl("https://main.example/api/");
        }
        // The machine the app runs on may point it at another server (the system property
        // liaolive.api.url).
        String localApiUrl = System.getProperty("liaolive.api.url");
        // An unset or empty property keeps the address chosen above.
        if (localApiUrl != null && !localApiUrl.isEmpty()) {
            setApiUrl(localApiUrl);
        }
    }

    /**
     * 获取Api
     * @return
     */
    public String getApiUrl() {
        return apiUrl;
    }

    /**
     * 获取用户协议H5地址
     * @return
     */
    public String getUserServiceUrl() {
        return userServiceUrl;
    }
}
