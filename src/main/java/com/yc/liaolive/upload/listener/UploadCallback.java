package com.yc.liaolive.upload.listener;

import com.yc.liaolive.bean.UploadObjectInfo;

/**
 * Receives progress, completion, error and cancel events for one upload task. onError carries its
 * own isCancel flag, so implementations should check it before treating an error as a failure.
 */
public interface UploadCallback {

    /**
     * 上传进度回调
     * @param task              上传任务
     * @param currentSize       当前上传大小
     * @param totalSize         总大小
     */
    void onProgress(UploadObjectInfo task, int currentSize, int totalSize);

    /**
     * 成功回调
     * @param task              上传任务
     * @param currentSync       当前上传成功的数量
     * @param totalSync         总数量
     * @param objectKey         上传成功后的文件ObjectKey
     * @param webUrl            是否为公开的外网访问链接
     */
    void onComplete(UploadObjectInfo task, int currentSync, int totalSync, String objectKey, boolean webUrl);

    /**
     * 异常时的回调
     * @param task              上传任务
     * @param errorMsg          上传失败异常
     * @param isCancel          是否为取消上传
     */
    void onError(UploadObjectInfo task, String errorMsg, boolean isCancel);

    /**
     * 上传取消的回调
     * @param task              上传任务
     */
    void onCancel(UploadObjectInfo task);

}
