/*
 * Pulls evenly spaced frames from a video between two times, writes each one as a JPEG and posts
 * its path and time to a Handler as a what-0 message carrying a VideoEditInfo. extractFrames runs
 * the whole loop on the calling thread and blocks until it ends, while stop may be called from
 * another thread to end it early.
 */
package com.yc.liaolive.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import com.yc.liaolive.bean.VideoEditInfo;

/**
 * 视频帧提取器
 * MediaMetadataRetriever 获取视频缩略图
 */

public class VideoFrameExtractor {

    private int frameWidth;
    private int frameHeight;
    /**
     * Volatile so a stop() call from another thread is seen by the extraction loop.
     */
    private volatile boolean stopped;
    private Handler mHandler;

    /**
     * @param handler 返回数据的Handler
     */
    public VideoFrameExtractor(int width, int height, Handler handler) {
        mHandler=handler;
        this.frameWidth = width;
        this.frameHeight = height;
    }

    /**
     * 帧提取
     *
     * @param sourcePath 视频路径
     * @param outPath    存储路径
     * @param startMs    开始时间
     * @param endMs      结束时间
     * @param desFrames  提取的帧数
     */
    public void extractFrames(String sourcePath, String outPath, long startMs, long endMs,
                              int desFrames) {
        MediaMetadataRetriever mmr=new MediaMetadataRetriever();
        try {
        mmr.setDataSource(sourcePath);
        // desFrames must be at least 2. Example: 0 to 10000 ms with 11 frames gives step 1000, so
        // frames at 0, 1000 … 9000 and the last at 10000; with 6 frames step is 2000, which is
        // over 1000, so the last frame is pulled back to 9200.
        long step=(endMs-startMs)/(desFrames-1);
        String path;
        for (int i=0;i<desFrames;i++){
            // The stop flag is checked only before each frame, so a frame already being saved
            // still completes and is sent.
            if(stopped){
                release(mmr);
                break;
            }
            long frameTimeUs = i * step + startMs;
            if (i == desFrames - 1) {
                if(step>1000){
                    path = saveFrame(mmr,endMs-800,outPath);
                    sendFrame(path,endMs-800);
                }else{
                    path = saveFrame(mmr,endMs,outPath);
                    sendFrame(path,endMs);
                }
            } else {
                path = saveFrame(mmr,frameTimeUs,outPath);
                sendFrame(path,frameTimeUs);
            }
        }
        } finally {
            release(mmr);
        }
    }

    private static void release(MediaMetadataRetriever mmr) {
        try {
            mmr.release();
        } catch (java.io.IOException e) {
        }
    }

    /**
     * 返回数据
     */
    private void sendFrame(String path,long time){
        VideoEditInfo videoEditInfo=new VideoEditInfo();
        videoEditInfo.setPath(path);
        videoEditInfo.setTime(time);
        Message message = mHandler.obtainMessage(0);
        message.obj=videoEditInfo;
        mHandler.sendMessage(message);
    }


    /**
     * 获取某一帧图片
     * @param timeUs 帧的时间，单位毫秒
     * @param saveDir 存储目录
     * @return 图片路径，取帧失败时为null
     */
    private String saveFrame(MediaMetadataRetriever mmr,long timeUs, String saveDir) {
        // Times here are milliseconds; multiplying by 1000 gives the microseconds getFrameAtTime
        // expects, and OPTION_CLOSEST_SYNC returns the nearest sync frame rather than the exact
        // one.
        Bitmap bitmap = mmr.getFrameAtTime(timeUs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        String mediaPath = null;
        if (bitmap != null) {
            mediaPath = BitmapUtils.saveBitmap(bitmap, saveDir, System.currentTimeMillis() + "_" + timeUs + ".jpeg");
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return mediaPath;
    }

    public void stop() {
        stopped = true;
    }

}
