/*
 * Runs the VIP page: a list of VIP goods fetched through goodsPresenter.getVipGoodsList(), held in
 * its own field rather than the base presenter. showGoods preselects the first plan and hands
 * VipActivity a RechargeInfo with payway 0. Tapping a plan moves the highlight and calls
 * VipActivity.rechargeVip at once; tapping the plan already selected repeats the purchase without
 * a redraw. Umeng page tracking follows the same visibility and resume pairing as the diamond
 * page.
 */
package com.yc.liaolive.goods.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.yc.liaolive.R;
import com.yc.liaolive.databinding.VipRechargeBinding;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.RechargeGoodsInfo;
import com.yc.liaolive.bean.RechargeInfo;
import com.yc.liaolive.goods.adapter.RechargeVipAdapter;
import com.yc.liaolive.ui.activity.VipActivity;
import com.yc.liaolive.ui.contract.RechargeView;
import com.yc.liaolive.ui.presenter.BasePresenter;
import com.yc.liaolive.ui.presenter.RechargeGoodsPresenter;
import com.yc.liaolive.view.layout.DataChangeView;

import java.util.List;

/**
 * VIP开通
 */

public class RechargeVipFragment extends BaseFragment<VipRechargeBinding,BasePresenter> implements RechargeView.RechargeViewCallback{
    private RechargeVipAdapter vipAdapter;
    private DataChangeView emptyView;
    private RechargeGoodsPresenter goodsPresenter;
    /**
     * Index of the highlighted plan; showGoods sets it to 0 and each tap sets it to the tapped
     * index.
     */
    private int mCurrentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_recharge;
    }

    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        bindingView.recyclerView.setLayoutManager(layoutManager);
        // Scrolling is turned off so that the list scrolls with its enclosing layout instead of by
        // itself.
        bindingView.recyclerView.setNestedScrollingEnabled(false);
        vipAdapter = new RechargeVipAdapter(null);
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: plan 0 is selected and plan 3 is tapped. Plan 0 is cleared, plan 3 is
                // marked, and plan 3 is purchased. A second tap on plan 3 only purchases again.
                if(mCurrentPosition!=position){
                    //之前的仍然选中的也要恢复成未选中
                    RechargeGoodsInfo prevInfo = (RechargeGoodsInfo) vipAdapter.getData().get(mCurrentPosition);
                    prevInfo.setSelected(false);
                    //设置item的刷新paylyload,防止刷图
                    vipAdapter.notifyItemChanged(mCurrentPosition,"update");

                    RechargeGoodsInfo current = (RechargeGoodsInfo) vipAdapter.getData().get(position);
                    current.setSelected(true);
                    //设置item的刷新paylyload,防止刷图
                    vipAdapter.notifyItemChanged(position,"update");
                    //启动购买
                    startPurchase(current);
                }else{
                    //同一个item重复购买
                    RechargeGoodsInfo current = (RechargeGoodsInfo) vipAdapter.getData().get(position);
                    startPurchase(current);
                }
                mCurrentPosition = position;
            }
        });
        emptyView = new DataChangeView(getActivity());
        emptyView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Retries are dropped while a fetch is in flight.
                if(goodsPresenter==null||goodsPresenter.isLoading()) return;
                emptyView.showLoadingView();
                goodsPresenter.getVipGoodsList();
            }
        });
        emptyView.showLoadingView();
        vipAdapter.setEmptyView(emptyView);
        bindingView.recyclerView.setAdapter(vipAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        goodsPresenter = new RechargeGoodsPresenter();
        // The view is attached before the request so that showGoods and the other callbacks reach
        // this fragment.
        goodsPresenter.attachView(this);
        goodsPresenter.getVipGoodsList();
    }

    @Override
    public void setUserVisibleHint(boolean isSelect) {
        super.setUserVisibleHint(isSelect);
        if(isSelect){
            // A start is sent only when the fragment is already resumed, so it always has a
            // matching onPause end.
            if(isResumed()) MobclickAgent.onPageStart("开通VIP");
        }else{
            if(isResumed())  MobclickAgent.onPageEnd("开通VIP");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start fires on resume only when this tab is visible, as well as when the tab
        // becomes visible while resumed. onPause ends the page only when this tab is visible.
        if(getUserVisibleHint()) MobclickAgent.onPageStart("开通VIP");
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getUserVisibleHint()) MobclickAgent.onPageEnd("开通VIP");
    }

    @Override
    public void complete() {

    }

    @Override
    public void showGoods(List<RechargeGoodsInfo> list) {
        if(emptyView!=null) emptyView.showEmptyView(false);
        // The index is reset before setNewData, so the preselection below and the next tap both
        // count from the first plan.
        mCurrentPosition = 0;
        if(vipAdapter!=null){
            vipAdapter.setNewData(list);
        }
        //默认选中第一个
        if(getActivity()!=null&&getActivity() instanceof VipActivity){
            RechargeInfo rechargeInfo = new RechargeInfo();
            rechargeInfo.setGoodsInfo((RechargeGoodsInfo) vipAdapter.getItem(mCurrentPosition));
            // The default selection is always sent with payway 0; no pay channel is read on this
            // page.
            rechargeInfo.setPayway(0);
            ((VipActivity)getActivity()).setRechargeInfo(rechargeInfo);
        }
    }

    //启动购买
    public void startPurchase(RechargeGoodsInfo data) {
        // No payway is set here, unlike in showGoods; the goods go straight to rechargeVip.
        RechargeInfo rechargeInfo = new RechargeInfo();
        rechargeInfo.setGoodsInfo(data);
        ((VipActivity)getActivity()).rechargeVip(rechargeInfo);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(emptyView!=null) emptyView.stopLoading();
        // Detaching stops presenter callbacks after destroy; the adapter data is left as it is.
        if(goodsPresenter!=null) goodsPresenter.detachView();
    }
}
