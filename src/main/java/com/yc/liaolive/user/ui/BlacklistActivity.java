/*
 * Shows the user's blacklist as a paged list with pull-to-refresh, load-more and long-press
 * removal. Loading is delegated to BlackListPresenter, which reports back through the View2
 * callbacks. Paging depends on the shared currentPage counter: refresh paths reset it to 1, and
 * showFansDetails advances it only when a full page arrives. An empty-state view shows loading,
 * empty and network-error states, and its own refresh button restarts from page 1.
 */
package com.yc.liaolive.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.databinding.ActivityBlacklistBinding;
import com.yc.liaolive.mine.adapter.FansAdapter;
import com.yc.liaolive.ui.contract.FansDetailContract;
import com.yc.liaolive.ui.dialog.RemoveBlacklistDialog;
import com.yc.liaolive.ui.presenter.BlackListPresenter;
import com.yc.liaolive.view.layout.DataChangeView;
import com.yc.liaolive.view.widget.CommentTitleView;

import java.util.List;

public class BlacklistActivity extends BaseActivity<ActivityBlacklistBinding> implements FansDetailContract.View2{

    private BlackListPresenter presenter;
    private FansAdapter fansAdapter;
    /**
     * Page number for the next request, starting at 1. Load-more reuses this value, so it must
     * already point past the last page received.
     */
    private int currentPage = 1;
    /**
     * Page length for each request, also used to tell whether more pages remain.
     */
    private int PAGE_SIZE = 10;
    private DataChangeView emptyDataView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        presenter = new BlackListPresenter(this);
        presenter.attachView(this);
        // The first page is requested as soon as the presenter is attached.
        presenter.loadBlackList(currentPage, PAGE_SIZE);
    }

    @Override
    public void initViews() {
        binding.commentTitleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {

            @Override
            public void onBackClick(View view) {
                super.onBackClick(view);
                finish();
            }

        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fansAdapter = new FansAdapter(null);
        emptyDataView = new DataChangeView(this);
        emptyDataView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    // Retrying from the empty view resets paging so the result replaces the list
                    // instead of being appended to it.
                    currentPage = 1;
                    presenter.loadBlackList(currentPage, PAGE_SIZE);
                }
            }
        });
        emptyDataView.showLoading();
        fansAdapter.setEmptyView(emptyDataView);
        binding.recyclerView.setAdapter(fansAdapter);

        initListeners();
    }

    private void initListeners() {
        //长按
        fansAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final FansInfo fansInfo = fansAdapter.getItem(position);
                // Long-pressing a row asks for confirmation with the user's nickname. Only when
                // the user confirms is the presenter asked to remove that entry.
                final RemoveBlacklistDialog dialog = new RemoveBlacklistDialog(BlacklistActivity.this,fansInfo.getNickname());
                dialog.show();
                dialog.setListener(new RemoveBlacklistDialog.RemoveListener() {
                    @Override
                    public void onRemove() {
                       presenter.removeFromBlackList(fansInfo);
                    }
                });
                return false;
            }
        });

        //设置上拉加载监听
        fansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page that currentPage already points to. For example, after one
                // full first page this asks for page 2.
                presenter.loadBlackList(currentPage, PAGE_SIZE);
            }
        }, binding.recyclerView);

        //下拉刷新
        binding.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so showFansDetails will replace the data
                // instead of appending.
                currentPage = 1;
                presenter.loadBlackList(currentPage, PAGE_SIZE);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void refresh() {
        if (emptyDataView != null)
            emptyDataView.showLoading();
    }

    @Override
    public void retry() {
        // On failure the refresh spinner is stopped and the empty view switches to its
        // network-error state.
        if (binding != null)
            binding.swipeLayout.setRefreshing(false);
        if (emptyDataView != null)
            emptyDataView.showNetError();
    }

    @Override
    public void load() {
        // When there is no data, the spinner is stopped and the empty placeholder is shown.
        if (binding != null)
            binding.swipeLayout.setRefreshing(false);
        if (emptyDataView != null)
            emptyDataView.showEmptyView();
    }

    @Override
    public void hide() {
        if (emptyDataView != null)
            emptyDataView.stopLoading();
    }

    @Override
    public void showFansInfo(FansInfo info) {
        // Removes the row whose item equals info. If info is not in the list, indexOf gives -1,
        // and any RuntimeException from remove is swallowed, leaving the list unchanged.
        try {
            if (fansAdapter != null)
                fansAdapter.remove(fansAdapter.getData().indexOf(info));
        } catch (RuntimeException e) {
        }
    }

    @Override
    public void showFansDetails(List<FansInfo> list) {
        if (binding != null)
            binding.swipeLayout.setRefreshing(false);
        if (list != null && fansAdapter != null) {
            // Page 1 replaces the list and later pages append to it. For example, 10 items on page
            // 1 set the data, move currentPage to 2 and allow more loads. A following reply of 4
            // items is appended and ends load-more, leaving currentPage at 2. A null list changes
            // nothing except stopping the spinner.
            if (currentPage == 1)
                fansAdapter.setNewData(list);
            else
                fansAdapter.addData(list);
            //如果结果数量==PAGE_SIZE则继续加载，下次请求下一页
            if (list.size() == PAGE_SIZE) {
                currentPage++;
                fansAdapter.loadMoreComplete();
            } else
                fansAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyDataView != null)
            emptyDataView.onDestroy();
        if (presenter != null)
            presenter.detachView();
    }
}
