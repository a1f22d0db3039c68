/*
 * Singleton holding the API base URL and the login-server URL; only the base can be replaced,
 * through setHostUrl.
 */
package com.yc.liaolive.manager;

public class HostManager {

    private static HostManager mInstance;

    private String mHostUrl =  "https://a.host.example/api/";
    private String loginServer = "https://a.host.example/user_services.html";


    public static synchronized HostManager getInstance() {
        synchronized (HostManager.class) {
            if (mInstance == null) {
                mInstance = new HostManager();
            }
        }
        return mInstance;
    }

    /**
     * 设置根地址
     * @param mHostUrl
     */
    public void setHostUrl(String mHostUrl) {
        if (mHostUrl.endsWith("/")) {
            this.mHostUrl = mHostUrl;
        } else {
            this.mHostUrl = mHostUrl + "/api/";
        }
    }

    /**
     * 获取根地址
     * @return
     */
    public String getHostUrl() {
        return mHostUrl;
    }

    /**
     * 获取登录服务器地址
     * @return
     */
    public String getLoginServer() {
        return loginServer;
    }
}
