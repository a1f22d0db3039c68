/*
 * Embeds a Tencent VOD player in a frame layout that previews a paid private video over a blurred
 * cover image. The play button's tag holds the playback state, and createPlay dispatches on it to
 * start, pause, resume or restart. Player events from the VOD listener update that tag, the
 * loading animation, the cover and the seek bar; when playback ends it is stopped and started
 * again, so the preview loops. A phone-state listener mutes the player during calls, and a Handler
 * hides the top controls after a delay. onDestroy stops playback and unregisters the phone
 * listener.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;
import com.yc.liaolive.util.AnimationUtil;
import com.yc.liaolive.util.DateUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 付费私密视频试看容器
 */
public class PreviewPrivateVideoLayout extends FrameLayout {
    /**
     * Playback states kept as an Integer in mBtnPlay's tag; createPlay reads the tag to decide the
     * next action, and player events and stopPlay write it.
     */
    public static final int PLAY_NORMAL = 0;//正常未播放
    public static final int PLAY_PLAY = 1;//正常播放
    public static final int PLAY_PAUSE = 2;//暂停播放
    public static final int PLAY_ERROR = 3;//播放错误
    public static final int PLAY_RESET = 4;//播放结束

    private static final String TAG = "PreviewPrivateVideoLayout";
    /**
     * Static, so one value is shared by every instance; setHideDurtion changes the delay for all
     * of them, not just this layout.
     */
    private static long HIDE_DURTION = 3000;
    private TXCloudVideoView mVideoView;
    private TXVodPlayer mTXVideoPlayer;
    private TXVodPlayConfig mTXVodPlayConfig;
    private ImageView mBtnPlay;
    private ImageView mViewLoading;
    private Handler mHandler;
    private LivePhoneStateListener mPhoneListener;
    private ImageView mVideoCover;
    private View mControllerTopView;
    private TextView mDurtionCurrent;
    private TextView mDurtionTotal;
    private SeekBar mSeekProgress;
    private String mPlayUrl;
    private boolean isPlaying;
    private AnimationDrawable mLoadAnimationDrawable;
    /**
     * Time of the last seek release or last applied progress update; progress events arriving
     * within 500 ms of it are dropped.
     */
    private long mTrackingTouchTS = 0;
    /**
     * True while the user drags the seek bar, so player progress events do not move the thumb
     * under the finger.
     */
    private boolean mStartSeek = false;

    private OnFunctionListener mOnFunctionListener;//整个播放器的功能回调
    /**
     * Invoked when the back button in the inflated layout is clicked.
     */
    public interface OnFunctionListener{
        void onBack();
    }

