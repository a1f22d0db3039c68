/*
 * Shows the total ranking of users by points contributed in one live room. start passes the room
 * ID as the "roomID" extra. Every load asks IntegralPresenter for that room with TYPE_TOTAL.
 * Results, errors and empty answers come back through the View2 methods, which stop the swipe
 * spinner and switch the DataChangeView placeholder.
 */
package com.yc.liaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.IntegralUser;
import com.yc.liaolive.databinding.IntegralTopListBinding;
import com.yc.liaolive.media.adapter.FansRankAdapter;
import com.yc.liaolive.ui.contract.FansIntegralContract;
import com.yc.liaolive.ui.presenter.IntegralPresenter;
import com.yc.liaolive.view.layout.DataChangeView;

import java.util.List;

/**
 * 直播间贡献榜：为主播贡献积分最多的用户
 */
public class IntegralTopListActivity extends BaseActivity<IntegralTopListBinding> implements FansIntegralContract.View2 {

    /** 总榜 */
    private static final String TYPE_TOTAL = "1";
    private IntegralPresenter presenter;
    private FansRankAdapter adapter;
    private DataChangeView dataView;
    /**
     * Read once in onCreate and reused by every reload.
     */
    private String roomId;

    /**
     * @param roomId 房间ID(即主播的用户ID)
     */
    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, IntegralTopListActivity.class);
        intent.putExtra("roomID", roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getIntent().getStringExtra("roomID");
        presenter = new IntegralPresenter();
        presenter.attachView(this);
        setContentView(R.layout.fragment_integral_top_list_recyler);
        setTitle("贡献榜");
        // The first load starts right after the layout is set, and the placeholder shows loading
        // until an answer arrives.
        presenter.loadIntegralTop(roomId, TYPE_TOTAL);
    }

    @Override
    public void initViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FansRankAdapter(null);
        dataView = new DataChangeView(this);
        dataView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The placeholder's retry shows its own loading state; the swipe refresh below
                // relies on the swipe spinner instead.
                dataView.showLoading();
                presenter.loadIntegralTop(roomId, TYPE_TOTAL);
            }
        });
        dataView.showLoading();
        adapter.setEmptyView(dataView);
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadIntegralTop(roomId, TYPE_TOTAL);
            }
        });
    }

    @Override
    public void showFans(List<FansInfo> fansInfos, IntegralUser integralUser) {
        // The spinner is stopped in showFans, onFansError and onRefreshDone alike, so a swipe
        // refresh does not keep spinning after any of these answers.
        binding.swipeRefreshLayout.setRefreshing(false);
        dataView.stopLoading();
        // setNewData replaces rather than appends, so a refresh shows only the latest ranking.
        adapter.setNewData(fansInfos);
    }

    @Override
    public void onFansError(int errorCode, String errorMsg) {
        binding.swipeRefreshLayout.setRefreshing(false);
        dataView.showNetError();
    }

    @Override
    public void onRefreshDone() {
        binding.swipeRefreshLayout.setRefreshing(false);
        // An empty ranking clears the old rows so the empty placeholder becomes visible.
        dataView.showEmptyView(false);
        adapter.setNewData(null);
    }

    @Override
    public void complete() {
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
