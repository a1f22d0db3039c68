/*
 * Starts the app-wide services in a fixed order when the process starts, then holds shared values
 * that screens pass to each other through the single instance. onCreate first stores the instance
 * and derives a device id. It then sets up storage, crash handling, the API address, and the user,
 * IM, call, live, push and start-up managers. Last, it starts an asynchronous fetch of the
 * customer-service account list. The remaining fields are plain flags and references with getters
 * and setters. One screen sets a flag such as needRefresh and another reads it later, with no
 * locking or notification between them.
 */
package com.yc.liaolive;

import android.app.Application;
import android.content.Context;

import android.provider.Settings;
import android.text.TextUtils;

import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.ServerListBean;
import com.yc.liaolive.bean.UploadObjectInfo;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.callback.UploadCallback;
import com.yc.liaolive.event.MessageEvent;
import com.yc.liaolive.manager.ConfigSet;
import com.yc.liaolive.mode.CrashHandler;
import com.yc.liaolive.observer2.ActivityLifecycleTracker;
import com.yc.liaolive.observer2.PrivateLiveConfig;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.ui.setup.ImSdkInit;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.EmotionManager;
import com.yc.liaolive.util.SpUtil;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.request.GenericHttpRequest;
import com.igexin.sdk.PushManager;
import com.yc.liaolive.observer.NotificationObserver;
import com.yc.liaolive.service.GeTuiIntentServer;
import com.yc.liaolive.router.RouteTable;
import com.yc.liaolive.start.manager.StartupManager;
import com.yc.liaolive.videocall.manager.MakeCallManager;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * The application: runs the start-up work that the rest of the code expects to have run, and
 * holds the app-wide state flags that screens set and read.
 */
public class VideoApplication extends Application {

    /**
     * Set in onCreate before any other start-up step, so the static accessors below return null
     * only before the application object exists.
     */
    private static VideoApplication instance;
    /**
     * ANDROID_ID of the device, or the package name when the system gives null or an empty string,
     * so it is never empty after onCreate.
     */
    public static String deviceId;
    public static boolean useDefaultChannel;

