/*
 * Lists the tasks that earn points and lets the user claim finished ones. TaskPresenter loads the
 * task groups and calls back into the View2 methods. Those methods flatten the groups into one
 * list or switch the DataChangeView placeholder to empty or error. Tapping a task asks the
 * presenter to submit it, and on success the task is marked done locally. The presenter is
 * attached before the first load and detached in onDestroy.
 */
package com.yc.liaolive.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.bean.RoomTaskDataInfo;
import com.yc.liaolive.bean.TaskInfo;
import com.yc.liaolive.databinding.ActivityGetIntegralBinding;
import com.yc.liaolive.ui.adapter.TaskListAdapter;
import com.yc.liaolive.ui.contract.RoomTaskContract;
import com.yc.liaolive.ui.presenter.TaskPresenter;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.view.layout.DataChangeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取积分：列出可做的任务，完成的任务可领取奖励
 */
public class IntegralGetActivity extends BaseActivity<ActivityGetIntegralBinding> implements RoomTaskContract.View2 {

    private TaskPresenter presenter;
    private TaskListAdapter adapter;
    private DataChangeView dataChangeView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before setContentView and the first load so its callbacks have a view to reach.
        presenter = new TaskPresenter();
        presenter.attachView(this);
        setContentView(R.layout.activity_get_integral);
        presenter.loadRoomTasks();
    }

    @Override
    public void initViews() {
        binding.titleView.setTitle("获取积分");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TaskListAdapter(null);
        adapter.setOnTaskClickListener(new TaskListAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(View view, int position, TaskInfo item) {
                // Tasks already marked complete ignore taps.
                if (item.getComplete() == 1) return;
                // An is_get other than 0 is not claimed here; the task's description is shown
                // instead.
                if (item.getIs_get() != 0) {
                    ToastUtil.showCenterToast(item.getDesp());
                    return;
                }
                presenter.submitTask(item, new RoomTaskContract.Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The callback's data is taken to be the submitted TaskInfo; setting both
                        // flags makes later taps stop at the complete check.
                        TaskInfo task = (TaskInfo) data;
                        task.setIs_get(1);
                        task.setComplete(1);
                        adapter.notifyDataSetChanged();
                        ToastUtil.showCenterToast("领取成功");
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtil.showCenterToast(msg);
                    }
                });
            }
        });
        // Serves as the adapter's empty view, showing loading, empty or error while the list has
        // no rows; its refresh reloads the tasks.
        dataChangeView = new DataChangeView(this);
        dataChangeView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dataChangeView.showLoading();
                presenter.loadRoomTasks();
            }
        });
        dataChangeView.showLoading();
        adapter.setEmptyView(dataChangeView);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void showRoomTasks(List<RoomTaskDataInfo> data) {
        List<TaskInfo> tasks = new ArrayList<>();
        // Groups are flattened in order and groups with a null list are skipped, e.g. groups of 3,
        // null and 2 tasks give 5 rows.
        for (RoomTaskDataInfo group : data) {
            if (group.getList() != null) tasks.addAll(group.getList());
        }
        dataChangeView.stopLoading();
        adapter.setNewData(tasks);
    }

    @Override
    public void showRoomTaskEmpty() {
        // An empty result only switches the placeholder; the adapter's rows are not touched here.
        dataChangeView.showEmptyView(false);
    }

    @Override
    public void onRoomTaskError(int errorCode, String errorMsg) {
        // Errors show the network-error placeholder, whose retry goes through the onRefresh set
        // above.
        dataChangeView.showNetError();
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
