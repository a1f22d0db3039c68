/*
 * Shows the cached update offer and follows the download it starts. The screen has two states,
 * switched by showDownloadView: the question with its buttons, and the progress area. A click
 * either starts DownLoadService through DownloadInstallHelper or installs a package already on
 * disk. Progress comes back as BuildMessageInfo objects that CacheManager broadcasts to update().
 * A forced update removes the cancel, background and Back exits, and the screen stays open after
 * the download ends.
 */
package com.yc.liaolive.start.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.bean.BuildMessageInfo;
import com.yc.liaolive.databinding.BuildManager1Binding;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.start.manager.DownloadInstallHelper;
import com.yc.liaolive.start.model.bean.UpdataApkInfo;

import java.util.Observable;
import java.util.Observer;

/**
 * 版本更新界面：询问、下载、进度、后台下载(隐藏)
 */
public class BuildManagerActivity extends BaseActivity<BuildManager1Binding> implements Observer, View.OnClickListener {

    private UpdataApkInfo mUpdataApkInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; the rest of the screen assumes it is non-null.
        mUpdataApkInfo = DownloadInstallHelper.getInstance().getUpdataApkInfo();
        if (mUpdataApkInfo == null) {
            // Nothing cached means nothing to offer, so the screen closes before any layout or
            // observer is set up.
            finish();
            return;
        }
        setContentView(R.layout.activity_build_manager1);
        // From here until onDestroy, every CacheManager broadcast reaches update().
        CacheManager.getInstance().addObserver(this);
    }

    @Override
    public void initViews() {
        bindingView.tvTitle.setText("发现新版本 " + mUpdataApkInfo.getVersion_name());
        bindingView.tvTipsContent.setText(mUpdataApkInfo.getUpdate_log());
        bindingView.btnCancel.setText("以后再说");
        bindingView.btnHide.setText("后台下载");
        // A forced update never shows the cancel button; showDownloadView leaves it alone in that
        // case too.
        bindingView.btnCancel.setVisibility(isCompel() ? View.GONE : View.VISIBLE);
        bindingView.btnCancel.setOnClickListener(this);
        bindingView.btnDownload.setOnClickListener(this);
        bindingView.btnHide.setOnClickListener(this);
        // Both checks are needed: the flag says a silent download finished, and the file check
        // makes sure the package for the cached version is on disk.
        boolean ready = DownloadInstallHelper.getInstance().isAutoDownloadComplete() && DownloadInstallHelper.getInstance().getApkFile().exists();
        bindingView.btnDownload.setText(ready ? "立即安装" : "立即更新");
        // Opening the screen during a running download goes straight to the progress state.
        showDownloadView(VideoApplication.getInstance().isBuildDownloading());
    }

    private boolean isCompel() {
        return mUpdataApkInfo.getCompel_update() == 1;
    }

    private void showDownloadView(boolean downloading) {
        int download = downloading ? View.VISIBLE : View.GONE;
        int ask = downloading ? View.GONE : View.VISIBLE;
        bindingView.llDownloadView.setVisibility(download);
        bindingView.tvDownloadTips.setVisibility(download);
        bindingView.pbDownloadProgress.setVisibility(download);
        bindingView.tvDownloadProgress.setVisibility(download);
        // Background download is offered only while downloading and only for optional updates.
        bindingView.btnHide.setVisibility(downloading && !isCompel() ? View.VISIBLE : View.GONE);
        bindingView.llAskaboutLayout.setVisibility(ask);
        bindingView.btnDownload.setVisibility(ask);
        // For forced updates cancel stays hidden in either state.
        if (!isCompel()) bindingView.btnCancel.setVisibility(ask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_download:
                // Same readiness test as initViews: a ready package is installed rather than
                // downloaded again.
                if (DownloadInstallHelper.getInstance().isAutoDownloadComplete() && DownloadInstallHelper.getInstance().getApkFile().exists()) {
                    DownloadInstallHelper.getInstance().installApk(this);
                    return;
                }
                bindingView.tvDownloadTips.setText("正在下载...");
                showDownloadView(true);
                // false marks a user-started download, unlike the silent Wi-Fi one.
                DownloadInstallHelper.getInstance().startDownload(this, false);
                break;
            case R.id.btn_cancel:
            // Closing the screen does not stop the started service; cancel and background download
            // differ only in when they are shown.
            case R.id.btn_hide:
                finish();
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (!(arg instanceof BuildMessageInfo)) return;
        BuildMessageInfo info = (BuildMessageInfo) arg;
        switch (info.getCmd()) {
            case "build_start":
            case "build_downloading":
                showDownloadView(true);
                break;
            case "build_download":
                showDownloadView(true);
                if (info.getTotalSize() > 0) {
                    // Computed in long so a large byte count times 100 cannot overflow int: 512 of
                    // 2048 bytes gives 25. A total of 0 skips this block, avoiding a division by
                    // zero.
                    int progress = (int) (info.getDownloadSize() * 100L / info.getTotalSize());
                    bindingView.pbDownloadProgress.setMax(100);
                    bindingView.pbDownloadProgress.setProgress(progress);
                    bindingView.tvDownloadProgress.setText(progress + "%");
                }
                break;
            case "build_end":
                bindingView.pbDownloadProgress.setProgress(100);
                bindingView.tvDownloadProgress.setText("100%");
                // A forced update stays on screen at 100%; an optional one closes.
                if (!isCompel()) finish();
                break;
            case "build_error":
                // The update log is replaced by the failure text and the ask state returns, so
                // pressing update retries.
                bindingView.tvTipsContent.setText("下载失败,请重试");
                showDownloadView(false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //强制更新不可返回
        if (isCompel()) return;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        CacheManager.getInstance().removeObserver(this);
        super.onDestroy();
    }
}
