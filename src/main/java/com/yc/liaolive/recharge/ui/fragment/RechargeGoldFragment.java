/*
 * Diamond recharge tab. It shows goods in a three-column grid, keeps one goods item selected, and
 * passes each selection to the host VipActivity as a RechargeInfo that carries the channel from
 * paymentChannelLayout. Goods come from RechargePresenter.loadGoodsByType, called when the view is
 * created or on retry. showRechargeGoods can append a customer-service item, then preselects a
 * goods item and sends it to pay at once. The selection lives in three places that the click
 * handler keeps in step: mPosition, selectedGoods and each item's selected flag. Analytics page
 * start and end events for "recharge_diamonds" are paired across the visibility hint and
 * resume/pause.
 */
package com.yc.liaolive.recharge.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.databinding.FragmentRechargeGoldBinding;
import com.yc.liaolive.model.SpaceItemDecoration;
import com.yc.liaolive.recharge.adapter.RechargeGoldAdapter;
import com.yc.liaolive.recharge.presenter.RechargePresenter;
import com.yc.liaolive.recharge.model.bean.RechargeGoodsInfo;
import com.yc.liaolive.recharge.model.bean.RechargeInfo;
import com.yc.liaolive.recharge.ui.VipActivity;
import com.yc.liaolive.ui.contract.RechargeGoodsContract;
import com.yc.liaolive.ui.dialog.ServerListDialog;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.view.layout.DataChangeView;

import java.util.List;

/**
 * 钻石充值
 */

public class RechargeGoldFragment extends BaseFragment<FragmentRechargeGoldBinding, RechargePresenter> implements PullChangeListener.OnCompleteListener, RechargeGoodsContract.View2 {

    private RechargeGoldAdapter adapter;
    /**
     * The goods item the pay button sends. It is null until a list containing goods arrives, and
     * stays null if a list has none.
     */
    private RechargeGoodsInfo selectedGoods;
    private DataChangeView dataChangeView;
    /**
     * Index of the selected goods item. It starts at 1 and is reset for every new list to 1, or to 0
     * when index 1 is not a goods item.
     */
    private int mPosition = 1;

