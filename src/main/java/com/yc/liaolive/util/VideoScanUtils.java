/*
 * Reads video metadata from local files and groups the device's indexed videos into folders for a
 * picker. getVideoFolders queries MediaStore newest-first, buckets readable videos by parent
 * directory, skips the app cache directory, counts only videos of at least three seconds and keeps
 * the newest such video on each folder. It then drops folders with no counted video, sorts by name
 * and puts an all-videos entry first, with a 微信 entry after it when that directory exists but no
 * MicroMsg folder was found. The metadata helpers each open a MediaMetadataRetriever, read what
 * they need and release it afterwards.
 */
package com.yc.liaolive.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.bean.FileInfos;
import com.yc.liaolive.bean.LoactionVideoInfo;
import com.yc.liaolive.bean.Video;
import com.yc.liaolive.bean.VideoFolder;
import com.yc.liaolive.bean.WeiXinVideo;
import com.yc.liaolive.observer2.CacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 视频扫描工具类
 */
public class VideoScanUtils {

    private static List<LoactionVideoInfo> localVideos = new ArrayList<>();

    /**
     * 获取视频的信息
     *
     */
    public static WeiXinVideo getWeiXinVideo(String videoPath) {
        WeiXinVideo infos = null;
        File file = new File(videoPath);
        if (file.exists() && file.isFile()) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(videoPath);

                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                infos = new WeiXinVideo();
                infos.setVideoDortion(Integer.parseInt(duration));
                //默认是选择上的
                infos.setIsSelector(true);
                infos.setVideoPath(videoPath);
                infos.setFileName(file.getName());
                //获取到的是毫秒

                infos.setVideoCreazeTime(file.lastModified());

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    mmr.release();
                } catch (RuntimeException | java.io.IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return infos;
    }

