/*
 * Shows one notice, whose id arrives in the fragment arguments under announce_id. Once the view
 * exists, the presenter is attached and asked for that notice. showNotice then fills the title, a
 * formatted time and the HTML body, while a failure shows a toast. The contract's list callbacks
 * are left empty here.
 */
package com.yc.liaolive.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.bean.HomeNoticeInfo;
import com.yc.liaolive.databinding.FragmentNoticeDetailsBinding;
import com.yc.liaolive.ui.contract.HomeNoticeContract;
import com.yc.liaolive.ui.presenter.HomeNoticePresenter;
import com.yc.liaolive.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 公告详情：按公告 ID 加载标题、发布时间和内容（HTML）
 */
public class NoticeDetailsFragment extends BaseFragment<FragmentNoticeDetailsBinding, HomeNoticePresenter> implements HomeNoticeContract.View2 {

    /**
     * Use this factory so that onViewCreated finds the id. A fragment made any other way has no
     * arguments to read.
     */
    public static NoticeDetailsFragment newInstance(String announceId) {
        NoticeDetailsFragment fragment = new NoticeDetailsFragment();
        Bundle args = new Bundle();
        args.putString("announce_id", announceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_details;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new HomeNoticePresenter();
        presenter.attachView(this);
        presenter.loadNoticeDetail(getArguments().getString("announce_id"));
    }

    @Override
    public void showNotice(HomeNoticeInfo notice) {
        // The reply can arrive after onDestroyView, so a missing binding means there is nothing to
        // fill.
        if (binding == null) return;
        binding.titleText.setText(notice.getTitle());
        // addtime is taken as seconds and scaled to milliseconds, so a value of 1 becomes 1000 ms.
        // The time is formatted in the device's time zone.
        binding.timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(notice.getAddtime() * 1000L)));
        // A null body is loaded as an empty page instead of being passed to the WebView.
        binding.contentWebView.loadDataWithBaseURL(null, notice.getContent() == null ? "" : notice.getContent(), "text/html", "utf-8", null);
    }

    @Override
    public void onNoticeFailed(int errorCode, String errorMsg) {
        ToastUtil.showCenterToast(errorMsg);
    }

    @Override
    public void showNotices(List<HomeNoticeInfo> data) {
    }

    @Override
    public void onNoticeError(int errorCode, String errorMsg) {
    }

    @Override
    public void onNoticeEmpty() {
    }

    @Override
    public void complete() {
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter before the base class tears the view down.
        if (presenter != null) presenter.detachView();
        super.onDestroyView();
    }
}
