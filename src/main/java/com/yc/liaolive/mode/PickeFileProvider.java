/*
 * Another FileProvider subclass whose onCreate only defers to FileProvider's setup.
 */
package com.yc.liaolive.mode;

import android.support.v4.content.FileProvider;

/**
 * 图片选择的文件提供者
 */

public class PickeFileProvider extends FileProvider {
    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
}
