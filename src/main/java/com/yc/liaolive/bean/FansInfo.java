/*
 * Represents a user row with identity, profile, level and relation fields, and implements
 * Parcelable so it can be passed between Android components. writeToParcel writes the thirteen
 * fields in a fixed order, the protected Parcel constructor reads them back in exactly that order,
 * and CREATOR calls that constructor. Any field that is added, removed or reordered must be
 * changed the same way in both methods, or later values are read into the wrong fields.
 */
package com.yc.liaolive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as shown in fans, rankings and the blacklist; times are in seconds.
 */
public class FansInfo implements Parcelable {

    private String userid;
    private String nickname;
    private String avatar;
    private int sex;
    private int vip;
    private int level_integral;
    private long total_points;
    private String phone;
    private String signature;
    private String black_userid;
    /**
     * An int flag that passes through the parcel as is; no value of it is interpreted here.
     */
    private int attent;
    private long addtime;
    private long edittime;

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one; it
     * leaves every field null or 0.
     */
    public FansInfo() {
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getLevel_integral() {
        return level_integral;
    }

    public void setLevel_integral(int level_integral) {
        this.level_integral = level_integral;
    }

    public long getTotal_points() {
        return total_points;
    }

    public void setTotal_points(long total_points) {
        this.total_points = total_points;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBlack_userid() {
        return black_userid;
    }

    public void setBlack_userid(String black_userid) {
        this.black_userid = black_userid;
    }

    public int getAttent() {
        return attent;
    }

    public void setAttent(int attent) {
        this.attent = attent;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public long getEdittime() {
        return edittime;
    }

    public void setEdittime(long edittime) {
        this.edittime = edittime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the wire order: three strings, three ints, a long, three strings, an int and two
        // longs. The Parcel constructor must read the same sequence, and flags is not used.
        dest.writeString(this.userid);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeInt(this.sex);
        dest.writeInt(this.vip);
        dest.writeInt(this.level_integral);
        // Written with writeLong to match the long field; reading it back with readInt would shift
        // every later value.
        dest.writeLong(this.total_points);
        dest.writeString(this.phone);
        dest.writeString(this.signature);
        dest.writeString(this.black_userid);
        dest.writeInt(this.attent);
        dest.writeLong(this.addtime);
        dest.writeLong(this.edittime);
    }

    /**
     * Reads the fields in the same order and types that writeToParcel wrote them, so a mismatch at
     * any position corrupts every field after it.
     */
    protected FansInfo(Parcel in) {
        this.userid = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.sex = in.readInt();
        this.vip = in.readInt();
        this.level_integral = in.readInt();
        this.total_points = in.readLong();
        this.phone = in.readString();
        this.signature = in.readString();
        this.black_userid = in.readString();
        this.attent = in.readInt();
        this.addtime = in.readLong();
        this.edittime = in.readLong();
    }

    /**
     * Android looks up a public static field named CREATOR when unparceling, so this field must
     * keep that name and type.
     */
    public static final Creator<FansInfo> CREATOR = new Creator<FansInfo>() {
        @Override
        public FansInfo createFromParcel(Parcel source) {
            return new FansInfo(source);
        }

        @Override
        public FansInfo[] newArray(int size) {
            // Returns an array of nulls of the given size, as the Parcelable contract expects for
            // typed arrays.
            return new FansInfo[size];
        }
    };
}
