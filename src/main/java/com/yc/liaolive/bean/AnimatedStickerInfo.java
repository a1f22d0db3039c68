/*
 * Plain data holder for one animated sticker, with a logo path, a sticker name and an image URL.
 * Each field has a getter and setter that store and return the value unchecked, so any of them may
 * be null.
 */
package com.yc.liaolive.bean;

public class AnimatedStickerInfo {

    /**
     * logoPath : 0
     * stickerName : xiao
     */

    private String logoPath;
    private String stickerName;
    private String imageUrl;

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getStickerName() {
        return stickerName;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
