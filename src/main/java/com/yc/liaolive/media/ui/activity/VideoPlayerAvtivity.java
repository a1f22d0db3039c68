/*
 * Plays one on-demand video taken from a RoomList passed through start(), over its cover image,
 * together with the host's avatar, state, labels, price, a follow button and a call button.
 * Playback runs on a TXVodPlayer created in initViews: onStart calls startPlayback, onStop calls
 * stopPlayback, and onPause/onResume pause and resume it. The play button's tag stores the last
 * player event code, or 3002 after a pause made by onPause, and togglePlayback and onResume branch
 * on that tag. Host details arrive asynchronously through VideoChatPresenter into showChatInfo,
 * while CacheManager pushes follow and finish commands into update().
 */
package com.yc.liaolive.media.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.yc.liaolive.AppContext;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.helper.IntentUtils;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.databinding.VideoPlayerBinding;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.live.bean.VideoChatInfo;
import com.yc.liaolive.live.view.VideoChatView;
import com.yc.liaolive.live.presenter.VideoChatPresenter;
import com.yc.liaolive.model.CircleTransformation;
import com.yc.liaolive.ui.dialog.NetworkTipDialog;
import com.yc.liaolive.user.callback.FollowCallbackHolder;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.user.ui.PersonCenterActivity;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.NetworkUtils;
import com.yc.liaolive.util.ToastUtils;
import com.yc.liaolive.util.ViewUtils;
import com.yc.liaolive.videocall.manager.MakeCallManager;

import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

/**
 * 视频点播播放
 */

public class VideoPlayerAvtivity extends BaseActivity<VideoPlayerBinding> implements View.OnClickListener, VideoChatView, Observer {
    /**
     * The RoomList is stored as a Parcelable under "roomdata" and read back by initData.
     */
    public static void start(RoomList roomList) {
        Intent intent = IntentUtils.buildIntent(VideoPlayerAvtivity.class.getName());
        intent.putExtra("roomdata", roomList);
        IntentUtils.startActivity(intent);
    }

