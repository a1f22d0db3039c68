/*
 * Shows one tab's media items as a paged two-column grid inside a parent group fragment. Pages
 * come from VideoListPresenter by url, page number, fileType and source, and the presenter answers
 * through showPageMedia, onPageEmpty or onPageError. Page 1 replaces the list, later pages are
 * appended, and an error rolls pageIndex back. Tapping an item copies the list into the shared
 * PrivateMediaHolder before opening a preview or player; onResume reads it back when the holder's
 * index, fileType and source match this tab. CacheManager notifications turn pull-to-refresh on or
 * off.
 */
package com.yc.liaolive.index.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.BannerInfo;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.databinding.IndexVideoListBinding;
import com.yc.liaolive.index.adapter.IndexVideoAdapter;
import com.yc.liaolive.media.ui.activity.VerticalImagePreviewActivity;
import com.yc.liaolive.media.ui.activity.VerticalVideoPlayerAvtivity;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.router.UrlRouter;
import com.yc.liaolive.ui.contract.PrivateMediaPageContract;
import com.yc.liaolive.ui.presenter.VideoListPresenter;
import com.yc.liaolive.util.NumberFormatUtils;
import com.yc.liaolive.util.PrivateMediaHolder;
import com.yc.liaolive.view.layout.DataChangeView;
import com.yc.liaolive.view.widget.AutoBannerLayout;
import com.yc.liaolive.view.widget.IndexGridLayoutManager;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 视频文件列表当前页
 */

public class IndexVideoListFragment extends BaseFragment<IndexVideoListBinding, VideoListPresenter> implements PrivateMediaPageContract.View2, Observer {

    /**
     * Passed unchanged to every loadMediaList call and to the detail activities.
     */
    private String url;
    /**
     * Page number of the latest request: 1 on any reload, raised before load-more, and lowered
     * again when a request fails.
     */
    private int pageIndex;
    private IndexVideoAdapter adapter;
    //所在分组的索引
    private int indexGroup;
    //在分组中的索引
    private int mIndex;
    private DataChangeView emptyView;

    /**
     * Stays true until the first successful or empty response, so each onVisible reloads page 1.
     * An error leaves it true, so a failed first load is retried the next time the tab becomes
     * visible.
     */
    private boolean autoRefresh = true;
    /**
     * 0 opens the image preview, any other value opens the video player. It is also part of the
     * key matched against PrivateMediaHolder in onResume.
     */
    private int fileType;
    private int source;
    //父布局代理
    private IndexVideoGroupFragment parentFragment;


