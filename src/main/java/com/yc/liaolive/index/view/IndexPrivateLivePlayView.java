/*
 * Plays a muted preview stream over a cover image, looping through a list of RoomList entries. The
 * host feeds in rooms with setPlayerInfo and then drives the lifecycle: onStart schedules a start
 * 1500 ms later, and onStop and onDestroy cancel it and stop the player. startPlay plays the entry
 * at currentIndex and then advances the index. The PLAY_END event calls startPlay again, so the
 * next room follows automatically. The loading animation and the refresh button are toggled from
 * player events, and the refresh button is shown only when sceneMode is 1.
 */
package com.yc.liaolive.index.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.view.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表的视频播放器
 *
 */
public class IndexPrivateLivePlayView extends RelativeLayout {

    private View refreshButton;
    private ImageView loadingIcon;
    private TXCloudVideoView playerView;
    private RoundImageView coverImage;
    /**
     * Taken from loadingIcon's own drawable, so the cast in initView throws unless that drawable
     * is an AnimationDrawable or null.
     */
    private AnimationDrawable loadingAnimation;//加载的动画

    private TXLivePlayer livePlayer;//视频播放器
    private TXLivePlayConfig playConfig;

    /**
     * Index of the room the next startPlay will play. It advances after every call and wraps to 0
     * once it reaches the list size.
     */
    private int currentIndex = 0;
    private Handler mHandler;

    /**
     * Set by onStop and onDestroy and cleared by onStart. The delayed start checks it and does
     * nothing while it is true.
     */
    private boolean paused;

    List<RoomList> playerList = null;

    private int sceneMode;//0：表示列表  1：非列表

    public IndexPrivateLivePlayView(Context context) {
        super(context);
        initView(context, null);
    }

