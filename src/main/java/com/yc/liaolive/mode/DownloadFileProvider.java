/*
 * A separate FileProvider subclass; onCreate only defers to FileProvider's setup.
 */
package com.yc.liaolive.mode;

import android.support.v4.content.FileProvider;

/**
 * 下载文件的提供者
 */

public class DownloadFileProvider extends FileProvider {

    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
}
