/*
 * Plain data holder for one conversation row, produced by ConversationManager.getConversations and
 * shown by the conversation adapter.
 */
package com.yc.liaolive.msg.model.bean;

/**
 * One row of the conversation list; lastMessageTime is in seconds.
 */
public class Conversation {

    /**
     * The peer id. ConversationListManager passes it to ChatActivity when opening a chat and to
     * the delete call when removing the conversation.
     */
    private String identify;
    /**
     * Passed to ChatActivity as the nickname extra, where a non-empty value wins over cached
     * profile names for the title.
     */
    private String name;
    private String avatar;
    private String lastMessageSummary;
    /**
     * Seconds, so multiply by 1000 before using it as Java milliseconds.
     */
    private long lastMessageTime;
    private long unreadNum;
    private boolean live;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLastMessageSummary() {
        return lastMessageSummary;
    }

    public void setLastMessageSummary(String lastMessageSummary) {
        this.lastMessageSummary = lastMessageSummary;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public long getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(long unreadNum) {
        this.unreadNum = unreadNum;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
