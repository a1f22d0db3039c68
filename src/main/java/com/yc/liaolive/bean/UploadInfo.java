/*
 * Pairs a url with a file_path for one uploaded file; nothing here ties the two together or checks
 * either one.
 */
package com.yc.liaolive.bean;

public class UploadInfo {

    private String url;
    private String file_path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}
