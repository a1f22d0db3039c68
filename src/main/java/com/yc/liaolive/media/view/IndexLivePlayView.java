/*
 * A muted preview tile that plays one live stream and shows that room's cover, name, price and
 * city. play() takes a room from the attached PlayInfoProvider when it is given none, binds the
 * room's info, stores the room as the view's tag, and starts the player with a stream type chosen
 * from the URL prefix. The player listener drives the loading animation, and when a stream ends it
 * asks the provider for the next room; the refresh button does the same after stopPlay. The tag is
 * the state shared with the debounced click, which hands the current room to the selection
 * listener.
 */
package com.yc.liaolive.media.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;
import com.yc.liaolive.callback.DebouncedClickListener;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.media.listener.PlayInfoProvider;

public class IndexLivePlayView extends RelativeLayout {
    /**
     * A single player is created in initView and reused by every play and stopPlay call; only the
     * attached render view changes between streams.
     */
    private TXLivePlayer livePlayer;
    private TXCloudVideoView playerView;
    private ImageView loadingIcon;
    private View refreshButton;
    private TextView nameText,priceText,locationText;
    private ImageView locationIcon,coverImage;
    private TXLivePlayConfig playConfig;
    private PlayViewSelectedListener selectedListener;
    private AnimationDrawable loadingAnimation;
    /**
     * Supplies the next room whenever play receives null; if it is unset, a play(null, ...) call
     * returns without doing anything.
     */
    private PlayInfoProvider playInfoProvider;

    /**
     * Receives the room held in this view's tag when the tile is clicked.
     */
    public interface PlayViewSelectedListener {
       void onRoomSelected(RoomList entity);
    }

    public IndexLivePlayView(Context context) {
        this(context,null);
    }

