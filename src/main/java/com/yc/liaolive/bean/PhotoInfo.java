/*
 * Carries one photo: the path where it is found and its width and height, held as plain ints with
 * no unit or range check.
 */
package com.yc.liaolive.bean;

public class PhotoInfo {

    private String photoPath;
    private int width;
    private int height;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
