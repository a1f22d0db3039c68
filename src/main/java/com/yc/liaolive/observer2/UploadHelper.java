/*
 * One shared helper runs at most one upload at a time. upload marks a file as uploading and
 * pending, swaps in a scaled image when compression is on, and sends it. finish clears the
 * uploading slot, then either reports the failure or starts the next queued file. getInstance
 * resets the display options, so setShowProgress and setCompress must come after it and before an
 * upload call. The callback is fetched from the application at each event, so one set after an
 * upload began still gets its result.
 */
package com.yc.liaolive.observer2;

import android.app.Activity;
import android.text.TextUtils;

import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.bean.ImageInfo;
import com.yc.liaolive.bean.UploadInfo;
import com.yc.liaolive.bean.UploadObjectInfo;
import com.yc.liaolive.callback.UploadCallback;
import com.yc.liaolive.request.UploadRequest;
import com.yc.liaolive.ui.dialog.TranscodingDialog;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ImagePathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 上传照片/视频：文件经 UploadRequest (HttpConstants.UPLOAD_FILE) 以表单上传到服务器，服务器保存后作为用户的新媒体文件。
 * 上传中的任务记为应用的待上传任务(VideoApplication.getPendingUpload)，上传成功后清除，失败时保留，
 * 以便下次进入页面时 resumeUpload 继续；结果交给应用当前的上传监听(setUploadCallback 设置，页面销毁时置空)。
 */
public class UploadHelper {

    private static UploadHelper instance;
    /**
     * Used only to show the progress dialog, and replaced on every getInstance call.
     */
    private Activity activity;
    private boolean showProgress;
    private boolean compress;
    /** The file being uploaded now, null when idle. */
    private UploadObjectInfo uploading;
    /** Files waiting behind the one being uploaded (uploadImages). */
    private final List<UploadObjectInfo> queue = new ArrayList<>();
    /**
     * Recreated whenever the old dialog is gone or hidden, and set back to null on close.
     */
    private TranscodingDialog progressDialog;