    public IndexLivePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        inflate(context,R.layout.view_index_live_play_layout,this);
        refreshButton = findViewById(R.id.view_btn_refresh);
        loadingIcon = (ImageView) findViewById(R.id.view_ic_loading);
        coverImage = (ImageView) findViewById(R.id.view_video_cover);
        locationIcon = (ImageView) findViewById(R.id.view_user_location_icon);
        playerView = (TXCloudVideoView) findViewById(R.id.video_view);
        nameText = (TextView) findViewById(R.id.view_user_name);
        priceText = (TextView) findViewById(R.id.view_user_price);
        locationText = (TextView) findViewById(R.id.view_user_location);
        // The cast requires the layout's loading ImageView to hold an AnimationDrawable as its
        // image; it must run after inflate so the view exists.
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        if (attrs != null){
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IndexLivePlayView);
            // playRefreshIcon is the refresh background and playLoadingIcon the loading background.
            // A missing attribute keeps the layout's default.
            Drawable refreshDrawable  = array.getDrawable(R.styleable.IndexLivePlayView_playRefreshIcon);
            Drawable loadingDrawable = array.getDrawable(R.styleable.IndexLivePlayView_playLoadingIcon);
            if (refreshDrawable != null){
                refreshButton.setBackground(refreshDrawable);
            }
            if (loadingDrawable != null){
                loadingIcon.setBackground(loadingDrawable);
            }
            // Recycling must come after both drawables are read, because the array cannot be used
            // once recycled.
            array.recycle();
        }
        //刷新按钮监听
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting moves the stop-and-replay onto a later pass of the UI queue instead of
                // running it inside the click callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        stopPlay();
                        // stopPlay has already run, so false avoids a second stop, and null makes
                        // play pull the next room from the provider.
                        play(null,false);
                    }
                });
            }
        });
        //点击事件监听
        setOnClickListener(new DebouncedClickListener(1000) {
            @Override
            protected void onDebouncedClick(View v) {
                if (getTag() != null && selectedListener != null){
                    selectedListener.onRoomSelected((RoomList) getTag());
                }
            }
        });
        playConfig = new TXLivePlayConfig();
        livePlayer = new TXLivePlayer(context);
        // Equal minimum and maximum values of 1.0f pin the auto-adjusted cache time to one second.
        playConfig.setAutoAdjustCacheTime(true);
        playConfig.setMaxAutoAdjustCacheTime(1.0f);
        playConfig.setMinAutoAdjustCacheTime(1.0f);
        livePlayer.setConfig(playConfig);
        livePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        livePlayer.setMute(true);
        livePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        livePlayer.setAudioRoute(TXLiveConstants.AUDIO_ROUTE_SPEAKER);
        livePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int type, Bundle bundle) {
                if (type == TXLiveConstants.PLAY_EVT_PLAY_END){//重新获取播放信息并播放
                    // The rotation is reset first so a landscape rotation set for the ended stream
                    // does not carry over; play is called without stopping, so the tile moves
                    // straight on to the provider's next room.
                    livePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
                    play(null,false);
                }else if (type == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME){
                    // A first frame or a play-begin event both end loading, and hideLoading then
                    // shows the refresh button.
                    hideLoading();
                }else if (type == TXLiveConstants.PLAY_EVT_PLAY_LOADING){
                    showLoading();
                }else if (type == TXLiveConstants.PLAY_EVT_PLAY_BEGIN){
                    hideLoading();
                }else if (type == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION){//视频分辨率改变
                    // The width and height default to 0 when absent, and the check below then
                    // skips the change; for example, 1280x720 switches to landscape rotation,
                    // while 720x1280 keeps the current rotation.
                    int width = bundle.getInt(TXLiveConstants.EVT_PARAM1, 0);
                    int height = bundle.getInt(TXLiveConstants.EVT_PARAM2, 0);
                    if (width > 0 && height > 0) {
                        float ratio = (float) height / width;
                        if (width > height) {
                            livePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
                        }
                       livePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
    }

    /**
     * 视频数据填充
     * @param roomList
     */
    private void bindRoomInfo(RoomList roomList){
        // A null room leaves the previous texts and cover as they are; the price reads, for
        // example, "10钻/1分钟" when the deplete value is 10 and the minute value is 1.
        if (roomList != null){
            loadCover(roomList.getFrontcover());
            if (nameText != null)nameText.setText(roomList.getNickname());
            if (priceText != null)priceText.setText(roomList.getChat_deplete()+"钻/"+roomList.getChat_minite()+"分钟");
            if (locationText != null)locationText.setText(roomList.getCity());
            if (locationIcon != null)locationIcon.setImageResource(R.drawable.ic_index_location);
        }
    }

    private void loadCover(String coverUrl){
        // A null URL leaves the current cover untouched; otherwise the default cover shows while
        // loading and on error, and the image is cached on disk but not in memory.
        if (coverUrl != null && coverImage != null){
            Glide.with(getContext())
                    .load(coverUrl)
                    .error(R.drawable.ic_item_default_cover)
                    .placeholder(R.drawable.ic_item_default_cover)
                    .crossFade()
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .into(coverImage);
        }
    }

    /**
     * 恢复视图（恢复加载动画）
     */
    public void resumeLoading(){
        showLoading();
    }

    /**
     * 显示动画
     */
    private void showLoading() {
        // The visibility guard makes repeated loading events no-ops, and the refresh button is
        // hidden so only one of the spinner and the button is shown at a time.
        if (loadingIcon != null && loadingAnimation != null && loadingIcon.getVisibility() != VISIBLE){
            if (refreshButton != null) refreshButton.setVisibility(GONE);
            if (loadingIcon != null) loadingIcon.setVisibility(VISIBLE);
            if (loadingAnimation != null && !loadingAnimation.isRunning()){
                loadingAnimation.start();
            }
        }
    }

    /**
     * 隐藏动画
     */
    private void hideLoading() {
        // Returns early when the spinner is already gone; otherwise it stops the animation, hides
        // the spinner and shows the refresh button.
        if (loadingIcon != null && loadingIcon.getVisibility() == GONE) return;
        if (loadingIcon != null){
            if (loadingAnimation != null && loadingAnimation.isRunning()){
                loadingAnimation.stop();
            }
            loadingIcon.setVisibility(GONE);
        }
        if (refreshButton != null) refreshButton.setVisibility(VISIBLE);
    }

    /**
     * 初始化播放器
     * @param isNeedFresh 是否需要先结束播放
     */
    public void start(boolean isNeedFresh){
        // With true, the current stream is stopped and the tag and texts are cleared before the
        // next room is fetched.
        play(null,isNeedFresh);
    }

    /**
     * 播放
     */
    private void play(RoomList roomList,boolean isNeedFresh) {
        // Steps run in order: optional stop, fetch a room from the provider if none was given,
        // bind info and tag, then start the stream.
        if (isNeedFresh){
            stopPlay();
        }
        if (roomList == null && playInfoProvider != null){
            roomList = playInfoProvider.getPlayInfo();
        }
        // No room means nothing is bound; the tag is set before the URL check, so a room without a
        // URL still shows its info and stays clickable but does not play.
        if (roomList == null || livePlayer == null) return;
        bindRoomInfo(roomList);
        setTag(roomList);
        if (playerView == null || TextUtils.isEmpty(roomList.getPlayUrl())) return;
        showLoading();
        // The mode, mute and audio route are applied again on each play, and the render view is
        // re-attached because stopPlay detached it.
        livePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        livePlayer.setMute(true);
        livePlayer.setAudioRoute(TXLiveConstants.AUDIO_ROUTE_SPEAKER);
        livePlayer.setPlayerView(playerView);
        livePlayer.startPlay(roomList.getPlayUrl(), getPlayType(roomList.getPlayUrl()));
    }

    protected void stopPlay() {
        if (livePlayer != null){
            // Detaching the view and resetting the rotation to portrait leave the player ready for
            // the next play, which re-attaches the view.
            livePlayer.stopPlay(true);
            livePlayer.setPlayerView(null);
            livePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        }
        setTag(null);
        hideLoading();
        if (nameText != null) nameText.setText("");
        if (priceText != null) priceText.setText("");
        if (locationText != null) locationText.setText("");
        // Resource id 0 clears the image.
        if (locationIcon != null) locationIcon.setImageResource(0);
        if (coverImage != null) coverImage.setImageResource(0);
    }

    //根据播放地址判断播放类型
    protected int getPlayType(String url){
        if (url.startsWith("rtmp://")) {
            return TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv")) {
            return TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains(".m3u8")) {
            return TXLivePlayer.PLAY_TYPE_VOD_HLS;
        }
        return TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC;
    }

    /**
     * The group passes itself here, so every tile draws rooms from the same list.
     */
    public void setAttach(PlayInfoProvider attach){
        this.playInfoProvider = attach;
    }

    /**
     * Called by the group when the page stops; the same stopPlay clears the tag and the room info.
     */
    public void onStop(){
        stopPlay();
    }

    public void setOnSelectedListener(PlayViewSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }
}
