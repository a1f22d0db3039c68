/*
 * Shows the single-column home tab of rooms and users, loaded page by page through
 * LiveRoomPresenter into IndexOneListAdapter. The cursor rules match IndexListFragment: every full
 * reload resets lastUserId to "" and page to 1, load-more sends the last item's userid with the
 * next page, and the presenter callbacks replace or append depending on that cursor. Clicking a
 * row opens either a live room or a user profile depending on the item's category. Visibility and
 * lifecycle changes are forwarded to IndexPlayerManager and to the adapter's onResume/onPause.
 * Page-view analytics for "main_1v1_list" are opened and closed from setUserVisibleHint and
 * onPause.
 */
package com.yc.liaolive.index.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.router.UrlRouter;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.BannerInfo;
import com.yc.liaolive.databinding.IndexOneListBinding;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.index.adapter.IndexOneListAdapter;
import com.yc.liaolive.index.player.IndexPlayerManager;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.live.ui.activity.LiveRoomPullActivity;
import com.yc.liaolive.ui.contract.LiveRoomContract;
import com.yc.liaolive.ui.presenter.LiveRoomPresenter;
import com.yc.liaolive.user.ui.PersonCenterActivity;
import com.yc.liaolive.view.layout.DataChangeView;
import com.yc.liaolive.view.widget.AutoBannerLayout;
import com.yc.liaolive.view.widget.IndexLinLayoutManager;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 1V1主页直播间列表
 */

public class IndexOneListFragment   extends BaseFragment<IndexOneListBinding, LiveRoomPresenter> implements LiveRoomContract.View2, Observer {

    //列表适配器
    private IndexOneListAdapter adapter;
    //关联的父类
    private IndexFragment indexFragment;
    /**
     * Empty-view placeholder for loading, empty and error states; its retry callback reloads page
     * 1.
     */
    private DataChangeView dataChangeView;
    //列表请求地址
    private String url;
    //当前页
    private int page;
    //加载更多相关信息
    private String lastUserId = "";
    /**
     * True until the first showRooms or onRoomsEmpty; while set, each visibility change
     * re-requests page 1; onDestroy sets it back.
     */
    private boolean needRefresh =true;
    /**
     * Only index 0 starts its first load from onViewCreated; it is also passed to
     * IndexPlayerManager.
     */
    private int mIndex;//Fragment索引
    private int loadState=0;

    /**
     * The "url" and "index" keys written here are the ones onCreate reads back.
     */
    public static IndexOneListFragment newInstance(String url,int index){
        IndexOneListFragment fragment=new IndexOneListFragment();
        Bundle arguments=new Bundle();
        arguments.putString("url", url);
        arguments.putInt("index",index);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments url stays null and mIndex 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            mIndex = bundle.getInt("index");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_one_list;
    }

