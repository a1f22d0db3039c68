/*
 * A self-contained view that previews live rooms one at a time with a muted TXLivePlayer and
 * rotates to the next room every ten seconds while more than one room is known. Callers feed rooms
 * through addRoomInfo and freshenOnLines, and drive the lifecycle through onResume, onPause and
 * onDestroy. Playback always goes through startPlay/stopPlay, and rotation through a main-thread
 * Handler runnable guarded by the isRuning flag. Back and call buttons are forwarded to an
 * OnClickViewListener, and the call button carries the room currently playing.
 */
package com.yc.liaolive.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IndexLiveVideoPlayView extends FrameLayout implements ITXLivePlayListener, View.OnClickListener {

    /**
     * Rotation period: 10 * 1000 = 10,000 ms between automatic switches.
     */
    private static final long AUTO_CHANGED_DELAYMILLIS = 10 * 1000;
    private Handler mHandler;
    private List<RoomList> mResourceRoomLists;//直播间数据源
    /**
     * Index of the room last picked; startPlay advances it before reading, so it starts at 0 but
     * the first room played from a list of two or more is index 1.
     */
    private int mCurrentPosition = 0;
    private ImageView mIcLoading;
    private RoomList mCurrentRoom;
    private TextView mViewTitle;
    /**
     * True while a rotation chain is considered active, so startAutoChanged cannot post a second,
     * parallel chain; only stopAutoChanged clears it.
     */
    private boolean isRuning;
    private TextView mViewUserPrice;
    private AnimationDrawable mAnimationDrawable;
    private TXCloudVideoView mVideoView;
    private TXLivePlayer mTXLivePlayer;
    private OnClickViewListener mOnClickViewListener;
    private TXLivePlayConfig mTXLivePlayConfig;
    //轮询切换主播
    private Runnable autoPreviewVideoplay = new Runnable() {
        @Override
        public void run() {
            // With zero or one room the runnable neither switches nor reposts itself, but isRuning
            // stays true until stopAutoChanged.
            if (mResourceRoomLists != null && mResourceRoomLists.size() > 1) {
                stopPlay();
                startPlay();
                if (mHandler != null)
                    mHandler.postDelayed(this, AUTO_CHANGED_DELAYMILLIS);
            }
        }
    };

    public void setOnClickViewListener(OnClickViewListener onClickViewListener) {
        this.mOnClickViewListener = onClickViewListener;
    }

    public interface OnClickViewListener {

        void onBack();

        void onMakeCall(RoomList roomList);
    }

    public IndexLiveVideoPlayView(Context context) {
        super(context);
        init(context, null);
    }

    public IndexLiveVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_index_live_video_play_layout, this);
        ImageView btnBack = findViewById(R.id.btn_back);
        mViewTitle = findViewById(R.id.view_title);
        mIcLoading = findViewById(R.id.view_loading);
        mViewUserPrice = findViewById(R.id.view_user_price);
        mVideoView = findViewById(R.id.video_view);
        // The layout's loading image must be an AnimationDrawable, or this cast throws.
        mAnimationDrawable = (AnimationDrawable) mIcLoading.getDrawable();
        if (attrs != null) {
            // The getDrawable indices follow the attribute order in the
            // IndexLivePlayView styleable.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndexLivePlayView);
            Drawable imageBack = typedArray.getDrawable(0);
            Drawable imageLoading = typedArray.getDrawable(1);
            boolean isShowBack = typedArray.getBoolean(R.styleable.IndexLivePlayView_playShowBack, true);
            boolean isShowTitle = typedArray.getBoolean(R.styleable.IndexLivePlayView_playShowTitle, true);
            // INVISIBLE rather than GONE keeps the hidden back button and title occupying their
            // layout space.
            btnBack.setVisibility(isShowBack ? VISIBLE : INVISIBLE);
            mViewTitle.setVisibility(isShowTitle ? VISIBLE : INVISIBLE);
            if (imageBack != null) btnBack.setImageDrawable(imageBack);
            if (imageLoading != null) mIcLoading.setBackground(imageLoading);
            typedArray.recycle();
        }
        findViewById(R.id.btn_changed).setOnClickListener(this);
        findViewById(R.id.btn_make_call).setOnClickListener(this);
        btnBack.setOnClickListener(this);
        mVideoView.setLogMargin(12, 12, 110, 60);
        mTXLivePlayConfig = new TXLivePlayConfig();
        mTXLivePlayer = new TXLivePlayer(context);
        mTXLivePlayer.setAudioRoute(TXLiveConstants.AUDIO_ROUTE_SPEAKER);
        // Previews play silently through the speaker route.
        mTXLivePlayer.setMute(true);
        mResourceRoomLists = new ArrayList<>();
        // Main looper so the rotation runnable, and the player calls inside it, run on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
        showLoadingView();
    }

    /********************************************************公共方法*****************************************************/
    /**
     * 添加直播间列表
     */
    public void addRoomInfo(List<RoomList> liveLists) {
        if (liveLists == null || mResourceRoomLists == null) return;
        // Rooms are appended without the userid check that freshenOnLines does.
        mResourceRoomLists.addAll(liveLists);
        stopAutoChanged();
        // A single room is never played by the rotation runnable, so it is started directly here;
        // with two or more, startAutoChanged posts the runnable with no delay, which switches to
        // the next room at once.
        if (mResourceRoomLists.size() == 1) {
            startPlay();
            startAutoChanged();
        } else {
            startAutoChanged();
        }
    }

    /**
     * 更新直播间开播数据
     */
    public void freshenOnLines(RoomList room) {
        if (room == null || mResourceRoomLists == null) return;
        // Online is 1 and offline is 0; any other value leaves the list untouched.
        if (room.getOnline() == 1) {//上线
            //验证列表是否已包含该Room
            boolean isExit = false;
            for (RoomList roomList : mResourceRoomLists) {
                if (room.getUserid().equalsIgnoreCase(roomList.getUserid())) {
                    isExit = true;
                    break;
                }
            }
            if (!isExit) mResourceRoomLists.add(room);
            if (mResourceRoomLists != null && mResourceRoomLists.size() == 1) {
                stopPlay();
                stopAutoChanged();
                startPlay();
                startAutoChanged();
            } else {
                // When a new room lifts the count from one to two, the chain may still be flagged
                // as running after its single no-op pass; resetting it lets startAutoChanged post
                // a fresh run, which starts rotation immediately.
                if (!isExit && mResourceRoomLists.size() == 2) stopAutoChanged();
                startAutoChanged();
            }
        } else if (room.getOnline() == 0) {//下线
            // Only the first room with a matching userid is removed.
            int removePosition = -1;
            for (int i = 0; i < mResourceRoomLists.size(); i++) {
                RoomList roomList = mResourceRoomLists.get(i);
                if (room.getUserid().equalsIgnoreCase(roomList.getUserid())) {
                    removePosition = i;
                    break;
                }
            }
            if (-1 != removePosition) {
                mResourceRoomLists.remove(removePosition);
            }
            if (mCurrentRoom != null && TextUtils.equals(room.getUserid(), mCurrentRoom.getUserid())) {
                // Only the room on screen forces a restart: stopping and restarting the chain runs
                // the runnable at once, which plays the next room if more than one remains.
                stopPlay();
                stopAutoChanged();
                startAutoChanged();
            }
        }
    }

    /********************************************************操作*****************************************************/
    //开始播放
    protected void startPlay() {
        showLoadingView();
        // An empty list or empty stream URL returns with the loading icon showing; after stopPlay
        // mCurrentRoom is then null, so the call button does nothing.
        if (mResourceRoomLists == null || mResourceRoomLists.size() <= 0) return;
        mCurrentPosition = mCurrentPosition + 1;
        // Round-robin wrap, e.g. size 3 plays 1, 2, 0, 1...; with size 1 the index goes 0, then 1,
        // then back to 0.
        if (mCurrentPosition >= mResourceRoomLists.size()) mCurrentPosition = 0;
        RoomList roomList = mResourceRoomLists.get(mCurrentPosition);
        if (roomList == null || TextUtils.isEmpty(roomList.getPush_stream())) return;
        updataUIData(roomList);
        mTXLivePlayer.setPlayerView(mVideoView);// 渲染 View
        mTXLivePlayer.setPlayListener(this);// 设置关键信息回调
        mTXLivePlayConfig.setAutoAdjustCacheTime(true);
        // Equal minimum and maximum pin the auto-adjusted cache to 2 seconds.
        mTXLivePlayConfig.setMaxAutoAdjustCacheTime(2);
        mTXLivePlayConfig.setMinAutoAdjustCacheTime(2);
        mTXLivePlayer.setConfig(mTXLivePlayConfig);
        mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);// 设置渲染模式
        mTXLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);// 设置渲染旋转角度。
        mTXLivePlayer.startPlay(roomList.getPush_stream(), getPlayType(roomList.getPush_stream()));
        // Set only after playback is requested, so the call button reports a room whose stream was
        // actually started.
        mCurrentRoom = roomList;
    }

    //停止播放
    protected void stopPlay() {
        if (mTXLivePlayer != null) {// 退出时候，要及时move surface view，以免surface holder没有释放导致的内存泄露。
            mTXLivePlayer.stopPlay(true);
            // Detaching the view and listener stops further callbacks into this view until the
            // next startPlay reattaches them.
            mTXLivePlayer.setPlayerView(null);
            mTXLivePlayer.setPlayListener(null);
        }
        mCurrentRoom = null;
        // Resets the price and title to placeholder values and hides the host block while nothing
        // plays.
        if (mViewUserPrice != null) mViewUserPrice.setText(String.format(Locale.CHINA, "%d钻石", 0) + String.format(Locale.CHINA, "/%d分钟", 0));
        if (mViewTitle != null) mViewTitle.setText("等待中...");
        findViewById(R.id.ll_user_view).setVisibility(INVISIBLE);
        stopLoadingView();
    }

    //开始轮询
    public void startAutoChanged() {
        if (isRuning) return;
        isRuning = true;
        // A zero delay runs the first switch on the next main-loop pass, not synchronously.
        if (mHandler != null) mHandler.postDelayed(autoPreviewVideoplay, 0);
    }

    //停止轮询
    public void stopAutoChanged() {
        if (mHandler != null)
            mHandler.removeCallbacks(autoPreviewVideoplay);
        isRuning = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                if (mOnClickViewListener != null) mOnClickViewListener.onBack();
                break;
            case R.id.btn_changed:
                if (mResourceRoomLists == null || mResourceRoomLists.size() <= 1) {
                    ToastUtils.showCenterToast("暂无可切换的主播");
                    return;
                }
                // stopPlay does not touch isRuning, so the chain is stopped and restarted: the
                // switch happens now and the next automatic one is a full 10 s later.
                stopPlay();
                stopAutoChanged();
                startAutoChanged();
                break;
            case R.id.btn_make_call:
                if (mCurrentRoom == null) return;
                if (mOnClickViewListener != null) mOnClickViewListener.onMakeCall(mCurrentRoom);
                break;
        }
    }

    //更新界面显示
    private void updataUIData(RoomList roomList) {
        // Loading stays visible until the player reports the first I-frame or play begin.
        showLoadingView();
        findViewById(R.id.ll_user_view).setVisibility(VISIBLE);
        if (mViewTitle != null) mViewTitle.setText(roomList.getNickname());
        if (mViewUserPrice != null)
            mViewUserPrice.setText(String.format(Locale.CHINA, "%d钻石", roomList.getChat_deplete()) + String.format(Locale.CHINA, "/%d分钟", roomList.getChat_minite()));
    }

    //显示loading图标
    private void showLoadingView() {
        if (mIcLoading != null) {
            mIcLoading.setVisibility(VISIBLE);
            if (mAnimationDrawable != null && !mAnimationDrawable.isRunning()) {
                mAnimationDrawable.start();
            }
        }
    }

    //停止显示loading图标
    private void stopLoadingView() {
        if (mIcLoading != null) {
            if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
            }
            mIcLoading.setVisibility(GONE);
        }
    }

    //取消Loading
    private void hideLoading() {
        // Unlike stopLoadingView, this skips the work when the icon is already GONE.
        if (mIcLoading == null || mIcLoading.getVisibility() != GONE) {
            if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
            }
            if (mIcLoading != null) mIcLoading.setVisibility(GONE);
        }
    }


    /*************************************************** 直 播 监 听*******************************************************/
    @Override
    public void onPlayEvent(int event, Bundle param) {
        //监听断网或播放结束
        if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            ToastUtils.showCenterToast("网络已断开");
            stopPlay();
            // With one room this replays it, since mCurrentRoom is now null; with several, a
            // running chain makes startAutoChanged a no-op and the next scheduled tick moves on.
            onResume();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {//进入loading状态
            showLoadingView();
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            hideLoading();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            hideLoading();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
    }

    /**
     * 根据URL地址判断播放类型
     */
    protected int getPlayType(String playUrl) {
        int playType = 0;
        // The prefix checks are case-sensitive. Any http(s) URL containing ".flv" or ".m3u8"
        // anywhere counts, and everything else gets 0.
        if (playUrl.startsWith("rtmp://")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC;
        } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".m3u8")) {
            playType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
        }
        return playType;
    }


    public void onResume() {
        // Needed because the rotation runnable never plays when the list holds one room.
        if (mResourceRoomLists != null && mResourceRoomLists.size() == 1 && mCurrentRoom == null) startPlay();
        startAutoChanged();
    }

    public void onPause() {
        // Stopping both keeps the runnable from restarting playback while paused.
        stopPlay();
        stopAutoChanged();
    }

    public void onDestroy() {
        stopPlay();
        stopAutoChanged();
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
        // With the handler and list nulled, later addRoomInfo, freshenOnLines and startPlay calls
        // return early and startAutoChanged posts nothing.
        mHandler = null;
        if (mResourceRoomLists != null) {
            mResourceRoomLists.clear();
        }
        mResourceRoomLists = null;
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
        if (mHandler != null) mHandler.removeMessages(0);
        mAnimationDrawable = null;
        mCurrentRoom = null;
        mVideoView = null;
    }
}
