/*
 * Runs frame extraction from a video on its own thread. The constructor stores the paths, time
 * range and interval and builds the extractor, run passes them to it, and cancel asks that
 * extractor to stop.
 */
package com.yc.liaolive.util;

import android.os.Handler;

public class VideoFrameThread extends Thread {

    private String videoPath,outputPath;
    private VideoFrameExtractor extractor;
    private long startTime,endTime;
    private int interval;

    public VideoFrameThread(int width, int height, Handler handler, String videoPath, String outputPath, long startTime, long endTime, int interval) {
        this.videoPath=videoPath;
        this.outputPath=outputPath;
        this.startTime=startTime;
        this.endTime=endTime;
        this.interval=interval;
        extractor=new VideoFrameExtractor(width,height,handler);
    }

    @Override
    public void run() {
        super.run();
        extractor.extractFrames(videoPath,outputPath,startTime,endTime,interval);
    }

    /**
     * Can be called before or after start, since the extractor exists from construction.
     */
    public void cancel(){
        if (extractor!=null){
            extractor.stop();
        }
    }

}
