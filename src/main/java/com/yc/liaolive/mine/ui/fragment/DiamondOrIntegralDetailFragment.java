/*
 * Shows a paged, pull-to-refresh list of diamond or points records. The type and typeId come from
 * the fragment arguments and are passed on every DiamondPresenter2 request. The presenter answers
 * through the View2 callbacks: showDiamondDetails adds data, load shows the empty state, retry
 * shows the network error, and onDiamondEmpty ends paging. pageIndex is shared by all three
 * triggers (refresh, empty-view refresh and load-more). It is reset to 1 on each refresh and goes
 * up only after a full page arrives.
 */
package com.yc.liaolive.mine.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.DiamondInfo;
import com.yc.liaolive.databinding.DiamondDetailFragmentBinding;
import com.yc.liaolive.mine.adapter.DiamondDetailAdapter;
import com.yc.liaolive.ui.contract.DiamondDetailContract;
import com.yc.liaolive.ui.presenter.DiamondPresenter2;
import com.yc.liaolive.view.layout.DataChangeView;
import com.yc.liaolive.view.widget.IndexLinLayoutManager;

import java.util.List;

public class DiamondOrIntegralDetailFragment extends BaseFragment<DiamondDetailFragmentBinding, BasePresenter2>
        implements DiamondDetailContract.View2 {

    private DiamondDetailAdapter adapter;
    private String typeId;
    private int type;
    /**
     * This is the next page to request, starting at 1.
     */
    private int pageIndex=1;
    private DataChangeView emptyView;
    private DiamondPresenter2 presenter;

    public DiamondOrIntegralDetailFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diamond_detail;
    }

    @Override
    protected void initViews() {
        // Without arguments, type stays 0 and typeId null, and the adapter then uses its coin
        // branch.
        if(getArguments()!=null){
            type = getArguments().getInt("type");
            typeId = getArguments().getString("typeId");
        }
        presenter = new DiamondPresenter2(getActivity());
        presenter.attachView(this);
        //请求数据
        presenter.loadDiamonds(typeId,pageIndex,type,false);
        bindingView.recyclerView.setLayoutManager(new IndexLinLayoutManager(getActivity()));
        adapter = new DiamondDetailAdapter(null,typeId);
        emptyView = new DataChangeView(getActivity());
        // The empty view's refresh restarts from page 1, the same as a swipe refresh.
        emptyView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                if(presenter!=null){
                    presenter.loadDiamonds(typeId,pageIndex,type,true);
                }
            }
        });
        // The empty view starts in its loading state until showDiamondDetails stops it, or load or
        // retry replaces it.
        emptyView.showLoading();
        adapter.setEmptyView(emptyView);
        bindingView.recyclerView.setAdapter(adapter);
        bindingView.refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(),R.color.black));
        initListeners();
    }

    private void initListeners(){
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the current pageIndex, which showDiamondDetails has already
                // moved past the last full page.
                presenter.loadDiamonds(typeId,pageIndex,type,false);
            }
        },bindingView.recyclerView);
        bindingView.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                presenter.loadDiamonds(typeId,pageIndex,type,true);
            }
        });
    }

    @Override
    public void complete() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void load() {
        // load() switches the placeholder to the empty state and ends any running swipe refresh.
        if(emptyView!=null) emptyView.showEmptyView();
        if(bindingView.refreshLayout.isRefreshing()){
            bindingView.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public void retry() {
        if(emptyView!=null) emptyView.showNetError();
        // Marking the load-more as failed lets the list offer another attempt at the same
        // pageIndex.
        if(adapter!=null) adapter.loadMoreFail();
        if(bindingView.refreshLayout.isRefreshing()){
            bindingView.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached so later responses are not delivered to this destroyed
        // fragment.
        presenter.detachView();
    }

    @Override
    public void showDiamondDetails(List<DiamondInfo> infos) {
        if(emptyView!=null) emptyView.stopLoading();
        if(infos!=null){
            // Page 1 replaces the list, as on first load or refresh, and later pages are appended.
            if(pageIndex == 1){
                adapter.setNewData(infos);
            }else{
                adapter.addData(infos);
            }
            int dataPage = infos.size();
            // A page of exactly 50 means more may follow, so paging continues. With 50 rows on
            // page 1, the next request asks for page 2; 30 rows end paging. A null list changes
            // nothing except stopping the spinners.
            if(dataPage == 50){
                adapter.loadMoreComplete();
                pageIndex = pageIndex+1;
            }else{
                adapter.loadMoreEnd();
            }
        }
        if(bindingView.refreshLayout.isRefreshing()){
            bindingView.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showDiamondDetail(DiamondInfo info) {

    }

    @Override
    public void onDiamondEmpty() {
        // A reported empty result ends load-more, so no further pages are requested by scrolling.
        adapter.loadMoreEnd();
    }
}
