/*
 * Runs the host side of a voice room. It sets up the local preview, beauty filter,
 * background-music panel and seat controller, then starts publishing. It also answers guests'
 * requests to join the mic. The list mPusherList records the guests currently on a seat:
 * onPusherJoin adds to it, onPusherQuit removes from it, and onRecvJoinPusherRequest reads it to
 * reject duplicates and enforce the size limit. Join requests are handled one at a time, using
 * mPendingRequest plus the sequence counter mPendingRequestSeq. Lifecycle callbacks move the room
 * between foreground and background, pause and resume background music, and clear every callback
 * pending on mHandler when the screen is destroyed.
 */
package com.yc.liaolive.live.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseVoiceActivity;
import com.yc.liaolive.bean.VideoDetailsMenu;
import com.yc.liaolive.databinding.ActivityVoicePusherBinding;
import com.yc.liaolive.listener.PerfectClickListener;
import com.yc.liaolive.live.adapter.LiveBeautyHelper;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.live.room.LiveRoom;
import com.yc.liaolive.live.ui.fragment.LiveBeautyFragment;
import com.yc.liaolive.live.util.LiveUtils;
import com.yc.liaolive.live.view.AudioControl;
import com.yc.liaolive.live.view.VoiceLinMicController;
import com.yc.liaolive.live.view.VoiceLinMicWidget;
import com.yc.liaolive.ui.dialog.CommenNoticeDialog;
import com.yc.liaolive.ui.dialog.CommonMenuDialog;
import com.yc.liaolive.ui.dialog.QuireDialog;
import com.yc.liaolive.util.Logger;
import com.yc.liaolive.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 语音房间页面
 */
public class VoiceRoomPusherActivity extends BaseVoiceActivity<ActivityVoicePusherBinding>{
    private static final String TAG = "VoicePusherActivity";
    //是否开启闪光灯
    private boolean mFlashOn = false;
    //美颜控制面板栏
    private LiveBeautyHelper mBeautyHepler;
    //预览控件
    public TXCloudVideoView mTXCloudVideoView;
    //是否在后台
    protected boolean mPasuing = false;
    //是否显示日志控件
    protected boolean mShowLog = false;
    // 背景音乐控制面板
    private AudioControl mAudioCtrl;
    /**
     * Row that holds the music plugin controls; AudioControl receives it through setPluginLayout,
     * and btn_audio_close hides it.
     */
    private LinearLayout mAudioPluginLayout;
    private TextView mNetBusyTips;
    /**
     * No code in this class reads or assigns this field.
     */
    private ObjectAnimator mObjAnim;

