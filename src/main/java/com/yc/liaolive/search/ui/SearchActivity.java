/*
 * Searches users by a typed keyword and lists results page by page. search() resets to page 1, and
 * load-more asks for the next page only when every page so far came back full. The presenter
 * answers through showResults, showEmpty or showError, which use the shared page field to tell a
 * first page from a later one. A failed or empty later page rolls page back by one. An optional
 * keyword extra runs a search as soon as the views exist.
 */
package com.yc.liaolive.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.databinding.SearchBinding;
import com.yc.liaolive.search.adapter.SearchUserAdapter;
import com.yc.liaolive.search.ui.presenter.SearchPresenter;
import com.yc.liaolive.search.ui.view.SearchContract;
import com.yc.liaolive.user.ui.PersonCenterActivity;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.view.layout.DataChangeView;
import com.yc.liaolive.view.widget.IndexLinLayoutManager;

import java.util.List;

/**
 * 搜索用户：按昵称或 ID 搜索，分页显示，点击进入用户主页
 */
public class SearchActivity extends BaseActivity<SearchBinding> implements SearchContract.SearchView {

    /**
     * Must match the page size the server uses, since a shorter page is read as the last one.
     */
    private static final int PAGE_SIZE = 10;
    private SearchPresenter presenter;
    private SearchUserAdapter adapter;
    private DataChangeView dataChangeView;
    private String keyword;
    /**
     * Number of the page last requested, starting at 1.
     */
    private int page = 1;

    /** keyword: 打开后立即搜索的内容，可为空 */
    public static void start(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("keyword", keyword);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SearchPresenter();
        presenter.attachView(this);
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initViews() {
        binding.searchEdit.setHint("输入昵称或ID");
        binding.btnSearch.setText("搜索");
        binding.recyclerView.setLayoutManager(new IndexLinLayoutManager(this, 1, false));
        adapter = new SearchUserAdapter(null);
        dataChangeView = new DataChangeView(this);
        adapter.setEmptyView(dataChangeView);
        // The empty view stays hidden until the first search, so an unused screen shows no
        // message.
        adapter.showEmptyView(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                UserInfo info = adapter.getItem(position);
                if (info != null) PersonCenterActivity.start(SearchActivity.this, info.getUserid());
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with 10 rows after page 1, 10 >= 1 * 10 so page 2 is requested; with 7
                // rows the list ends. A null keyword means no search has run yet.
                if (keyword != null && adapter.getData().size() >= page * PAGE_SIZE) {
                    page++;
                    presenter.search(keyword, page);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(binding.searchEdit.getText().toString().trim());
            }
        });
        binding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
                search(binding.searchEdit.getText().toString().trim());
                return true;
            }
        });
        // Runs the first search at once and also fills the box, so the user can edit it.
        String first = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(first)) {
            binding.searchEdit.setText(first);
            search(first);
        }
    }

    /**
     * Blank input shows a toast and leaves the previous keyword, page and results unchanged.
     */
    private void search(String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showCenterToast("请输入搜索内容");
            return;
        }
        keyword = text;
        page = 1;
        // Shows the empty view with its loading state while a new first page loads.
        adapter.showEmptyView(true);
        dataChangeView.showLoading();
        presenter.search(keyword, page);
    }

    @Override
    public void showResults(List<UserInfo> info) {
        dataChangeView.stopLoading();
        // Page 1 replaces the list, so a new search never mixes in old results; later pages
        // append.
        if (page == 1) {
            adapter.setNewData(info);
        } else {
            adapter.addData(info);
        }
        // Fewer than PAGE_SIZE rows marks the last page, e.g. 7 rows ends load-more and 10 allows
        // another.
        if (info.size() < PAGE_SIZE) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showEmpty(String text) {
        // An empty later page undoes the increment made in load-more and ends the list, keeping
        // rows already shown.
        if (page > 1) {
            page--;
            adapter.loadMoreEnd();
            return;
        }
        adapter.setNewData(null);
        dataChangeView.showMessage("没有找到与“" + text + "”相关的用户", R.drawable.ic_list_empty_icon);
    }

    @Override
    public void showError(int code, String msg) {
        // Rolling back page lets a retry of load-more ask for the same failed page again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
            return;
        }
        adapter.setNewData(null);
        dataChangeView.showErrorMessage(msg);
    }

    @Override
    public void complete() {
    }

    @Override
    public void onDestroy() {
        // Detaching first stops presenter callbacks reaching the activity while it is torn down.
        presenter.detachView();
        super.onDestroy();
    }
}
