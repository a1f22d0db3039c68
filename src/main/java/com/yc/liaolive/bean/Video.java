package com.yc.liaolive.bean;

import java.io.Serializable;

/**
 * A local video; time is the modified time, size the value the scanner passes (its duration).
 */
public class Video implements Serializable {

    public String path;
    public long time;
    public long size;
    public long _id;
    public int orientation;

    public Video(String path, long time, long size) {
        this.path = path;
        this.time = time;
        this.size = size;
    }
}