    /**
     * Created in initViews and reused for every play; stop and reset detach its view, and
     * playVideo reattaches it.
     */
    private TXVodPlayer vodPlayer;
    private RoomList roomList;
    private RoomList.VideoChatBean videoChatBean;
    /**
     * Set from showChatInfo and from observer commands, and flipped after a successful follow
     * request; it drives refreshFollowButton and picks the request flag, 1 when already followed
     * and 0 otherwise.
     */
    private boolean isFollowed;
    private VideoChatPresenter videoChatPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Full screen is requested before super.onCreate. FLAG_SECURE blocks screenshots and
        // display on non-secure screens, and FLAG_KEEP_SCREEN_ON stops the display sleeping during
        // playback.
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.video_player_activity);
        // Registered here and removed in onDestroy, so update() can receive commands for as long
        // as the activity lives.
        CacheManager.getInstance().addObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when the tag is 3002, meaning onPause paused a playing video. Any other tag
        // leaves playback to onStart or a tap.
        if(vodPlayer!=null && binding!=null && ((Integer) binding.playButton.getTag())==3002){
            vodPlayer.resume();
            binding.playButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a player that is actually playing is paused and tagged, so a video stopped by an
        // error keeps its error code as the tag.
        if(vodPlayer!=null && vodPlayer.isPlaying()){
            vodPlayer.pause();
            if(binding!=null){
                //暂停状态标记
                binding.playButton.setTag(3002);
                if(!binding.playButton.isShown()) binding.playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each return to the foreground starts playback from the beginning, because onStop fully
        // stopped the player; roomList is null until initData has loaded it.
        if(binding!=null && roomList!=null) {
            startPlayback();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlayback();
    }

    @Override
    public void initViews() {
        videoChatPresenter = new VideoChatPresenter();
        videoChatPresenter.attachView(this);
        binding.playButton.setVisibility(View.GONE);
        // Tag 0 means no player event yet, so a tap falls through to startPlayback in
        // togglePlayback.
        binding.playButton.setTag(0);
        binding.videoView.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
        binding.headIcon.setOnClickListener(this);
        binding.addFollow.setOnClickListener(this);
        binding.btnToVideo.setOnClickListener(this);
        vodPlayer = new TXVodPlayer(getContext());
        // With auto-play on, startPlay in playVideo begins playback without a separate start call.
        vodPlayer.setAutoPlay(true);
        vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        vodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                // Progress events fire continuously, so they are left out of the log.
                if (TXLiveConstants.PLAY_EVT_PLAY_PROGRESS != event) {
                    LogUtils.d("VideoPlayerAvtivity", "PLAY_EVENT:" + event);
                }
                switch (event) {
                    // A disconnect or reconnect warning stores its code, stops the player and
                    // shows the play button. Since that tag is neither PLAY_EVT_PLAY_BEGIN nor
                    // 3002, the next tap runs a full startPlayback.
                    case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                    case TXLiveConstants.PLAY_WARNING_RECONNECT:
                        if(binding!=null) binding.playButton.setTag(event);
                        LogUtils.d("VideoPlayerAvtivity","播放失败");
                        hideLoading();
                        resetPlayer(true);
                        break;
                    // The first progress event hides any loading view still showing.
                    case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                        if(binding.loadingView.isShown()) binding.loadingView.hide();
                        break;
                    // Tagging PLAY_EVT_PLAY_BEGIN lets a tap on the video pause playback through
                    // togglePlayback.
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        if(binding!=null) binding.playButton.setTag(event);
                        LogUtils.d("VideoPlayerAvtivity","点播播放开始");
                        hideLoading();
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                        LogUtils.d("VideoPlayerAvtivity","点播缓冲开始");
                        if(binding!=null) binding.playButton.setTag(event);
                        showLoading();
                        break;
                    case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                        LogUtils.d("VideoPlayerAvtivity","点播渲染首帧");
                        if(binding!=null) binding.playButton.setTag(event);
                        break;
                    // On end, the player is reset without showing the button and started again, so
                    // the video loops.
                    case TXLiveConstants.PLAY_EVT_PLAY_END:
                        LogUtils.d("VideoPlayerAvtivity","点播播放结束");
                        if(binding!=null) binding.playButton.setTag(event);
                        resetPlayer(false);
                        startPlayback();
                        break;
                    case 3000:
                        LogUtils.d("VideoPlayerAvtivity","点播准备完成");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                // Picks the rotation from the reported size: 1280x720 is wider than tall and gives
                // landscape, while 720x1280 or equal sides give portrait.
                if (vodPlayer != null) {
                    int videoWidth = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH);
                    int videoHeight = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT);
                    if (videoWidth > videoHeight) {
                        vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
                    } else {
                        vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Finishes when the room, its video_chat entry or the binding is missing, so later code
        // can rely on roomList being set. Otherwise it shows the cover and the item state, then
        // asks the presenter for the host's info, which comes back in showChatInfo.
        roomList = getIntent().getParcelableExtra("roomdata");
        videoChatBean = roomList != null ? roomList.getVideo_chat() : null;
        if (roomList == null || videoChatBean == null || binding ==null) {
            finish();
            return;
        }
        Glide.with(getContext())
                .load(videoChatBean.getImg_path())
                .thumbnail(0.1f)
                .placeholder(R.drawable.ic_video_default_icon)
                .error(R.drawable.ic_video_default_icon)
                .crossFade()
                .animate(R.anim.item_alpha_in)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .skipMemoryCache(true)
                .into(binding.coverImage);
        binding.stateView.setState(roomList.getItemCategory(),0);
        videoChatPresenter.loadVideoChatInfo(roomList.getUserid());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_btn_close:
                finish();
                break;
            case R.id.video_view:
                togglePlayback();
                break;
            case R.id.view_head_icon:
                PersonCenterActivity.start(getContext(),roomList.getUserid());
                break;
            case R.id.view_add_follow:
                //关注
                if(roomList==null) return;
                // On success, isFollowed is flipped, a toast appears only for a new follow, an
                // app-wide follow-changed flag is set and the button is refreshed. On failure,
                // only the message is shown and isFollowed stays as it was.
                UserManager.getInstance().followUser(roomList.getUserid(), isFollowed ? 1 : 0, new FollowCallbackHolder.FollowCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        isFollowed =!isFollowed;
                        if(isFollowed) ToastUtils.showToast("已关注");
                        VideoApplication.getInstance().setFollowChanged(true);
                        refreshFollowButton();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
                break;
            case R.id.btn_to_video:
                // Builds the callee from the room's id, avatar and nickname with a null reserve
                // id. MakeCallManager is bound to this activity and released in onDestroy.
                UserInfo userInfo = new UserInfo();
                userInfo.setUserid(roomList.getUserid());
                userInfo.setAvatar(roomList.getAvatar());
                userInfo.setNickname(roomList.getNickname());
                userInfo.setReserve_id(null);
                MakeCallManager.getInstance()
                        .attachActivity((Activity) getContext())
                        .makeCall(userInfo);
                break;
        }
    }
    /**
     * 设置关注按钮
     */
    private void refreshFollowButton(){
        // The button is hidden on the user's own entry whatever isFollowed says; otherwise it is
        // visible only while not followed. INVISIBLE keeps its space in the layout.
        if(binding ==null) return;
        if(roomList!=null && TextUtils.equals(roomList.getUserid(), UserManager.getInstance().getUserId())){
            //如果是自己，隐藏关注按钮
            binding.addFollow.setVisibility(View.INVISIBLE);
        }else{
            //更新关注
            binding.addFollow.setVisibility(isFollowed ? View.INVISIBLE : View.VISIBLE);
        }
    }
    @Override
    public void update(Observable o, Object arg) {
        // Only the three known string commands act; any other argument is ignored.
        if(arg!=null && arg instanceof String){
            if(TextUtils.equals("observer_cmd_follow_true",(String) arg)){
                isFollowed = true;
                refreshFollowButton();
            }else if(TextUtils.equals("observer_cmd_follow_false",(String) arg)){
                isFollowed = false;
                refreshFollowButton();
            }else if(TextUtils.equals("observer_finlish_media_player",(String) arg)){
                finish();
            }
        }
    }
    private void showLoading(){
        if(binding ==null) return;
        // The play button is hidden while buffering, and startLoading runs only when the loading
        // view isn't already visible.
        if(binding.playButton.getVisibility()!=View.GONE) binding.playButton.setVisibility(View.GONE);
        if(binding.loadingView.getVisibility()!=View.VISIBLE) binding.loadingView.startLoading();
    }

    private void hideLoading(){
        if(binding ==null) return;
        if(binding.loadingView.getVisibility()!=View.GONE) binding.loadingView.stopLoading();
    }
    /**
     * Unlike stopPlayback, this passes false to stopPlay and leaves the loading view alone; the
     * play button is shown only when isShowBtn is true.
     */
    private void resetPlayer(boolean isShowBtn) {
        if (vodPlayer != null) {
            vodPlayer.stopPlay(false);
            vodPlayer.setPlayerView(null);
            vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        }
        if(isShowBtn && binding!=null && !binding.playButton.isShown()){
            binding.playButton.setVisibility(View.VISIBLE);
        }
    }

    private void togglePlayback() {
        if(vodPlayer!=null && binding!=null){
            // With tag PLAY_EVT_PLAY_BEGIN, onPause pauses the player and tags 3002. Tag 3002
            // resumes. Any other tag, such as 0, loading, first frame, end or a network error,
            // restarts through startPlayback.
            Integer code = (Integer) binding.playButton.getTag();
            if(TXLiveConstants.PLAY_EVT_PLAY_BEGIN == code){
                onPause();
                ViewUtils.showView(binding.playButton);
            }else if(3002 == code){
                if(vodPlayer!=null) vodPlayer.resume();
                ViewUtils.hideView(binding.playButton);
            }else{
                startPlayback();
            }
        }
    }

    private void startPlayback(){
        // The loader is shown before the network check, so every path that follows must either
        // play or hide it.
        if(videoChatBean==null || binding==null) return;
        showLoading();
        if(getContext() == null) return;
        // The prompt appears only when a network is available, its type is not NETWORK_WIFI, and
        // mobile playback has not yet been allowed; confirming sets that allowance app-wide, so
        // later calls skip the prompt.
        if (NetworkUtils.isNetworkAvailable() && NetworkUtils.NETWORK_WIFI != NetworkUtils.getNetworkType() && !VideoApplication.getInstance().isMobilePlayAllowed()) {
            //非wifi环境，提醒用户
            NetworkTipDialog.getInstance((Activity) getContext())
                    .setTitleText("非WIFI环境提示")
                    .setContentText(getContext().getResources().getString(R.string.text_tips_4g))
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .setBackCancelable(false)
                    .setTouchOutsideCancelable(false)
                    .setDialogListener(new NetworkTipDialog.NetworkTipListener() {
                        @Override
                        public void onConfirm() {
                            VideoApplication.getInstance().setMobilePlayAllowed(true);
                            playVideo();
                        }
                        @Override
                        public void onCancel() {
                            // Tagging PLAY_WARNING_RECONNECT makes the next tap call startPlayback
                            // again; mobile playback is still not allowed, so the prompt
                            // reappears.
                            if(binding!=null){
                                binding.playButton.setTag(TXLiveConstants.PLAY_WARNING_RECONNECT);
                                binding.playButton.setVisibility(View.VISIBLE);
                            }
                            hideLoading();
                        }
                    }).show();
        }else{
            playVideo();
        }
    }
    private void playVideo() {
        // Attaches the view on each call because reset and stop detach it. The file path is
        // rewritten through the app's proxy server before starting.
        if (vodPlayer == null || videoChatBean==null || TextUtils.isEmpty(videoChatBean.getFile_path())) return;
        vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        vodPlayer.setPlayerView(binding.videoView);
        String videoUrl = AppContext.getInstance().getProxyServer().getProxyUrl(videoChatBean.getFile_path());
        vodPlayer.startPlay(videoUrl);
    }

    private void stopPlayback() {
        if (vodPlayer != null) {
            // Full stop on onStop: the view is detached, rotation returns to portrait and the
            // loader is hidden.
            vodPlayer.stopPlay(true);
            vodPlayer.setPlayerView(null);
            vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        }
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Unregisters the observer, detaches the presenter and releases the call manager so none
        // of them outlives the activity.
        super.onDestroy();
        CacheManager.getInstance().removeObserver(this);
        if (videoChatPresenter != null) videoChatPresenter.detachView();
        MakeCallManager.getInstance().onDestroy();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showChatInfo(VideoChatInfo chatInfo) {
       // Called by the presenter. The state set here replaces the item category shown by initData,
       // and isFollowed is true only when is_attention is 1.
       if(binding==null || chatInfo == null) return;
        if (!TextUtils.isEmpty(roomList.getAvatar())) {
            Glide.with(getContext())
                    .load(roomList.getAvatar())
                    .error(R.drawable.ic_user_head_default)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop().skipMemoryCache(true)
                    .bitmapTransform(new CircleTransformation(getContext()))
                    .into(binding.headIcon);
        }
        binding.nickname.setText(roomList.getNickname());
        binding.stateView.setState(chatInfo.getUser_state(),0);
        isFollowed = chatInfo.getIs_attention() == 1;
        refreshFollowButton();
        binding.signature.setText(chatInfo.getSignature());
        // With a chat_deplete of 30, the text reads "（30钻石/分钟）".
        binding.chatPrice.setText(MessageFormat.format("（{0}钻石/分钟）", chatInfo.getChat_deplete()));
        // Labels are rebuilt on each call by clearing the layout first, so repeated info does not
        // duplicate them.
        binding.labelsLayout.removeAllViews();
        for (String label : chatInfo.getLabel()) {
            TextView textView = new TextView(this);
            textView.setTextSize(10f);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setText(label);
            textView.setGravity(Gravity.CENTER);
            textView.setBackground(ContextCompat.getDrawable(AppContext.getApplication(), R.drawable.anchor_flags_bg));
            binding.labelsLayout.addView(textView);
        }
    }
}
