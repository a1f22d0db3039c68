/*
 * Describes one part of a multipart upload by bucket, object key, upload id and part number, and
 * can carry a progress callback typed to this request. Those four values are set only by the
 * constructor and have no setters; the callback is the one field that can be set afterwards.
 */
package com.yc.liaolive.upload;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;

/**
 * 自定义UploadPartRequest针对分片上传使用
 */
public class UploadPartRequest extends OSSRequest {
    private String bucket;
    private String objectKey;
    private String uploadId;
    /**
     * Stays null until setProgressCallback is called.
     */
    private OSSProgressCallback<UploadPartRequest> progressCallback;
    /**
     * Stored exactly as given; this class does not check its range.
     */
    private int partNumber;

    /**
     * 用于获取上传进度的监听回调
     */
    public OSSProgressCallback<UploadPartRequest> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(
            OSSProgressCallback<UploadPartRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Values are stored as passed, with no null or range checks.
     */
    public UploadPartRequest(String bucket, String objectKey, String uploadId, int partNumber) {
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.uploadId = uploadId;
        this.partNumber = partNumber;
    }

    public String getBucket() {
        return bucket;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadId() {
        return uploadId;
    }

    public int getPartNumber() {
        return partNumber;
    }
}
