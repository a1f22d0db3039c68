package com.yc.liaolive.util;

import android.content.Context;

import com.yc.liaolive.VideoApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 直播间错误日志记录：写入日志并追加到缓存目录下的 log/live_room.log
 */
public class LogRecordUtils {

    private static final String TAG = "LogRecordUtils";
    /** The file is started anew once it grows past this size. */
    private static final long MAX_FILE_SIZE = 512 * 1024;
    private static LogRecordUtils instance;

    public static synchronized LogRecordUtils getInstance() {
        if (instance == null) {
            instance = new LogRecordUtils();
        }
        return instance;
    }

    public synchronized void putLog(String action, int code, String message) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())
                + " action=" + action + ",code=" + code + ",msg=" + message;
        LogUtils.e(TAG, line);
        Context context = VideoApplication.getInstance();
        if (context == null) return;
        File dir = new File(context.getCacheDir(), "log");
        if (!dir.exists() && !dir.mkdirs()) return;
        File file = new File(dir, "live_room.log");
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, file.length() < MAX_FILE_SIZE);
            writer.write(line);
            writer.write('\n');
        } catch (IOException e) {
            LogUtils.e(TAG, "putLog:" + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
