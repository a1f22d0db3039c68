/*
 * Holds one entry of a mixed list: host and room details, stream urls, counters, an optional
 * family and chat video, an optional banner list, and the category and row type. It implements
 * Parcelable, so a whole entry can be handed to another screen with its nested beans and banners.
 * It also implements the project's MultiItemEntity. writeToParcel and the protected Parcel
 * constructor must handle the same 22 values in the same order, and the two nested classes do the
 * same for their own fields.
 */
package com.yc.liaolive.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yc.liaolive.basedapter.entity.MultiItemEntity;
import com.yc.liaolive.bean.BannerInfo;

import java.util.List;

/**
 * One entry of the room lists. itemCategory tells rooms ("type_room"), private videos
 * ("type_private"), banners ("type_banners") and titles ("type_recommend") apart; itemType picks the
 * row layout. Passed to the video page as a Parcelable.
 */
public class RoomList implements Parcelable, MultiItemEntity {

    private String userid;
    private String nickname;
    private String avatar;
    private String frontcover;
    private String title;
    private String city;
    private String roomid;
    private String playUrl;
    private String push_stream;
    private String push_stream_flv;
    private String videoCover;
    /**
     * Six int counters and flags, parceled with writeInt after the eleven strings; each reads 0
     * when the source never set it.
     */
    private int online;
    private int is_online;
    private int member_total;
    /**
     * chat_deplete and chat_minite are plain ints stored as given; this class fixes no unit for
     * them.
     */
    private int chat_deplete;
    private int chat_minite;
    private int is_family;
    /**
     * May be null; writeParcelable records the null and readParcelable gives null back.
     */
    private FamilyBean family;
    private VideoChatBean video_chat;
    /**
     * May be null; writeTypedList writes a length of -1 for null and createTypedArrayList then
     * returns null. An empty list goes out as length 0 and comes back as an empty ArrayList.
     */
    private List<BannerInfo> banners;
    /**
     * A free string with no check; a value outside the four listed above is stored as given.
     */
    private String itemCategory;
    private int itemType;

    /**
     * The family (group) a host belongs to.
     */
    public static class FamilyBean implements Parcelable {

        private String id;
        private String name;

        /**
         * Used when the bean is built field by field; the Parcel constructor is the other way in.
         */
        public FamilyBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id then name; the protected constructor reads them back in this order, so
            // both must change together.
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        protected FamilyBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        /**
         * Rebuilds a FamilyBean from a Parcel; RoomList's reader reaches it through readParcelable
         * with this class's loader.
         */
        public static final Creator<FamilyBean> CREATOR = new Creator<FamilyBean>() {
            @Override
            public FamilyBean createFromParcel(Parcel source) {
                return new FamilyBean(source);
            }

            @Override
            public FamilyBean[] newArray(int size) {
                return new FamilyBean[size];
            }
        };
    }

    /**
     * The chat video of a host: the video file and its cover.
     */
    public static class VideoChatBean implements Parcelable {

        private String id;
        private String file_path;
        private String img_path;

        /**
         * Leaves id, file_path and img_path null until set.
         */
        public VideoChatBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getImg_path() {
            return img_path;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order id, file_path, img_path must match the reads in the protected constructor
            // below.
            dest.writeString(this.id);
            dest.writeString(this.file_path);
            dest.writeString(this.img_path);
        }

        protected VideoChatBean(Parcel in) {
            this.id = in.readString();
            this.file_path = in.readString();
            this.img_path = in.readString();
        }

        /**
         * Same role for VideoChatBean; newArray gives an array of nulls of the requested size.
         */
        public static final Creator<VideoChatBean> CREATOR = new Creator<VideoChatBean>() {
            @Override
            public VideoChatBean createFromParcel(Parcel source) {
                return new VideoChatBean(source);
            }

            @Override
            public VideoChatBean[] newArray(int size) {
                return new VideoChatBean[size];
            }
        };
    }

