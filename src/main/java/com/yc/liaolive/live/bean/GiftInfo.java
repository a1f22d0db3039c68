/*
 * Stores one gift's id, title, image source, animation url, tag, price and two draw values, plus a
 * send count and a selected flag, behind plain getters and setters. It is Serializable and no
 * field is transient, so all ten fields travel when an instance is serialized, count and selector
 * included.
 */
package com.yc.liaolive.live.bean;

import java.io.Serializable;

/**
 * A gift. price is in diamonds; bigSvga is the animation url; count is the local send count.
 */
public class GiftInfo implements Serializable {

    private long id;
    private String title;
    private String src;
    private String bigSvga;
    private String tag;
    /**
     * An int with no check, so 0 or a negative value is stored as given.
     */
    private int price;
    private int drawIntegral;
    private int drawTimes;
    /**
     * Starts at 0 and changes only through setCount; nothing in this class ties it to price.
     */
    private int count;
    /**
     * False until setSelector(true) is called.
     */
    private boolean selector;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getBigSvga() {
        return bigSvga;
    }

    public void setBigSvga(String bigSvga) {
        this.bigSvga = bigSvga;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDrawIntegral() {
        return drawIntegral;
    }

    public void setDrawIntegral(int drawIntegral) {
        this.drawIntegral = drawIntegral;
    }

    public int getDrawTimes() {
        return drawTimes;
    }

    public void setDrawTimes(int drawTimes) {
        this.drawTimes = drawTimes;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
