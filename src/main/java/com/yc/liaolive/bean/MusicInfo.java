/*
 * Describes one local music file with descriptive strings, a pinyin field, an int duration and a
 * file location, each with a getter and setter and no validation.
 */
package com.yc.liaolive.bean;

/**
 * A local music file; duration in ms, size as display text.
 */
public class MusicInfo {

    private String title;
    private String fileName;
    /**
     * Must be set by the caller, because nothing here derives it from title or fileName.
     */
    private String pinyin;
    /**
     * As an int of milliseconds, the value tops out at 2147483647, about 24.8 days, which bounds
     * any duration set here.
     */
    private int duration;
    private String singer;
    private String album;
    /**
     * A String, so it can hold any text and sorts as text rather than as a number.
     */
    private String year;
    private String type;
    /**
     * Preformatted text, so sizes cannot be compared or summed as numbers without parsing them
     * first.
     */
    private String size;
    /**
     * Held apart from fileName, and neither field is derived from the other.
     */
    private String fileUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
