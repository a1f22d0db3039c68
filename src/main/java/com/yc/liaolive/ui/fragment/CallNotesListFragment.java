/*
 * Loads the call list through CallMessagePresenter using the url and mode arguments, paging by
 * cursor: a reload passes 0 and load-more passes the id of the last row held. The loadingMore
 * flag, set before a load-more request and cleared by reload, decides whether a response appends
 * or replaces, and whether errors go to the adapter footer or to the empty view. withArguments
 * lets subclasses reuse the same argument keys.
 */
package com.yc.liaolive.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.CallMessageInfo;
import com.yc.liaolive.databinding.FragmentListLayoutBinding;
import com.yc.liaolive.msg.adapter.IndexMsgHeaderAdapter;
import com.yc.liaolive.ui.contract.CallMessageContract;
import com.yc.liaolive.ui.presenter.CallMessagePresenter;
import com.yc.liaolive.view.layout.DataChangeView;

import java.util.List;

/**
 * 通话记录: the calls of the current user from the list address "url" (one row per call, newest
 * first, 20 a page); mode is the rows' item type.
 */
public class CallNotesListFragment extends BaseFragment<FragmentListLayoutBinding, CallMessagePresenter> implements CallMessageContract.View2 {

    private static final int PAGE_SIZE = 20;
    private IndexMsgHeaderAdapter adapter;
    private DataChangeView dataChangeView;
    private String url;
    private int mode;
    /**
     * True from a load-more request until the next reload; every response in between is treated as
     * an appended page.
     */
    private boolean loadingMore;

    public static CallNotesListFragment newInstance(String url, int mode) {
        return withArguments(new CallNotesListFragment(), url, mode);
    }

    /**
     * Generic so a subclass factory gets back its own type, carrying the same url and mode keys
     * that onCreate reads.
     */
    static <F extends CallNotesListFragment> F withArguments(F fragment, String url, int mode) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, url stays null and mode stays 0, and those values are still sent on
        // load.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            mode = getArguments().getInt("mode");
        }
    }

    @Override
    protected void initViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new IndexMsgHeaderAdapter(null);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                List<CallMessageInfo> data = adapter.getData();
                // A list shorter than 20 rows means there is nothing more; load-more also ends
                // when no presenter exists yet.
                if (data.size() < PAGE_SIZE || presenter == null) {
                    adapter.loadMoreEnd();
                    return;
                }
                loadingMore = true;
                // The last row's id is the cursor, so with rows ending at id 981 the next request
                // passes 981.
                presenter.loadMessages(url, mode, data.get(data.size() - 1).getId());
            }
        }, binding.recyclerView);
        dataChangeView = new DataChangeView(getActivity());
        dataChangeView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The retry from the empty view shows loading again, while the swipe refresh
                // relies on its own spinner.
                dataChangeView.showLoading();
                reload();
            }
        });
        dataChangeView.showLoading();
        adapter.setEmptyView(dataChangeView);
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new CallMessagePresenter();
        presenter.attachView(this);
        // The first load starts here, once the presenter is attached.
        reload();
    }

    private void reload() {
        loadingMore = false;
        // 0 is passed in place of a row id to get the first page.
        presenter.loadMessages(url, mode, 0);
    }

    @Override
    public void showCallMessages(List<CallMessageInfo> data) {
        binding.swipeRefreshLayout.setRefreshing(false);
        dataChangeView.stopLoading();
        if (loadingMore) {
            adapter.addData(data);
            adapter.loadMoreComplete();
        } else {
            adapter.setNewData(data);
        }
    }

    @Override
    public void showCallEmpty() {
        binding.swipeRefreshLayout.setRefreshing(false);
        if (loadingMore) {
            // An empty later page closes load-more but keeps the rows already shown.
            adapter.loadMoreEnd();
        } else {
            adapter.setNewData(null);
            dataChangeView.showEmptyView(false);
        }
    }

    @Override
    public void onCallError(int errorCode, String errorMsg) {
        binding.swipeRefreshLayout.setRefreshing(false);
        if (loadingMore) {
            adapter.loadMoreFail();
        } else {
            // On a failed reload the message goes to the empty view, which the adapter shows only
            // while it holds no rows.
            dataChangeView.showErrorMessage(errorMsg);
        }
    }

    @Override
    public void complete() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and releases the empty view once the fragment is destroyed.
        if (presenter != null) presenter.detachView();
        if (dataChangeView != null) dataChangeView.onDestroy();
    }
}
