package com.yc.liaolive.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.bean.ImageDirInfo;
import com.yc.liaolive.bean.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地图片扫描：从媒体库读出全部图片并按所在目录分组。
 * 回调在扫描线程上执行，调用方需自行切回主线程。
 */
public class ImageScanner {

    private static ImageScanner instance;
    private ScanCallback callback;
    /** Every image of the last full scan, newest first. */
    private List<ImageInfo> allImages;

    public static synchronized ImageScanner getInstance() {
        if (instance == null) {
            instance = new ImageScanner();
        }
        return instance;
    }

    public ImageScanner setCallback(ScanCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * dirPath null: reports the folders (the first is "所有图片", every image, with a null path,
     * and selected) and then every image with a null dir. A folder path: reports the images of
     * that folder. The media store is read again when reload is true or nothing was read yet.
     */
    public void scan(final String dirPath, final boolean reload) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ImageInfo> images;
                synchronized (ImageScanner.this) {
                    if (reload || allImages == null) {
                        try {
                            allImages = queryImages();
                        } catch (RuntimeException e) {
                            ScanCallback cb = callback;
                            if (cb != null) cb.onFail(-1, "读取本地图片失败:" + e.getMessage());
                            return;
                        }
                    }
                    images = allImages;
                }
                ScanCallback cb = callback;
                if (cb == null) return;
                if (dirPath == null) {
                    cb.onDirsLoaded(groupByDir(images));
                    cb.onImagesLoaded(new ArrayList<>(images), null);
                } else {
                    List<ImageInfo> inDir = new ArrayList<>();
                    for (ImageInfo info : images) {
                        File parent = new File(info.getFilePath()).getParentFile();
                        if (parent != null && TextUtils.equals(parent.getAbsolutePath(), dirPath)) {
                            inDir.add(info);
                        }
                    }
                    cb.onImagesLoaded(inDir, dirPath);
                }
            }
        }, "ImageScanner").start();
    }

    private List<ImageInfo> queryImages() {
        List<ImageInfo> images = new ArrayList<>();
        if (VideoApplication.getInstance() == null) return images;
        ContentResolver resolver = VideoApplication.getInstance().getContentResolver();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) return images;
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) continue;
                ImageInfo info = new ImageInfo();
                info.setFilePath(path);
                info.setFileName(cursor.getString(1));
                info.setAddTime(cursor.getLong(2));
                info.setPosition(images.size());
                images.add(info);
            }
        } finally {
            cursor.close();
        }
        return images;
    }

    private List<ImageDirInfo> groupByDir(List<ImageInfo> images) {
        List<ImageDirInfo> dirs = new ArrayList<>();
        ImageDirInfo all = new ImageDirInfo();
        all.setDirName("所有图片");
        all.setDirPath(null);
        all.setCount(images.size());
        all.setFilePath(images.isEmpty() ? null : images.get(0).getFilePath());
        all.setSelected(true);
        dirs.add(all);
        Map<String, ImageDirInfo> byPath = new LinkedHashMap<>();
        for (ImageInfo info : images) {
            File parent = new File(info.getFilePath()).getParentFile();
            if (parent == null) continue;
            String dirPath = parent.getAbsolutePath();
            ImageDirInfo dir = byPath.get(dirPath);
            if (dir == null) {
                dir = new ImageDirInfo();
                dir.setDirPath(dirPath);
                dir.setDirName(parent.getName());
                dir.setFilePath(info.getFilePath());
                byPath.put(dirPath, dir);
            }
            dir.setCount(dir.getCount() + 1);
        }
        dirs.addAll(byPath.values());
        return dirs;
    }

    /**
     * Drops the callback and the cached list; a scan still running reports to nobody.
     */
    public void onDestroy() {
        callback = null;
        synchronized (this) {
            allImages = null;
        }
    }

    public interface ScanCallback {

        void onFail(int errorCode, String errorMsg);

        void onDirsLoaded(List<ImageDirInfo> imageDirInfos);

        void onImagesLoaded(List<ImageInfo> images, String currentDir);
    }
}
