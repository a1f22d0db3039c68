/*
 * Drives the in-app update from a server answer through to the system installer. handleUpdateInfo
 * drops answers that are not newer than the installed version. It caches a newer UpdataApkInfo
 * under CACHE_KEY_UPDATE_INFO, then either starts a silent download or opens BuildManagerActivity.
 * startDownload, getApkFileName, getApkFile and installApk all read that cached entry, so it has
 * to be stored before they are called. One shared instance holds two flags: updateFlag keeps the
 * update screen from opening twice, and autoDownloadComplete, set from outside, tells the update
 * screen a silently downloaded package can be installed directly.
 */
package com.yc.liaolive.start.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.start.model.UpdateRepository;
import com.yc.liaolive.start.model.bean.UpdataApkInfo;
import com.yc.liaolive.start.service.DownLoadService;
import com.yc.liaolive.start.ui.BuildManagerActivity;

import java.io.File;

/**
 * 版本更新：判断新版本、打开更新界面、启动下载、安装
 */
public class DownloadInstallHelper {

    /**
     * Cache key under which the newest version info is stored and read back.
     */
    public static final String CACHE_KEY_UPDATE_INFO = "updata_apk_info";
    //DownloadFileProvider 的 authority
    public static final String DOWNLOAD_AUTHORITY = "com.yc.liaolive.download.provider";

    private static DownloadInstallHelper instance;
    //本次检查已经打开过更新界面
    private boolean updateFlag;
    //Wi-Fi 下静默下载完成，安装包已就绪
    private boolean autoDownloadComplete;

    /**
     * Lazily creates the single instance; synchronized so two threads calling at once cannot
     * create two.
     */
    public static synchronized DownloadInstallHelper getInstance() {
        if (instance == null) {
            instance = new DownloadInstallHelper();
        }
        return instance;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    public void setAutoDownloadComplete(boolean autoDownloadComplete) {
        this.autoDownloadComplete = autoDownloadComplete;
    }

    public boolean isAutoDownloadComplete() {
        return autoDownloadComplete;
    }

    /**
     * 缓存中的最新版本信息
     */
    public UpdataApkInfo getUpdataApkInfo() {
        Object info = CacheManager.getInstance().getCache().getObject(CACHE_KEY_UPDATE_INFO);
        // Anything other than an UpdataApkInfo under the key, including nothing at all, reads as
        // null.
        return info instanceof UpdataApkInfo ? (UpdataApkInfo) info : null;
    }

    /**
     * 处理服务器返回的版本信息，比本机新才处理
     * @param info 最新版本信息
     * @param isWifiAuto true:不打开界面，静默下载，下载完成只标记就绪
     */
    public void handleUpdateInfo(UpdataApkInfo info, boolean isWifiAuto) {
        Context context = VideoApplication.getInstance();
        // Only a strictly newer build goes on: with 11 installed, a server version_code of 11
        // returns here and 12 continues.
        if (info == null || info.getVersion_code() <= UpdateRepository.getVersionCode(context)) {
            return;
        }
        // Stored first so the download service and the update screen, which both read the cache,
        // see this version.
        CacheManager.getInstance().getCache().put(CACHE_KEY_UPDATE_INFO, info);
        if (isWifiAuto) {
            // Silent path: the screen is not opened and updateFlag is left untouched.
            startDownload(context, true);
            return;
        }
        // Once the screen has been opened, later non-silent answers are ignored until
        // setUpdateFlag(false) is called.
        if (updateFlag) return;
        updateFlag = true;
        Intent intent = new Intent(context, BuildManagerActivity.class);
        // NEW_TASK is needed because the application context, not an activity, starts the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动下载服务下载缓存中的版本
     */
    public void startDownload(Context context, boolean isWifiAuto) {
        UpdataApkInfo info = getUpdataApkInfo();
        Intent intent = new Intent(context, DownLoadService.class);
        // With nothing cached the service receives a null URL.
        intent.putExtra("downloadurl", info == null ? null : info.getDown_url());
        intent.putExtra("isWifiAuto", isWifiAuto);
        context.startService(intent);
    }

    /**
     * 安装包文件名，按版本区分
     */
    public String getApkFileName() {
        UpdataApkInfo info = getUpdataApkInfo();
        // The version code keeps packages of different versions apart, e.g. version 12 gives
        // <package>_12.apk; with nothing cached the code part is 0.
        return VideoApplication.getInstance().getPackageName() + "_" + (info == null ? 0 : info.getVersion_code()) + ".apk";
    }

    public File getApkFile() {
        // Resolved from the currently cached version, so it points at that version's file in the
        // public Downloads directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getApkFileName());
    }

    /**
     * 打开系统安装界面
     */
    public void installApk(Context context) {
        File apkFile = getApkFile();
        // No file means no installer; the method returns quietly.
        if (!apkFile.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, DOWNLOAD_AUTHORITY, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