    /**
     * 获取视频的信息
     */
    public static FileInfos getVideoFileInfo(String videoPath) {
        FileInfos infos = null;
        File file = new File(videoPath);
        if (!TextUtils.isEmpty(videoPath) && file.isFile()) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(videoPath);//本地路径
                if (mmr != null) {
                    infos = new FileInfos();
                    //METADATA_KEY_VIDEO_HEIGHT  高度
                    String videoHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    //METADATA_KEY_VIDEO_WIDTH 宽度
                    String videoWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    //METADATA_KEY_VIDEO_ROTATION  旋转角度
                    String orientation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    //METADATA_KEY_DURATION 时长
                    String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    infos.setVideoDurtion(Long.parseLong(duration));
                    infos.setVideoRotation(Integer.parseInt(orientation));
                    infos.setFileWidth(Integer.parseInt(videoWidth));
                    infos.setFileHeight(Integer.parseInt(videoHeight));
                    // Size is in whole kilobytes, truncated: a 2,048,000-byte file gives 2000.
                    infos.setFileSize(file.length() / 1024);
                }
            } catch (Exception e) {

            } finally {
                try {
                    mmr.release();
                } catch (Exception ex) {
                }
            }
        }
        return infos;
    }

    /**
     * 获取文件大小信息
     *
     */
    private static FileInfos getFileSizeInfo(String videoPath) {
        // Only the size is filled; the result is null for an empty path or a path that is not a
        // regular file.
        FileInfos infos = null;
        try {
            File file = new File(videoPath);
            if (!TextUtils.isEmpty(videoPath) && file.isFile()) {
                infos = new FileInfos();
                infos.setFileSize(file.length() / 1024);
                return infos;
            }
        } catch (RuntimeException e) {

        }
        return infos;
    }


    /**
     * Type 1 reads full video metadata; any other type only measures the file size.
     */
    public static FileInfos getFileInfo(String photoPath, int type) {
        return 1 != type ? getFileSizeInfo(photoPath) : getVideoFileInfo(photoPath);
    }

    /**
     * 扫描获取视频
     */
    public static List<VideoFolder> getVideoFolders() throws Exception {

        // Videos in this cache directory or below it are left out of the folder list.
        String weixinDir=CacheManager.getInstance().getCacheDir(0);
        //获取内容解析者对象
        ContentResolver resolver = VideoApplication.getIns().getApplicationContext().getContentResolver();
        //获取关于视频的游标
        //查询的条件
        String selection = null;
        // Sorting by modification time descending means the first qualifying video met for each
        // folder is the newest, and that is the one kept as folder.video.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                , new String[]{MediaStore.Video.Media._ID //视频的id
                , MediaStore.Video.Media.DATE_MODIFIED //视频的修改时间
                , MediaStore.Video.Media.DURATION //视频的时长
                , MediaStore.Video.Media.DATA //视频文件的绝对路径
        }, selection, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");

        HashMap<String, VideoFolder> map = new HashMap<>();
        if (cursor != null){
            Video video;
            int idindex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            int dataindex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);
            int timeindex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);

            int pathindex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);

            while (cursor.moveToNext()) {
                long _id = cursor.getLong(idindex);
                long date_modified = cursor.getLong(dataindex);
                int duration = cursor.getInt(timeindex);
                String path = cursor.getString(pathindex);
                if (!StringUtil.isNotEmpty(path)) continue;

                File file = new File(path);
                if (file == null || !file.canRead()) continue;
                //获取父路径
                String parent = file.getParent();
                String parenDir = file.getParent() + File.separator;
                // Keys are lower-cased, so directories whose paths differ only in case merge into
                // one folder, named after whichever path was seen first.
                String key = parent.toLowerCase(Locale.CHINESE);
                // Drops folders nested below weixinDir; the next check then rejects any parent
                // starting with weixinDir, so weixinDir itself is left out as well.
                if (!StringUtil.isNotEmpty(parent)
                        || parent.startsWith(weixinDir) && !StringUtil.equals(weixinDir, parent))
                    continue;
                VideoFolder folder = null;

                if (!StringUtil.isNotEmpty(parent) ||
                        !parent.startsWith(weixinDir)
                                && !StringUtil.equals(weixinDir, parenDir)
                        ) {
                    // Videos shorter than 3000 ms still create a folder entry but are neither
                    // counted nor used as its video, so a folder holding only short clips ends
                    // with count 0.
                    boolean isFeature=duration >=3000;
                    if (!map.containsKey(key)) {
                        folder = new VideoFolder();
                        folder._id = _id;
                        folder.path = parent;
                        folder.name = EmojiConfigReader.getFileName(folder.path);
                        folder.url = path;
                        //设置最新的视频文件
                        if (isFeature) {
                            video = createVideo(_id, path, date_modified, duration);
                            folder.video = video;
                        }
                        map.put(key, folder);
                    } else {
                        folder = map.get(key);
                        if (folder.video == null
                                &&isFeature) {
                            folder.video = createVideo(_id, path, date_modified, duration);
                        }
                    }
                    if (folder != null
                            &&isFeature) {
                        folder.count++;
                    }
                }
            }
            cursor.close();
        }
        Collection<VideoFolder> values = map.values();
        // Map values come out in no set order; the name sort below fixes the order.
        HashSet<VideoFolder> videoFolders = new HashSet<>(values);
        List<VideoFolder> folders = new ArrayList<>(videoFolders);

        Iterator<VideoFolder> iterator = folders.iterator();
        while (iterator.hasNext()) {
            VideoFolder video = iterator.next();
            // Removes folders whose videos were all shorter than three seconds.
            if (video.count == 0) {
                iterator.remove();
            }

        }

        Collections.sort(folders, new FolderComparator());
        //将微信放到第一个显示位置
        //先找出微信的文件夹
        int indexWeixin = 0;
        int size = 0;
        if (folders != null && folders.size() > 0) {
            for (VideoFolder item : folders) {
                // A folder named MicroMsg is renamed to the 微信 label and given the fixed id
                // 999999999 but keeps its sorted place; a WeiXin folder's count is remembered for
                // the entry built below.
                if (TextUtils.equals("MicroMsg", item.name)) {
                    item.name = "微信";
                    item._id = 999999999;
                    indexWeixin = 1;
                } else if (TextUtils.equals("WeiXin", item.name)) {
                    size = item.count;
                }
            }
            //如果当前没有微信的，并且有微信文件
            if (indexWeixin == 0) {
                // Only when at least one folder survived, none was named MicroMsg and
                // WEIXIN_VIDEO_DIR exists as a directory is an extra 微信 entry put first, using the
                // WeiXin folder's count or 0; the WeiXin folder itself stays in the list.
                File videoDir = new File(ApiConstants.WEIXIN_VIDEO_DIR);
                if (videoDir.exists() && videoDir.isDirectory()) {
                    VideoFolder videoWeixin = new VideoFolder();
                    videoWeixin.name = "微信";
                    videoWeixin.count = size;
                    videoWeixin.path = ApiConstants.WEIXIN_VIDEO_DIR;
                    videoWeixin._id = 999999999;
                    folders.add(0, videoWeixin);
                }
            }
        }
        //在添加一个所有视频
        if (folders != null) {
            // The all-videos entry is always added at index 0, ahead of any 微信 entry, with count
            // 0, the external storage root as path and the fixed id 888888888.
            VideoFolder videoAll = new VideoFolder();
            videoAll.name = "所有视频";
            videoAll.path = Environment.getExternalStorageDirectory().getAbsolutePath();
            videoAll._id = 888888888;
            videoAll.count = 0;
            folders.add(0, videoAll);
        }
        return folders;
    }


    /**
     * Reads the rotation only when DeviceUtils.supportsRotationMetadata() allows it, falling back
     * to 0 on any failure or unparsable value; the retriever is released either way.
     */
    public static Video createVideo(long _id, String path, long time, long size) {
        int rotation = 0;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        if (DeviceUtils.supportsRotationMetadata()) {
            try {
                retr.setDataSource(path);
                rotation = IntParseUtils.parseIntOrDefault(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0);
            } catch (Exception ex) {
            }
        }
        try {
            retr.release();
        } catch (Exception ex) {
        }
        Video video = new Video(path, time, size);
        video._id = _id;
        video.orientation = rotation;
        return video;
    }


    /**
     * Orders folders by name with String.compareTo, which is case-sensitive, so uppercase names
     * sort before lowercase ones.
     */
    static class FolderComparator implements Comparator<VideoFolder> {
        @Override
        public int compare(VideoFolder f1, VideoFolder f2) {
            return f1.name.compareTo(f2.name);
        }
    }


}