    @Override
    protected void initViews() {
        // One vertical column, unlike the two-column grid tab.
        IndexLinLayoutManager indexLinLayoutManager=new IndexLinLayoutManager(getActivity(),OrientationHelper.VERTICAL,false);
        bindingView.recyclerView.setLayoutManager(indexLinLayoutManager);

        // Starts with no data; rooms come in through showRooms.
        adapter = new IndexOneListAdapter(null);
        //确保添加Adapter后立即显示View
        adapter.showEmptyView(true);
        //加载更多回调
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marks this load-more failed while a request is running or before the presenter
                // exists, so no second request is stacked.
                if (mPresenter == null || mPresenter.isLoading()) {
                    adapter.loadMoreFail();
                    return;
                }
                // Fewer than 10 items is treated as the final page: with 6 rows loadMoreEnd is
                // called; with 10 rows the 10th item's userid becomes the cursor and page moves up
                // by one.
                if (adapter.getData() != null && adapter.getData().size() >= 10) {
                    // A non-empty lastUserId makes showRooms append.
                    lastUserId = adapter.getData().get(adapter.getData().size() - 1).getUserid();
                    page += 1;
                    mPresenter.loadRooms(url, lastUserId, page);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, bindingView.recyclerView);
        //Item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the RoomList from the clicked view's tag instead of the position; untagged
                // views do nothing, and the tag must be a RoomList for the cast.
                if(view.getTag()!=null){
                    RoomList info= (RoomList) view.getTag();
                    openListItem(info);
                }
            }
        });
        //banner
        adapter.setOnBannerClickListener(new IndexOneListAdapter.BannerClickListener() {
            @Override
            public void onBannerClick(BannerInfo info) {
                // Banners without a jump url are ignored.
                if (info != null && !TextUtils.isEmpty(info.getJump_url())) {
                    UrlRouter.start(info.getJump_url());
                }
            }
        });

        dataChangeView = new DataChangeView(getActivity());
        dataChangeView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while loading; otherwise a full page-1 reload.
                if (mPresenter == null || mPresenter.isLoading()) return;
                dataChangeView.showLoading();
                lastUserId = "";
                page = 1;
                mPresenter.loadRooms(url, lastUserId, page);
            }
        });
        // Set before attaching so the placeholder shows at once.
        adapter.setEmptyView(dataChangeView);
        bindingView.recyclerView.setAdapter(adapter);
        bindingView.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        bindingView.recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row holding the banner leaves the window, the banner is reset and so is
                // the adapter; rows without a banner are left alone.
                AutoBannerLayout layout= (AutoBannerLayout) view.findViewById(R.id.item_banner_view);
                if(layout!=null){
                    layout.onReset();
                    adapter.reset();
                }
            }
        });

        bindingView.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only finger drags move the parent's bar: upward scrolling (dy below 0) shows it,
                // downward hides it, while flings and programmatic scrolls are ignored.
                if(indexFragment!=null&&recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING){
                    if (dy < 0) {
                        indexFragment.setMainBarVisible(true);
                    } else if (dy > 0) {
                        indexFragment.setMainBarVisible(false);
                    }
                }
            }
        });
    }


    private void openListItem(RoomList info) {
        if (info == null) return;
        MobclickAgent.onEvent(getActivity(), "click_player");//统计播放观看人数
        // Only the category "type_room" opens a live room; any other category, null included,
        // opens that user's profile.
        if (TextUtils.equals("type_room",info.getItemCategory())) {
            // Uses the FLV url when present, otherwise push_stream.
            LiveRoomPullActivity.start(getContext(), info.getUserid(),
                    info.getNickname(),
                    info.getAvatar(),
                    info.getFrontcover(),
                    TextUtils.isEmpty(info.getPush_stream_flv())?info.getPush_stream():info.getPush_stream_flv(), info.getRoomid());
        } else {
            //用户主页
            PersonCenterActivity.start(getActivity(), info.getUserid());
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Needs both the binding and the presenter from onViewCreated, and skips while a request
        // runs.
        if (bindingView != null && mPresenter != null && !mPresenter.isLoading()) {
            lastUserId = "";
            page = 1;
            if (adapter != null) {
                // A filled list shows only the small swipe indicator; an empty one shows the full
                // placeholder.
                if (adapter.getData() != null && adapter.getData().size() > 0) {//有数据的时候显示小加载
                    bindingView.swipeRefreshLayout.setRefreshing(true);
                } else if (dataChangeView != null) {
                    dataChangeView.showLoading();
                }
            }
            // Scrolls to the top because the page-1 answer replaces the list.
            bindingView.recyclerView.scrollToPosition(0);
            mPresenter.loadRooms(url, lastUserId, page);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CacheManager.getInstance().addObserver(this);
        //获取关联的父类
        indexFragment = (IndexFragment) getParentFragment();
        // A fresh presenter is created and attached on each view creation.
        mPresenter = new LiveRoomPresenter();
        mPresenter.attachView(this);
        //只有第1个页面在这里发起首次加载
        if (mIndex == 0 && getUserVisibleHint()) {
            if (dataChangeView != null)
                dataChangeView.showLoading();
            //请求发起
            page = 1;
            mPresenter.loadRooms(url, lastUserId, page);
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        //播放当前页面的主播视频
        IndexPlayerManager.getInstance().startPlayerByHostId(mIndex);
        if(adapter!=null){
            // The adapter is resumed on each visibility, before any reload.
            adapter.onResume();
        }

        // Reloads only until an answer clears needRefresh; getData is assumed non-null here.
        if (needRefresh&&bindingView != null && adapter != null&&mPresenter!=null&&!mPresenter.isLoading()) {
            lastUserId = "";
            page = 1;
            if (adapter.getData().size() <= 0) {
                if (dataChangeView != null)
                    dataChangeView.showLoading();
            }
            mPresenter.loadRooms(url, lastUserId, page);
        }
    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
        //暂停当前页面的主播视频
        IndexPlayerManager.getInstance().stopPlayerByHostId(mIndex);
        if(adapter!=null){
            // Pauses the adapter together with the tab's player.
            adapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, whether or not this tab is the one shown.
        if(adapter!=null){
            adapter.onResume();
        }

        // The first tab resuming with the flag set refreshes and clears it, so tabs resumed later
        // skip it.
        if (VideoApplication.getInstance().isNeedRefresh() && mPresenter != null && !mPresenter.isLoading()) {
            refreshData();
            VideoApplication.getInstance().setNeedRefresh(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page is started each time the tab becomes visible, but ended on hide only when
        // resumed, because onPause already ends it for a visible tab; this keeps start and end
        // paired.
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("main_1v1_list");
            MobclickAgent.onEvent(getActivity(),"main_1v1_list");
        }else{
            if (isResumed()) {
                MobclickAgent.onPageEnd("main_1v1_list");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adapter!=null){
            adapter.onPause();
        }
        // Ends the page only if it was started as visible.
        if(getUserVisibleHint()){
            MobclickAgent.onPageEnd("main_1v1_list");
        }
    }

    /**
     * Shared by swipe refresh and onResume; the full placeholder appears only when the list is
     * empty.
     */
    public void refreshData() {
        if (mPresenter != null && mPresenter.isLoading()) return;
        lastUserId = "";
        page = 1;
        if (adapter != null && (adapter.getData() == null || adapter.getData().size() <= 0)) {
            if (dataChangeView != null)
                dataChangeView.showLoading();
        }
        mPresenter.loadRooms(url, lastUserId, page);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Without the parent, scroll events no longer toggle the bar.
        indexFragment = null;
    }

    @Override
    public void complete() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        CacheManager.getInstance().removeObserver(this);
        if (dataChangeView != null)
            dataChangeView.onDestroy();
        // Goes through the shared IndexPlayerManager singleton rather than by mIndex.
        IndexPlayerManager.getInstance().onDestroy();
        // Resets state so a reused instance reloads on its next visibility.
        needRefresh =true;
        mIndex = 0;
        loadState = 0;
    }

    @Override
    public void showRooms(List<RoomList> rooms) {
        // Any answer ends the needRefresh phase.
        needRefresh =false;
        if(bindingView!=null)
            bindingView.swipeRefreshLayout.setRefreshing(false);
        if (dataChangeView != null)
            dataChangeView.showEmptyView();
        if (adapter != null) {
            adapter.loadMoreComplete();
            // An empty cursor marks a first-page answer, which replaces the list; otherwise rows
            // are appended.
            if (lastUserId != null && lastUserId.length() > 0) {
                adapter.addData(rooms);
            } else {
                if(adapter!=null)
                    adapter.setNewData(rooms);
            }
        }
    }

    @Override
    public void onRoomsEmpty() {
        // Also clears needRefresh, so an empty first page is not re-requested on each visibility
        // change.
        needRefresh =false;
        if(bindingView!=null)
            bindingView.swipeRefreshLayout.setRefreshing(false);

        if (dataChangeView != null) {
            dataChangeView.showEmptyView();
        }
        if (adapter != null) {
            // Ends load-more; for a first-page request the list is cleared and the empty icon is
            // shown with the net_error text.
            adapter.loadMoreEnd();
            //没有更多数据清空
            if (lastUserId == null || lastUserId.length() <= 0){
                adapter.setNewData(null);
                if (dataChangeView != null)
                    dataChangeView.showErrorMessageWithIcon(getResources().getString(R.string.net_error), R.drawable.ic_list_empty_icon);
            }
        }
    }

    @Override
    public void onRoomError(int code, String msg) {
        //加载更多失败时回退页码,重试时仍请求同一页
        if (lastUserId != null && lastUserId.length() > 0 && page > 1)
            page -= 1;
        if(bindingView!=null)
            bindingView.swipeRefreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreFail();
            List<RoomList> list = adapter.getData();
            // Only an empty list shows the placeholder, and it shows the presenter's msg rather
            // than a fixed network error.
            if (list == null || list.size() <= 0)
                if (dataChangeView != null)
                    dataChangeView.showErrorMessage(msg);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Two string events toggle pull-to-refresh; any other argument is ignored.
        if (arg != null && arg instanceof String) {
            String event = (String) arg;
            if (TextUtils.equals("observer_has_refresh_permission", event)) {
                if(bindingView!=null)
                    bindingView.swipeRefreshLayout.setEnabled(true);
            } else if (TextUtils.equals("observer_dothas_refresh_permission", event)) {
                if(bindingView!=null)
                    bindingView.swipeRefreshLayout.setEnabled(false);
            }
        }
    }
}
