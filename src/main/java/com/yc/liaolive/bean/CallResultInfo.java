/*
 * Carries the outcome of a call request in four primitive fields, each with a getter and setter;
 * unset fields read as 0.
 */
package com.yc.liaolive.bean;

/**
 * Result of a call request: is_paid 1 when paid, limit_time in seconds.
 */
public class CallResultInfo {

    /**
     * Kept as an int rather than a boolean, so values other than 0 and 1 pass through unchecked.
     */
    private int is_paid;
    private long limit_time;
    /**
     * chat_deplete and chat_integral are plain ints with no bounds, and both read 0 until set.
     */
    private int chat_deplete;
    private int chat_integral;

    public int getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(int is_paid) {
        this.is_paid = is_paid;
    }

    public long getLimit_time() {
        return limit_time;
    }

    public void setLimit_time(long limit_time) {
        this.limit_time = limit_time;
    }

    public int getChat_deplete() {
        return chat_deplete;
    }

    public void setChat_deplete(int chat_deplete) {
        this.chat_deplete = chat_deplete;
    }

    public int getChat_integral() {
        return chat_integral;
    }

    public void setChat_integral(int chat_integral) {
        this.chat_integral = chat_integral;
    }
}
