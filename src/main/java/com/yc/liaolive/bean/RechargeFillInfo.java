/*
 * Holds three recharge totals: diamonds received, amount charged and amount given. All three use
 * long so that large running totals fit. Each defaults to 0 and is assigned directly without range
 * checks.
 */
package com.yc.liaolive.bean;

public class RechargeFillInfo {
    private long accept_total;//总共领取钻石数
    private long charge_total;//充值总金额
    private long giving_total;//赠送总数
    public long getAccept_total() {
        return accept_total;
    }

    public void setAccept_total(long accept_total) {
        this.accept_total = accept_total;
    }

    public long getCharge_total() {
        return charge_total;
    }

    public void setCharge_total(long charge_total) {
        this.charge_total = charge_total;
    }

    public long getGiving_total() {
        return giving_total;
    }

    public void setGiving_total(long giving_total) {
        this.giving_total = giving_total;
    }
}
