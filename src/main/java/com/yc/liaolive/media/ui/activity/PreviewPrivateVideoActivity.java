/*
 * Reads a user id, a cover image and a video path from the launching intent and, only when the id
 * is non-empty, shows the layout, passing it the cover to blur and the URL to play. The activity's
 * resume, pause and destroy callbacks are then forwarded to that layout, and its back callback
 * goes to onBackPressed.
 */
package com.yc.liaolive.media.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.databinding.PreviewPrivateVideoBinding;
import com.yc.liaolive.view.widget.PreviewPrivateVideoLayout;
import com.yc.liaolive.util.ToastUtils;

/**
 * 私密视频预览界面
 */

public class PreviewPrivateVideoActivity extends BaseActivity<PreviewPrivateVideoBinding> {

    private String homeUserId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // An empty or missing id shows a toast and finishes at once, without setting the content
        // view or wiring the layout.
        homeUserId = intent.getStringExtra("homeUserID");
        String imageCover = intent.getStringExtra("imageCover");
        String videoPath = intent.getStringExtra("videoPath");
        if(TextUtils.isEmpty(homeUserId)){
            ToastUtils.showToast("参数不合法！");
            finish();
        }else{
            setContentView(R.layout.activity_preview_private_video);
            binding.previewLayout.setOnFunctionListener(new PreviewPrivateVideoLayout.OnFunctionListener() {
                @Override
                public void onBack() {
                    onBackPressed();
                }
            });
            binding.previewLayout.setBlurCover(imageCover);
            binding.previewLayout.setPlayUrl(videoPath);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded only when binding exists, because onCreate may finish early without setting
        // the content view.
        if(binding!=null) binding.previewLayout.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(binding!=null) binding.previewLayout.onPause();
    }

    @Override
    public void onDestroy() {
        // The layout is torn down before the superclass's onDestroy runs.
        if(binding!=null) binding.previewLayout.onDestroy();
        super.onDestroy();
    }
}
