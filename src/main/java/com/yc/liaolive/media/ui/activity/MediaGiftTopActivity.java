/*
 * Shows a paged ranking of the fans who gave gifts on one media file and lets the user open any
 * listed fan's personal page. FansPresenter fetches each page and reports back through showFans or
 * showError. The shared page field ties requests to results: refresh resets it to 1, scrolling to
 * the end raises it, results replace the list on page 1 and append otherwise, and most errors
 * lower it again. The presenter is attached in onCreate and detached in onDestroy.
 */
package com.yc.liaolive.media.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.databinding.ActivityGiftTopBinding;
import com.yc.liaolive.media.adapter.FansRankAdapter;
import com.yc.liaolive.media.ui.fans.FansPresenter;
import com.yc.liaolive.media.ui.gifttop.GiftTopContract;
import com.yc.liaolive.user.ui.PersonCenterActivity;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.view.layout.DataChangeView;
import com.yc.liaolive.view.widget.CommentTitleView;
import com.yc.liaolive.view.widget.IndexLinLayoutManager;

import java.util.List;

/**
 * 礼物贡献榜单
 */

public class MediaGiftTopActivity extends BaseActivity<ActivityGiftTopBinding> implements GiftTopContract.GiftTopView{

    private FansRankAdapter adapter;
    private FansPresenter presenter;
    private DataChangeView dataView;
    private String userId;
    private long fileId;
    private int page = 1;

    /**
     * Stores both values under the extra keys that onCreate reads back.
     */
    public static void start(Context context, long fileId, String userId) {
        Intent intent = new Intent(context, MediaGiftTopActivity.class);
        intent.putExtra("file_id", fileId);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileId = getIntent().getLongExtra("file_id", 0);
        // A missing extra reads as 0. In that case the method returns before the layout is set or
        // the presenter is made, leaving presenter null, which the refresh, load-more and
        // onDestroy checks allow for.
        if(0 == fileId){
            ToastUtil.showToast("文件不存在");
            return;
        }
        userId = getIntent().getStringExtra("userid");
        setContentView(R.layout.activity_gift_top);
        presenter = new FansPresenter();
        presenter.attachView(this);
        // The first request is for page 1, so its result replaces the list.
        presenter.loadFans(fileId, userId, page);
    }

    @Override
    public void initViews() {
        bindingView.titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick(View view) {
                super.onBackClick(view);
                onBackPressed();
            }
        });
        IndexLinLayoutManager layoutManager = new IndexLinLayoutManager(this, IndexLinLayoutManager.VERTICAL, false);
        bindingView.recyclerView.setLayoutManager(layoutManager);
        bindingView.recyclerView.setHasFixedSize(true);
        dataView = new DataChangeView(this);
        dataView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skips the refresh while a request is running. Resetting page to 1 makes showFans
                // replace the rows rather than append.
                if(null == presenter || presenter.isLoading()) return;
                dataView.showLoading();
                page = 1;
                presenter.loadFans(fileId, userId,page);
            }
        });
        adapter = new FansRankAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked view carries its FansInfo as a tag. A row with no tag does nothing.
                Object tag = view.getTag();
                if(tag != null){
                    FansInfo userInfo = (FansInfo) tag;
                    PersonCenterActivity.start(MediaGiftTopActivity.this, userInfo.getUserid());
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(null == presenter || presenter.isLoading()) return;
                // page is raised before the request. showError lowers it on failure, so the next
                // scroll asks for the same page again.
                page++;
                presenter.loadFans(fileId, userId, page);
            }
        },bindingView.recyclerView);
        dataView.showLoading();
        // dataView is the adapter's empty view, so its loading, empty and error states are seen
        // only while the list has no rows.
        adapter.setEmptyView(dataView);
        bindingView.recyclerView.setAdapter(adapter);
    }

    public void hideLoading() {}

    @Override
    public void complete() {}

    @Override
    public void showFans(List<FansInfo> infos) {
        if(null != dataView) dataView.showEmptyView();
        if(null != adapter){
            adapter.loadMoreComplete();
            // Page 1 means a first load or a refresh. Its list replaces the rows and is also kept
            // in the application-wide fans list.
            if(1 == page){
                VideoApplication.getInstance().setFansList(infos);
                adapter.setNewData(infos);
            }else{
                adapter.addData(infos);
            }
        }
    }

    @Override
    public void showError(int code, String message) {
        // Code -2 ends load-more, and the empty view shows the empty-ranking message.
        if(-2 == code){
            adapter.loadMoreEnd();
            if(dataView != null) dataView.showMessageWithIcon("送礼物即可上榜",R.drawable.ic_media_tops_empty);
        }else{
            if(dataView != null) dataView.stopLoading();
            if(adapter != null){
                adapter.loadMoreFail();
                List<FansInfo> infos = adapter.getData();
                // The error text is shown only when no rows are present. With rows, only the
                // load-more footer reports the failure.
                if(null == infos || infos.size() <= 0){
                    if(dataView != null) dataView.showErrorMessage(message);
                }
            }
            // Rolls back the load-more step. For example, a failed page 3 leaves page at 2, so the
            // next scroll requests 3 again. Page 1 is never lowered.
            if(page > 1) page--;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != adapter) adapter.setNewData(null);
        if(null != presenter) presenter.detachView();
    }
}
