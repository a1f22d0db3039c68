/*
 * Shows the recharge page's gift tab as a vertical task list below a header view. Tasks are loaded
 * through TaskPresenter.loadRoomTasks in three cases: when the view is created, on
 * pull-to-refresh, and on retry from the empty view. The room-task callbacks flatten or forward
 * their input to showTasks, showTaskEmpty and onTaskError, so both contracts end in the same
 * display code. That display code clears the loading view and the swipe spinner. The header view
 * receives this fragment's resume, pause and destroy calls.
 */
package com.yc.liaolive.recharge.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.TaskInfo;
import com.yc.liaolive.databinding.FragmentListLayoutBinding;
import com.yc.liaolive.recharge.adapter.RechargeAwardAdapter;
import com.yc.liaolive.recharge.view.RechargeAwardHeadView;
import com.yc.liaolive.bean.RoomTaskDataInfo;
import com.yc.liaolive.ui.contract.RoomTaskContract;
import com.yc.liaolive.ui.contract.TaskContract;
import com.yc.liaolive.ui.presenter.TaskPresenter;
import com.yc.liaolive.view.layout.DataChangeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值页礼包标签项目
 */

public class RechargeAwardFragment extends BaseFragment<FragmentListLayoutBinding, TaskPresenter> implements TaskContract.View2, RoomTaskContract.View2 {

    /**
     * Kept as a field so that onResume, onPause and onDestroy can forward the lifecycle to the
     * header.
     */
    private RechargeAwardHeadView headView;
    private RechargeAwardAdapter adapter;
    private DataChangeView dataChangeView;

    @Override
    protected void initViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        adapter = new RechargeAwardAdapter(null);
        adapter.setOnTaskClickListener(new RechargeAwardAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(int position, TaskInfo taskInfo) {

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Any load-more request is ended at once, so the whole list arrives in one page
                // and no further page is ever fetched.
                adapter.loadMoreEnd();
            }
        },binding.recyclerView);
        // Serves as the adapter's empty view, showing loading, empty or network-error states; its
        // retry reloads the room tasks.
        dataChangeView = new DataChangeView(getActivity());
        dataChangeView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The presenter is assigned only in onViewCreated, so a retry before that does
                // nothing.
                if(presenter != null) {
                    dataChangeView.showLoading();
                    presenter.loadRoomTasks();
                }
            }
        });
        // Starts in the loading state because onViewCreated issues the first request.
        dataChangeView.showLoading();
        adapter.setEmptyView(dataChangeView);
        headView = new RechargeAwardHeadView(getActivity());
        // The value -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so the header spans the full
        // width and is as tall as its content.
        FrameLayout.LayoutParams headParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
        headView.setLayoutParams(headParams);
        adapter.addHeaderView(headView);
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefreshLayout.getResources().getColor(R.color.black);
        // This path only shows the swipe spinner; each of the three result methods turns the
        // spinner off again.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(presenter != null) presenter.loadRoomTasks();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created and attached after super.onViewCreated and then sends the first
        // load. The loading state set in initViews waits for this request.
        presenter = new TaskPresenter();
        presenter.attachView(this);
        presenter.loadRoomTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(headView != null) headView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(headView != null) headView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(headView != null) headView.onDestroy();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showTasks(List<TaskInfo> taskList) {
        // Each check allows for a result that arrives while a field is still unset.
        if(dataChangeView != null) dataChangeView.stopLoading();
        if(binding != null) binding.swipeRefreshLayout.setRefreshing(false);
        if(adapter != null) adapter.setNewData(taskList);
    }

    @Override
    public void showTaskEmpty() {
        // Only the state of the empty view changes; any list already in the adapter is left in
        // place.
        if(dataChangeView != null) dataChangeView.showEmptyView(false);
        if(binding != null) binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onTaskError(int errorCode, String errorMsg) {
        // Every failure shows the same network-error view, whatever the code or message; its retry
        // button calls loadRoomTasks again.
        if(dataChangeView != null) dataChangeView.showNetError();
        if(binding != null) binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onTaskDone(String msgId) {

    }

    @Override
    public void onTaskSubmitError(int errorCode, String errorMsg) {

    }

    /**
     * TaskPresenter answers with task groups; their tasks are shown as one list.
     */
    @Override
    public void showRoomTasks(List<RoomTaskDataInfo> data) {
        // The data list must be non-null. Groups whose list is null are skipped and the rest are
        // joined in order, so groups holding 2, none and 3 tasks give one list of 5.
        List<TaskInfo> tasks = new ArrayList<>();
        for (RoomTaskDataInfo group : data) {
            if (group.getList() != null) tasks.addAll(group.getList());
        }
        showTasks(tasks);
    }

    @Override
    public void showRoomTaskEmpty() {
        // The empty result is forwarded, so the display is the same as for an empty task result.
        showTaskEmpty();
    }

    @Override
    public void onRoomTaskError(int errorCode, String errorMsg) {
        // The error is forwarded to the task error handler with the same code and message.
        onTaskError(errorCode, errorMsg);
    }
}
