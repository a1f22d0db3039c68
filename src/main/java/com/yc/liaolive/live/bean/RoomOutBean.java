/*
 * Holds four long counters, online_number, points, duration and fans_number, with plain getters
 * and setters; each reads 0 until set.
 */
package com.yc.liaolive.live.bean;

/**
 * Summary shown when a host leaves the room.
 */
public class RoomOutBean {

    private long online_number;
    private long points;
    /**
     * This class fixes no unit; the value is stored exactly as given.
     */
    private long duration;
    private long fans_number;

    public long getOnline_number() {
        return online_number;
    }

    public void setOnline_number(long online_number) {
        this.online_number = online_number;
    }

    public long getPoints() {
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFans_number() {
        return fans_number;
    }

    public void setFans_number(long fans_number) {
        this.fans_number = fans_number;
    }
}
