/*
 * Shows a vertical list of TaskInfo entries beneath a RechargeAwardHeadView, filled by
 * RechargeAwardPresenter.getTasks(). initViews builds the adapter, the empty view and the header.
 * onViewCreated creates and attaches the presenter and sends the first request. The presenter
 * answers through showTaskList, showNoData or showError, and each of these clears the
 * pull-to-refresh spinner. Resume, pause and destroy are forwarded to the header view so it can
 * follow the fragment's lifecycle.
 */
package com.yc.liaolive.goods.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.databinding.ListLayoutBinding;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.TaskInfo;
import com.yc.liaolive.goods.adapter.RechargeAwardAdapter;
import com.yc.liaolive.goods.view.RechargeAwardHeadView;
import com.yc.liaolive.ui.contract.RechargeAwardContract;
import com.yc.liaolive.ui.presenter.RechargeAwardPresenter;
import com.yc.liaolive.view.layout.DataChangeView;

import java.util.List;

public class RechargeAwardFragment extends BaseFragment<ListLayoutBinding, RechargeAwardPresenter>
        implements RechargeAwardContract.RechargeAwardView{
    private RechargeAwardAdapter adapter;
    private DataChangeView emptyView;
    private RechargeAwardHeadView headView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_layout;
    }

    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        bindingView.recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data, so the empty view stays visible in its loading state
        // until the first callback arrives.
        adapter = new RechargeAwardAdapter(null);
        adapter.setOnAwardItemClickListener(new RechargeAwardAdapter.OnAwardItemClickListener() {
            @Override
            public void onItemClick(int above, TaskInfo taskInfo) {
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Every load-more request ends at once, so all tasks come from the single list
                // that getTasks delivers.
                adapter.loadMoreEnd();
            }
        },bindingView.recyclerView);
        emptyView = new DataChangeView(getActivity());
        emptyView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no presenter there is nothing to request, so it returns before showing the
                // loading state, which would otherwise never be cleared.
                if(mPresenter==null) return;
                emptyView.showLoadingView();
                mPresenter.getTasks();
            }
        });
        emptyView.showLoadingView();
        adapter.setEmptyView(emptyView);
        headView = new RechargeAwardHeadView(getActivity());
        FrameLayout.LayoutParams headParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(headParams);
        // The header is added before setAdapter, so it is in place on the first layout.
        adapter.addHeaderView(headView);
        bindingView.recyclerView.setAdapter(adapter);
        int loadColor = bindingView.swipeRefreshLayout.getResources().getColor(R.color.black);
        bindingView.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner started by this gesture is stopped only by one of the three
                // presenter callbacks; if there is no presenter, it is left spinning.
                if(mPresenter!=null) mPresenter.getTasks();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new RechargeAwardPresenter();
        // The view is attached before getTasks runs, so the presenter has a target for its
        // callbacks.
        mPresenter.attachView(this);
        //请求任务列表
        mPresenter.getTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(headView!=null) headView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(headView!=null) headView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(headView!=null) headView.onDestroy();
    }

    @Override
    public void onStatus(int action, String message) {

    }

    @Override
    public void onInfo(String tip) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showTaskList(List<TaskInfo> list) {
        // Both loading indicators are stopped before setNewData replaces the whole list.
        if(emptyView!=null) emptyView.stopLoading();
        if(bindingView!=null) bindingView.swipeRefreshLayout.setRefreshing(false);
        if(adapter!=null) adapter.setNewData(list);
    }

    @Override
    public void showNoData() {
        // The current list data is left unchanged; only the empty view switches to its empty
        // state.
        if(emptyView!=null) emptyView.showEmptyView(false);
        if(bindingView!=null) bindingView.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(int code, String message) {
        if(emptyView!=null) emptyView.showErrorView();
        if(bindingView!=null) bindingView.swipeRefreshLayout.setRefreshing(false);
    }
}
