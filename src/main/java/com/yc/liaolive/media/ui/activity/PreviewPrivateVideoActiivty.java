/*
 * Shows a preview of a private video: the launching Intent supplies a user id, a cover image and a
 * video path, and the preview layout gets the cover as a blurred backdrop and the path as its play
 * URL. The activity's resume, pause and destroy callbacks are passed on to that layout.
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
import com.yc.liaolive.util.ToastUtil;

public class PreviewPrivateVideoActiivty extends BaseActivity<PreviewPrivateVideoBinding> {

    private String homeUserId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        homeUserId = data.getStringExtra("homeUserID");
        String imgCover = data.getStringExtra("imageCover");
        String videoPath = data.getStringExtra("videoPath");
        // Only the user id is required; if it is empty or missing, a toast is shown and the
        // activity finishes before any layout is set. A null cover or path is passed on without a
        // check.
        if (TextUtils.isEmpty(homeUserId)) {
            ToastUtil.showToast("参数不合法！");
            finish();
        } else {
            setContentView(R.layout.activity_preview_private_video);
            // The layout's back action goes to the activity's normal back handling.
            binding.previewVideoView.setOnFunctionListener(new PreviewPrivateVideoLayout.OnFunctionListener() {
                @Override
                public void onBack() {
                    onBackPressed();
                }
            });
            binding.previewVideoView.setBlurCover(imgCover);
            binding.previewVideoView.setPlayUrl(videoPath);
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
        // The null check covers the early-finish branch in onCreate, which never sets the content
        // view.
        if (binding != null) {
            binding.previewVideoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (binding != null) {
            binding.previewVideoView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The layout is torn down before the superclass destroy runs.
        if (binding != null) {
            binding.previewVideoView.onDestroy();
        }
        super.onDestroy();
    }
}