    public IndexPrivateLivePlayView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_index_private_play_layout, this);

        refreshButton = findViewById(R.id.view_btn_refresh);
        loadingIcon = (ImageView) findViewById(R.id.view_ic_loading);
        coverImage = (RoundImageView) findViewById(R.id.view_video_cover);
        coverImage.setImageResource(R.drawable.ic_item_default_cover);

        playerView = (TXCloudVideoView) findViewById(R.id.video_view);

        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        // Optional XML attributes replace the backgrounds of the refresh and loading views.
        // Attributes that are absent keep the layout's defaults.
        if (attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.IndexLivePlayView);
            Drawable refreshDrawable = typedArray.getDrawable(R.styleable.IndexLivePlayView_playRefreshIcon);
            Drawable loadingDrawable = typedArray.getDrawable(R.styleable.IndexLivePlayView_playLoadingIcon);
            if (refreshDrawable != null){
                refreshButton.setBackground(refreshDrawable);
            }
            if (loadingDrawable != null){
                loadingIcon.setBackground(loadingDrawable);
            }
            typedArray.recycle();
        }

        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting defers the stop and restart until after the click is handled. startPlay
                // has already advanced currentIndex, so a refresh plays the room after the one
                // just shown, or wraps to the first.
                refreshButton.post(new Runnable() {
                    @Override
                    public void run() {
                        stopPlay();
                        startPlay(true);
                    }
                });
            }
        });

        playConfig = new TXLivePlayConfig();
        livePlayer = new TXLivePlayer(context);
        // Auto-adjusting cache with the minimum and maximum both at 1.0 seconds holds the buffer
        // at one second.
        playConfig.setAutoAdjustCacheTime(true);
        playConfig.setMaxAutoAdjustCacheTime(1.0f);
        playConfig.setMinAutoAdjustCacheTime(1.0f);
        livePlayer.setConfig(playConfig);
        livePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        // Previews start muted. startPlay sets the same rotation, render mode, mute and audio
        // route again before each stream.
        livePlayer.setMute(true);
        livePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        livePlayer.setAudioRoute(TXLiveConstants.AUDIO_ROUTE_SPEAKER);

        livePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                //播放器事件通知
                if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    // When a stream ends, the next room starts without its cover being reloaded.
                    // The first I-frame and play begin both hide the loading indicator, and a
                    // loading event shows it again.
                    startPlay(false);
                }else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                    hideLoading();
                }else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                    showLoading();
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {       // 视频播放开始，播放loading结束
                    hideLoading();
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });

        mHandler = new Handler();
    }

    public void setPlayerInfo(RoomList roomList){
        // Appends one room and creates the list on first use, so repeated calls build a playlist
        // in call order.
        if (playerList == null){
            playerList = new ArrayList<>();
        }
        playerList.add(roomList);
    }

    public void setPlayerInfo(List<RoomList> playerList){
        // Stores the caller's list itself, not a copy, so later appends through the other overload
        // and the clear in onDestroy act on that same list.
        this.playerList = playerList;
    }

    /**
     * @param sceneMode  0：表示列表  1：非列表
     * */
    public void setScenMode(int sceneMode){
         // Only hideLoading reads this value. A value of 1 leaves the refresh button visible after
         // loading ends; any other value hides it.
         this.sceneMode = sceneMode;
    }

    /**
     * 设置封面显示
     * */
    public void setCoverUrl(String coverUrl){
        loadCoverImage(coverUrl);
    }

    /**
     * 显示封面并且延迟播放
     * @param delay 延迟多少毫秒
     * @param videoCoverUrl 视频封面链接地址
     * */
    private void showCoverAndDelayPlay(long delay, final String videoCoverUrl) {
        //移除上次残留的消息
        if (mHandler!=null){
            // Clears messages with what 0 queued on mHandler before a new delayed start is posted.
            mHandler.removeMessages(0);
        }
        loadCoverImage(videoCoverUrl);
        if (mHandler != null){
            // Fires once delay ms of uptime have passed; onStart's 1500 runs the check 1.5 s
            // later. The check skips the start if onStop ran in the meantime or the player is
            // already playing.
            mHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (!paused && livePlayer != null && !livePlayer.isPlaying()){
                        startPlay(false);
                    }
                }
            }, SystemClock.uptimeMillis() + delay);
        }
    }

    private void showLoading() {
        if (refreshButton!=null){
            // Loading hides the refresh button, and hideLoading shows it again only in sceneMode
            // 1, so the two are never visible together.
            refreshButton.setVisibility(GONE);
        }
        if (loadingIcon!=null){
            loadingIcon.setVisibility(VISIBLE);
        }
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    private void hideLoading() {
        if (loadingIcon != null) {
            if (loadingAnimation != null && loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
            loadingIcon.setVisibility(GONE);
        }
        if (refreshButton!=null){
            //非列表状态下显示信号塔
            refreshButton.setVisibility(sceneMode == 1?View.VISIBLE:View.GONE);
        }
    }

    /**
     * 开始播放
     * @param isCallback_Loading  是否需要获取封面
     * */
    protected void startPlay(boolean isCallback_Loading) {
        // An empty playerList returns early, because get on an empty list throws
        // IndexOutOfBoundsException.
        if (playerList == null || playerList.isEmpty() || livePlayer == null) return;
        // Wrap-around example with three rooms: calls play indexes 0, 1 and 2. currentIndex then
        // reaches 3, resets to 0, and the first room plays again.
        if (currentIndex >= playerList.size()) {
            currentIndex = 0;
        }
        //数据源
        RoomList roomList = playerList.get(currentIndex);
        if (isCallback_Loading){//是否需要获取封面
            loadRoomCover(roomList);
        }
        if (playerView != null){
            // A room with an empty play URL starts nothing and sends no player events, but
            // currentIndex still advances below, so the next call moves on.
            if (!TextUtils.isEmpty(roomList.getPlayUrl())){
                //显示loading状态
                showLoading();
                livePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);   //设置横屏还是竖屏显示
                livePlayer.setPlayerView(playerView);           //设置播放器View
                //设置画面的显示模式
                livePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);

                livePlayer.setMute(true);//设置是否静音
                //设置音频的输出
                livePlayer.setAudioRoute(TXLiveConstants.AUDIO_ROUTE_SPEAKER);

                livePlayer.setPlayerView(playerView);
                livePlayer.startPlay(roomList.getPlayUrl(), getPlayType(roomList.getPlayUrl()));
            }
        }
        // Incremented even when nothing was started, so the index always points at the room after
        // the one just attempted.
        currentIndex++;
    }

    private void loadRoomCover(RoomList roomList) {
        if (roomList != null){
            loadCoverImage(roomList.getVideoCover());
        }
    }

    private void loadCoverImage(String videoCover) {
        // A null URL, as onStart passes, leaves the current cover untouched.
        if (videoCover == null || coverImage == null) return;
       // The placeholder and the error image are both the default cover. DiskCacheStrategy.ALL
       // caches both the source and the decoded result on disk.
       Glide.with(getContext())
                .load(videoCover)
                .asBitmap()
                .placeholder(R.drawable.ic_item_default_cover)
                .error(R.drawable.ic_item_default_cover)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(coverImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                    }
                });
    }

    protected void stopPlay() {
        if (livePlayer != null) {
            // The player view is detached after stopping, which is why startPlay attaches it again
            // before each stream.
            livePlayer.stopPlay(true);
            livePlayer.setPlayerView(null);
            livePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        }
        hideLoading();
    }

    protected int getPlayType(String mUrl) {
        int playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC;
        if (mUrl.startsWith("rtmp://")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((mUrl.startsWith("http://") || mUrl.startsWith("https://"))
                && mUrl.contains(".flv")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else if ((mUrl.startsWith("http://") || mUrl.startsWith("https://"))
                && mUrl.contains(".m3u8")) {
            playType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
        }
        return playType;
    }

    /**
     * 对应前台
     * */
    public void onStart(){
        paused = false;
        // The null cover URL makes loadCoverImage return at once, so the only effect is the start
        // scheduled 1500 ms later.
        showCoverAndDelayPlay(1500, null);
    }
    /**
     * 对应后台
     * */
    public void onStop(){
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
        // paused also guards the delayed start in case it still fires after the removal above.
        paused = true;
        stopPlay();
    }

    public void onDestroy(){
        paused = true;
        if (mHandler!=null){
            mHandler.removeMessages(0);
        }
        stopPlay();
        // Resets the index, the scene mode and the list. After this, startPlay returns early until
        // setPlayerInfo supplies rooms again.
        currentIndex = 0;
        sceneMode = 0;
        if (playerList != null){
            playerList.clear();
        }
        playerList = null;
    }
}
