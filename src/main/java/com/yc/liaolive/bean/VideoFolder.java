/*
 * Extends VideoThumb with a folder name, item count, path and one Video, all as public fields with
 * no logic.
 */
package com.yc.liaolive.bean;

public class VideoFolder extends VideoThumb {
    public String name;
    public int count;
    public String path;
    public Video video;
}