    private boolean needRefresh;
    private boolean needRefreshIndex;
    /**
     * Starts true, so code reading isNetwork treats the device as online until something reports
     * otherwise; every other flag starts false.
     */
    private boolean network = true;
    private boolean mobilePlayAllowed;
    private boolean buildDownloading;
    private boolean userInfoChanged;
    private boolean userDataChanged;
    private boolean followChanged;
    private boolean mineRefresh;
    private boolean loginAwardShowing;
    private boolean integralChanged;
    private boolean giftSent;
    private boolean needRefreshUser;
    /**
     * Written by the server-list request's callback. That callback may arrive at any time after
     * onCreate, or never if the request fails.
     */
    private ServerListBean server;
    private List<FansInfo> fansList;
    private UploadObjectInfo pendingUpload;
    private UploadCallback uploadListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because any step below that calls getInstance or
        // AppContext.getApplication would otherwise get null.
        instance = this;
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty covers both null and "", so either case falls back to the package
        // name.
        if (TextUtils.isEmpty(deviceId)) deviceId = getPackageName();
        AppCacheManager.setApplication(this);
        SpUtil.init(this, getPackageName(), Context.MODE_PRIVATE);
        // Installed early so an uncaught exception from any later start-up step already goes to
        // CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        ActivityLifecycleTracker.getInstance().register(this);
        // Sets the API address before loadServerList runs. ApiConstants and HttpConstants read
        // that address once, when each class is first loaded, so loading them earlier would freeze
        // whatever address was set at that moment.
        ServerUrlConfig.getInstance().initApiUrl();
        // Like MessageEvent and NotificationObserver below, called only so the singleton is
        // created now rather than on first use.
        UserManager.getInstance();
        ImSdkInit.initImSdk(this);
        MessageEvent.getInstance();
        NotificationObserver.getInstance();
        MakeCallManager.getInstance().init();
        com.yc.liaolive.live.manager.LiveVideoManager.getInstance().init();
        EmotionManager.getInstance().init(this);
        PrivateLiveConfig.getInstance().init();
        ConfigSet.getInstance().init();
        RouteTable.init();
        // The push SDK is initialized before its intent service is registered; push events are
        // then delivered to GeTuiIntentServer.
        PushManager.getInstance().initialize(this, null);
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentServer.class);
        StartupManager.getInstance().initAppData();
        // Runs last and returns at once; the list arrives later through the subscriber.
        loadServerList();
    }

    public static VideoApplication getInstance() {
        return instance;
    }

    public static VideoApplication getIns() {
        return instance;
    }

    public static VideoApplication getApp() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** The signed-in user as the older screens read it. */
    public UserInfo getUserInfo() {
        UserManager user = UserManager.getInstance();
        // A fresh snapshot on every call, copying seven fields from UserManager. Editing the
        // returned object changes neither UserManager nor what later calls return.
        UserInfo info = new UserInfo();
        info.setUserid(user.getUserId());
        info.setNickname(user.getNickname());
        info.setAvatar(user.getAvatar());
        info.setFrontcover(user.getFrontcover());
        info.setSex(user.getSex());
        info.setVip(user.getVip());
        info.setChat_deplete(user.getChat_deplete());
        return info;
    }

    /** Loads the customer-service accounts the server names. */
    private void loadServerList() {
        // Requests APP_SERVER_LIST with an empty header map; the type token makes the response
        // parse as a ResultInfo wrapping a ServerListBean.
        GenericHttpRequest.create(this).fetchWithHeaders(ApiConstants.APP_SERVER_LIST,
                new TypeToken<ResultInfo<ServerListBean>>() {}.getType(), new HashMap<String, String>(), null, true)
                .subscribe(new Subscriber<ResultInfo<ServerListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures are dropped: server keeps its previous value, which is null if no
                    // earlier load succeeded.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResultInfo<ServerListBean> info) {
                        // Only code 1 counts as success. A null result or any other code leaves
                        // server unchanged; for example, code 0 with data keeps the old value.
                        if (info != null && info.getCode() == 1) server = info.getData();
                    }
                });
    }

    /** The customer-service accounts the server names (null until they are loaded). */
    public ServerListBean getServer() {
        return server;
    }

    public void setServer(ServerListBean server) {
        this.server = server;
    }

    /** The IM id of the customer-service account. */
    public String getServiceIdentify() {
        // Returns null until the list has loaded, so callers must handle having no service
        // account.
        return server == null ? null : server.getIdentify();
    }

    public List<FansInfo> getFansList() { return fansList; }
    public void setFansList(List<FansInfo> fansList) { this.fansList = fansList; }
    public UploadObjectInfo getPendingUpload() { return pendingUpload; }
    public void setPendingUpload(UploadObjectInfo pendingUpload) { this.pendingUpload = pendingUpload; }
    public UploadCallback getUploadListener() { return uploadListener; }
    public void setUploadListener(UploadCallback uploadListener) { this.uploadListener = uploadListener; }

    public boolean isNeedRefresh() { return needRefresh; }
    public void setNeedRefresh(boolean needRefresh) { this.needRefresh = needRefresh; }
    public boolean isNeedRefreshIndex() { return needRefreshIndex; }
    public void setNeedRefreshIndex(boolean needRefreshIndex) { this.needRefreshIndex = needRefreshIndex; }
    public boolean isNetwork() { return network; }
    public void setNetwork(boolean network) { this.network = network; }
    public boolean isMobilePlayAllowed() { return mobilePlayAllowed; }
    public void setMobilePlayAllowed(boolean mobilePlayAllowed) { this.mobilePlayAllowed = mobilePlayAllowed; }
    public boolean isBuildDownloading() { return buildDownloading; }
    public void setBuildDownloading(boolean buildDownloading) { this.buildDownloading = buildDownloading; }
    public void setUserInfoChanged(boolean userInfoChanged) { this.userInfoChanged = userInfoChanged; }
    public boolean isUserInfoChanged() { return userInfoChanged; }
    public void setUserDataChanged(boolean userDataChanged) { this.userDataChanged = userDataChanged; }
    public boolean isUserDataChanged() { return userDataChanged; }
    public void setFollowChanged(boolean followChanged) { this.followChanged = followChanged; }
    public boolean isFollowChanged() { return followChanged; }
    public void setMineRefresh(boolean mineRefresh) { this.mineRefresh = mineRefresh; }
    public boolean isMineRefresh() { return mineRefresh; }
    public void setLoginAwardShowing(boolean loginAwardShowing) { this.loginAwardShowing = loginAwardShowing; }
    public boolean isLoginAwardShowing() { return loginAwardShowing; }
    public void setIntegralChanged(boolean integralChanged) { this.integralChanged = integralChanged; }
    public boolean isIntegralChanged() { return integralChanged; }
    public void setGiftSent(boolean giftSent) { this.giftSent = giftSent; }
    public boolean isGiftSent() { return giftSent; }
    public void setNeedRefreshUser(boolean needRefreshUser) { this.needRefreshUser = needRefreshUser; }
    public boolean isNeedRefreshUser() { return needRefreshUser; }
}
