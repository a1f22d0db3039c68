/*
 * Holds one banner's id, title, image and jump link as strings, with getters, setters and
 * Parcelable support so a banner can be passed through an Intent or Bundle. writeToParcel and the
 * Parcel constructor must handle the four fields in the same order.
 */
package com.yc.liaolive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One banner: image url and the link it opens.
 */
public class BannerInfo implements Parcelable {

    private String id;
    private String title;
    private String img;
    private String jump_url;

    public BannerInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, title, img, jump_url must match the read order in the Parcel
        // constructor, or the fields come back swapped.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.jump_url);
    }

    protected BannerInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.img = in.readString();
        this.jump_url = in.readString();
    }

    /**
     * CREATOR is the static field Parcelable requires to rebuild banners, singly or as arrays.
     */
    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel source) {
            return new BannerInfo(source);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };
}
