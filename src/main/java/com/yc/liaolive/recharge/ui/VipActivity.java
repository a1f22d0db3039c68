/*
 * Owns one PayPresenter, attached in onCreate and detached in onDestroy, and two order inputs.
 * rechargeInfo holds the diamond page's current choice until its pay button fires. payingInfo
 * holds whatever is being ordered, so onOrderCreated can pay with that order's channel. Both tabs
 * meet in createOrder, which validates input and blocks a second order while one is loading. After
 * a successful check the user profile is reloaded and the diamond page refreshed.
 */
package com.yc.liaolive.recharge.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.databinding.ActivityVipBinding;
import com.yc.liaolive.pay.PayManager;
import com.yc.liaolive.pay.alipay.OrderInfo;
import com.yc.liaolive.pay.model.bean.CheckOrderBean;
import com.yc.liaolive.recharge.model.bean.RechargeInfo;
import com.yc.liaolive.recharge.presenter.PayPresenter;
import com.yc.liaolive.recharge.ui.fragment.RechargeGoldFragment;
import com.yc.liaolive.recharge.ui.fragment.RechargeVipFragment;
import com.yc.liaolive.ui.adapter.AppFragmentPagerAdapter;
import com.yc.liaolive.ui.contract.PayContract;
import com.yc.liaolive.ui.dialog.PayWayDialog;
import com.yc.liaolive.ui.dialog.ServerListDialog;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 充值中心：钻石充值、VIP 两个标签页。钻石页选中的商品和渠道经 startPayment 记下，点支付按钮
 * (onPaymentStarted) 时下单；VIP 页点商品 (startVipPayment) 先选渠道再下单。订单交给 PayManager
 * 去支付，支付回来后向服务端查单，已支付才刷新余额。
 */
public class VipActivity extends BaseActivity<ActivityVipBinding> implements PayContract.View2 {

    /**
     * One key serves both start() and routed links; the two store different value types under it,
     * handled in initViews.
     */
    private static final String EXTRA_INDEX = "index";

    private RechargeGoldFragment goldFragment;
    private PayPresenter payPresenter;
    /** 钻石页当前选中的商品和渠道 */
    private RechargeInfo rechargeInfo;
    /** 正在下单的商品和渠道 */
    private RechargeInfo payingInfo;

    /**
     * @param index 打开的标签：0 钻石，1 VIP
     */
    public static void start(Activity activity, int index) {
        Intent intent = new Intent(activity, VipActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payPresenter = new PayPresenter();
        payPresenter.attachView(this);
        setContentView(R.layout.activity_vip);
    }

    @Override
    public void initViews() {
        goldFragment = new RechargeGoldFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(goldFragment);
        fragments.add(new RechargeVipFragment());
        List<String> titles = Arrays.asList(getString(R.string.recharge_tab_diamonds), getString(R.string.recharge_tab_vip));
        binding.vipViewPager.setAdapter(new AppFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        binding.tabLayout.setupWithViewPager(binding.vipViewPager);
        // start() puts the tab as an int, a routed link (UrlRouter) as the String of its content field
        String routedIndex = getIntent().getStringExtra(EXTRA_INDEX);
        // Example: a routed content of "1" opens the VIP tab, while "abc" or an empty string falls
        // back to the int extra. When start() was used, getStringExtra finds an Integer and
        // returns null, so the int it stored is read.
        boolean routed = !TextUtils.isEmpty(routedIndex) && TextUtils.isDigitsOnly(routedIndex);
        setCurrentItem(routed ? Integer.parseInt(routedIndex) : getIntent().getIntExtra(EXTRA_INDEX, 0));
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServerListDialog.create(VipActivity.this).setTitle("请添加以下客服进行充值").show();
            }
        });
    }

    /**
     * 切换标签页
     */
    public void setCurrentItem(int index) {
        // Guarded because binding may not exist yet when this is called from outside.
        if (binding != null) binding.vipViewPager.setCurrentItem(index);
    }

    /**
     * 记下钻石页选中的商品和渠道
     */
    public void startPayment(RechargeInfo rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    /**
     * 钻石页点了支付：为选中的商品下单
     */
    public void onPaymentStarted() {
        // If nothing was chosen yet rechargeInfo is null, and createOrder shows the "choose goods"
        // toast instead of ordering.
        createOrder(rechargeInfo, "diamond");
    }

    /**
     * VIP 商品：选好渠道后下单
     */
    public void startVipPayment(final RechargeInfo vipInfo) {
        PayWayDialog.create(this).setPayChannelListener(new PayWayDialog.PayChannelListener() {
            @Override
            public void onPayChannelSelected(int channel) {
                // Writes the chosen channel into the caller's object, so that RechargeInfo keeps
                // this pay way afterwards.
                vipInfo.setPayway(channel);
                createOrder(vipInfo, "vip");
            }
        }).show();
    }

    private void createOrder(RechargeInfo info, String typeTag) {
        // Covers both a diamond page with no choice and a goods item missing from the info.
        if (info == null || info.getGoodsInfo() == null) {
            ToastUtil.showCenterToast("请选择充值商品");
            return;
        }
        // Checked before payingInfo is replaced, so a dropped tap cannot swap the channel used for
        // the order already in flight.
        if (payPresenter.isLoading()) return;
        // The presenter hands back only the order and the tag, so the channel for paying is read
        // from here in onOrderCreated.
        payingInfo = info;
        showProgressDialog("订单创建中...", true);
        payPresenter.createOrder(info, typeTag);
    }

    @Override
    public void onOrderCreated(OrderInfo data, String typeTag) {
        closeProgressDialog();
        // The tag is not used here; diamond and VIP orders are paid the same way.
        payPresenter.pay(payingInfo.getPayway(), data);
    }

    @Override
    public void onPayError(int errorCode, String errorMsg) {
        closeProgressDialog();
        ToastUtil.showCenterToast(errorMsg);
    }

    @Override
    public void onOrderChecked(CheckOrderBean data) {
        // Any status other than 1 shows the server message and skips the profile reload.
        if (data.getStatus() != 1) {
            ToastUtil.showCenterToast(data.getMessage());
            return;
        }
        ToastUtil.showCenterToast("充值成功");
        // 钻石和 VIP 以服务端的用户资料为准
        UserManager.getInstance().login(new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                if (goldFragment != null && goldFragment.isAdded()) goldFragment.refreshDiamonds();
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    public void onCheckError(int errorCode, String errorMsg) {
        ToastUtil.showCenterToast(errorMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops late order or check responses from reaching this destroyed activity;
        // setting the field to null drops the reference.
        if (payPresenter != null) payPresenter.detachView();
        payPresenter = null;
    }

    /**
     * The list callbacks of the view contract are not used by this screen.
     */
    @Override
    public void complete() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void load() {
    }

    @Override
    public void retry() {
    }
}
