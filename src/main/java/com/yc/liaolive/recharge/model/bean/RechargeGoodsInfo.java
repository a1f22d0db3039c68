/*
 * Carries one goods entry of the recharge lists, as decoded from the goods list responses. Its
 * itemType picks the row layout in RechargeGoldAdapter, and the selected flag is UI state that the
 * adapters copy onto the row view.
 */
package com.yc.liaolive.recharge.model.bean;

import com.yc.liaolive.basedapter.entity.MultiItemEntity;

/**
 * A goods item on the recharge pages; itemType 0 a goods row, 1 the extra entry; selected is local.
 */
public class RechargeGoodsInfo implements MultiItemEntity {

    /**
     * Sent as goods_id when PayPresenter.createOrder builds an order, so it must be set on any
     * goods item that gets paid for.
     */
    private String id;
    private String name;
    private String desp;
    /**
     * Kept as text and only ever shown after "¥"; no code here does arithmetic on it.
     */
    private String price;
    private long coin;
    /**
     * Defaults to 0, so entries decoded without this field bind as goods rows.
     */
    private int itemType;
    /**
     * Not part of the goods data; it defaults to false, so freshly loaded lists start with nothing
     * selected.
     */
    private boolean selected;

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

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
