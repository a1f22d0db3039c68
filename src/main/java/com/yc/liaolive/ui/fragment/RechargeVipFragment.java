/*
 * Shows VIP goods in a vertical list and reports the chosen item to the hosting VipActivity. When
 * the view is created, a GoodsPresenter attached to this fragment loads the goods. The presenter
 * calls showGoldGoods, which fills the adapter and hands the first item to the activity with pay
 * way 0. Tapping a row moves the selected flag and sends that item through setShowBuyTips.
 * mCurrentPosition is shared between the load and tap paths.
 */
package com.yc.liaolive.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.adapter.VipGoodsAdapter;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.recharge.model.bean.RechargeGoodsInfo;
import com.yc.liaolive.bean.RechargeInfo;
import com.yc.liaolive.databinding.FragmentVipRechargeBinding;
import com.yc.liaolive.ui.activity.VipActivity;
import com.yc.liaolive.ui.contract.GoodsContract;
import com.yc.liaolive.ui.presenter.BuyVipPresenter;
import com.yc.liaolive.ui.presenter.GoodsPresenter;

import java.util.List;

/**
 * VIP充值项目Fragment
 */

public class RechargeVipFragment extends BaseFragment<FragmentVipRechargeBinding, BuyVipPresenter> implements GoodsContract.View {

    /**
     * Built empty in initViews; showGoldGoods later swaps in the loaded data.
     */
    private VipGoodsAdapter mAdapter;
    /**
     * Index of the selected row; set to 0 on each new list and updated on every tap.
     */
    private int mCurrentPosition;

    @Override
    protected void initViews() {
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        bindingView.recyclerView.setNestedScrollingEnabled(false);
        // Starts with no data; rows appear only after the presenter delivers the list to
        // showGoldGoods.
        mAdapter = new VipGoodsAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: row 0 selected and row 2 tapped clears row 0, flags row 2, and redraws
                // both with the "update" payload; tapping the selected row only refreshes the
                // tips.
                if (mCurrentPosition!=position){
                    mAdapter.getData().get(mCurrentPosition).setSelected(false);
                    mAdapter.notifyItemChanged(mCurrentPosition,"update");
                    RechargeGoodsInfo newVipInfo = mAdapter.getData().get(position);
                    newVipInfo.setSelected(true);
                    mAdapter.notifyItemChanged(position,"update");
                    setShowBuyTips(newVipInfo);
                }else {
                    setShowBuyTips(mAdapter.getData().get(position));
                }
                // Stored after the notifications so the old index could still be used to clear the
                // previous row.
                mCurrentPosition = position;
            }
        });
        bindingView.recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_recharge;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is attached on every view creation, and its results come back through
        // the GoodsContract.View callbacks below.
        final GoodsPresenter presenter = new GoodsPresenter();
        presenter.attachView(this);
        presenter.getVipGoogsList();
    }

    /**
     * 设置底部显示信息
     * @param result
     */
    public void setShowBuyTips(RechargeGoodsInfo result){
        // Wraps the goods in a new RechargeInfo; unlike showGoldGoods, no pay way is set here.
        RechargeInfo currentSelectVipInfo = new RechargeInfo();
        currentSelectVipInfo.setGoodsInfo(result);
        ((VipActivity)getActivity()).setShowBuyTips(currentSelectVipInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void complete() {
    }

    @Override
    public void showGoldGoods(List<RechargeGoodsInfo> data) {
        // Reset before the new data so the first item becomes the default selection, matching the
        // index read at getItem below.
        mCurrentPosition = 0;
        if (mAdapter!=null){
            mAdapter.setNewData(data);
        }
        if (getActivity()!=null&&getActivity() instanceof VipActivity){
            RechargeInfo currentSelectVipInfo = new RechargeInfo();
            currentSelectVipInfo.setGoodsInfo(mAdapter.getItem(mCurrentPosition));
            //设置默认支付方式
            currentSelectVipInfo.setPayway(0);
            ((VipActivity)getActivity()).setGoodsInfo(currentSelectVipInfo);
        }
    }

    @Override
    public void showGoldGoodsEmpty() {

    }

    @Override
    public void showGoldGoodsError(int code, String errorMsg) {

    }
}