    public PreviewPrivateVideoLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PreviewPrivateVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化
     * @param context
     */
    private void init(Context context) {
        // Inflates into this layout; every view id looked up below must exist in that layout or
        // the later calls on it throw.
        View.inflate(context, R.layout.view_preview_video_layout,this);
        mVideoView = (TXCloudVideoView)findViewById(R.id.video_view);
        mViewLoading = (ImageView)findViewById(R.id.view_ic_loading);
        mBtnPlay = (ImageView)findViewById(R.id.view_btn_play);
        mVideoCover = (ImageView) findViewById(R.id.view_video_cover);
        mControllerTopView = findViewById(R.id.controller_layout_top);
        mDurtionCurrent = (TextView) findViewById(R.id.video_durtion_current);
        mDurtionTotal = (TextView) findViewById(R.id.video_durtion_total);
        mDurtionTotal.setText(DateUtil.durtionFormat(0));
        mDurtionCurrent.setText(DateUtil.durtionFormat(0));
        mSeekProgress = (SeekBar) findViewById(R.id.video_seek_progress);
        // The loading ImageView's drawable must be an AnimationDrawable, otherwise this cast
        // throws.
        mLoadAnimationDrawable = (AnimationDrawable) mViewLoading.getDrawable();
        //设置Seekbar的滑动监听器
        mSeekProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds because the max is set to the duration in ms, so the
                // label follows the thumb during drags and during updates made from the player.
                if(mDurtionCurrent != null){
                    mDurtionCurrent.setText(DateUtil.durtionFormat(progress));
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
                // Runnables posted through the Handler carry message code 0, so this cancels a
                // pending auto-hide and the controls stay visible while dragging.
                if(mHandler != null){
                    mHandler.removeMessages(0);
                }
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(mTXVideoPlayer != null){
                    // The seek bar holds milliseconds and the player seek takes whole seconds; for
                    // example 65400 ms becomes 65, since integer division truncates.
                    mTXVideoPlayer.seek(seekBar.getProgress() / 1000);
                }
                // Stamping the release time makes the next progress events within 500 ms be
                // ignored, so the thumb does not jump back to a position reported before the seek
                // took effect.
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
                startAutoHideControllerView();
            }
        });
        // Starting in PLAY_NORMAL makes the first createPlay call start playback.
        mBtnPlay.setTag(PLAY_NORMAL);
        findViewById(R.id.view_btn_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnFunctionListener != null) mOnFunctionListener.onBack();
            }
        });
        //创建播放器
        mTXVideoPlayer = new TXVodPlayer(context);
        // The listener holds the player only weakly; it stays registered with TelephonyManager
        // until onDestroy unregisters it.
        mPhoneListener = new LivePhoneStateListener(mTXVideoPlayer);
        TelephonyManager tm = (TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        mTXVodPlayConfig = new TXVodPlayConfig();
        mTXVideoPlayer.setConfig(mTXVodPlayConfig);
        mTXVideoPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mTXVideoPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        mTXVideoPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_END){//结束事件
                    //视频播放结束，重新播放
                    stopPlay();
                    createPlay();
                }else if(event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME){//首帧画面
                    // The first video frame is the point where the blurred cover is hidden and the
                    // state becomes PLAY_PLAY.
                    isPlaying = true;
                    if(mBtnPlay != null) mBtnPlay.setTag(PLAY_PLAY);
                    if(mVideoCover != null) mVideoCover.setVisibility(GONE);
                    //视频播放开始，隐藏预览图
                    stopLoadingView();
                    changedPlayerState();
                }else if(event == TXLiveConstants.PLAY_EVT_PLAY_LOADING){
                    //缓冲过程
                    showLoadingView();
                    isPlaying = false;
                    changedPlayerState();
                }else if(event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS){
                    //进度通知
                    if(mStartSeek)return;
                    stopLoadingView();
                    final int progressMS = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                    final int durationMS = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                    long curTS = System.currentTimeMillis();
                    // Throttles updates: with the last update at 700 and an event at 1000, the gap
                    // of 300 ms is under 500 and the event is dropped; the loading view has
                    // already been hidden above.
                    if(Math.abs(curTS - mTrackingTouchTS) < 500) return;
                    mTrackingTouchTS = curTS;
                    if(mSeekProgress != null){
                        // The bar's max is the duration in ms, reset only when the reported
                        // duration changes.
                        if(mSeekProgress.getMax() != durationMS){ mSeekProgress.setMax(durationMS);}
                        mSeekProgress.setProgress(progressMS);
                    }
                    if(mDurtionTotal != null) mDurtionTotal.setText(DateUtil.durtionFormat(durationMS));
                    if(mDurtionCurrent != null) mDurtionCurrent.setText(DateUtil.durtionFormat(progressMS));
                }else if(event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN){//开始事件
                    stopLoadingView();
                    isPlaying = true;
                    if(mVideoCover != null && mVideoCover.getVisibility() != GONE) mVideoCover.setVisibility(GONE);
                    if(mBtnPlay != null) mBtnPlay.setTag(PLAY_PLAY);
                    changedPlayerState();
                    showControllerView(false);
                }else if(event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT){//网络断开
                    // stopPlay sets PLAY_RESET, so a later createPlay restarts playback from
                    // scratch.
                    stopPlay();
                }
            }
            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                if(mTXVideoPlayer != null){
                    int videoWidth = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH);
                    int videoHeight = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT);
                    //横屏视频旋转显示
                    if(videoWidth > videoHeight){
                        mTXVideoPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
                    }else{
                        mTXVideoPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
                    }
                }
            }
        });
        mHandler = new Handler();
    }

    /**
     * 播放事件
     */
    private void createPlay() {
        if(mTXVideoPlayer != null){
            // The tag is unboxed for the comparisons; each state leads to exactly one action.
            Integer state = (Integer) mBtnPlay.getTag();
            if(state == PLAY_NORMAL){//未播放
                startPlay();
            }else if(PLAY_PLAY == state){//播放中
                onPause();
            }else if(PLAY_PAUSE == state){//暂停中
                onResume();
            }else if(PLAY_ERROR == state){//播放错误
                isPlaying = false;
                startPlay();
            }else if(PLAY_RESET == state){
                startPlay();
            }
            // Compares the state read before the action, so the auto-hide timer starts after
            // pausing or resuming but not after a start or restart.
            if(PLAY_PLAY == state || PLAY_PAUSE == state){
                startAutoHideControllerView();
            }
        }
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        showLoadingView();
        mTXVideoPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        // The player view is attached on every start because stopPlay detaches it; mPlayUrl must
        // already be set by setPlayUrl.
        mTXVideoPlayer.setPlayerView(mVideoView);
        mTXVideoPlayer.startPlay(mPlayUrl);
    }

    /**
     * 停止播放
     */
    protected void stopPlay() {
        if( mTXVideoPlayer != null){
            // Stops and detaches the view, and resets rotation to portrait; onNetStatus sets the
            // rotation again once the next video reports its size.
            mTXVideoPlayer.stopPlay(true);
            mTXVideoPlayer.setPlayerView(null);
            mTXVideoPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        }
        isPlaying = false;
        stopLoadingView();
        if(mDurtionCurrent != null) mDurtionCurrent.setText(String.format(Locale.CHINA, "%s", "00:00:00"));
        if(mSeekProgress != null) mSeekProgress.setProgress(0);
        // The cover is shown again and the tag set to PLAY_RESET so the next createPlay restarts
        // playback.
        if(mVideoCover != null) mVideoCover.setVisibility(VISIBLE);
        if(mBtnPlay != null) mBtnPlay.setTag(PLAY_RESET);
    }

    /**
     * 获取播放类型
     *
     * @param playUrl
     */
    protected int getPlayType(String playUrl) {
        int playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC;
        if (playUrl.startsWith("rtmp://")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        }
        return playType;
    }

    /**
     * 播放状态发生变更时
     */
    private void changedPlayerState(){
    }

    /**
     * 显示LoadingView
     */
    private void showLoadingView(){
        if(mViewLoading != null && mLoadAnimationDrawable != null){
            // Visibility and animation are changed only when needed, so repeated loading events do
            // not restart the animation.
            if(mViewLoading.getVisibility() != VISIBLE){
                mViewLoading.setVisibility(VISIBLE);
            }
            if(mLoadAnimationDrawable != null && !mLoadAnimationDrawable.isRunning()){
                mLoadAnimationDrawable.start();
            }
        }
    }

    /**
     * 停止播放LoadingView
     */
    private void stopLoadingView(){
        // Safe to call repeatedly; it stops only a running animation and hides only a visible
        // view.
        if(mLoadAnimationDrawable != null && mLoadAnimationDrawable.isRunning()){
            mLoadAnimationDrawable.stop();
        }
        if(mViewLoading != null && mViewLoading.getVisibility() != GONE){
            mViewLoading.setVisibility(GONE);
        }
    }

    /**
     * 隐藏播放控制UI
     */
    private void hideControllerView() {
        // Runs only while the top controls are visible; the view is set GONE at animation end, so
        // it keeps its place until the slide-out finishes.
        if(mControllerTopView !=null && mControllerTopView.getVisibility() != GONE){
            //播放动画
            TranslateAnimation translateAnimation = AnimationUtil.moveToViewTop();
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    if(mControllerTopView != null){
                        mControllerTopView.setVisibility(GONE);
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mControllerTopView.startAnimation(translateAnimation);
        }
    }

    private void showControllerView(boolean isShowBtn){
    }

    /**
     * 延时自动隐藏播放控制UI
     */
    private void startAutoHideControllerView() {
        if(mHandler != null){
            // Clearing first means only the latest request counts; with the default 3000 ms the
            // controls hide 3 s after the last seek, pause or resume.
            mHandler.removeMessages(0);
            mHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    hideControllerView();
                }
            }, SystemClock.uptimeMillis() + HIDE_DURTION);
        }
    }

    /**
     * 设置模糊预览图
     * @param videoCover
     */
    public void setBlurCover(String videoCover){
        if(mVideoCover != null){
            // The cover is loaded with a blur radius of 25, skipping the memory cache but caching
            // on disk, and falls back to a fixed drawable on error.
            mVideoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext())
                    .load(videoCover)
                    .error(R.drawable.bg_live_transit).crossFade().animate(R.anim.item_alpha_in)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop().skipMemoryCache(true)//跳过内存缓存
                    .bitmapTransform(new BlurTransformation(getContext(), 25))//模糊
                    .into(mVideoCover);
        }
    }

    /**
     * 设置视频播放地址
     * @param playUrl
     */
    public void setPlayUrl(String playUrl){
        String oldUrl = mPlayUrl;
        mPlayUrl = playUrl;
        if(!TextUtils.isEmpty(mPlayUrl)){
            // Playback is stopped only for a different URL; then createPlay acts on the current
            // state, so a new URL restarts via PLAY_RESET while the same URL during playback
            // pauses it. An empty URL is stored but starts nothing.
            if(!TextUtils.equals(oldUrl, mPlayUrl)) stopPlay();
            createPlay();
        }
    }

    /**
     * 设置自动隐藏的时长
     * @param durtion
     */
    public void setHideDurtion(long durtion){
        // Only timers started after this call use the new delay.
        HIDE_DURTION = durtion;
    }

    public void onResume() {
        // Resumes only from PLAY_PAUSE, so calling it in any other state does nothing.
        if(mTXVideoPlayer != null && mBtnPlay != null && (Integer)mBtnPlay.getTag() == PLAY_PAUSE){
            mTXVideoPlayer.resume();
            mBtnPlay.setTag(PLAY_PLAY);
        }
    }
    public void onPause() {
        // Pauses only when the player reports it is playing; otherwise the tag stays unchanged.
        if(mTXVideoPlayer != null && mTXVideoPlayer.isPlaying()){
            mTXVideoPlayer.pause();
            isPlaying = false;
            if(mBtnPlay != null) mBtnPlay.setTag(PLAY_PAUSE);
            changedPlayerState();
        }
    }

    public void onDestroy() {
        // stopPlay runs before the player is released so it can still stop it; afterwards the
        // player is null and createPlay, onPause and onResume do nothing.
        stopPlay();
        if (mTXVideoPlayer != null) {
            mTXVideoPlayer.setVodListener(null);
            mTXVideoPlayer.setPlayerView(null);
            mTXVideoPlayer = null;
        }
        if(mHandler != null){ mHandler.removeMessages(0); }
        if(mLoadAnimationDrawable !=null && mLoadAnimationDrawable.isRunning()){
            mLoadAnimationDrawable.stop();
        }
        if (mVideoView != null){ mVideoView.onDestroy(); }
        if(mVideoCover != null) mVideoCover.setImageResource(0);
        if (mPhoneListener != null) {
            // LISTEN_NONE unregisters the call-state listener added in init.
            TelephonyManager tm = (TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
        mVideoView = null;
        mLoadAnimationDrawable = null;
        mHandler = null;
        mTXVodPlayConfig = null;
        mPhoneListener = null;
    }

    /**
     * 设置当前容器的操作监听
     * @param onFunctionListener
     */
    public void setOnFunctionListener(OnFunctionListener onFunctionListener) {
        mOnFunctionListener = onFunctionListener;
    }

    /**
     * PhoneState
     */
    static class LivePhoneStateListener extends PhoneStateListener {

        /**
         * Weak so the registered listener does not keep a destroyed player alive.
         */
        WeakReference<TXVodPlayer> mPlayer;

        public LivePhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            if (mPlayer != null && mPlayer.get() != null) {
                TXVodPlayer player = mPlayer.get();
                // Ringing and an active call mute the player; returning to idle unmutes it.
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (null != player){
                            player.setMute(false);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (null != player){
                            player.setMute(true);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK: {
                        if (null != player){
                            player.setMute(true);
                        }
                        break;
                    }
                }
            }
        }
    }
}
