/*
 * Downloads the URL in the first execute() argument into saveDir as an AsyncTask. The listener
 * gets onStart before work begins. Progress flows from publishProgress through onProgressUpdate to
 * reportProgress. The returned File goes to onDownloadFinished, which reports success only if it
 * is an existing regular file, so any null return becomes onFailure.
 */
package com.yc.liaolive.util.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.yc.liaolive.api.StoragePaths;
import com.yc.liaolive.util.EmojiConfigReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 文件下载的异步任务实现
 */
public class DownloadTask extends AsyncTask<String, Integer, File> {

    /**
     * When 1, the saved name is forced to end in .mp4.
     */
    private int fileType = 0;//文件类型    1为视频
    private String saveDir = StoragePaths.photoDir;
    /**
     * The copy loop stops early once this is false.
     */
    private boolean keepReading = true;
    private DownloadListener listener;
    /**
     * This keeps progress callbacks to at most one per whole percentage point.
     */
    private int lastProgress = 0;

    public interface DownloadListener{

        void onSuccess(File localFile);

        void onFailure(String msg);

        void onProgress(int progress);

        void onStart();
    }

    /**
     * An empty or null dir keeps the StoragePaths.photoDir default.
     */
    public DownloadTask(int type, String dir, DownloadListener listener) {
        if(!TextUtils.isEmpty(dir)){
            this.saveDir = dir;
        }
        this.listener = listener;
        this.fileType = type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(listener != null)
            listener.onStart();
    }

    @Override
    protected File doInBackground(String... params) {
        return downloadFile(params);
    }

    @Override
    protected void onPostExecute(File file) {
        onDownloadFinished(file);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        reportProgress(values);
    }

    protected File downloadFile(String... strings){
        File file = null;
        if(strings == null)
            return file;
        // Returning null here leads to onFailure through onDownloadFinished.
        if(strings.length <= 0)
            return null;

        file = new File(saveDir);

        if (!file.exists()) {
            file.mkdirs();
        }

        String fileName = EmojiConfigReader.getFileNameFromUrl(strings[0]);
        if(fileType == 1 && !(fileName.endsWith(".mp4") || fileName.endsWith(".MP4"))) {
            fileName = fileName + ".mp4";
        }
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL url = new URL(strings[0]);
            conn = (HttpURLConnection) url
                    .openConnection();
            // Both the connect and read timeouts are 15 minutes (15 × 60 × 1000 ms).
            conn.setReadTimeout(15 * 60 * 1000);
            conn.setConnectTimeout(15 * 60 * 1000);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");

            // Any status other than 200 gives null and therefore onFailure.
            if (conn.getResponseCode() == 200) {
                // This is -1 when the server sends no length. The percentage then stays negative
                // and no progress is published.
                int length = conn.getContentLength();

                File destFile = new File(file.getAbsolutePath());
                if (!destFile.exists()) {
                    destFile.mkdirs();
                }

                file = new File(destFile, fileName);

                inputStream = conn.getInputStream();

                fileOutputStream = new FileOutputStream(file);

                int readLength = 0;
                int readTotal = 0;
                byte[] buffer = new byte[1024];

                while (true) {
                    readLength = inputStream.read(buffer);
                    readTotal += readLength;
                    // For example, a length of 4096 after the first 1024-byte read gives 25. That
                    // is at least 0 + 1, so 25 is published.
                    int progress = (int) ((float) readTotal / (float) length * 100f);
                    if (progress >= lastProgress + 1) {
                        lastProgress = progress;
                        publishProgress(progress);
                    }
                    // read returns -1 at end of stream, which ends the loop.
                    if (readLength > 0) {
                        fileOutputStream.write(buffer, 0, readLength);
                    } else {
                        break;
                    }

                    if (!keepReading) {
                        break;
                    }
                }

                inputStream.close();
                fileOutputStream.close();
            } else {
                return null;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            file = null;
        } catch (IOException e) {
            e.toString();
            e.printStackTrace();
            return null;
        } finally {
            // Streams may already have been closed above. Closing again here covers the exception
            // paths.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // On success this is the downloaded file. After MalformedURLException it is null.
        return file;
    }

    protected void reportProgress(Integer... integers){
        super.onProgressUpdate(integers);
        if(listener != null)
            listener.onProgress(integers[0]);
    }

    protected void onDownloadFinished(File file){
        super.onPostExecute(file);
        // Checking isFile also rejects a directory path, so only a real file counts as success.
        if(file != null && file.exists() && file.isFile()){
            if(listener != null)
                listener.onSuccess(file);
        }else {
            if(listener != null)
                listener.onFailure("下载失败");
        }
    }

}
