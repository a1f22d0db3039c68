/*
 * Constant storage paths, each ending in a separator so file names can be appended directly. They
 * are computed once when the interface is initialized, so cacheDir needs VideoApplication's
 * instance by then. videoDir nests a second folder, giving <external>/VideoLive/VideoLive/.
 */
package com.yc.liaolive.api;

import android.os.Environment;

import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.util.EmojiConfigReader;

import java.io.File;

public interface StoragePaths {
    /**
     * 外部存储根目录
     */
    String externalRoot = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "VideoLive" + File.separator;
    /**
     * 缓存根目录
     */
    String cacheDir = EmojiConfigReader.getCacheRootPath(VideoApplication.getInstance()) + "video_live" + File.separator + "cache" + File.separator;
    /**
     * 外部存储图片存储目录
     */
    String photoDir = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "VideoLive" + File.separator + "Photo" + File.separator;
    /**
     * 外部存储文件存储目录
     */
    String downloadDir = externalRoot + "File+" + File.separator + ".Download" + File.separator;
    /**
     * 外部存储根目录下的VideoLive子目录
     */
    String videoDir = externalRoot + "VideoLive" + File.separator;
}
