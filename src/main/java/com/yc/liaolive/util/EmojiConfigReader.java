package com.yc.liaolive.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.yc.liaolive.VideoApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情配置读取及文件路径工具
 */
public class EmojiConfigReader {

    /**
     * Asset listing the emojis, one "file.ext,character" a line; the images sit under emot/.
     */
    public static final String EMOJI_CONFIG = "emot/emoji_config.txt";

    /**
     * The non-empty lines of the emoji config asset (lines starting with '#' skipped). A missing
     * asset gives an empty list.
     */
    public static List<String> readEmojiList(Context context) {
        List<String> lines = new ArrayList<>();
        if (context == null) return lines;
        BufferedReader reader = null;
        try {
            InputStream in = context.getAssets().open(EMOJI_CONFIG);
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            LogUtils.d("EmojiConfigReader", "readEmojiList:" + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return lines;
    }

    /**
     * The app's cache root, ending in a separator: the external cache when storage is mounted,
     * else the internal cache.
     */
    public static String getCacheRootPath(Context context) {
        File dir = null;
        if (context != null) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                dir = context.getExternalCacheDir();
            }
            if (dir == null) {
                dir = context.getCacheDir();
            }
        }
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The path with repeated separators folded into one, e.g. "/a//b/" gives "/a/b/".
     */
    public static String formatPath(String path) {
        if (TextUtils.isEmpty(path)) return path;
        return path.replaceAll("/{2,}", "/");
    }

    /**
     * The last name of a path, e.g. "/sdcard/DCIM/Camera/" gives "Camera".
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) return "";
        String p = path;
        while (p.length() > 1 && p.endsWith(File.separator)) {
            p = p.substring(0, p.length() - 1);
        }
        int index = p.lastIndexOf(File.separatorChar);
        return index < 0 ? p : p.substring(index + 1);
    }

    /**
     * The file name of a URL, without query or fragment, e.g.
     * "http://h/a/b.mp4?x=1" gives "b.mp4". A URL without a name gives the hash of the URL.
     */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String u = url;
        int cut = u.indexOf('?');
        if (cut >= 0) u = u.substring(0, cut);
        cut = u.indexOf('#');
        if (cut >= 0) u = u.substring(0, cut);
        String name = u.substring(u.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? String.valueOf(Math.abs(url.hashCode())) : name;
    }

    /**
     * A Uri other apps may write to (camera output): the app's file provider from API 24 on.
     */
    public static Uri getUriForFile(File file) {
        return CameraUtils.getFileUri(VideoApplication.getInstance(), file);
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return;
        FileUtil.delete(new File(path));
    }
}
