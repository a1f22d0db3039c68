package com.yc.liaolive.recharge.presenter;

/**
 * VIP 充值页的控制器：VIP 商品同样由 RechargePresenter.loadVipGoods 加载
 */
public class RechargeVipPresenter extends RechargePresenter {
}
