/*
 * Builds one page of the vertical image preview. The constructor inflates the page layout, gives
 * the media item to the overlay controller, loads the picture with Glide and attaches a presenter
 * whose results come back through the View2 callbacks. The owning activity drives the page:
 * getView supplies its view, onStart and onStop are passed on to the overlay, and
 * handleBackPressed and setConntrollerAlpha let the activity route back presses and fade the
 * overlay. The nested MediaFunctionListener turns overlay actions into presenter calls or a back
 * press, and the video page reuses it.
 */
package com.yc.liaolive.media.ui.pager;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.databinding.PagerVerticalImagePlayerBinding;
import com.yc.liaolive.media.ui.activity.VerticalImagePreviewActivity;
import com.yc.liaolive.media.view.VideoPlayerControllerLayout;
import com.yc.liaolive.ui.contract.PrivateMediaContract;
import com.yc.liaolive.ui.presenter.PrivateMediaPresenter;
import com.yc.liaolive.util.ToastUtil;

import java.util.List;

/**
 * 纵向图片预览的一页：图片与操作层(点赞、分享、关注、礼物、私聊等)。点击图片切换操作层的显示。
 */
public class ImagePreviewItem implements PrivateMediaContract.View2 {

    private final VerticalImagePreviewActivity activity;
    private final PagerVerticalImagePlayerBinding binding;
    /**
     * Each page creates its own presenter, and attachView(this) in the constructor sends like and
     * share results to this page.
     */
    private final PrivateMediaPresenter presenter;
    private final PrivateMedia media;

    public ImagePreviewItem(final VerticalImagePreviewActivity activity, PrivateMedia media, int position) {
        this.activity = activity;
        this.media = media;
        binding = PagerVerticalImagePlayerBinding.inflate(LayoutInflater.from(activity));
        presenter = new PrivateMediaPresenter();
        presenter.attachView(this);
        // Media type 0 marks an image, while the video page passes 1.
        binding.controllerLayout.setMediaType(0);
        binding.controllerLayout.setVideoData(media);
        binding.controllerLayout.refreshLiveState();
        // The listener gets the same presenter, so the results of like and share taps arrive in
        // onMediaSelected below.
        binding.controllerLayout.setControllerFunctionListener(new MediaFunctionListener(activity, presenter));
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.controllerLayout.toggleTabs();
            }
        });
        // Uses file_path when it is set and falls back to img_path when file_path is null or
        // empty; the default icon shows if the load fails.
        Glide.with(activity)
                .load(TextUtils.isEmpty(media.getFile_path()) ? media.getImg_path() : media.getFile_path())
                .error(R.drawable.ic_video_default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(binding.imageView);
    }

    public View getView() {
        return binding.getRoot();
    }

    public void onStart() {
        binding.controllerLayout.onStart();
    }

    public void onStop() {
        binding.controllerLayout.onStop();
    }

    /**
     * Back first brings the hidden controls back; only then does it leave the screen.
     */
    public boolean handleBackPressed() {
        return binding.controllerLayout.showTabsIfHidden();
    }

    public void setConntrollerAlpha(float alpha) {
        binding.controllerLayout.setTabAlpha(alpha);
    }

    @Override
    public void onMediaSelected(PrivateMedia media, int action) {
        // Skipped while the activity is finishing, so a late result does not update a page that is
        // closing.
        if (!activity.isFinishing()) binding.controllerLayout.setVideoData(media);
    }

    @Override
    public void onMediaError(int errorCode, String errorMsg) {
        // Both error paths only show the message in a centered toast, and the overlay keeps its
        // previous data.
        ToastUtil.showCenterToast(errorMsg);
    }

    @Override
    public void onMediaFailed(int errorCode, String errorMsg) {
        ToastUtil.showCenterToast(errorMsg);
    }

    /**
     * Left empty because this page has no list to fill.
     */
    @Override
    public void showMediaEmpty() {
    }

    @Override
    public void showMedia(List<PrivateMedia> data) {
    }

    @Override
    public void complete() {
    }

    /**
     * The overlay's actions that the page answers: like and share are counted on the server,
     * back leaves the screen.
     */
    static class MediaFunctionListener implements VideoPlayerControllerLayout.ControllerFunctionListener {

        /**
         * Typed as a plain Activity so the video page can pass its own activity and share this
         * listener.
         */
        private final android.app.Activity activity;
        private final PrivateMediaPresenter presenter;

        MediaFunctionListener(android.app.Activity activity, PrivateMediaPresenter presenter) {
            this.activity = activity;
            this.presenter = presenter;
        }

        @Override
        public void onLikeClick(PrivateMedia media) {
            // Action code 0 records a like, and onShareClick passes 1 for a share.
            presenter.recordLoveOrShare(media, 0);
        }

        @Override
        public void onShareClick(PrivateMedia media) {
            presenter.recordLoveOrShare(media, 1);
        }

        @Override
        public void onLoginRequired(PrivateMedia media) {
            ToastUtil.showCenterToast("请先登录");
        }

        @Override
        public void onBackClick() {
            activity.onBackPressed();
        }
    }
}
