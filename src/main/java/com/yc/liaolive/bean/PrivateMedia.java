/*
 * Models one published media item as plain fields, with a nested RoomInfoBean for the author's
 * room. The only logic sits in getItemType, the MultiItemEntity method. It lets itemCategory
 * override itemType, so an entry marked as the add action always reports type 1 whatever itemType
 * holds. The other getters return their fields unchanged, and nothing checks codes such as state,
 * is_private or is_love against a range.
 */
package com.yc.liaolive.bean;

import com.yc.liaolive.basedapter.entity.MultiItemEntity;

/**
 * A photo or video a user published. file_type 0 image, 1 video; itemType picks the row layout
 * (1 is the "add" entry). love_number and share_number are public so counters can be bumped in place.
 */
public class PrivateMedia implements MultiItemEntity {

    private long id;
    private String userid;
    private String nickname;
    private String avatar;
    private String signature;
    private int file_type;
    private String file_path;
    private String img_path;
    private String video_desp;
    private long video_durtion;
    private int state;
    private int is_private;
    private int is_love;
    private int attent;
    private int is_online;
    private int identity_audit;
    private String user_state;
    private long browse_number;
    public long love_number;
    public long share_number;
    /**
     * Null until set; code that calls getRoomInfo().getRoomid() must check for null first, since
     * the nested bean is only filled when a room is open.
     */
    private RoomInfoBean roomInfo;
    private String action;
    private int icon;
    /**
     * Compared against the literal item_action_add in getItemType; any other value, null included,
     * leaves itemType in charge.
     */
    private String itemCategory;
    /**
     * Ignored by getItemType while itemCategory is item_action_add.
     */
    private int itemType;

    /**
     * The live room of the user, when one is open.
     */
    public static class RoomInfoBean {

        private String roomid;
        private String play_url_flv;

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getPlay_url_flv() {
            return play_url_flv;
        }

        public void setPlay_url_flv(String play_url_flv) {
            this.play_url_flv = play_url_flv;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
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

    public String getVideo_desp() {
        return video_desp;
    }

    public void setVideo_desp(String video_desp) {
        this.video_desp = video_desp;
    }

    public long getVideo_durtion() {
        return video_durtion;
    }

    public void setVideo_durtion(long video_durtion) {
        this.video_durtion = video_durtion;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIs_private() {
        return is_private;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }

    public int getIs_love() {
        return is_love;
    }

    public void setIs_love(int is_love) {
        this.is_love = is_love;
    }

    public int getAttent() {
        return attent;
    }

    public void setAttent(int attent) {
        this.attent = attent;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getIdentity_audit() {
        return identity_audit;
    }

    public void setIdentity_audit(int identity_audit) {
        this.identity_audit = identity_audit;
    }

    public String getUser_state() {
        return user_state;
    }

    public void setUser_state(String user_state) {
        this.user_state = user_state;
    }

    public long getBrowse_number() {
        return browse_number;
    }

    public void setBrowse_number(long browse_number) {
        this.browse_number = browse_number;
    }

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getItemCategory() {
        return itemCategory;
    }

    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    /** 1 for the owner's upload tile ("item_action_add"), else the item type set. */
    public int getItemType() {
        // The literal is the receiver, so a null itemCategory returns itemType instead of
        // throwing; for example, category item_action_add with itemType 0 gives 1, and category
        // null with itemType 3 gives 3.
        return "item_action_add".equals(itemCategory) ? 1 : itemType;
    }

    /**
     * Has no visible effect while the category is item_action_add, because getItemType returns 1
     * before it reads this field.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public long getLove_number() {
        return love_number;
    }

    public void setLove_number(long love_number) {
        this.love_number = love_number;
    }

    public long getShare_number() {
        return share_number;
    }

    public void setShare_number(long share_number) {
        this.share_number = share_number;
    }
}
