/*
 * Builds one page of the vertical video player. The constructor sets up the overlay and cover, and
 * the Tencent VOD player is created on the first onStart and reused after that. onStart plays the
 * media's file path through the app's proxy server. The first rendered frame hides the cover, a
 * play-end event starts the video again, and a network disconnect shows the cover with a toast.
 * onStop stops playback, detaches the render view and shows the cover again; onDestroy also drops
 * the player and detaches the presenter.
 */
package com.yc.liaolive.media.ui.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.yc.liaolive.AppContext;
import com.yc.liaolive.R;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.databinding.PagerVerticalVideoPlayerBinding;
import com.yc.liaolive.media.ui.activity.VerticalVideoPlayerAvtivity;
import com.yc.liaolive.ui.contract.PrivateMediaContract;
import com.yc.liaolive.ui.presenter.PrivateMediaPresenter;
import com.yc.liaolive.util.ToastUtil;

import java.util.List;

/**
 * 纵向视频播放的一页：视频(经视频缓存代理播放)、封面与操作层。开始时播放，停止时停止并显示封面，播放结束后循环。
 */
public class VideoPlayerItem implements PrivateMediaContract.View2 {

    private final VerticalVideoPlayerAvtivity activity;
    private final PagerVerticalVideoPlayerBinding binding;
    private final PrivateMediaPresenter presenter;
    private final PrivateMedia media;
    /**
     * Null until the first onStart and again after onDestroy, so onResume, onPause and onStop
     * check for null and do nothing before playback has begun.
     */
    private TXVodPlayer vodPlayer;

    public VideoPlayerItem(VerticalVideoPlayerAvtivity activity, PrivateMedia media, int position) {
        this.activity = activity;
        this.media = media;
        binding = PagerVerticalVideoPlayerBinding.inflate(LayoutInflater.from(activity));
        presenter = new PrivateMediaPresenter();
        presenter.attachView(this);
        // Type 1 marks video, where the image page uses 0.
        binding.controllerLayout.setMediaType(1);
        binding.controllerLayout.setVideoData(media);
        binding.controllerLayout.refreshLiveState();
        // Reuses the image page's listener, so like, share, the login prompt and back behave the
        // same on both pages.
        binding.controllerLayout.setControllerFunctionListener(new ImagePreviewItem.MediaFunctionListener(activity, presenter));
        binding.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.controllerLayout.toggleTabs();
            }
        });
        // The cover uses img_path with centerCrop and stays visible until the first video frame
        // arrives.
        Glide.with(activity)
                .load(media.getImg_path())
                .error(R.drawable.ic_video_default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(binding.coverImage);
    }

    public View getView() {
        return binding.getRoot();
    }

    /**
     * Nothing to do here, because the player is set up in onStart.
     */
    public void onCreate() {
    }

    public void onStart() {
        binding.controllerLayout.onStart();
        // The player is created only once, so its listener is not registered again on each start.
        if (vodPlayer == null) {
            vodPlayer = new TXVodPlayer(activity);
            // Scales the video to fit the view while keeping its aspect ratio.
            vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            vodPlayer.setVodListener(new ITXVodPlayListener() {
                @Override
                public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
                    if (TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME == event) {
                        binding.coverImage.setVisibility(View.GONE);
                    } else if (TXLiveConstants.PLAY_EVT_PLAY_END == event) {
                        // Loops the video by calling play() again with the same URL when playback
                        // ends.
                        play();
                    } else if (TXLiveConstants.PLAY_ERR_NET_DISCONNECT == event) {
                        // Shows the cover again so the failed view is hidden behind it.
                        binding.coverImage.setVisibility(View.VISIBLE);
                        ToastUtil.showCenterToast("播放失败");
                    }
                }

                @Override
                public void onNetStatus(TXVodPlayer player, Bundle bundle) {
                }
            });
        }
        play();
    }

    private void play() {
        // stopPlay(false) ends any current playback but keeps the last frame, so play() can run
        // while a video is already playing, as the end-of-play loop does.
        vodPlayer.stopPlay(false);
        vodPlayer.setPlayerView(binding.videoView);
        // The proxy server turns the file path into the URL the player actually loads.
        vodPlayer.startPlay(AppContext.getInstance().getProxyServer().getProxyUrl(media.getFile_path()));
    }

    public void onResume() {
        if (vodPlayer != null) vodPlayer.resume();
    }

    public void onPause() {
        if (vodPlayer != null) vodPlayer.pause();
    }

    public void onStop() {
        binding.controllerLayout.onStop();
        if (vodPlayer != null) {
            // Passing true clears the last frame, and setting the view to null detaches the render
            // target; the cover then covers the empty area.
            vodPlayer.stopPlay(true);
            vodPlayer.setPlayerView(null);
        }
        binding.coverImage.setVisibility(View.VISIBLE);
    }

    public void onBackPressed() {
        // Back only stops playback, the same way onStop does.
        onStop();
    }

    public void onDestroy() {
        onStop();
        vodPlayer = null;
        // Detached last, after the player is stopped, so no presenter result reaches this page
        // after destruction.
        presenter.detachView();
    }

    public void setConntrollerAlpha(float alpha) {
        binding.controllerLayout.setTabAlpha(alpha);
    }

    /** The like or share was counted: the overlay shows the new counts. */
    @Override
    public void onMediaSelected(PrivateMedia media, int action) {
        if (!activity.isFinishing()) binding.controllerLayout.setVideoData(media);
    }

    @Override
    public void onMediaError(int errorCode, String errorMsg) {
        ToastUtil.showCenterToast(errorMsg);
    }

    @Override
    public void onMediaFailed(int errorCode, String errorMsg) {
        ToastUtil.showCenterToast(errorMsg);
    }

    @Override
    public void showMediaEmpty() {
    }

    @Override
    public void showMedia(List<PrivateMedia> data) {
    }

    @Override
    public void complete() {
    }
}
