/*
 * VIP recharge tab. It lists VIP goods vertically; its own RechargePresenter loads them with
 * loadVipGoods when the view is created and on retry. When a list arrives, index 0 becomes the
 * tracked selection and is sent to VipActivity.startPayment with payway 0. Taps go through
 * payForGoods to startVipPayment instead. Whether the reward description shows depends on
 * UserManager's vip_phone value. "recharge_vip" page start and end events are paired in the same
 * way as on the diamond tab.
 */
package com.yc.liaolive.recharge.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.databinding.FragmentVipRechargeBinding;
import com.yc.liaolive.recharge.adapter.RechargeVipAdapter;
import com.yc.liaolive.recharge.presenter.RechargePresenter;
import com.yc.liaolive.recharge.presenter.RechargeVipPresenter;
import com.yc.liaolive.recharge.model.bean.RechargeGoodsInfo;
import com.yc.liaolive.recharge.model.bean.RechargeInfo;
import com.yc.liaolive.recharge.ui.VipActivity;
import com.yc.liaolive.ui.contract.RechargeGoodsContract;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.view.layout.DataChangeView;

import java.util.List;

/**
 * VIP充值
 */

public class RechargeVipFragment extends BaseFragment<FragmentVipRechargeBinding, RechargeVipPresenter> implements RechargeGoodsContract.View2 {

    private RechargeVipAdapter adapter;
    /**
     * Created only in onViewCreated, so refresh does nothing before then; onDestroy detaches it.
     */
    private RechargePresenter rechargePresenter;
    private DataChangeView dataChangeView;
    /**
     * Index of the selected item; each new list resets it to 0.
     */
    private int mCurrentPosition;

    @Override
    protected void initViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        binding.recyclerView.setNestedScrollingEnabled(false);
        adapter = new RechargeVipAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击的不是当前选中项
                if(mCurrentPosition != position) {
                    //先取消之前的选中状态
                    RechargeVipFragment.this.adapter.getData().get(mCurrentPosition).setSelected(false);
                    RechargeVipFragment.this.adapter.notifyItemChanged(mCurrentPosition,"update");
                    //设置当前选中
                    RechargeGoodsInfo vipGoods = RechargeVipFragment.this.adapter.getData().get(position);
                    vipGoods.setSelected(true);
                    RechargeVipFragment.this.adapter.notifyItemChanged(position,"update");
                    //付款
                    payForGoods(vipGoods);
                }else{
                    //直接付款
                    RechargeGoodsInfo vipGoods = RechargeVipFragment.this.adapter.getData().get(position);
                    payForGoods(vipGoods);
                }
                // Updated in both branches, so it always holds the last tapped position.
                mCurrentPosition = position;
            }
        });
        dataChangeView = new DataChangeView(getActivity());
        dataChangeView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        dataChangeView.showLoading();
        adapter.setEmptyView(dataChangeView);
        binding.recyclerView.setAdapter(adapter);
        // A vip_phone value of 1 hides all three reward views and any other value shows them; this
        // is checked once, when the views are built.
        if(UserManager.getInstance().getVip_phone()==1){//隐藏奖励说明
	        binding.rewardDesLabel.setVisibility(View.GONE);
	        binding.rewardDes1Text.setVisibility(View.GONE);
	        binding.rewardDes2Text.setVisibility(View.GONE);
        }else{
	        binding.rewardDesLabel.setVisibility(View.VISIBLE);
	        binding.rewardDes1Text.setVisibility(View.VISIBLE);
	        binding.rewardDes2Text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // isLoading stops a second request while one is pending; the loading state is shown only
        // when a request is actually sent.
        if(rechargePresenter != null && !rechargePresenter.isLoading()) {
            dataChangeView.showLoading();
            rechargePresenter.loadVipGoods();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_recharge;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rechargePresenter = new RechargePresenter();
        rechargePresenter.attachView(this);
        rechargePresenter.loadVipGoods();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // The event is logged on each show, but a page start is recorded only while resumed,
            // so it pairs with the end in onPause.
            MobclickAgent.onEvent(getActivity(),"recharge_vip");
            if(isResumed()) MobclickAgent.onPageStart("recharge_vip");
        }else {
            if(isResumed()) {
                MobclickAgent.onPageEnd("recharge_vip");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible tab starts a page on resume, which keeps start and end counts equal
        // across tab switches.
        if(getUserVisibleHint()) MobclickAgent.onPageStart("recharge_vip");
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getUserVisibleHint()){
            MobclickAgent.onPageEnd("recharge_vip");
        }
    }

    /**
     * Sends only the goods item, with no payway, through startVipPayment, unlike the automatic
     * payment in showRechargeGoods.
     */
    public void payForGoods(RechargeGoodsInfo goodsInfo){
        RechargeInfo rechargeInfo = new RechargeInfo();
        rechargeInfo.setGoodsInfo(goodsInfo);
        ((VipActivity)getActivity()).startVipPayment(rechargeInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dataChangeView != null) dataChangeView.stopLoading();
        // Detaches the presenter after the loading view has stopped.
        if(rechargePresenter != null) rechargePresenter.detachView();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showRechargeGoods(List<RechargeGoodsInfo> goodsList) {
        if(dataChangeView != null) dataChangeView.showEmptyView(false);
        // Reset before the new data is set, so the tracked index matches the first item, which is
        // the one sent below.
        mCurrentPosition = 0;
        if(adapter != null) adapter.setNewData(goodsList);
        // The list is still shown under any host; only the automatic payment needs a VipActivity.
        if(getActivity() == null || !(getActivity() instanceof VipActivity)) return;
        RechargeInfo rechargeInfo = new RechargeInfo();
        rechargeInfo.setGoodsInfo(adapter.getItem(mCurrentPosition));
        // The automatic payment always uses payway 0 with the first item of the new list.
        rechargeInfo.setPayway(0);
        ((VipActivity)getActivity()).startPayment(rechargeInfo);
    }
}