    /**
     * True while a join dialog is waiting for the host's answer; while it is set, any further
     * request is rejected at once.
     */
    private boolean mPendingRequest = false;
    // 当前等待中的连麦请求序号
    private int mPendingRequestSeq = 0;
    // 连麦成员列表
    private List<PusherInfo> mPusherList = new ArrayList<>();

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_voice_pusher);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
        // Margins for the log overlay that showLog turns on and off on this same view.
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);
        //主播  直播标题
        if(mRoomExtra!=null) mLinMicController.setTitle(mRoomExtra.getRoom_title());
        mLinMicController.setRoomID(UserManager.getInstance().getRoomID());
        //主播昵称
        mLinMicController.setMasterNickname(UserManager.getInstance().getNickname());
        //主播头像
        mLinMicController.setMasterUserHead(UserManager.getInstance().getAvatar());
        // Marks the controller as the host's view; the controller's click listeners are set next.
        mLinMicController.setIsMaster(true);
        mLinMicController.setOnVoiceControllerClickListener(new VoiceLinMicController.OnVoiceControllerClickListener() {
            @Override
            public void onMasterClick() {

            }

            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        //音频连麦监听
        mLinMicController.setVoiceLinkMicListener(new VoiceLinMicWidget.OnVoiceRoomViewListener() {
            @Override
            public void onKickUser(String userId) {
                // A null ID does nothing. Otherwise the local record is dropped through
                // onPusherQuit, which also frees the remote view and the seat. The kick is then
                // sent to the room even if the ID was not in mPusherList.
                if (userId != null) {
                    for (PusherInfo item : mPusherList) {
                        if (userId.equalsIgnoreCase(item.userID)) {
                            onPusherQuit(item);
                            // The loop stops right after onPusherQuit has removed this entry from
                            // the list being iterated.
                            break;
                        }
                    }
                    mLiveRoom.kickoutSubPusher(userId);
                }
            }

            @Override
            public void onClickUser(String userID) {
                ToastUtils.showCenterToast("点击了成员："+userID);
            }

            @Override
            public void onClickAddUser() {
                // Builds two menu items, with IDs 1 and 2. The first is inserted at index 0 and
                // the second appended, so seat settings shows above block seat. Picking either
                // item only shows its name in a toast.
                List<VideoDetailsMenu> menuList = new ArrayList<>();
                VideoDetailsMenu seatSettingsItem = new VideoDetailsMenu();
                seatSettingsItem.setItemID(1);
                seatSettingsItem.setTextColor("#FF000000");
                seatSettingsItem.setItemName("麦位设置");
                menuList.add(0, seatSettingsItem);
                VideoDetailsMenu blockSeatItem = new VideoDetailsMenu();
                blockSeatItem.setItemID(2);
                blockSeatItem.setTextColor("#FFFF0000");
                blockSeatItem.setItemName("封禁此麦");
                menuList.add(blockSeatItem);
                CommonMenuDialog.getInstance(VoiceRoomPusherActivity.this)
                        .setData(menuList)
                        .setOnItemClickListener(new CommonMenuDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int itemID, VideoDetailsMenu videoDetailsMenu) {
                                ToastUtils.showCenterToast(videoDetailsMenu.getItemName());
                            }
                        }).show();
            }
        });
        //加载到背景影子上
        LiveUtils.setTransformationImageUrl(this, UserManager.getInstance().getFrontCover(), bindingView.background);
        mAudioCtrl = (AudioControl) findViewById(R.id.layoutAudioControlContainer);
        mAudioCtrl.setActivity(this);
        mAudioPluginLayout = (LinearLayout) findViewById(R.id.audio_plugin);
        mAudioCtrl.setPluginLayout(mAudioPluginLayout);
        mNetBusyTips = (TextView) findViewById(R.id.netbusy_tv);
        // Built here, before startPublish below; startPublishImpl reads its beauty parameters and
        // onClick shows or dismisses it.
        mBeautyHepler = new LiveBeautyHelper(mLiveRoom);
        bindingView.btnPrivateMsg.setOnClickListener(this);
        bindingView.btnMessageInput.setOnClickListener(this);
        bindingView.btnSwitch.setOnClickListener(this);
        bindingView.btnBeauty.setOnClickListener(this);
        bindingView.btnFlash.setOnClickListener(this);
        //显示或隐藏 弹幕窗口
        bindingView.btnHandle.setOnClickListener(new PerfectClickListener(600) {
            @Override
            protected void onNoDoubleClick(View v) {
                changedMsgViewShowState(true);
            }
        });
        // mTXCloudVideoView, mAudioCtrl and mBeautyHepler, which startPublishImpl dereferences,
        // are all assigned before this call.
        startPublish();
    }

    @Override
    protected void changedMsgViewShowState(boolean isClick) {
        // A call that is not a click can only hide the list. If isClick is false and the list is
        // already hidden, nothing changes.
        if (!isClick&&bindingView.listviewMessage.getVisibility() != View.VISIBLE) {
            return;
        }
        if (bindingView.listviewMessage.getVisibility() == View.VISIBLE) {
            bindingView.listviewMessage.setVisibility(View.GONE);
            // The handle is selected exactly when the message list is hidden. For example, a
            // non-click call with the list visible hides it and selects the handle.
            bindingView.btnHandle.setSelected(true);
        } else {
            bindingView.listviewMessage.setVisibility(View.VISIBLE);
            bindingView.btnHandle.setSelected(false);
        }
        bindingView.btnHandle.invalidate();
    }

    @Override
    protected void startPublishImpl() {
        // Nothing happens without a room, and the base implementation is not called either.
        if (mLiveRoom != null) {
            mAudioCtrl.setPusher(mLiveRoom);
            mTXCloudVideoView.setVisibility(View.VISIBLE);
            LiveBeautyFragment.BeautyParams beautyParams=mBeautyHepler.getParams();
            // The preview is started on the video view before the beauty, slim-face and big-eye
            // levels from the helper are applied to the room.
            mLiveRoom.startLocalPreview( mTXCloudVideoView);
            // The bitmap is decoded from resources on every call.
            mLiveRoom.setPauseImage(BitmapFactory.decodeResource(getResources(), R.drawable.bg_live_transit));
            mLiveRoom.setBeautyFilter(beautyParams.mBeautyStyle, beautyParams.mBeautyProgress, beautyParams.mWhiteProgress, beautyParams.mRuddyProgress);
            mLiveRoom.setFaceSlimLevel(beautyParams.mFaceLiftProgress);
            mLiveRoom.setEyeScaleLevel(beautyParams.mBigEyeProgress);
            super.startPublishImpl();
        }
    }

    @Override
    protected void stopPublish() {
        // The base class stops first, and then the audio control is released. Afterwards
        // mAudioCtrl is null, so the null-checked paths in onClick, dispatchTouchEvent and
        // onActivityResult do nothing.
        super.stopPublish();
        if (mAudioCtrl != null) {
            mAudioCtrl.unInit();
            mAudioCtrl.setPusher(null);
            mAudioCtrl = null;
        }
    }

    @Override
    protected void onCreateRoomSucess() {
        super.onCreateRoomSucess();
        // The presenter is initialised with the current user and room IDs only when room extras
        // exist.
        if(mRoomExtra!=null){
            //创建房间成功的回调
            mPresenter.init(UserManager.getInstance().getUserId(),UserManager.getInstance().getRoomID());
        }
    }

    @Override
    public void onPusherJoin(PusherInfo pusherInfo) {
        // Joins with no user ID, or arriving after onDestroy has nulled the controller, are
        // ignored.
        if(pusherInfo == null||pusherInfo.userID == null||mLinMicController==null) return;
        VoiceLinMicWidget videoView = mLinMicController.applyVideoView(pusherInfo.userID);
        // If the controller returns no widget, the guest is neither recorded nor shown.
        if (videoView != null) {
            // Matching is case-insensitive. A repeat join for an ID already in the list is not
            // added twice, but its view is still rebound and played again.
            if (mPusherList != null) {
                boolean existed = false;
                for (PusherInfo item : mPusherList) {
                    if (pusherInfo.userID.equalsIgnoreCase(item.userID)) {
                        existed = true;
                        break;
                    }
                }
                if (!existed) {
                    mPusherList.add(pusherInfo);
                }
            }
            videoView.setUserData(pusherInfo.getUserName(),pusherInfo.getUserAvatar());
            // The spinner runs until the room reports either onPlayBegin, which stops it with
            // true, or onPlayError, which clears the seat's user data and stops it with false.
            videoView.startLoading();
            mLiveRoom.addRemoteView(videoView.videoView, pusherInfo, new LiveRoom.RemoteViewPlayCallback(){
                @Override
                public void onPlayBegin() {
                    videoView.stopLoading(true);
                }
                @Override
                public void onPlayError() {
                    videoView.cleanUserData();
                    videoView.stopLoading(false);
                }
            });
        }
    }

    /**
     * pusherInfo and its userID must be non-null, because both are dereferenced without checks;
     * onKickUser passes an entry taken from the list itself.
     */
    @Override
    public void onPusherQuit(PusherInfo pusherInfo) {
        if (mPusherList != null) {
            for (PusherInfo item : mPusherList) {
                if (pusherInfo.userID.equalsIgnoreCase(item.userID)) {
                    // Removing inside the for-each loop works only because break follows at once;
                    // continuing the iteration after a removal would throw
                    // ConcurrentModificationException.
                    mPusherList.remove(item);
                    break;
                }
            }
        }
        // The remote view is deleted and the seat recycled even when the ID was not in the list.
        mLiveRoom.deleteRemoteView(pusherInfo);
        if (mLinMicController != null) {
            mLinMicController.recycleVideoView(pusherInfo.userID);
        }
    }

    @Override
    public void onRecvJoinPusherRequest(final String userId, final String userName, final String userAvatar) {
        Logger.d(TAG,"onRecvJoinPusherRequest新的连麦请求：userId：" + userId);
        if (mPusherList==null){
            mPusherList = new ArrayList<>();
        }
        // Requests from a user already on a seat are silently ignored, with no reply sent. This
        // check compares IDs exactly with TextUtils.equals, so it is case-sensitive.
        if (!joinListNotEmpty(userId,mPusherList)) {
            Logger.d(TAG,"当前成员列表不包含此用户：userId：" + userId);
            // The dialog, the pending flag and the sequence counter are all read and written
            // inside runnables posted to mHandler.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    QuireDialog quireDialog=null;
                    // Only one join dialog at a time. The dialog is built only when no other
                    // request is waiting for an answer and the member list has room.
                    if (!mPendingRequest && mPusherList.size()<=8){
                        quireDialog=QuireDialog.getInstance(VoiceRoomPusherActivity.this);
                        quireDialog.setTitleText("连麦提示")
                                .setContentText(userName+"向您发起连麦请求,是否接受？")
                                .setSubmitTitleText("接受")
                                .setCancelTitleText("拒绝")
                                .showHeadView(true)
                                .setHeadCover(userAvatar)
                                .setOnQueraConsentListener(new QuireDialog.OnQueraConsentListener() {
                                    @Override
                                    public void onConsent() {
                                        mLiveRoom.acceptJoinPusher(userId);
                                        mPendingRequest = false;
                                    }

                                    @Override
                                    public void onRefuse() {
                                        mLiveRoom.rejectJoinPusher(userId, "主播拒绝了您的连麦请求");
                                        mPendingRequest = false;
                                    }
                                    @Override
                                    public void onDissmiss() {
                                        super.onDissmiss();
                                        mPendingRequest = false;
                                    }
                                }).show();
                    }
                    // mPendingRequest still holds the value it had before the dialog was built,
                    // because the listener only runs later. These branches therefore mirror the
                    // dialog condition. For example, with 9 members in the list no dialog appears
                    // and the request is rejected for the member limit; with 8 members it is
                    // shown.
                    if (mPendingRequest) {
                        mLiveRoom.rejectJoinPusher(userId, "请稍后重试，主播正在处理他(她)人的连麦请求");
                    } else if(mPusherList.size()>8){
                        mLiveRoom.rejectJoinPusher(userId,"已超过人数限制");
                    }else {
                        mPendingRequest = true;
                        // Each shown dialog gets a new number. For example, request A gets 1 and
                        // is answered after 3 s, then request B gets 2 at 5 s. When A's timeout
                        // fires at 10 s it sees 2 and returns, so B's pending flag survives.
                        final int requestSeq = ++mPendingRequestSeq;
                        //自动 10秒 取消弹出框
                        final QuireDialog finalQuireDialog = quireDialog;
                        // Timeout guard: after 10 s the dialog is dismissed and the pending flag
                        // is cleared, unless a newer request has become the pending one. onDestroy
                        // removes this callback if the activity goes first.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (requestSeq != mPendingRequestSeq) return;
                                if(finalQuireDialog!=null) finalQuireDialog.dismiss();
                                mPendingRequest = false;
                            }
                        },10*1000);
                    }
                }
            });
        }
    }

    /**
     * Returns true only when a non-null entry has exactly this user ID. An empty or null list
     * gives false.
     */
    private boolean joinListNotEmpty(String userID, List<PusherInfo> pusherList) {
        boolean result = false;
        if (pusherList == null || pusherList.size() == 0) {
            return result;
        }
        for (PusherInfo pusherInfo : pusherList) {
            if (pusherInfo == null || !TextUtils.equals(pusherInfo.getUserID(), userID)) {
                continue;
            }
            result = true;
            break;
        }
        return result;
    }

    @Override
    public void onCancelLinkMic(String userID,String userName,String userAvatar) {
        Logger.d(TAG,"收到小主播下麦通知");
        // No dialog is shown once the activity is finishing.
        if(!isFinishing()) {
            CommenNoticeDialog.getInstance(this)
                    .setTipsData("下麦通知","您房间的小主播："+userName+"已结束了连麦！","确定")
                    .setOnSubmitClickListener(new CommenNoticeDialog.OnSubmitClickListener() {
                        @Override
                        public void onSubmit() {

                        }
                    }).show();
        }
    }

    @Override
    public void onGroupSystemMsg(String groupId, String userId, String msgContent) {

    }

    @Override
    public void onGroupSystemMsgNumber(String groupId, String userId, String msgContent) {
    }

    /**
     * Loads headUrl into the view through LiveUtils.showPicWithUrl, together with the default head
     * drawable.
     */
    private void showHeadIcon(ImageView view, String headUrl) {
        LiveUtils.showPicWithUrl(this,view, headUrl, R.drawable.ic_user_head_default);
    }

    private void showNetBusyTips() {
        // While the tip is already visible, a call adds no second hide timer. Each tip is hidden 5
        // s after it first appears.
        if (!mNetBusyTips.isShown()) {
            mNetBusyTips.setVisibility(View.VISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNetBusyTips.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mPasuing is set only in onStop, so switchToForeground runs after a stop but not after a
        // plain pause. Background music, however, resumes on every onResume.
        if (mPasuing) {
            mPasuing = false;
            if (mLiveRoom != null) {
                mLiveRoom.switchToForeground();
            }
        }
        if (mLiveRoom != null) {
            mLiveRoom.resumeBGM();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLiveRoom != null) {
            // Background music is paused on every onPause, matching resumeBGM in onResume.
            mLiveRoom.pauseBGM();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the stop so that the next onResume switches the room back to the foreground.
        mPasuing = true;
        if (mLiveRoom != null) {
            mLiveRoom.switchToBackground();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLinMicController != null) {
            mLinMicController.recycleVideoView();
        }
        // The controller is nulled after its own onDestroy; listeners that check it for null, such
        // as onPusherJoin and onPusherQuit, then skip it.
        mLinMicController.onDestroy();
        mLinMicController = null;
        if (mHandler != null) {
            // Passing null removes every pending runnable and message, including the 10 s join
            // timeout and the 5 s net-busy hide, so neither runs after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_switch:
                if (mLiveRoom != null) {
                    mLiveRoom.switchCamera();
                }
                break;
            case R.id.btn_beauty:
                // Toggles the beauty panel, using whether the helper is currently added to decide
                // between dismiss and show.
                if( mBeautyHepler.isAdded()){
                    mBeautyHepler.dismiss();
                }else {
                    mBeautyHepler.show(getFragmentManager(),"");
                }
                break;
            case R.id.btn_flash:
                // The flag and icon change only when the room reports success. With no room the
                // failure toast is shown instead. While the light is on, the button shows the off
                // selector.
                if (mLiveRoom != null && mLiveRoom.turnOnFlashLight(!mFlashOn)) {
                    mFlashOn = !mFlashOn;
                    bindingView.btnFlash.setImageResource(mFlashOn ? R.drawable.btn_live_flash_off_selector : R.drawable.btn_live_flash_selector);
                } else {
                    ToastUtils.showCenterToast("打开闪光灯失败");
                }
                break;
            // Both btn_audio_ctrl and btn_audio_effect toggle the music panel; only the first
            // checks mAudioCtrl for null.
            case R.id.btn_audio_ctrl: {
                if (mAudioCtrl != null) {
                    mAudioCtrl.setVisibility(mAudioCtrl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            }
            case R.id.btn_audio_effect: {
                mAudioCtrl.setVisibility(mAudioCtrl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
            // Stops background music and hides both the plugin row and the panel.
            case R.id.btn_audio_close: {
                mAudioCtrl.stopBGM();
                mAudioPluginLayout.setVisibility(View.GONE);
                mAudioCtrl.setVisibility(View.GONE);
                break;
            }
            case R.id.btn_log: {
                showLog();
                break;
            }
            default:
                // Every other view ID, including the message and private-message buttons
                // registered in initViews, goes to the base class.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void showErrorAndQuit(String errorMsg) {
        super.showErrorAndQuit(errorMsg);
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void triggerSearch(String query, Bundle appSearchData) {
        super.triggerSearch(query, appSearchData);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch whose raw Y lies above the panel's getTop() hides the panel. The event is still
        // dispatched normally either way.
        if (mAudioCtrl != null && mAudioCtrl.getVisibility() != View.GONE) {
            if (event.getRawY() < mAudioCtrl.getTop()) {
                mAudioCtrl.setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled. Request code 1 returns the picked music, whose Uri
        // is passed to the audio control.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择背景音乐
                case 1:
                    if (intent == null) {
                        Log.e(TAG, "null data");
                        return;
                    }
                    Uri uri = intent.getData();
                    if (mAudioCtrl != null) {
                        mAudioCtrl.processActivityResult(uri);
                    } else {
                        Log.e(TAG, "NULL Pointer! Get Music Failed");
                    }
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Each call flips mShowLog and pushes the new state to the preview overlay, the log button's
     * background and the seat controller.
     */
    protected void showLog() {
        mShowLog = !mShowLog;
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.showLog(mShowLog);
        }
        // The button is looked up on each call; if the layout has no btn_log, only its background
        // update is skipped.
        Button liveLog = (Button) findViewById(R.id.btn_log);
        if (mShowLog) {
            if (liveLog != null) {
                liveLog.setBackgroundResource(R.drawable.icon_log_on);
            }
        } else {
            if (liveLog != null) {
                liveLog.setBackgroundResource(R.drawable.icon_log_off);
            }
        }
        if (mLinMicController != null) {
            mLinMicController.showLog(mShowLog);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Request 100 starts publishing only if every result is granted.
                if (grantResults.length == 0) return;
                // Any denied permission ends the handling without starting.
                for (int ret : grantResults) {
                    if (PackageManager.PERMISSION_GRANTED != ret) {
                        return;
                    }
                }
                // Publishing starts here directly, so it still does nothing if mLiveRoom is null.
                startPublishImpl();
                break;
            default:
                break;
        }
    }

    @Override
    public void complete() {

    }
}
