/*
 * Runs the diamond recharge page: a three-column grid of RechargeGoodsInfo loaded with
 * getGoodsList(11), plus a diamond balance line. The selected goods and the pay channel read from
 * payView are wrapped in a RechargeInfo and passed to the hosting VipActivity through
 * startPayment. This happens when the list loads, on each change of selection and before submit.
 * Items of type 0 are purchasable. A type 1 item is appended as a customer-service entry that
 * opens a dialog. Umeng page start and end calls are paired across tab visibility and
 * resume/pause.
 */
package com.yc.liaolive.goods.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.databinding.RechargeGoldBinding;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.BaseItemClickHost;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.RechargeGoodsInfo;
import com.yc.liaolive.bean.RechargeInfo;
import com.yc.liaolive.goods.adapter.RechargeGoldAdapter;
import com.yc.liaolive.live.manager.UserInfoHolder;
import com.yc.liaolive.model.SpaceItemDecoration;
import com.yc.liaolive.ui.activity.VipActivity;
import com.yc.liaolive.ui.contract.RechargeView;
import com.yc.liaolive.ui.presenter.RechargeGoodsPresenter;
import com.yc.liaolive.ui.dialog.MessageDialog;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.view.layout.DataChangeView;

import java.util.List;

/**
 * 获取钻石
 */