    /**
     * Leaves every field at its default, null for objects and 0 for ints, so itemCategory and
     * itemType are unset until a setter runs.
     */
    public RoomList() {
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPush_stream() {
        return push_stream;
    }

    public void setPush_stream(String push_stream) {
        this.push_stream = push_stream;
    }

    public String getPush_stream_flv() {
        return push_stream_flv;
    }

    public void setPush_stream_flv(String push_stream_flv) {
        this.push_stream_flv = push_stream_flv;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getMember_total() {
        return member_total;
    }

    public void setMember_total(int member_total) {
        this.member_total = member_total;
    }

    public int getChat_deplete() {
        return chat_deplete;
    }

    public void setChat_deplete(int chat_deplete) {
        this.chat_deplete = chat_deplete;
    }

    public int getChat_minite() {
        return chat_minite;
    }

    public void setChat_minite(int chat_minite) {
        this.chat_minite = chat_minite;
    }

    public int getIs_family() {
        return is_family;
    }

    public void setIs_family(int is_family) {
        this.is_family = is_family;
    }

    public FamilyBean getFamily() {
        return family;
    }

    public void setFamily(FamilyBean family) {
        this.family = family;
    }

    public VideoChatBean getVideo_chat() {
        return video_chat;
    }

    public void setVideo_chat(VideoChatBean video_chat) {
        this.video_chat = video_chat;
    }

    public List<BannerInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
    }

    public String getItemCategory() {
        return itemCategory;
    }

    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int describeContents() {
        // 0 since none of the parceled values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The full order is eleven strings, six ints, family, video_chat, the banner list,
        // itemCategory and itemType, 22 values in all.
        dest.writeString(this.userid);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.frontcover);
        dest.writeString(this.title);
        dest.writeString(this.city);
        dest.writeString(this.roomid);
        dest.writeString(this.playUrl);
        dest.writeString(this.push_stream);
        dest.writeString(this.push_stream_flv);
        dest.writeString(this.videoCover);
        dest.writeInt(this.online);
        dest.writeInt(this.is_online);
        dest.writeInt(this.member_total);
        dest.writeInt(this.chat_deplete);
        dest.writeInt(this.chat_minite);
        dest.writeInt(this.is_family);
        // writeParcelable also writes the class name, which is why the reader below passes each
        // nested class's loader to resolve it.
        dest.writeParcelable(this.family, flags);
        dest.writeParcelable(this.video_chat, flags);
        // Needs BannerInfo to be Parcelable; its CREATOR rebuilds each element on the reading
        // side.
        dest.writeTypedList(this.banners);
        dest.writeString(this.itemCategory);
        dest.writeInt(this.itemType);
    }

    /**
     * Protected, so only CREATOR, subclasses and this package build from a Parcel. Each read must
     * mirror the write above, because a Parcel keeps no field names and one misplaced read shifts
     * every later value, for example reading an int where city was written.
     */
    protected RoomList(Parcel in) {
        this.userid = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.frontcover = in.readString();
        this.title = in.readString();
        this.city = in.readString();
        this.roomid = in.readString();
        this.playUrl = in.readString();
        this.push_stream = in.readString();
        this.push_stream_flv = in.readString();
        this.videoCover = in.readString();
        this.online = in.readInt();
        this.is_online = in.readInt();
        this.member_total = in.readInt();
        this.chat_deplete = in.readInt();
        this.chat_minite = in.readInt();
        this.is_family = in.readInt();
        this.family = in.readParcelable(FamilyBean.class.getClassLoader());
        this.video_chat = in.readParcelable(VideoChatBean.class.getClassLoader());
        // BannerInfo.CREATOR builds each banner, so a list written with three items yields an
        // ArrayList of three new BannerInfo objects, not the original ones.
        this.banners = in.createTypedArrayList(BannerInfo.CREATOR);
        this.itemCategory = in.readString();
        this.itemType = in.readInt();
    }

    /**
     * The factory Android uses to rebuild a RoomList; newArray only allocates an array of nulls of
     * the given size.
     */
    public static final Creator<RoomList> CREATOR = new Creator<RoomList>() {
        @Override
        public RoomList createFromParcel(Parcel source) {
            return new RoomList(source);
        }

        @Override
        public RoomList[] newArray(int size) {
            return new RoomList[size];
        }
    };
}