    /**
     * Packs the arguments into a Bundle under the same keys onCreate reads back, so they survive
     * fragment re-creation.
     */
    public static Fragment newInstance(int indexGroup, int index, String url, int fileType, int source) {
        Fragment fragment = new IndexVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("index", index);
        bundle.putInt("indexGroup", indexGroup);
        bundle.putInt("fileType", fileType);
        bundle.putInt("source", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            mIndex = bundle.getInt("index");
            indexGroup = bundle.getInt("indexGroup");
            fileType = bundle.getInt("fileType",0);
            source = bundle.getInt("source");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_video_list;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // binding and adapter exist only after initViews, and presenter only after onViewCreated.
        // The isLoading check keeps requests from overlapping.
        if (autoRefresh && binding != null && adapter != null && presenter != null && !presenter.isLoading()) {
            pageIndex = 1;
            // The loading view is shown only when the list is empty, so existing items stay
            // visible while page 1 reloads.
            if (adapter.getData().size() <= 0 && emptyView != null) {
                emptyView.showLoading();
            }
            presenter.loadMediaList(url, pageIndex, fileType,source);
        }
        // Adapter resume and pause follow tab visibility as well as the fragment lifecycle.
        if (adapter != null) adapter.onResume();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (adapter != null) adapter.onPause();
    }

    @Override
    protected void initViews() {
        GridLayoutManager manager = new IndexGridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setHasFixedSize(true);
        // Starts with no data; items arrive through setNewData or addData from the presenter
        // callbacks.
        adapter = new IndexVideoAdapter(null,mIndex,fileType);
        adapter.showEmptyView(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is raised only when a request is really sent, so skipped triggers
                // don't skip pages.
                if (presenter != null && !presenter.isLoading()) {
                    pageIndex += 1;
                    presenter.loadMediaList(url, pageIndex,fileType,source);
                }
            }
        }, binding.recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The holder gets the whole list, the tapped position, this tab's index and
                // fileType, so the detail screen can keep paging and onResume can recognise this
                // tab on return.
                PrivateMediaHolder.getInstance().setData(IndexVideoListFragment.this.adapter.getData(),position);
                PrivateMediaHolder.getInstance().setIndex(mIndex);
                PrivateMediaHolder.getInstance().setFileType(fileType);
                if (fileType == 0) {
                    VerticalImagePreviewActivity.startAtPosition(getActivity(), url, mIndex, position,fileType,source,pageIndex,null);
                } else {
                    VerticalVideoPlayerAvtivity.startAtPosition(getActivity(), url, mIndex, position,fileType,source,pageIndex,null);
                }
            }
        });

        adapter.setOnBannerClickListener(new IndexVideoAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(BannerInfo bannerInfo) {
                // Banners are routed only when they carry a non-empty jump url.
                if (bannerInfo != null && !TextUtils.isEmpty(bannerInfo.getJump_url()))
                    UrlRouter.start(bannerInfo.getJump_url());
            }
        });
        emptyView = new DataChangeView(getActivity());
        emptyView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null && !presenter.isLoading()) {
                    emptyView.showLoading();
                    pageIndex = 1;
                    presenter.loadMediaList(url, pageIndex,fileType,source);
                }
            }
        });
        adapter.setEmptyView(emptyView);
        binding.recyclerView.setAdapter(adapter);
        // When a request is already running, the spinner is stopped at once so it never spins with
        // no request behind it.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null && !presenter.isLoading()) {
                    requestData(false);
                } else if (binding != null) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        binding.recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // Resets the banner's cycling when its item scrolls off screen.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //View离开屏幕不可见，view去除Banner轮播
                AutoBannerLayout autoBannerLayout = view.findViewById(R.id.item_banner);
                if (autoBannerLayout != null)
                    autoBannerLayout.onReset();
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reports only while the user is dragging, not during a fling. A negative dy sends
                // true, a positive dy sends false, and zero sends nothing.
                if(parentFragment!=null&&recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING){
                    if (dy < 0) {
                        parentFragment.onChildScrolled(true);
                    } else if (dy > 0) {
                        parentFragment.onChildScrolled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and removed in onDestroy, so update can arrive while the view exists.
        CacheManager.getInstance().addObserver(this);
        presenter = new VideoListPresenter();
        presenter.attachView(this);
        parentFragment= (IndexVideoGroupFragment) getParentFragment();
        // Only the first tab of the first group loads when created; every other tab waits for
        // onVisible.
        if (indexGroup == 0 && mIndex == 0) {
            if (emptyView != null)
                emptyView.showLoading();
            pageIndex = 1;
            presenter.loadMediaList(url, pageIndex,fileType,source);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) adapter.onResume();
        // Data is restored only when the holder was last filled by a tab with the same index,
        // fileType and source.
        if (mIndex == PrivateMediaHolder.getInstance().getIndex()&&fileType==PrivateMediaHolder.getInstance().getFileType()&&source==PrivateMediaHolder.getInstance().getSource()) {
            //判断活跃Tag跟自身是否是一样的，然后更新自身数据。
            if (PrivateMediaHolder.getInstance().getData() != null) {
                // A stored position of 0 skips the restore. The holder is still cleared below.
                if (PrivateMediaHolder.getInstance().getPosition() > 0) {
                    //恢复详情页中已加载到的页码和数据
                    pageIndex = PrivateMediaHolder.getInstance().getMode();
                    adapter.setNewData(PrivateMediaHolder.getInstance().getData());
                    // Scrolls only when the stored position lies inside the restored list.
                    if (adapter != null && adapter.getData() != null && adapter.getData().size() > PrivateMediaHolder.getInstance().getPosition()) {
                        RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
                        if (layoutManager instanceof GridLayoutManager) {
                            GridLayoutManager manager = (GridLayoutManager) layoutManager;
                            int lastPosition = manager.findLastVisibleItemPosition();
                            int firstPosition = manager.findFirstVisibleItemPosition();
                            //如果不在界面显示则跳转到指定位置
                            if (NumberFormatUtils.isOutOfRange(PrivateMediaHolder.getInstance().getPosition(), lastPosition, firstPosition)) {
                                manager.scrollToPositionWithOffset(PrivateMediaHolder.getInstance().getPosition(), 0);
                            }
                        }
                    }
                }
            }
            // Clears the holder so neither another tab nor a later resume of this one matches the
            // same data again.
            PrivateMediaHolder.getInstance().setPosition(0);
            PrivateMediaHolder.getInstance().setIndex(-1);
            PrivateMediaHolder.getInstance().setFileType(0);
            PrivateMediaHolder.getInstance().setPath(null);
            //是否需要刷新
            if (VideoApplication.getInstance().isNeedRefresh()) {
                VideoApplication.getInstance().setNeedRefresh(false);
                pageIndex = 1;
                presenter.loadMediaList(url, pageIndex,fileType,source);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) adapter.onPause();
    }

    /**
     * With data present, isTosat true shows the swipe spinner; false leaves it to the spinner a
     * pull has already started. An empty list shows the loading view instead. Callers check
     * presenter before calling, since it is used here without a null test.
     */
    private void requestData(boolean isTosat) {
        if (adapter != null) {
            //有数据时显示下拉刷新，没有数据时显示Loading
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                if (isTosat) {
                    if (binding != null) binding.swipeRefreshLayout.setRefreshing(true);
                }
            } else {
                if (emptyView != null) {
                    emptyView.showLoading();
                }
            }
        }
        pageIndex = 1;
        presenter.loadMediaList(url, pageIndex,fileType,source);
    }

    @Override
    protected void onPullRefresh() {
        super.onPullRefresh();
        if (presenter != null && !presenter.isLoading()) {
            requestData(false);
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void showPageMedia(List<PrivateMedia> medias) {
        // Any answer, even an empty one, ends the automatic reloads on visibility.
        autoRefresh = false;
        if (binding != null) binding.swipeRefreshLayout.setRefreshing(false);
        if (emptyView != null) {
            // The empty state is set ahead of time; the adapter shows its empty view only when the
            // list has no items.
            emptyView.showEmptyView();
        }
        if (adapter != null) {
            adapter.loadMoreComplete();
            // For example, pageIndex 1 replaces the list, while pageIndex 3 appends the third page
            // below what is shown.
            if (1 == pageIndex) {
                adapter.setNewData(medias);
            } else {
                adapter.addData(medias);
            }
        }
    }

    @Override
    public void onPageEmpty() {
        autoRefresh = false;
        if (binding != null) binding.swipeRefreshLayout.setRefreshing(false);
        if (emptyView != null) {
            emptyView.showEmptyView();
        }
        if (adapter != null) {
            // Stops further load-more requests. On page 1 the list is also cleared, so the empty
            // view appears.
            adapter.loadMoreEnd();
            if (1 == pageIndex) {
                adapter.setNewData(null);
            }
        }
    }

    @Override
    public void onPageError(int code, String msg) {
        // Stops both the swipe spinner and the loading view before deciding what to show.
        if (binding != null) binding.swipeRefreshLayout.setRefreshing(false);
        if (emptyView != null) emptyView.stopLoading();
        if (adapter != null) {
            adapter.loadMoreFail();
            List<PrivateMedia> privateMedias = adapter.getData();
            // The error message replaces the grid only when there is nothing to show; otherwise
            // the adapter's load-more failure state is enough.
            if (privateMedias == null || privateMedias.size() <= 0) {
                if (emptyView != null) {
                    emptyView.showErrorMessage(msg);
                }
            }
        }
        // Undoes the failed page: if page 3 fails, pageIndex drops back to 2, so the next
        // load-more asks for 3 again. A failed page 1 drops it to 0, and the next load-more asks
        // for 1.
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the parent reference so scroll callbacks stop reaching a detached parent.
        parentFragment=null;
    }

    @Override
    public void onDestroy() {
        CacheManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * 根据刷新权限通知启用或禁用下拉刷新
     */
    @Override
    public void update(Observable o, Object arg) {
        // Only the two known string messages act; any other argument is ignored.
        if (arg != null&&arg instanceof  String) {
            String  message= (String) arg;
            if (TextUtils.equals("observer_has_refresh_permission",message)) {
                if (binding != null)
                    binding.swipeRefreshLayout.setEnabled(true);
            } else if (TextUtils.equals("observer_dothas_refresh_permission",message)){
                if (binding != null)
                    binding.swipeRefreshLayout.setEnabled(false);
            }
        }
    }
}
