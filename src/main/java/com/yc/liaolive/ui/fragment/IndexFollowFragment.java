/*
 * Shows the followed users one page at a time, with pull to refresh, load more at the end of the
 * list, and two buttons that start a live broadcast or a one-on-one video room. Every load goes
 * through load(), which records the requested page before it asks FansPresenter for data. The
 * three presenter callbacks then read that page to decide whether to replace the list, append to
 * it, or end paging.
 */
package com.yc.liaolive.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.databinding.IndexFollowFragmentBinding;
import com.yc.liaolive.live.adapter.FansAdapter;
import com.yc.liaolive.live.ui.activity.LiveRoomPusherActivity;
import com.yc.liaolive.live.ui.activity.VideoRoomPusherActivity;
import com.yc.liaolive.ui.contract.FansListContract;
import com.yc.liaolive.ui.presenter.FansPresenter;
import com.yc.liaolive.user.ui.PersonCenterActivity;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.view.refresh.SwipePullRefreshLayout;

import java.util.List;

/**
 * The follow tab of the main screen: the users the signed-in user follows, paged, pull to
 * refresh; a tap opens the user's home page. Below the list, go live and open the private 1v1 room.
 */
public class IndexFollowFragment extends BaseFragment<IndexFollowFragmentBinding, FansPresenter> implements FansListContract.View2 {

    private FansAdapter adapter;
    /**
     * Page of the latest request, set before the reply arrives. A value of 1 means the rows
     * replace the list, and any higher value means they are appended.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_follow;
    }

    @Override
    protected void initViews() {
        bindingView.btnLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRoomPusherActivity.launch(getContext());
            }
        });
        bindingView.btnOneLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoRoomPusherActivity.statrPublish(getContext());
            }
        });
        bindingView.toolBar.setTitle("关注");
        adapter = new FansAdapter(null);
        bindingView.recylerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recylerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's own data, so it is null only when the
                // position holds no item. A null row opens nothing.
                FansInfo info = (FansInfo) adapter.getItem(position);
                if (info != null) PersonCenterActivity.start(getContext(), info.getUserid());
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page after the last requested one. If that request fails,
                // onFansListError steps page back, so the next attempt asks for the same page
                // again.
                load(page + 1);
            }
        }, bindingView.recylerView);
        bindingView.swiperLayout.setOnRefreshListener(new SwipePullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                load(1);
            }
        });
        // load() uses mPresenter without a null check, so it must be set here before any refresh,
        // load more or lazyLoad() reaches it.
        mPresenter = new FansPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        load(1);
    }

    private void load(int page) {
        this.page = page;
        // The second argument is always the fixed "0". The page is sent as a decimal string, so
        // page 3 is sent as "3".
        mPresenter.loadFans(ApiConstants.URL_FOLLOW_LIST, "0", String.valueOf(page));
    }

    @Override
    public void showFansList(List<FansInfo> data) {
        bindingView.swiperLayout.setRefreshing(false);
        // After a refresh, page is 1 and the rows replace the list. After load more reaches page
        // 2, the rows are appended and the load-more footer is reset.
        if (page == 1) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onFansListError(int errorCode, String errorMsg) {
        bindingView.swiperLayout.setRefreshing(false);
        // Undoes the advance made by load(page + 1), so the failed page is requested again. The
        // check keeps page from dropping below 1.
        if (page > 1) page--;
        adapter.loadMoreFail();
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void onFansListDone(String errorMsg) {
        bindingView.swiperLayout.setRefreshing(false);
        // A done signal on page 1 means there are no rows at all, so the old list is cleared. On
        // later pages the existing rows stay and paging just stops.
        if (page == 1) adapter.setNewData(null);
        adapter.loadMoreEnd();
    }

    @Override
    public void complete() {
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) mPresenter.detachView();
        super.onDestroy();
    }
}
