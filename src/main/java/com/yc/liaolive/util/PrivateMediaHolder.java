/*
 * Keeps one process-wide instance that carries a media list plus the selected position, source,
 * mode, index, path and file type between screens. One side fills it through the setters and the
 * other reads it back through the getters; nothing here clears it, so old values stay until
 * overwritten.
 */
package com.yc.liaolive.util;

import com.yc.liaolive.bean.PrivateMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 私密媒体数据的单例持有者
 */
public class PrivateMediaHolder {

    private static PrivateMediaHolder instance;
    private List<PrivateMedia> mData;
    private int mPosition;
    private int source;
    private int mode;
    private int index;
    private String path;
    private int fileType;//文件类型

    /**
     * Creation is guarded by a class lock so concurrent first calls share one instance; the fields
     * themselves are read and written without synchronization.
     */
    public static PrivateMediaHolder getInstance(){
        synchronized (PrivateMediaHolder.class){
            if (instance==null){
                instance= new PrivateMediaHolder();
            }
        }
        return instance;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setData(List<PrivateMedia> dataList,int position){
        this.mData = dataList;
        this.mPosition=position;
    }

    public List<PrivateMedia> getData(){
        return mData;
    }

    /**
     * Appends to the held list, creating an empty one first if none is set; since setData keeps
     * the caller's list, this also appends to that same list.
     */
    public void addData(List<PrivateMedia> addData) {
        if (this.mData==null)  mData=new ArrayList<>();
        this.mData.addAll(addData);
    }

    public void setPosition(int position) {
        this.mPosition= position;
    }

    /**
     * 设置数据来源
     * @param source 来源
     */
    public void setSource(int source) {
        this.source=source;
    }

    public int getSource() {
        return source;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFileType(int fileType) {
        this.fileType=fileType;
    }

    public int getFileType() {
        return fileType;
    }
}
