/*
 * Tracks one upload item: a string id, the local filePath, a fileType code, fileSize, a videoCover
 * string and the resulting url, all plain fields.
 */
package com.yc.liaolive.bean;

/**
 * A file being uploaded.
 */
public class UploadObjectInfo {

    private String id;
    private String filePath;
    /**
     * An int code; this class does not check which values are allowed.
     */
    private int fileType;
    /**
     * A long, so values above 2147483647 fit; the unit is not set here.
     */
    private long fileSize;
    private String videoCover;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
