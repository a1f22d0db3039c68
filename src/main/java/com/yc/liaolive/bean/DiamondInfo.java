/*
 * Stores one diamond or points entry with its amounts as primitives, so unset values read as 0
 * rather than null. It implements MultiItemEntity through getItemType, which returns itemType as
 * stored, so rows of different kinds can share one list.
 */
package com.yc.liaolive.bean;

import com.yc.liaolive.basedapter.entity.MultiItemEntity;

/**
 * One diamond or points record; addtime is in seconds. The info entry also carries the balances.
 */
public class DiamondInfo implements MultiItemEntity {

    private String id;
    private String title;
    /**
     * cash is an int while points, coin, pintai_coin and rmb_coin are longs, so only the long
     * fields can hold values above 2147483647.
     */
    private long points;
    private int cash;
    private long coin;
    private long addtime;
    /**
     * A plain record row leaves these balance fields at 0 unless they are set.
     */
    private long pintai_coin;
    private long rmb_coin;
    /**
     * Defaults to 0, so an entry that must render as a different row type needs setItemType
     * called.
     */
    private int itemType;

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

    public long getPoints() {
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public long getPintai_coin() {
        return pintai_coin;
    }

    public void setPintai_coin(long pintai_coin) {
        this.pintai_coin = pintai_coin;
    }

    public long getRmb_coin() {
        return rmb_coin;
    }

    public void setRmb_coin(long rmb_coin) {
        this.rmb_coin = rmb_coin;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
