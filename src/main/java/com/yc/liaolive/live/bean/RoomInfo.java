/*
 * Holds a room id and its host's id, nickname, avatar, cover and title, and implements Parcelable
 * so it can be sent between Android components. writeToParcel and the protected Parcel constructor
 * handle the six strings in the same order. CREATOR is what Android calls to rebuild an instance.
 */
package com.yc.liaolive.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A live room and its host.
 */
public class RoomInfo implements Parcelable {

    private String room_id;
    private String userid;
    private String nickname;
    private String avatar;
    private String frontcover;
    private String title;

    public RoomInfo() {
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFrontcover() {
        return frontcover;
    }

    public void setFrontcover(String frontcover) {
        this.frontcover = frontcover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order room_id, userid, nickname, avatar, frontcover, title must match the read
        // order below; swapping two lines would put, say, the nickname into userid on the
        // receiving side.
        dest.writeString(this.room_id);
        dest.writeString(this.userid);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.frontcover);
        dest.writeString(this.title);
    }

    /**
     * writeString accepts null and readString returns it, so a null field survives the round trip
     * as null.
     */
    protected RoomInfo(Parcel in) {
        this.room_id = in.readString();
        this.userid = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.frontcover = in.readString();
        this.title = in.readString();
    }

    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel source) {
            return new RoomInfo(source);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };
}
