/*
 * Downloads an APK through the system DownloadManager and reports its progress to observers
 * through CacheManager, as BuildMessageInfo commands. A start command enqueues the request, starts
 * a 100 ms polling timer and registers a completion receiver. Each poll reads the byte counts and
 * posts a "build_download" message to the handler thread. When the download completes, the
 * receiver stops polling and compares the file's signing certificates with this app's. It then
 * installs the file, or only flags it for later in auto mode, or removes it and reports
 * "build_error". Finally it stops the service so onDestroy can unregister and reset.
 */
package com.yc.liaolive.start.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.bean.BuildMessageInfo;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.start.manager.DownloadInstallHelper;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

public class DownLoadService extends Service {

    private String url;
    private DownloadManager downloadManager;
    /**
     * Zero means nothing has been enqueued yet, and queryProgress skips work while it stays zero.
     */
    private long downloadId;
    private DownloadCompleteReceiver completeReceiver;
    private boolean isDownloading = false;
    /**
     * -1 means the total is not known yet; once a query returns a known size it is kept until
     * onDestroy.
     */
    private int totalSize = -1;
    private Timer progressTimer;
    private boolean isReceiverRegistered;
    /**
     * Read from the start intent, it decides whether a good download is installed at once or only
     * marked complete.
     */
    private boolean isWifiAuto=false;
    private Handler mHandler;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeat start during a download ignores the new intent's URL and only re-announces
        // "build_downloading".
        if(isDownloading){//正在下载中
            BuildMessageInfo messageInfo = new BuildMessageInfo();
            messageInfo.setCmd("build_downloading");
            CacheManager.getInstance().notifyObservers(messageInfo);
            VideoApplication.getInstance().setBuildDownloading(true);
        }else{
            url = intent.getStringExtra("downloadurl");
            isWifiAuto=intent.getBooleanExtra("isWifiAuto",false);
            // A missing or empty "downloadurl" extra falls back to a fixed URL.
            if(TextUtils.isEmpty(url)){
                url="http://download.example/app.apk";
            }
            try {
                startDownload();
            }catch (RuntimeException e){
                BuildMessageInfo messageInfo = new BuildMessageInfo();
                messageInfo.setCmd("build_error");
                VideoApplication.getInstance().setBuildDownloading(false);
                CacheManager.getInstance().notifyObservers(messageInfo);
                e.printStackTrace();
                try{
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent marketIntent =new Intent(Intent.ACTION_VIEW,uri);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(marketIntent);
                }catch (Exception ex){
                    LogUtils.d("DownLoadService","下载失败：ex:"+e.getLocalizedMessage());
                    ToastUtil.showToast("下载失败");
                }
            }
        }
        // The system will not recreate the service after killing it, so an interrupted download is
        // not resumed.
        return START_NOT_STICKY;
    }

    private void startDownload() {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        completeReceiver = new DownloadCompleteReceiver();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        // The receiver rebuilds the file path from this same directory and helper file name, so
        // both places must keep using the same name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DownloadInstallHelper.getInstance().getApkFileName());
        request.setTitle(getResources().getString(R.string.app_name)+" 下载中...");
        downloadId = downloadManager.enqueue(request);

        BuildMessageInfo messageInfo = new BuildMessageInfo();
        messageInfo.setCmd("build_start");
        VideoApplication.getInstance().setBuildDownloading(true);
        CacheManager.getInstance().notifyObservers(messageInfo);
        isDownloading = true;
        // Created here, on the thread that runs onStartCommand, so progress messages built on the
        // Timer thread are delivered on this thread.
        mHandler=new Handler();
        startTimer();
        // Registers only once per instance, and onDestroy unregisters only when this flag is set.
        if (!isReceiverRegistered) {
            isReceiverRegistered = true;
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            registerReceiver(completeReceiver, intentFilter);
        }
    }

    private TimerTask progressTask = new TimerTask() {

        @Override
        public void run() {
            queryProgress();
        }
    };


    private void startTimer() {
        progressTimer = new Timer();
        // The first query runs at once, then every 100 ms on the Timer's own background thread.
        progressTimer.schedule(progressTask, 0, 100);
    }

    private void stopTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = null;
    }

    private void queryProgress() {
        if (downloadManager == null || 0 == downloadId) {
            return;
        }
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                // The value is captured in a final local so the posted Runnable reports this
                // poll's count.
                final int bytesSoFar = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

                // DownloadManager reports -1 until the size is known, so the read repeats on each
                // poll until a real size appears.
                if (-1 == totalSize) {
                    totalSize = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                }
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            BuildMessageInfo messageInfo = new BuildMessageInfo();
                            messageInfo.setCmd("build_download");
                            messageInfo.setTotalSize(totalSize);
                            messageInfo.setDownloadSize(bytesSoFar);
                            VideoApplication.getInstance().setBuildDownloading(true);
                            CacheManager.getInstance().notifyObservers(messageInfo);
                        }
                    });
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns true only when both the APK and this app yield signatures and the two sets are
     * equal; a missing value or any exception gives false.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            PackageInfo selfInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (selfInfo == null || selfInfo.signatures == null || selfInfo.signatures.length == 0) {
                return false;
            }
            // Set comparison ignores order and duplicates, so an APK with one extra certificate
            // does not match.
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(selfInfo.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("DownLoadService","onDestroy");
        // The flag is cleared first, and a RuntimeException from unregistering is swallowed so the
        // rest of the cleanup still runs.
        if (isReceiverRegistered && null != completeReceiver) {
            isReceiverRegistered = false;
            try {
                unregisterReceiver(completeReceiver);
            } catch (RuntimeException e) {
            }
        }
        stopTimer();
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
        // Reset so a later download starts by reading its total size again.
        totalSize = -1;
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                isDownloading = false;
                LogUtils.d("DownLoadService","下载完成");
                VideoApplication.getInstance().setBuildDownloading(false);
                BuildMessageInfo messageInfo=new BuildMessageInfo();
                messageInfo.setCmd("build_end");
                messageInfo.setTotalSize(totalSize);
                // The downloaded size is set to the total so observers see the bar at 100 percent.
                messageInfo.setDownloadSize(totalSize);
                CacheManager.getInstance().notifyObservers(messageInfo);
                stopTimer();
                // Falls back to -1 when the broadcast carries no id.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                // This returns null when the download did not succeed, which sends control to the
                // error branch.
                Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                // Built from the same public Downloads directory and file name that startDownload
                // set as the destination.
                File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), DownloadInstallHelper.getInstance().getApkFileName());
                if (null != uri && isSignedLikeThisApp(apkFile)) {
                    // Auto mode only records completion in the helper; otherwise installation
                    // starts right away with the receiver's context.
                    if(isWifiAuto){
                        DownloadInstallHelper.getInstance().setAutoDownloadComplete(true);
                    }else{
                        DownloadInstallHelper.getInstance().installApk(context);
                    }
                }else{
                    if (null != uri) {
                        // Removing the entry deletes the downloaded file as well as its record.
                        downloadManager.remove(downloadId);
                    }
                    BuildMessageInfo errorInfo=new BuildMessageInfo();
                    errorInfo.setCmd("build_error");
                    CacheManager.getInstance().notifyObservers(errorInfo);
                    ToastUtil.showToast("下载失败");
                }
                // Stopping here triggers onDestroy, which unregisters this receiver and cancels
                // the timer.
                DownLoadService.this.stopSelf();
            }
        }
    }

}
