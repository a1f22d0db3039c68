/*
 * Plain bean for a host's signature, user_state text, is_attention int, chat_deplete int and label
 * list. VideoChatPresenter receives it parsed from the media/chat_info response and hands it to
 * its view.
 */
package com.yc.liaolive.live.bean;

import java.util.List;

/**
 * Host details shown on a chat video page.
 */
public class VideoChatInfo {

    private String signature;
    private String user_state;
    private int is_attention;
    private int chat_deplete;
    /**
     * The list passed to setLabel is the one getLabel returns; this class makes no copy and may
     * hold null.
     */
    private List<String> label;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUser_state() {
        return user_state;
    }

    public void setUser_state(String user_state) {
        this.user_state = user_state;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public int getChat_deplete() {
        return chat_deplete;
    }

    public void setChat_deplete(int chat_deplete) {
        this.chat_deplete = chat_deplete;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }
}
