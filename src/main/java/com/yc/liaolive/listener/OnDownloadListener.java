/*
 * Two argument-free progress signals and an error callback carrying a message string.
 */
package com.yc.liaolive.listener;

/**
 * 状态监听
 */

public interface OnDownloadListener {
    void onDownloading();
    void onDownloadFinlish();
    void onDownloadError(String message);
}
