/*
 * Shows one help entry. initData requests it by the "id" extra of the launching Intent and, on a
 * successful answer, fills the title and renders the HTML content. A failed request shows a
 * generic network toast, while a refused answer shows the server's error message. The subscription
 * is cancelled in onDestroy.
 */
package com.yc.liaolive.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;

import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.R;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.bean.HelpInfo;
import com.yc.liaolive.databinding.ActivityHelpDetailBinding;
import com.yc.liaolive.request.HelpInfoRequest;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.view.widget.CommentTitleView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 帮助详情：按列表传来的 "id" 加载一条帮助的标题和内容
 */
public class HelpDetailActivity extends BaseActivity<ActivityHelpDetailBinding> {

    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
    }

    @Override
    public void initViews() {
        binding.titleView.setTitle(getString(R.string.mine_help));
        binding.titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // A missing "id" extra is passed on as null.
        subscription = new HelpInfoRequest(this).getHelpInfo(getIntent().getStringExtra("id"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<HelpInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every transport failure gets the same generic toast.
                        ToastUtil.showCenterToast("请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(ResultInfo<HelpInfo> info) {
                        // Code 1 with data is the only success; anything else falls to the server
                        // error text.
                        if (info != null && info.getCode() == 1 && info.getData() != null) {
                            binding.tvTitle.setText(info.getData().getTitle());
                            // Html.fromHtml gets an empty string in place of null content, so a
                            // missing body shows blank.
                            binding.tvContent.setText(Html.fromHtml(info.getData().getContent() == null ? "" : info.getData().getContent()));
                        } else {
                            ToastUtil.showCenterToast(ApiConstants.getErrorMsg(info));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancelling stops a late answer from writing into the views of a destroyed screen.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
    }
}
