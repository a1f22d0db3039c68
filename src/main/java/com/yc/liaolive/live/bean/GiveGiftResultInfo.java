/*
 * Holds a single nested UserinfoBean with three long counters, reached through getUserinfo; the
 * outer object adds nothing else.
 */
package com.yc.liaolive.live.bean;

/**
 * Result of sending a gift; userinfo carries the sender's balances after the send.
 */
public class GiveGiftResultInfo {

    /**
     * Null until setUserinfo runs, so callers must check it before reading balances.
     */
    private UserinfoBean userinfo;

    /**
     * Static, so it can be created without an outer instance; each of its three longs reads 0 when
     * never set.
     */
    public static class UserinfoBean {

        private long pintai_coin;
        private long rmb_coin;
        private long points;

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

        public long getPoints() {
            return points;
        }

        public void setPoints(long points) {
            this.points = points;
        }
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }
}
