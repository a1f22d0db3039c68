/*
 * Holds a user's level as an int and two integral totals as longs, level_integral and
 * next_level_integral, with no check here that one stays below the other.
 */
package com.yc.liaolive.bean;

public class UserLevelInfo {

    private int level;
    private long level_integral;
    private long next_level_integral;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getLevel_integral() {
        return level_integral;
    }

    public void setLevel_integral(long level_integral) {
        this.level_integral = level_integral;
    }

    public long getNext_level_integral() {
        return next_level_integral;
    }

    public void setNext_level_integral(long next_level_integral) {
        this.next_level_integral = next_level_integral;
    }
}
