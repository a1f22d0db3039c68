/*
 * Runs app startup through one shared instance: it sets the server address and loads login data,
 * then clears the cached update info and asks for a fresh update check. Login success and failure
 * both end in the same finishing step, which switches debug mode off.
 */
package com.yc.liaolive.start.manager;

import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.AppCacheManager;
import com.yc.liaolive.start.model.UpdateRepository;
import com.yc.liaolive.start.model.bean.UpdataApkInfo;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;

/**
 * 启动管理器，负责初始化等其他操作
 */
public class StartupManager {

    private static StartupManager instance = null;

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static StartupManager getInstance(){
        if (instance == null){
            instance = new StartupManager();
        }
        return instance;
    }

    /**
     * 初始化应用各种配置
     */
    public void initAppData(){
        //初始化服务器地址
        ServerUrlConfig.getInstance().initApiUrl();

        //初始化登录数据
        UserManager.getInstance().initLoginData(new CallbackContracts.OperationCallback() {
            // Both callbacks finish startup, so the finishing step runs whether login data loads
            // or fails.
            @Override
            public void onSuccess(Object object) {
                finishStartup();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                finishStartup();
            }
        });
        // The cached update info is removed before the new request is made.
        CacheManager.getInstance().getCache().remove("updata_apk_info");
        //检查版本更新
        DownloadInstallHelper.getInstance().setUpdateFlag(false);
        UpdateRepository.getUpdateInfo(0, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object object) {
                // Only an UpdataApkInfo result is handled; null or any other type is ignored, as
                // are errors below.
                if (object != null && object instanceof UpdataApkInfo){
                    UpdataApkInfo updataApkInfo = (UpdataApkInfo) object;
                    DownloadInstallHelper.getInstance().handleUpdateInfo(updataApkInfo,false);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 初始化结束后的工作
     */
    private void finishStartup() {
        AppCacheManager.setDebugEnabled(false);
    }



}
