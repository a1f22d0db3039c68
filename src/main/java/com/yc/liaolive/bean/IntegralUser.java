/*
 * Holds a user's daily points state: points granted per day, the current consecutive-day index and
 * the running total. Each is an int that defaults to 0 and is set without checks.
 */
package com.yc.liaolive.bean;

public class IntegralUser {
    private int day_points;//每天领取积分
    private int index;//今天连续领取积分天数
    private int total_points;//总积分数
    public int getDay_points() {
        return day_points;
    }

    public void setDay_points(int day_points) {
        this.day_points = day_points;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTotal_points() {
        return total_points;
    }

    public void setTotal_points(int total_points) {
        this.total_points = total_points;
    }
}