    /**
     * The one helper, for the given screen; progress and compression go back to off.
     */
    public static synchronized UploadHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new UploadHelper();
        }
        // The activity is replaced each time, so the dialog appears on the screen that called
        // last.
        instance.activity = activity;
        instance.showProgress = false;
        instance.compress = false;
        return instance;
    }

    public UploadHelper setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    /**
     * Images over 1000px on a side are scaled down before they are sent.
     */
    public UploadHelper setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * The callback that gets the results of the running upload, also one started earlier.
     */
    public UploadHelper setUploadCallback(UploadCallback callback) {
        // The callback is held by the application, not by this helper, so whichever screen sets it
        // last receives all later results.
        VideoApplication.getApp().setUploadListener(callback);
        return this;
    }

    public void uploadImage(File file) {
        if (file == null) {
            fail(0, "图片文件不存在");
            return;
        }
        // Type 0 marks an image and 1 a video; upload only compresses type 0.
        upload(create(file.getAbsolutePath(), 0));
    }

    /**
     * A photo or a video, told apart by the file's extension.
     */
    public void uploadFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            fail(0, "文件不存在");
            return;
        }
        // Case is ignored: "clip.MP4" counts as a video, while "photo.jpg" or a name without an
        // extension counts as an image.
        upload(create(filePath, isVideo(filePath) ? 1 : 0));
    }

    /**
     * Uploads the images one after another; the callback hears of success once all are sent.
     */
    public void uploadImages(List<ImageInfo> images) {
        List<UploadObjectInfo> infos = new ArrayList<>();
        for (ImageInfo image : images) {
            // Null entries and entries without a path are skipped without a message.
            if (image != null && !TextUtils.isEmpty(image.getFilePath())) infos.add(create(image.getFilePath(), 0));
        }
        if (infos.isEmpty()) {
            fail(0, "没有可上传的图片");
            return;
        }
        if (uploading != null) {
            fail(0, "正在上传中，请稍后");
            return;
        }
        // Only the files after the first wait in the queue; e.g. three images put two in the queue
        // and send the first at once.
        queue.addAll(infos.subList(1, infos.size()));
        upload(infos.get(0));
        // If the first file could not start, upload has already reported the failure, and the
        // waiting files are dropped so they never start later.
        if (uploading == null) queue.clear();
    }

    /**
     * Continues an upload that did not finish: one still running only takes the new callback.
     */
    public void resumeUpload(UploadObjectInfo info) {
        if (info == null) return;
        // The same id means this upload is already running. Any other file while one runs is
        // refused by upload with the busy message.
        if (uploading != null && TextUtils.equals(uploading.getId(), info.getId())) return;
        upload(info);
    }

    private UploadObjectInfo create(String filePath, int fileType) {
        UploadObjectInfo info = new UploadObjectInfo();
        // The id is the current nanoTime as text; resumeUpload compares ids to recognise the
        // running upload.
        info.setId(String.valueOf(System.nanoTime()));
        info.setFilePath(filePath);
        info.setFileType(fileType);
        // A missing file gives size 0 here, and upload rejects it later.
        info.setFileSize(new File(filePath).length());
        return info;
    }

    private static boolean isVideo(String path) {
        String name = path.toLowerCase();
        return name.endsWith(".mp4") || name.endsWith(".mov") || name.endsWith(".3gp");
    }

    private void upload(final UploadObjectInfo info) {
        // Checked first, so a second call during an upload fails without touching the pending
        // upload.
        if (uploading != null) {
            fail(0, "正在上传中，请稍后");
            return;
        }
        String path = info.getFilePath();
        if (compress && 0 == info.getFileType()) {
            String scaled = ImagePathUtils.getScaledImagePath(path);
            // If scaling yields no path, the original image is sent.
            if (scaled != null) path = scaled;
        }
        File file = new File(path);
        // Checked against the path actually sent, so a scaled copy that has vanished also fails
        // here.
        if (!file.isFile()) {
            fail(0, "文件不存在");
            return;
        }
        // uploading also serves as the busy flag. It is set before the request, so any call before
        // the server answers is refused.
        uploading = info;
        // Recorded as pending before sending, so an upload cut off mid-way can be resumed later.
        VideoApplication.getApp().setPendingUpload(info);
        UploadCallback callback = VideoApplication.getApp().getUploadListener();
        if (callback != null) callback.onStart();
        showProgress();
        new UploadRequest(VideoApplication.getInstance()).uploadFile(UserManager.getInstance().getUserId(), file)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<UploadInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors both become code -1 with a fixed message.
                        finish(info, null, -1, "上传失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(ResultInfo<UploadInfo> result) {
                        // Only code 1 with data counts as success. Any other code, e.g. 0 with an
                        // error, is passed on with the message from ApiConstants.getErrorMsg.
                        if (result != null && 1 == result.getCode() && result.getData() != null) {
                            finish(info, result.getData(), 1, null);
                        } else {
                            finish(info, null, result != null ? result.getCode() : -1, ApiConstants.getErrorMsg(result));
                        }
                    }
                });
    }

    private void finish(UploadObjectInfo info, UploadInfo result, int code, String errorMsg) {
        // Cleared first so the next queued file, or a retry started from the failure callback, can
        // start.
        uploading = null;
        UploadCallback callback = VideoApplication.getApp().getUploadListener();
        if (result == null) {
            // Kept as the pending upload, so the next visit of the screen tries it again.
            VideoApplication.getApp().setPendingUpload(info);
            // Any failure drops the rest of a batch; only this file stays pending.
            queue.clear();
            closeProgress();
            fail(code, errorMsg);
            return;
        }
        VideoApplication.getApp().setPendingUpload(null);
        info.setUrl(result.getUrl());
        // Progress reports the whole file size once that file is done, not partial bytes.
        if (callback != null) callback.onProgress(info.getFileSize());
        if (!queue.isEmpty()) {
            // Starts the next file at once; upload reports its own failure if that file is
            // missing.
            upload(queue.remove(0));
            // If the next file started, the dialog stays up and success waits for the last file.
            if (uploading != null) return;
            // The next file failed to start and upload already reported it, so the batch ends
            // without onSuccess.
            queue.clear();
            closeProgress();
            return;
        }
        closeProgress();
        // For a batch, onSuccess receives only the last file's info.
        if (callback != null) callback.onSuccess(info, "上传成功");
    }

    private void fail(int code, String errorMsg) {
        UploadCallback callback = VideoApplication.getApp().getUploadListener();
        if (callback != null) callback.onFail(code, errorMsg);
    }

    private void showProgress() {
        // No dialog appears unless setShowProgress(true) was called after getInstance, and none
        // appears over a finishing activity.
        if (!showProgress || activity == null || activity.isFinishing()) return;
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new TranscodingDialog(activity);
            progressDialog.show();
        }
        progressDialog.setStatusText("上传中...");
    }

    private void closeProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                // dismiss can throw once the window is gone. The exception is ignored so the
                // result still reaches the callback.
                progressDialog.dismiss();
            } catch (RuntimeException e) {
            }
        }
        progressDialog = null;
    }
}
