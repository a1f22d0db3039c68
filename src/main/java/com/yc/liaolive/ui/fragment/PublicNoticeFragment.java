/*
 * Shows a paged list of platform notices, first filling it from the "cache_home_notice" cache
 * entry and then asking the presenter for page 1. Pull-to-refresh, the empty view's retry and
 * load-more all pass a page number to presenter.loadHomeNotices. The presenter's callbacks
 * (showNotices, onNoticeEmpty, onNoticeError) use that same pageIndex to decide whether to replace
 * or append results and how to roll back. Tapping a notice flags it read in the cached list,
 * writes the list back, posts an all-read or has-new command for the red dot, and opens the notice
 * detail page.
 */
package com.yc.liaolive.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.HomeNoticeInfo;
import com.yc.liaolive.databinding.FragmentListLayoutBinding;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.ui.activity.ContentFragmentActivity;
import com.yc.liaolive.ui.adapter.NoticeListAdapter;
import com.yc.liaolive.ui.contract.HomeNoticeContract;
import com.yc.liaolive.ui.presenter.HomeNoticePresenter;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.view.layout.DataChangeView;
import com.yc.liaolive.view.widget.IndexLinLayoutManager;

import java.io.Serializable;
import java.util.List;

/**
 * <p>描述：平台公告Fragment</p>
 * 1 展示平台最近公告信息<br>
 * 2 点击公告信息后前往公告详情页面<br>
 */
public class PublicNoticeFragment extends BaseFragment<FragmentListLayoutBinding,HomeNoticePresenter> implements HomeNoticeContract.View2 {

    private NoticeListAdapter noticeAdapter;
    private DataChangeView dataChangeView;
    /**
     * Page last requested; pages start at 1, so 0 means nothing has been requested yet. Callbacks
     * compare it with 1 to tell a first page from load-more, and the empty and error callbacks
     * step it back so a failed page is asked for again.
     */
    private int pageIndex = 0;

