package com.yc.liaolive.bean;

/**
 * Progress message of the update download; cmd tells the stage, sizes are in bytes.
 */
public class BuildMessageInfo {

    private String cmd;
    private int downloadSize;
    private int totalSize;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
