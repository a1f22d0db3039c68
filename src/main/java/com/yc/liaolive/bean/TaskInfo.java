/*
 * Holds one task entry: an app_id code, display text, an int icon, a coin amount and two 0/1
 * flags; only toString does more than get and set.
 */
package com.yc.liaolive.bean;

/**
 * A task; app_id tells which action it asks for, complete and is_get are 0/1 flags.
 */
public class TaskInfo {

    private int app_id;
    private String title;
    private String desp;
    private int icon;
    /**
     * Coin amount as an int; nothing here limits its sign or size.
     */
    private int coin;
    private int complete;
    private int is_get;

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getIs_get() {
        return is_get;
    }

    public void setIs_get(int is_get) {
        this.is_get = is_get;
    }

    /**
     * Prints all seven fields, with strings in single quotes and a null string shown as null; for
     * example app_id 2, title Share, desp null, icon 0, coin 10, complete 1, is_get 0 gives
     * TaskInfo{app_id=2, title='Share', desp='null', icon=0, coin=10, complete=1, is_get=0}.
     */
    @Override
    public String toString() {
        return "TaskInfo{" +
                "app_id=" + app_id +
                ", title='" + title + '\'' +
                ", desp='" + desp + '\'' +
                ", icon=" + icon +
                ", coin=" + coin +
                ", complete=" + complete +
                ", is_get=" + is_get +
                '}';
    }
}
