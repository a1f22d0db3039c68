/*
 * Carries one version-check answer from the server; it is Serializable and is put into the
 * CacheManager cache, from which the update screen and the download code read it back.
 */
package com.yc.liaolive.start.model.bean;

import java.io.Serializable;

/**
 * Update check result; compel_update 1 forces the update.
 */
public class UpdataApkInfo implements Serializable {

    /**
     * Compared with the installed versionCode, where only a larger value leads to an update; it
     * also names the downloaded file.
     */
    private int version_code;
    private String version_name;
    /**
     * Handed to the download service as its URL extra.
     */
    private String down_url;
    private String update_log;
    /**
     * Checked against 1: then the update screen hides its cancel and background buttons and
     * ignores Back.
     */
    private int compel_update;
    private long size;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public void setUpdate_log(String update_log) {
        this.update_log = update_log;
    }

    public int getCompel_update() {
        return compel_update;
    }

    public void setCompel_update(int compel_update) {
        this.compel_update = compel_update;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
