/*
 * Loads a paged follow or fans list through FansPresenter, passing the url argument, the index
 * argument as the list type and the page number as strings. page tracks the last requested page:
 * refresh resets it to 1, load-more increments it only when the adapter holds full pages, and an
 * empty or failed later page steps it back. Responses for page 1 replace the data or show the
 * empty or error view, and later pages append. Follow toggling calls UserManager directly and
 * updates the row only after success.
 */
package com.yc.liaolive.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.databinding.FragmentListLayoutBinding;
import com.yc.liaolive.ui.contract.FansListContract;
import com.yc.liaolive.ui.presenter.FansPresenter;
import com.yc.liaolive.user.adapter.AttachFirendAdapter;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.user.ui.PersonCenterActivity;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.view.layout.DataChangeView;
import com.yc.liaolive.view.widget.IndexLinLayoutManager;

import java.util.List;

/**
 * 关注（index 0）或粉丝（index 1）列表：分页加载，点击进入用户主页，按钮关注/取消关注
 */
public class AttachFirendListFragment extends BaseFragment<FragmentListLayoutBinding, FansPresenter> implements FansListContract.View2 {

    /**
     * A page with fewer rows than this is treated as the last one.
     */
    private static final int PAGE_SIZE = 20;
    private AttachFirendAdapter adapter;
    private DataChangeView dataChangeView;
    private int page = 1;

    /**
     * Stores the arguments that load() reads back for every request.
     */
    public static AttachFirendListFragment newInstance(String userId, String url, int index) {
        AttachFirendListFragment fragment = new AttachFirendListFragment();
        Bundle args = new Bundle();
        args.putString("userID", userId);
        args.putString("url", url);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_layout;
    }

    @Override
    protected void initViews() {
        binding.recyclerView.setLayoutManager(new IndexLinLayoutManager(getActivity(), 1, false));
        adapter = new AttachFirendAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                FansInfo info = adapter.getItem(position);
                if (info != null) PersonCenterActivity.start(getActivity(), info.getUserid());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                toggleFollow(adapter.getItem(position));
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page only when every page so far came back full: with page 2
                // and 40 rows, page becomes 3; with 35 rows, load-more ends.
                if (adapter.getData().size() >= page * PAGE_SIZE) {
                    page++;
                    load();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, binding.recyclerView);
        dataChangeView = new DataChangeView(getActivity());
        dataChangeView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Shows the loading state before the first request so the empty view is not blank while
        // waiting.
        dataChangeView.showLoading();
        adapter.setEmptyView(dataChangeView);
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The presenter is created and attached here, before the first refresh uses it.
        presenter = new FansPresenter();
        presenter.attachView(this);
        refresh();
    }

    private void refresh() {
        page = 1;
        load();
    }

    private void load() {
        presenter.loadFans(getArguments().getString("url"), String.valueOf(getArguments().getInt("index")), String.valueOf(page));
    }

    private void toggleFollow(final FansInfo info) {
        if (info == null) return;
        // Flips the follow flag: attent 1 sends 0, and any other value sends 1.
        final int follow = info.getAttent() == 1 ? 0 : 1;
        UserManager.getInstance().followUser(info.getUserid(), follow, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                // The local row changes only after the server call succeeds; on error the row
                // keeps its old state and a toast shows the message.
                info.setAttent(follow);
                if (adapter != null) adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showCenterToast(message);
            }
        });
    }

    @Override
    public void showFansList(List<FansInfo> data) {
        binding.swipeRefreshLayout.setRefreshing(false);
        dataChangeView.stopLoading();
        if (page == 1) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        // A short page means no more data, so load-more is closed; for example 12 rows against
        // PAGE_SIZE 20 ends it.
        if (data.size() < PAGE_SIZE) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onFansListDone(String msg) {
        binding.swipeRefreshLayout.setRefreshing(false);
        if (page == 1) {
            adapter.setNewData(null);
            dataChangeView.showEmptyView(false);
        } else {
            // The page that returned nothing is given back, so page again matches the data held.
            page--;
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onFansListError(int errorCode, String errorMsg) {
        binding.swipeRefreshLayout.setRefreshing(false);
        if (page == 1) {
            dataChangeView.showNetError();
        } else {
            // Stepping back lets a retry after loadMoreFail ask for the same page again.
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void complete() {
    }

    @Override
    public void onDestroyView() {
        // Detaches the view from the presenter before the binding goes away.
        if (presenter != null) presenter.detachView();
        super.onDestroyView();
    }
}
