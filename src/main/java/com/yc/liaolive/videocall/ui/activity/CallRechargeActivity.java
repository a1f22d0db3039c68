/*
 * Loads the diamond goods into a three-column grid, lets the user pick one, then creates an order
 * and pays it through the pay channel chosen at tap time. The flow is createOrder, then
 * onOrderCreated, which starts the payment, then onOrderChecked, which reports the result and
 * reloads the balance. selectedGoods holds the current pick. payingInfo freezes the goods and
 * channel for the order in flight, so the later payment step uses the same channel. The balance
 * shown is the one UserManager holds; it is fetched again by a login call on resume and after a
 * successful check.
 */
package com.yc.liaolive.videocall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.databinding.CallRechargeBinding;
import com.yc.liaolive.model.SpaceItemDecoration;
import com.yc.liaolive.pay.alipay.OrderInfo;
import com.yc.liaolive.pay.model.bean.CheckOrderBean;
import com.yc.liaolive.recharge.adapter.RechargeGoldAdapter;
import com.yc.liaolive.recharge.model.bean.RechargeGoodsInfo;
import com.yc.liaolive.recharge.model.bean.RechargeInfo;
import com.yc.liaolive.recharge.presenter.PayPresenter;
import com.yc.liaolive.recharge.presenter.RechargePresenter;
import com.yc.liaolive.ui.contract.PayContract;
import com.yc.liaolive.ui.contract.RechargeGoodsContract;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.util.ToastUtil;

import java.util.List;

/**
 * 通话中充值: opened over the call screen (which goes on underneath) when the diamonds run low;
 * lists the diamond goods, pays the picked goods by the picked channel and shows the new balance.
 */
public class CallRechargeActivity extends BaseActivity<CallRechargeBinding> implements RechargeGoodsContract.View2, PayContract.View2 {

    /**
     * Created with no data in initViews and filled later by showRechargeGoods.
     */
    private RechargeGoldAdapter adapter;
    private RechargePresenter rechargePresenter;
    private PayPresenter payPresenter;
    /** 选中的商品 */
    private RechargeGoodsInfo selectedGoods;
    /** 正在下单的商品和渠道 */
    private RechargeInfo payingInfo;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CallRechargeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters are attached before the goods request is sent, so its callback has a
        // view to deliver to.
        rechargePresenter = new RechargePresenter();
        rechargePresenter.attachView(this);
        payPresenter = new PayPresenter();
        payPresenter.attachView(this);
        setContentView(R.layout.activity_call_recharge);
        // The diamond goods list comes back through showRechargeGoods.
        rechargePresenter.loadGoodsByType(RechargePresenter.GOODS_TYPE_DIAMOND);
    }

    @Override
    public void initViews() {
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp(5.0F)));
        adapter = new RechargeGoldAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Single selection: the previous item's flag is cleared before the new one is set.
                // The whole list is then redrawn, so both the old row and the new row update.
                if (selectedGoods != null) selectedGoods.setSelected(false);
                selectedGoods = adapter.getData().get(position);
                selectedGoods.setSelected(true);
                adapter.notifyDataSetChanged();
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder();
            }
        });
    }

    @Override
    public void showRechargeGoods(List<RechargeGoodsInfo> data) {
        adapter.setNewData(data);
    }

    private void createOrder() {
        // Without a picked item, no order is created.
        if (selectedGoods == null) {
            ToastUtil.showCenterToast("请选择充值商品");
            return;
        }
        // While the pay presenter is busy, repeated taps are ignored, so a second order is not
        // created.
        if (payPresenter.isLoading()) return;
        // Goods and channel are captured now. A channel change after the tap does not affect the
        // payment started in onOrderCreated.
        payingInfo = new RechargeInfo();
        payingInfo.setGoodsInfo(selectedGoods);
        payingInfo.setPayway(binding.viewPayChannel.getPayChannel());
        showProgressDialog("订单创建中...", true);
        payPresenter.createOrder(payingInfo, "diamond");
    }

    @Override
    public void onOrderCreated(OrderInfo data, String typeTag) {
        closeProgressDialog();
        // Pays the server's order with the channel stored in payingInfo when the order was
        // requested.
        payPresenter.pay(payingInfo.getPayway(), data);
    }

    @Override
    public void onPayError(int errorCode, String errorMsg) {
        closeProgressDialog();
        ToastUtil.showCenterToast(errorMsg);
    }

    @Override
    public void onOrderChecked(CheckOrderBean data) {
        // Any status other than 1 shows the server's message and leaves the balance untouched.
        if (data.getStatus() != 1) {
            ToastUtil.showCenterToast(data.getMessage());
            return;
        }
        ToastUtil.showCenterToast("充值成功");
        reloadDiamonds();
    }

    @Override
    public void onCheckError(int errorCode, String errorMsg) {
        ToastUtil.showCenterToast(errorMsg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cached balance is shown at once, then shown again when the fresh account data
        // arrives.
        showDiamonds();
        reloadDiamonds();
    }

    /** The balance is the server's: the account is read again and shown. */
    private void reloadDiamonds() {
        // The account is fetched again through login. On error nothing changes, so the old balance
        // stays on screen.
        UserManager.getInstance().login(new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                showDiamonds();
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    private void showDiamonds() {
        // The callback can arrive after the screen is finishing or before binding exists, so
        // drawing is skipped then.
        if (binding == null || isFinishing()) return;
        // HTML markup colours only the number.
        binding.tvMonery.setText(Html.fromHtml("我的钻石：<font color='#E3575B'>" + UserManager.getInstance().getDiamonds() + "</font>"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenters are detached so that late network callbacks do not reach a destroyed
        // activity.
        if (rechargePresenter != null) rechargePresenter.detachView();
        if (payPresenter != null) payPresenter.detachView();
        payPresenter = null;
    }

    /**
     * These view callbacks are required by the contracts and have nothing to do here.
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
