/*
 * Queries the server's update check and reads the installed version code. getUpdateInfo sends the
 * caller's type with the local version code and delivers the parsed UpdataApkInfo on the main
 * thread. Both transport failures and non-success answers go to the callback's onError.
 * getVersionCode is also the value DownloadInstallHelper compares server answers against.
 */
package com.yc.liaolive.start.model;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.start.model.bean.UpdataApkInfo;
import com.yc.liaolive.user.contract.CallbackContracts;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 版本更新数据
 */
public class UpdateRepository {

    /**
     * 检查版本更新，服务器按当前版本号回答最新安装包信息
     * @param type 检查的来源，原样交给服务器
     * @param callback 成功回调 UpdataApkInfo
     */
    public static void getUpdateInfo(int type, final CallbackContracts.OperationCallback callback) {
        Context context = VideoApplication.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        // The server decides what is newer from this value; 0 is sent when the package lookup
        // fails.
        params.put("version_code", String.valueOf(getVersionCode(context)));
        GenericHttpRequest.create(context).fetch(ServerUrlConfig.getInstance().getApiUrl() + "app/check_update",
                new TypeToken<ResultInfo<UpdataApkInfo>>(){}.getType(), params, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<UpdataApkInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse failures report code -1 with the exception message.
                        if (callback != null) callback.onError(-1, e.getMessage());
                    }

                    @Override
                    public void onNext(ResultInfo<UpdataApkInfo> info) {
                        // A null callback makes the request fire-and-forget.
                        if (callback == null) return;
                        // Success needs code 1 and a non-null payload; a code-1 answer with no
                        // data still goes to onError, with code 1.
                        if (info != null && info.getCode() == 1 && info.getData() != null) {
                            callback.onSuccess(info.getData());
                        } else {
                            callback.onError(info == null ? -1 : info.getCode(), ApiConstants.getErrorMsg(info));
                        }
                    }
                });
    }

    /**
     * 本机安装的版本号
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, 0 is returned, so any positive server version_code counts as
            // newer.
            return 0;
        }
    }
}