    @Override
    protected void initViews() {
        binding.recyclerView.setLayoutManager(new IndexLinLayoutManager(getActivity(), 1, false));
        noticeAdapter = new NoticeListAdapter(null);
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeNoticeInfo> data = noticeAdapter.getData();
                // Bounds check so that a position beyond the current data is ignored.
                if(data!=null&&data.size()>position){
                    HomeNoticeInfo noticeInfo = data.get(position);
                    markNoticeRead(noticeInfo);
                    // The notice is marked read before the detail page opens; its announce id is
                    // passed as a string.
                    ContentFragmentActivity.startWithUrl(getActivity(),5,noticeInfo.getTitle(),String.valueOf(noticeInfo.getAnnounce_id()),null);

                }
            }
        });
        noticeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skips while a request is in flight, so repeated scroll events cannot fire
                // duplicate page requests.
                if(null!=presenter&&!presenter.isLoading()){
                    List<HomeNoticeInfo> data = noticeAdapter.getData();
                    // Fewer than 10 loaded items is taken to mean there are no further pages, so
                    // paging ends instead of requesting more; e.g. 7 items ends paging, while 10
                    // items asks for page 2.
                    if(data!=null&&data.size()>=10){
                        pageIndex++;
                        presenter.loadHomeNotices(pageIndex);
                    }else{
                        noticeAdapter.loadMoreEnd();
                    }
                }
            }
        },binding.recyclerView);
        dataChangeView = new DataChangeView(getActivity());
        dataChangeView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(null!=presenter){
                    dataChangeView.showLoading();
                    // Resetting and then incrementing always requests page 1, which showNotices
                    // treats as a replace rather than an append.
                    pageIndex=0;
                    pageIndex++;
                    presenter.loadHomeNotices(pageIndex);
                }
            }
        });
        // The empty view starts in its loading state and is shown by the adapter while it has no
        // data.
        dataChangeView.showLoading();
        noticeAdapter.setEmptyView(dataChangeView);
        binding.recyclerView.setAdapter(noticeAdapter);

        binding.swipeRefreshLayout.getResources().getColor(R.color.black);
        binding.swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if(presenter!=null&&!presenter.isLoading()){
                            pageIndex=0;
                            pageIndex++;
                            presenter.loadHomeNotices(pageIndex);
                        }
                    }
                }
        );
    }

    /**
     * 设置公告已读
     * @param noticeInfo
     */
    private void markNoticeRead(HomeNoticeInfo noticeInfo) {
        if(noticeInfo==null)return;
        // Works on the same cached list shown at startup; if nothing is cached, the read flag
        // cannot be stored and no red-dot command is posted.
        List<HomeNoticeInfo> localNoticeInfoList = (List<HomeNoticeInfo>) CacheManager.getInstance().getCache().getObject("cache_home_notice");
        if(localNoticeInfoList==null) return;
        for (HomeNoticeInfo localNoticeInfo : localNoticeInfoList) {
            // Matches on announce id, and only the first match is updated.
            if(noticeInfo.getAnnounce_id()==localNoticeInfo.getAnnounce_id()){
                LogUtils.d("PublicNoticeFragment","已设置未已读，ID："+noticeInfo.getAnnounce_id());
                localNoticeInfo.setRead(true);
                break;
            }
        }
        // Removed and re-put so that the changed read flag is stored back in the cache.
        CacheManager.getInstance().getCache().remove("cache_home_notice");
        CacheManager.getInstance().getCache().put("cache_home_notice", (Serializable) localNoticeInfoList);
        //遍历消息未消息未已读表，设置消息结果
        boolean isAllRead = true;
        // A single unread item is enough to post has-new instead of all-read.
        for (HomeNoticeInfo info : localNoticeInfoList) {
            if(!info.isRead()){
                isAllRead = false;
                LogUtils.d("PublicNoticeFragment","本地消息中存在未读的消息");
                break;
            }
        }
        //更新消息红点UI
        CacheManager.getInstance().postCommand(isAllRead?"observer_cmd_allread_message":"observer_cmd_has_new_message");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new HomeNoticePresenter();
        presenter.attachView(this);
        //展示缓存的消息数据
        List<HomeNoticeInfo> cacheArray = (List<HomeNoticeInfo>) CacheManager.getInstance().getCache().getObject("cache_home_notice");
        if(cacheArray!=null&&cacheArray.size()>0){
            if(dataChangeView!=null){
                dataChangeView.showEmptyView(false);
            }
            if(null!=noticeAdapter){
                noticeAdapter.setNewData(cacheArray);
            }
        }
        // pageIndex goes from 0 to 1 here, so the first showNotices call replaces the cached list
        // rather than appending to it.
        pageIndex++;
        presenter.loadHomeNotices(pageIndex);
    }

    @Override
    public void complete() {

    }

    @Override
    public void showNotices(List<HomeNoticeInfo> noticeArray) {
        if(dataChangeView!=null){
            dataChangeView.stopLoading();
        }
        if(binding!=null){
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        if(null!=noticeAdapter){
            // Page 1 replaces the list and later pages append; e.g. after one load-more pageIndex
            // is 2, so results are added below the existing ones.
            if(pageIndex>1){
                noticeAdapter.addData(noticeArray);
            }else{
                noticeAdapter.setNewData(noticeArray);
            }
            noticeAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showNotice(HomeNoticeInfo noticeInfo) {

    }

    @Override
    public void onNoticeEmpty() {
        if(dataChangeView!=null){
            dataChangeView.showEmptyView(false);
        }
        if(binding!=null){
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        // Only load-more (page above 1) ends paging. The decrement rolls pageIndex back to the
        // last page that delivered data, e.g. 3 back to 2, so the next load-more requests page 3
        // again.
        if(pageIndex>1&&null!=noticeAdapter){
            noticeAdapter.loadMoreEnd();
        }
        if(pageIndex>0){
            pageIndex--;
        }
    }

    @Override
    public void onNoticeError(int code, String error) {
        if(dataChangeView!=null){
            dataChangeView.showNetError();
        }
        if(binding!=null){
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        // Same rollback as on an empty result, but load-more is marked failed rather than ended.
        if(pageIndex>1&&null!=noticeAdapter){
            noticeAdapter.loadMoreFail();
        }
        if(pageIndex>0){
            pageIndex--;
        }
    }

    @Override
    public void onNoticeFailed(int code, String error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the empty view together with the fragment.
        if(dataChangeView!=null){
            dataChangeView.onDestroy();
        }
    }
}
