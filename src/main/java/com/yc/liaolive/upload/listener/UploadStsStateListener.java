package com.yc.liaolive.upload.listener;

import com.yc.liaolive.bean.UploadObjectInfo;

/**
 * Unlike FileUploadListener, progress gives only a current value, and failure gives a string
 * errorCode. uploadSynch is a separate step for syncing data to the server.
 */
public interface UploadStsStateListener {
    /**
     * 任务开始
     */
    void uploadStart(UploadObjectInfo videoUserInfo);

    /**
     * 上传进度
     * @param videoUserInfo 上传文件的对象
     * @param currentSize 当前进度
     */
    void uploadProgress(UploadObjectInfo videoUserInfo, int currentSize);


    /**
     * 上传成功
     * @param videoUserInfo 上传文件的对象
     */
    void uploadSuccess(UploadObjectInfo videoUserInfo);

    /**
     * 数据同步到服务器
     * @param videoUserInfo 上传文件的对象
     */
    void uploadSynch(UploadObjectInfo videoUserInfo);

    /**
     * 上传失败
     * @param videoUserInfo 上传文件的对象
     * @param errorCode 错误码描述
     */
    void uploadFail(UploadObjectInfo videoUserInfo, boolean isReceiverity, String errorCode);
}
