package com.yc.liaolive.recharge.model.bean;

/**
 * What to pay: the goods and the pay way (0 alipay, 1 wechat).
 */
public class RechargeInfo {

    private RechargeGoodsInfo goodsInfo;
    private int payway;

    public RechargeGoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(RechargeGoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public int getPayway() {
        return payway;
    }

    public void setPayway(int payway) {
        this.payway = payway;
    }
}