    @Override
    protected void initViews() {
        // A vertical grid with three columns, with a 5dp gap added around items by
        // SpaceItemDecoration.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3, GridLayoutManager.VERTICAL,false));
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp(5.0F)));
        adapter = new RechargeGoldAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tag set on the clicked view supplies the goods item; views without a tag are
                // ignored.
                if(view.getTag() == null) return;
                RechargeGoodsInfo goods = (RechargeGoodsInfo) view.getTag();
                // Type 0 is a goods item. Type 1 is the customer-service entry that
                // showRechargeGoods appends, and it opens a dialog instead of paying.
                if(goods.getItemType() == 0) {
                    // Tapping a different goods item moves the selected flag and redraws both rows
                    // with the "update" payload. It then sends the payment at once. For example,
                    // with mPosition 1, tapping index 3 deselects 1, selects 3 and calls pay for
                    // item 3. Tapping the item that is already selected does nothing.
                    if(mPosition != position){
                        //之前选中的标识
                        RechargeGoldFragment.this.adapter.getData().get(mPosition).setSelected(false);
                        RechargeGoldFragment.this.adapter.notifyItemChanged(mPosition, "update");
                        //当前选中的标识
                        selectedGoods = RechargeGoldFragment.this.adapter.getData().get(position);
                        selectedGoods.setSelected(true);
                        RechargeGoldFragment.this.adapter.notifyItemChanged(position,"update");
                        pay(selectedGoods,binding.paymentChannelLayout.getPayChannel());
                    }
                    // Recorded even when unchanged, so it always names the last goods item tapped.
                    mPosition = position;
                } else if(goods.getItemType() == 1){
                    //客服列表
                    ServerListDialog.create(getActivity())
                            .setTitle("请添加以下客服进行充值").show();
                }
            }
        });
        dataChangeView = new DataChangeView(getActivity());
        dataChangeView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The isLoading check stops a second request while one is still running.
                if(presenter != null && !presenter.isLoading()){
                    dataChangeView.showLoading();
                    presenter.loadGoodsByType(11);
                }
            }
        });
        dataChangeView.showLoading();
        adapter.setEmptyView(dataChangeView);
        binding.recyclerView.setAdapter(adapter);
        //显示余额
        binding.goodsText.setText(Html.fromHtml("我的钻石：<font color='#E3575B'>"+ UserManager.getInstance().getDiamonds() +"</font>"));
        binding.bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the host VipActivity to show its item at index 1; under any other host the
                // click does nothing.
                if(getActivity() == null || !(getActivity() instanceof VipActivity)) return;
                ((VipActivity)getActivity()).setCurrentItem(1);
            }
        });
        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current selection with the currently chosen channel. onPaymentStarted
                // is then called only when the host is a VipActivity.
                pay(selectedGoods,binding.paymentChannelLayout.getPayChannel());
                if(getActivity() == null || !(getActivity() instanceof VipActivity)) return;
                ((VipActivity)getActivity()).onPaymentStarted();
            }
        });
    }

    /**
     * 刷新钻石
     */
    public void refreshDiamonds() {
        // Rebuilds the same text as initViews from the current UserManager balance, so an outside
        // balance change can be shown.
        binding.goodsText.setText(Html.fromHtml("我的钻石：<font color='#E3575B'>"+ UserManager.getInstance().getDiamonds() +"</font>"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_gold;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created only here, which is why the retry listener checks it for null.
        presenter = new RechargePresenter();
        presenter.attachView(this);
        presenter.loadGoodsByType(11);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page start or end is counted here only while resumed, because onResume starts and
        // onPause ends a visible page, so each start gets one end.
        if(isVisibleToUser){
            if(isResumed()) MobclickAgent.onPageStart("recharge_diamonds");
            // The event is logged every time the tab becomes visible, while a page start is
            // recorded only when the fragment is already resumed.
            MobclickAgent.onEvent(getActivity(),"recharge_diamonds");
        }else {
            if(isResumed()) {
                MobclickAgent.onPageEnd("recharge_diamonds");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible tab counts a page start on resume; otherwise switching tabs in a pager
        // would log every page.
        if(getUserVisibleHint()) MobclickAgent.onPageStart("recharge_diamonds");
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getUserVisibleHint()) {
            MobclickAgent.onPageEnd("recharge_diamonds");
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void showRechargeGoods(List<RechargeGoodsInfo> goodsList) {
        if(dataChangeView != null) dataChangeView.showEmptyView(false);
        if(adapter != null && binding != null) {
            // The customer-service entry is added to the caller's list only when the application
            // holds server info with a server list; it always goes last.
            if(VideoApplication.getInstance().getServer() != null && VideoApplication.getInstance().getServer().getServer_list() != null){
                //最后一项为客服信息
                RechargeGoodsInfo itemGoods = new RechargeGoodsInfo();
                itemGoods.setItemType(1);
                goodsList.add(itemGoods);
            }
            adapter.setNewData(goodsList);
            // Each new list selects index 1, or index 0 when index 1 is not a goods item, and
            // immediately sends it as the payment choice. A list without goods sends nothing.
            mPosition = 1;
            // Examples: [A, B, C] keeps index 1 (B); [A] has size 1, so index 0; [A, service] has
            // index 1 of type 1, so index 0.
            if(adapter.getData().size() <= mPosition || adapter.getData().get(mPosition).getItemType() != 0) mPosition = 0;
            selectedGoods = adapter.getItem(mPosition);
            // Covers a list whose index 0 is also the service entry, for example [service] alone,
            // which leaves nothing selected.
            if(selectedGoods != null && selectedGoods.getItemType() != 0) selectedGoods = null;
            if(selectedGoods == null) return;
            pay(selectedGoods,binding.paymentChannelLayout.getPayChannel());
        }
    }

    /**
     * 充值请求
     */
    public void pay(RechargeGoodsInfo rechargeGoods, int payWay) {
        // Outside a VipActivity no payment is started; otherwise the goods item and channel are
        // wrapped in a RechargeInfo for startPayment.
        if(getActivity() == null || !(getActivity() instanceof VipActivity)) return;
        RechargeInfo rechargeInfo = new RechargeInfo();
        rechargeInfo.setGoodsInfo(rechargeGoods);
        rechargeInfo.setPayway(payWay);
        ((VipActivity)getActivity()).startPayment(rechargeInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loading view, detaches the presenter, clears the adapter data and drops the
        // view references. mPosition returns to 0.
        if(dataChangeView != null) dataChangeView.stopLoading();
        if(presenter != null) presenter.detachView();
        dataChangeView = null;
        if(adapter != null) adapter.setNewData(null);
        adapter = null;
        mPosition = 0;
    }
}
