/*
 * Wraps a package-private list of ImageInfo behind a getter and setter; it is null until set.
 */
package com.yc.liaolive.bean;

import java.util.List;

public class ImageParams {
    List<ImageInfo> imags;

    public List<ImageInfo> getImags() {
        return imags;
    }

    public void setImags(List<ImageInfo> imags) {
        this.imags = imags;
    }
}