public class RechargeGoldFragment extends BaseFragment<RechargeGoldBinding, RechargeGoodsPresenter> implements BaseItemClickHost.OnItemClickListener ,RechargeView.RechargeViewCallback{
    private RechargeGoldAdapter goodsAdapter;
    private DataChangeView emptyView;
    /**
     * Index of the highlighted item in the adapter data. showGoods resets it to 0 and
     * selectedGoods to the item at that index; selectedGoods is null until then.
     */
    private int mPosition = 0;
    private RechargeGoodsInfo selectedGoods;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_gold;
    }

    @Override
    protected void initViews() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3,GridLayoutManager.VERTICAL,false);
        bindingView.recyclerView.setLayoutManager(gridLayoutManager);
        bindingView.recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPxInt(5f)));
        goodsAdapter = new RechargeGoldAdapter(null);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter puts the bound goods in the item view's tag; a click on a view
                // without one is ignored.
                if(view.getTag()==null) return;
                RechargeGoodsInfo goodsInfo = (RechargeGoodsInfo) view.getTag();
                if(goodsInfo.getItemType()==0){
                    // Example: item 0 is selected and item 2 is tapped. Item 0 is cleared, item 2
                    // is marked, and startPayment gets item 2. Tapping item 2 again changes
                    // nothing.
                    if (mPosition != position) {
                        RechargeGoodsInfo info = goodsAdapter.getData().get(mPosition);
                        info.setSelected(false);
                        //设置item的刷新paylyload,防止刷图
                        goodsAdapter.notifyItemChanged(mPosition, "update");
                        selectedGoods = goodsAdapter.getData().get(position);
                        selectedGoods.setSelected(true);
                        goodsAdapter.notifyItemChanged(position, "update");
                        startPayment(selectedGoods,bindingView.payView.getPayChannel());
                    }
                    mPosition = position;
                }else if(goodsInfo.getItemType()==1){
                    // The service entry only opens the dialog; mPosition and selectedGoods stay on
                    // the last goods item.
                    MessageDialog.getInstance(getActivity())
                            .setTitleText("请添加以下客服进行充值")
                            .show();
                }
            }
        });
        emptyView = new DataChangeView(getActivity());
        emptyView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A retry while a request is already loading is dropped, to avoid a second
                // concurrent fetch.
                if(mPresenter==null||mPresenter.isLoading()) return;
                emptyView.showLoadingView();
                // Uses the same argument, 11, as the first request in onViewCreated.
                mPresenter.getGoodsList(11);
            }
        });
        emptyView.showLoadingView();
        goodsAdapter.setEmptyView(emptyView);
        bindingView.recyclerView.setAdapter(goodsAdapter);
        // The balance is read from UserInfoHolder once, here; refreshDiamondText must be called
        // for a later value to show.
        bindingView.tvDiamondCount.setText(Html.fromHtml("我的钻石：<font color='#E3575B'>"+ UserInfoHolder.getInstance().getDiamonds()+"</font>"));
        bindingView.btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity()!=null&&getActivity() instanceof VipActivity){
                    ((VipActivity)getActivity()).setCurrentItem(1);
                }
            }
        });
        bindingView.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is pushed again with the current channel, because payView may have
                // changed since the item was picked.
                startPayment(selectedGoods,bindingView.payView.getPayChannel());
                if(getActivity()!=null&&getActivity() instanceof VipActivity){
                    ((VipActivity)getActivity()).submitRecharge();
                }
            }
        });
    }

    public void refreshDiamondText(){
        // Rebuilds the balance text from UserInfoHolder. bindingView must already be bound when
        // this is called.
        bindingView.tvDiamondCount.setText(Html.fromHtml("我的钻石：<font color='#E3575B'>"+ UserInfoHolder.getInstance().getDiamonds()+"</font>"));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new RechargeGoodsPresenter();
        // Attached before the request so that showGoods has a view to call.
        mPresenter.attachView(this);
        //获取钻石充值列表
        mPresenter.getGoodsList(11);
    }

    @Override
    public void setUserVisibleHint(boolean isSelect) {
        super.setUserVisibleHint(isSelect);
        if(isSelect){
            // Page start and end must pair up. A start or end is sent only if the fragment is
            // resumed, and onResume/onPause start/end the page only when this tab is the visible one.
            if(isResumed()) MobclickAgent.onPageStart("充值钻石");
        }else{
            if(isResumed())  MobclickAgent.onPageEnd("充值钻石");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getUserVisibleHint()) MobclickAgent.onPageStart("充值钻石");
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getUserVisibleHint()) MobclickAgent.onPageEnd("充值钻石");
    }

    @Override
    public void complete() {

    }

    @Override
    public void showGoods(List<RechargeGoodsInfo> list) {
        if(emptyView!=null) emptyView.showEmptyView(false);
        if(goodsAdapter!=null&&bindingView!=null){
            // The service entry is appended only when the application's server config has a
            // server_list. It is added to the caller's list, so 6 goods become 7 entries with the
            // last one of type 1.
            if(VideoApplication.getInstance().getServer()!=null&&VideoApplication.getInstance().getServer().getServer_list()!=null){
                RechargeGoodsInfo serviceInfo = new RechargeGoodsInfo();
                serviceInfo.setItemType(1);
                list.add(serviceInfo);
            }
            goodsAdapter.setNewData(list);
            // A new list always resets the selection to the first entry and pushes it to the
            // activity, so a valid order exists before any tap.
            mPosition = 0;
            selectedGoods = goodsAdapter.getItem(mPosition);
            startPayment(selectedGoods,bindingView.payView.getPayChannel());
        }
    }

    public void startPayment(RechargeGoodsInfo dataInfo,int payChannel) {
        // Does nothing unless the host is VipActivity. dataInfo may be null if called before
        // showGoods.
        if(getActivity()==null||!(getActivity() instanceof VipActivity)) return;
        RechargeInfo rechargeInfo = new RechargeInfo();
        rechargeInfo.setGoodsInfo(dataInfo);
        rechargeInfo.setPayway(payChannel);
        ((VipActivity) getActivity()).setRechargeInfo(rechargeInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(emptyView!=null) emptyView.stopLoading();
        // The presenter is detached first so that no late callback reaches the fragment; the
        // adapter data and the selection are then cleared.
        if(mPresenter!=null) mPresenter.detachView();
        emptyView = null;

        if(goodsAdapter!=null) goodsAdapter.setNewData(null);
        goodsAdapter = null;
        mPosition = 0;
    }
}
