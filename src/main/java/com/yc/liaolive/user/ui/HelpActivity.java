/*
 * Shows a pull-to-refresh list of help entries fetched by a presenter, and opens a detail screen
 * for the tapped entry. onCreate creates and attaches the presenter, then asks it for the list.
 * The presenter answers through showHelpList with data, or through load, retry, hide and refresh,
 * which switch the empty-state view between empty, network error, stopped and loading. The swipe
 * gesture and the empty-state view's own refresh both call the same loadHelpList request.
 */
package com.yc.liaolive.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.HelpInfo;
import com.yc.liaolive.databinding.ActivityBlacklistBinding;
import com.yc.liaolive.mine.adapter.HelpAdapter;
import com.yc.liaolive.ui.activity.HelpDetailActivity;
import com.yc.liaolive.user.contract.HelpContract;
import com.yc.liaolive.user.manager.HelpPresenter;
import com.yc.liaolive.util.NumberFormatUtils;
import com.yc.liaolive.view.layout.DataChangeView;
import com.yc.liaolive.view.widget.CommentTitleView;

import java.util.List;

/**
 * 帮助列表
 */

public class HelpActivity extends BaseActivity<ActivityBlacklistBinding> implements HelpContract.HelpView {

    private HelpPresenter presenter;
    private HelpAdapter helpAdapter;
    private DataChangeView dataView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        presenter=new HelpPresenter(this);
        presenter.attachView(this);
        // The request is made only after attachView, so the presenter has a view to report results
        // back to.
        presenter.loadHelpList();
    }

    @Override
    public void initViews() {
        binding.commentTitleView.setTitle(getString(R.string.mine_help));
        binding.swipeLayout.setPadding(0, NumberFormatUtils.dpToPx(this,5), 0, 0);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no items; the list is filled later by setNewData in showHelpList.
        helpAdapter=new HelpAdapter(null);
        dataView=new DataChangeView(this);
        dataView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Retry from the empty-state view, guarded in case the presenter is not set.
                if(presenter!=null) presenter.loadHelpList();
            }
        });
        // The empty-state view starts in its loading state and is shown as the adapter's empty
        // view, so it is visible whenever the list has no items.
        dataView.showLoading();
        helpAdapter.setEmptyView(dataView);
        binding.recyclerView.setAdapter(helpAdapter);
        bindListeners();
    }

    private void bindListeners() {
        binding.commentTitleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick(View view) {
                super.onBackClick(view);
                finish();
            }
        });

        helpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HelpInfo helpInfo= helpAdapter.getItem(position);
                Intent intent=new Intent(HelpActivity.this,HelpDetailActivity.class);
                // The detail screen receives only the entry's id, under the key "id".
                intent.putExtra("id",helpInfo.getId());
                startActivity(intent);
            }
        });
        binding.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadHelpList();
            }
        });
    }

    public void onLoadStart() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showHelpList(List<HelpInfo> helpInfos) {
        // Ends any swipe spinner before the new data replaces the current items.
        if(binding!=null) binding.swipeLayout.setRefreshing(false);
        if(helpAdapter!=null) helpAdapter.setNewData(helpInfos);
    }

    @Override
    public void onDestroy() {
        // Detaches before super.onDestroy so the presenter stops calling back into this activity.
        if(presenter!=null) presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void hide() {
        if(dataView!=null) dataView.stopLoading();
    }

    @Override
    public void refresh() {
        if(dataView!=null) dataView.showLoading();
    }

    @Override
    public void load() {
        if(binding!=null) binding.swipeLayout.setRefreshing(false);
        // Stops the swipe spinner and shows the empty state in the list area.
        if(dataView!=null) dataView.showEmptyView();
    }

    @Override
    public void retry() {
        if(binding!=null) binding.swipeLayout.setRefreshing(false);
        // A failed load stops the spinner and shows the network-error state.
        if(dataView!=null) dataView.showNetError();
    }
}
