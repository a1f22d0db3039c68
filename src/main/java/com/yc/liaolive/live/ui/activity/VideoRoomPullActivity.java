/*
 * Runs the caller's side of a one-to-one video call. It is launched with the callee's identity and
 * billing extras, checks them, and starts a local camera preview in the small video view. It then
 * fetches the room from the server and may ask for consent on a non-Wi-Fi network. After that it
 * enters the room with the remote stream in the full-screen view and, as soon as entry succeeds,
 * requests to join as a pusher. The flags mPlaying and mIsBeingLinkMic record how far that
 * sequence has got. Room, link-mic and lifecycle callbacks read those flags. Failures cancel the
 * pending call order and close the activity.
 */
package com.yc.liaolive.live.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.base.RxBasePresenter;
import com.yc.liaolive.base.TopBaseActivity;
import com.yc.liaolive.bean.NumberChangedInfo;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.databinding.ActivityLiveVideoPlayerBinding;
import com.yc.liaolive.helper.Foreground;
import com.yc.liaolive.live.adapter.LiveBeautyHelper;
import com.yc.liaolive.live.bean.CustomMsgExtra;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.live.bean.RoomInfo;
import com.yc.liaolive.live.im.IMMessageMgr;
import com.yc.liaolive.live.listener.ILiveRoomListener;
import com.yc.liaolive.live.manager.LiveRoomManager;
import com.yc.liaolive.live.manager.LiveVideoManager;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.live.room.LiveRoom;
import com.yc.liaolive.live.ui.dialog.LiveDetailsDialog;
import com.yc.liaolive.live.ui.fragment.LiveBeautyFragment;
import com.yc.liaolive.live.util.LiveUtils;
import com.yc.liaolive.live.view.SwipeAnimationController;
import com.yc.liaolive.live.view.VideoLiveControllerView;
import com.yc.liaolive.ui.contract.RoomContract;
import com.yc.liaolive.ui.dialog.CommenNoticeDialog;
import com.yc.liaolive.ui.dialog.QuireDialog;
import com.yc.liaolive.util.Logger;
import com.yc.liaolive.util.NetworkUtils;
import com.yc.liaolive.util.ToastUtils;
import com.yc.liaolive.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 *      视频通话拉流，进入房间后自动发起连麦
 */

public class VideoRoomPullActivity extends TopBaseActivity implements ILiveRoomListener, RoomContract.View {

    /**
     * Tag shared by Logger and TXLog output from this activity.
     */
    private static final String TAG = VideoRoomPullActivity.class.getSimpleName();
    //直播视图画面填充模式视图
    protected TXCloudVideoView mTXCloudVideoView;
    /**
     * Small view that startLocalPreview renders the local camera into, and also the view
     * onPusherJoin hands to addRemoteView for remote pushers.
     */
    private TXCloudVideoView mMinCcloudVideoView;
    protected boolean mPausing = false;
    //是否打开闪光灯
    private boolean mFlashOn = false;
    /**
     * Set as soon as enterRoom is issued, not when it succeeds, and cleared in stopPlay. It blocks
     * a second startPlay and makes the back button ask for confirmation.
     */
    private boolean mPlaying = false;
    //悬浮信息展示框是否显示
    protected boolean mShowLog = false;
    /**
     * Set true only by a successful joinPusher. It decides whether onResume and onStop switch the
     * pusher between foreground and background, whether stopLinkMic does anything, and whether
     * startLinkMic sends a request.
     */
    private boolean mIsBeingLinkMic = false;
    private LiveBeautyHelper mBeautyHepler;
    /**
     * Pushers currently in the room, kept unique by case-insensitive userID.
     */
    private List<PusherInfo> mPusherList = new ArrayList<>();
    private ActivityLiveVideoPlayerBinding bindingView;
    private boolean mAutoFee;
    /**
     * Starts as a RoomInfo built from the intent extras and is replaced by the server's RoomInfo
     * once getRoomData succeeds. The room id used by enterRoom and messages comes only from the
     * server copy.
     */
    private RoomInfo mLiveItemInfo;
    private QuireDialog mQuireDialog;
    private SwipeAnimationController mSwipeAnimationController;
    protected LiveRoom mLiveRoom;
    private VideoLiveControllerView mLiveControllerView;
    /**
     * Billing values from the launching intent. The first two must both be non-zero for onCreate
     * to continue. All three go to the controller view once the room is entered, and missing
     * extras default to 0.
     */
    private int mToUserChatDeplete, mToUserChatMinite,mChat_minute;
    /**
     * Set by onRoomClosed so that a later showErrorAndQuit does not open a second dialog on top of
     * the room-closed one.
     */
    private boolean isRoomClosed;
    //视频通话订单
    private String mVideoCallOlder;

    /**
     * 视频通话
     * @param context
     * @param userid
     * @param nickname
     * @param avatar
     * @param frontcover
     */
    public static void start(Context context, String userid, String nickname, String avatar, String frontcover, boolean autoFee, int toUserChatDeplete, int toUserChatMinite,String videoCallOlder,int chatMinute) {
        // Extra keys here must match those read in getIntentExtra. Only roomUserID is checked in
        // onCreate, and a null value closes the activity at once.
        Intent intent = new Intent(context, VideoRoomPullActivity.class);
        intent.putExtra("roomUserID", userid);
        intent.putExtra("roomUserNickName", nickname);
        intent.putExtra("roomUserAvtar", avatar);
        intent.putExtra("roomUserFrontCover", frontcover);
        intent.putExtra("autoFee", autoFee);
        intent.putExtra("toUserChatDeplete", toUserChatDeplete);
        intent.putExtra("toUserChatMinite", toUserChatMinite);
        intent.putExtra("videoCallOlder", videoCallOlder);
        intent.putExtra("chat_minute",chatMinute);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A missing roomUserID ends the activity before any binding or room setup; the return
        // stops the rest of onCreate from running.
        if (getIntent().getStringExtra("roomUserID") == null) {
            ToastUtils.showCenterToast("参数错误");
            finish();
            return;
        }
        getIntentExtra();
        bindingView = DataBindingUtil.setContentView(this, R.layout.activity_live_video_player);
        // The LiveRoom comes from LiveRoomManager and is shared, so this activity updates it with
        // the current user's nickname and avatar. It sets identity 2 here; joinPusher switches it
        // to 4 after a successful join.
        mLiveRoom = LiveRoomManager.getLiveRoom();
        mLiveRoom.updateSelfUserInfo(UserManager.getInstance().getNickname(),UserManager.getInstance().getAvatar());
        mLiveRoom.setUserIdentity(2);
        mBeautyHepler = new LiveBeautyHelper(mLiveRoom);
        initViews();
        // Both billing extras must be non-zero. For example, toUserChatDeplete=0 shows the
        // settings-error toast and finishes, even though initViews has already started the
        // preview.
        if (mLiveItemInfo != null&&mToUserChatDeplete!=0&&mToUserChatMinite!=0) {
            LiveUtils.setLiveImage(this, mLiveItemInfo.getFrontcover(),
                    mLiveItemInfo.getAvatar(),
                    bindingView.background, (ImageView) findViewById(R.id.iv_head_icon), true);
            // On success, the server RoomInfo replaces the intent-built one, the room id goes to
            // the controller, and play starts, after the network dialog when it applies.
            mLiveRoom.getRoomData(mLiveItemInfo.getUserid(), new RoomContract.OnRoomCallBackListener() {
                @Override
                public void onSuccess(Object object) {
                    // The response can arrive after the user has left, so nothing is touched once
                    // the activity is finishing.
                    if (isFinishing()) return;
                    if (object != null && object instanceof RoomInfo) {
                        RoomInfo data = (RoomInfo) object;
                        mLiveItemInfo = data;
                        if (mLiveControllerView != null) mLiveControllerView.setRoomID(mLiveItemInfo.getRoom_id());
                        // The prompt is shown only when the network check applies, the type is not
                        // Wi-Fi, and the user has not already agreed app-wide. Refusing closes the
                        // activity.
                        if (Utils.isCheckNetwork() && NetworkUtils.NETWORK_WIFI != Utils.getNetworkType() && !VideoApplication.getInstance().isNetwork()) {
                            QuireDialog.getInstance(VideoRoomPullActivity.this)
                                    .setTitleText("非WIFI环境提示")
                                    .setContentText(getResources().getString(R.string.text_tips_4g))
                                    .setSubmitTitleText("确定")
                                    .setCancelTitleText("取消")
                                    .setDialogCanceledOnTouchOutside(false)
                                    .setDialogCancelable(false)
                                    .setOnQueraConsentListener(new QuireDialog.OnQueraConsentListener() {
                                        @Override
                                        public void onConsent() {
                                            // Stores consent app-wide, so later calls skip this
                                            // dialog.
                                            VideoApplication.getInstance().setNetwork(true);
                                            startPlay();
                                        }

                                        @Override
                                        public void onRefuse() {
                                            // Refusing mobile data closes the activity without
                                            // entering the room.
                                            finish();
                                        }
                                    })
                                    .show();
                        } else {
                            startPlay();
                        }
                    } else {
                        // A success callback that does not carry a RoomInfo is treated the same as
                        // a failure.
                        getRoomError("请求房间信息失败");
                    }
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    getRoomError(errorMsg);
                }
            });
        } else {
            ToastUtils.showCenterToast("视频失败，设定错误");
            finish();
        }
    }

    private void getIntentExtra() {
        // A fresh RoomInfo holds only what the intent provides. Missing int extras become 0, which
        // onCreate then rejects.
        mLiveItemInfo = new RoomInfo();
        Intent intent = getIntent();
        mLiveItemInfo.setUserid(intent.getStringExtra("roomUserID"));
        mLiveItemInfo.setAvatar(intent.getStringExtra("roomUserAvtar"));
        mLiveItemInfo.setNickname(intent.getStringExtra("roomUserNickName"));
        mLiveItemInfo.setFrontcover(intent.getStringExtra("roomUserFrontCover"));
        mAutoFee = intent.getBooleanExtra("autoFee", false);
        mToUserChatDeplete = intent.getIntExtra("toUserChatDeplete", 0);
        mToUserChatMinite = intent.getIntExtra("toUserChatMinite", 0);
        // The call order id may be null; cancelOlder does nothing in that case.
        mVideoCallOlder=intent.getStringExtra("videoCallOlder");
        mChat_minute=intent.getIntExtra("chat_minute",0);
    }

    /**
     * Both confirming and dismissing the notice finish the activity, so every way out of the
     * dialog leaves the room. Nothing is shown if the activity is already finishing.
     */
    private void getRoomError(String errorMsg) {
        if (!isFinishing()) {
            CommenNoticeDialog.getInstance(VideoRoomPullActivity.this).setTipsData(
                    "进入房间失败", errorMsg, "退出房间").setOnSubmitClickListener(new CommenNoticeDialog.OnSubmitClickListener() {
                @Override
                public void onSubmit() {
                    finish();
                }

                @Override
                public void onDissmiss() {
                    super.onDissmiss();
                    finish();
                }
            }).show();
        }
    }

    /**
     * 初始化直播控制面板
     */
    private void initViews() {
        // Builds the controller overlay in code, adds it to the video_controller container, wires
        // its menus, and attaches swipe handling to the root. It then finds both video views and
        // starts the local preview. It must run after setContentView so findViewById resolves.
        RelativeLayout videoController = (RelativeLayout) findViewById(R.id.video_controller);
        mLiveControllerView = new VideoLiveControllerView(this);
        FrameLayout.LayoutParams controlViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLiveControllerView.setLayoutParams(controlViewParams);
        mLiveControllerView.setApplyMode(3);
        // The header starts with an audience count of 0, formatted with Locale.CHINA.
        mLiveControllerView.setHeadData(mLiveItemInfo.getNickname(), String.format(Locale.CHINA, "%d观众", 0), mLiveItemInfo.getAvatar());
        UserInfo anchorUserData = new UserInfo();
        anchorUserData.setAvatar(mLiveItemInfo.getAvatar());
        anchorUserData.setUserid(mLiveItemInfo.getUserid());
        anchorUserData.setNickname(mLiveItemInfo.getNickname());
        // An empty front cover falls back to the avatar, so the anchor card always has an image
        // URL when the avatar is set.
        anchorUserData.setFrontcover(TextUtils.isEmpty(mLiveItemInfo.getFrontcover()) ? mLiveItemInfo.getAvatar() : mLiveItemInfo.getFrontcover());
        mLiveControllerView.setAnchorUserData(anchorUserData);
        mLiveControllerView.setOnViewClickListener(new VideoLiveControllerView.OnViewClickListener() {
            @Override
            public void onClickMenu(int id) {
                super.onClickMenu(id);
                // Menu ids as handled here: 2 is the flashlight, 0 switches camera, 1 toggles the
                // beauty panel and 6 acts as back. Other ids do nothing.
                switch (id) {
                    case 2:
                        //点击灯光
                        if (mLiveRoom != null && mLiveRoom.turnOnFlashLight(!mFlashOn)) {
                            mFlashOn = !mFlashOn;
                            mLiveControllerView.setMenuImageRes(2, mFlashOn ? R.drawable.btn_live_flash_off_selector : R.drawable.btn_live_flash_selector);
                        } else {
                            ToastUtils.showCenterToast("打开闪光灯失败");
                        }
                        break;
                    case 0:
                        //切换摄像头
                        if (mLiveRoom != null)
                            mLiveRoom.switchCamera();
                        break;
                    case 1:
                        //美颜
                        if (mBeautyHepler.isAdded()) {
                            mBeautyHepler.dismiss();
                        } else {
                            mBeautyHepler.show(getFragmentManager(), "");
                        }
                        break;
                    case 6:
                        onBackPressed();
                        break;
                }

            }

            @Override
            public void onBack() {
                super.onBack();
                onBackPressed();
            }
        });
        mLiveControllerView.setOnFuctionListsner(new VideoLiveControllerView.OnFuctionListsner() {
            @Override
            public void onQuitRoom() {
                super.onQuitRoom();
                // Quitting from the controller finishes directly, without the confirmation dialog
                // or the quit notice that onBackPressed sends.
                finish();
            }
        });
        videoController.addView(mLiveControllerView);
        mSwipeAnimationController = new SwipeAnimationController(this);
        mSwipeAnimationController.setAnimationView(videoController);
        RelativeLayout root = (RelativeLayout) findViewById(R.id.root_view_layout);
        // Every touch on the root goes to the swipe controller, which animates the overlay
        // container. Its return value decides whether the event is consumed.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mSwipeAnimationController.processEvent(motionEvent);
            }
        });
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);
        mMinCcloudVideoView = (TXCloudVideoView) findViewById(R.id.video_player_min);
        startLocalPreview();
    }

    /**
     * 启动本地摄像头预览
     */
    private void startLocalPreview() {
        // Preview starts only when the room, the small view and the permissions are all ready. If
        // permissions are missing, hasPermissChildAction calls this again once they are granted.
        if (mLiveRoom != null && mMinCcloudVideoView != null && checkPermissions()) {
            mMinCcloudVideoView.setVisibility(View.VISIBLE);
            mLiveRoom.startLocalPreview(mMinCcloudVideoView);
            // Sets the image used while publishing is paused.
            mLiveRoom.setPauseImage(BitmapFactory.decodeResource(getResources(), R.drawable.bg_live_transit));
            //设置美颜
            LiveBeautyFragment.BeautyParams uPramas = mBeautyHepler.getParams();
            // Applies the beauty helper's current parameters so the preview matches the panel's
            // values from the start.
            mLiveRoom.setBeautyFilter(uPramas.mBeautyStyle, uPramas.mBeautyProgress, uPramas.mWhiteProgress, uPramas.mRuddyProgress);
        }
    }

    @Override
    public void onBackPressed() {
        // While playing, back asks for confirmation. Consenting sends a quit notice to the other
        // user (when room info exists), exits the room and finishes. Refusing keeps the call. When
        // not playing, the default back behaviour runs.
        if (mPlaying) {
            mQuireDialog = QuireDialog.getInstance(VideoRoomPullActivity.this);
            mQuireDialog.setTitleText("退出提示")
                    .setContentText(getResources().getString(R.string.video_call_exit_tips))
                    .setSubmitTitleText("确定")
                    .setCancelTitleText("取消")
                    .setOnQueraConsentListener(new QuireDialog.OnQueraConsentListener() {
                        @Override
                        public void onConsent() {
                            if (mLiveItemInfo!=null){
                                LiveVideoManager.getInstance().qiutVideoCall(UserManager.getInstance().getUserId(),
                                        mLiveItemInfo.getUserid(),
                                        UserManager.getInstance().getRoomID(),
                                        "用户"+UserManager.getInstance().getNickname()+"结束了视频通话");
                            }
                            stopPlay(true, true);
                            finish();
                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
            mQuireDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 接收自定义消息
     */
    private void newSystemCustomMessage(CustomMsgInfo customMsgInfo, boolean isSend) {
        // Null messages are dropped. Others are logged and handed to the controller view, with
        // isSend passed through unchanged.
        if (customMsgInfo != null) {
            Logger.d(TAG, "MSG:" + customMsgInfo.toString());
            if (mLiveControllerView != null)
                mLiveControllerView.newSystemCustomMessage(customMsgInfo, isSend);
        }
    }

    /**
     * -----------------------------------音视频连麦-------------------------------------------
     */

    @Override
    public void onGetPusherList(List<PusherInfo> pusherList) {
        Logger.d(TAG, "onGetPusherList");
        // Each pusher is added to the list first. onPusherJoin then finds it already present, so
        // it is stored once and its remote view is still added.
        for (PusherInfo pusherInfo : pusherList) {
            mPusherList.add(pusherInfo);
            onPusherJoin(pusherInfo);
        }
    }

    @Override
    public void onPusherJoin(PusherInfo pusherInfo) {
        Logger.d(TAG, "onPusherJoin");
        // A pusher without a userID, or a destroyed small view, is ignored.
        if (pusherInfo == null || pusherInfo.userID == null) return;
        if (mMinCcloudVideoView == null) return;
        if (mPusherList != null) {
            boolean isExist = false;
            // Case-insensitive match on userID; the first hit is enough to skip adding.
            for (PusherInfo pusher : mPusherList) {
                if (pusherInfo.userID.equalsIgnoreCase(pusher.userID)) {
                    //already in the list
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                mPusherList.add(pusherInfo);
            }
        }
        // The remote stream is rendered into the same small view that startLocalPreview uses.
        mLiveRoom.addRemoteView(mMinCcloudVideoView, pusherInfo, new LiveRoom.RemoteViewPlayCallback() {
            @Override
            public void onPlayBegin() {

            }

            @Override
            public void onPlayError() {

            }
        });
    }

    @Override
    public void onPusherQuit(PusherInfo pusherInfo) {
        Logger.d(TAG, "onPusherQuit");
        if (mPusherList != null) {
            // Removing through the iterator avoids a ConcurrentModificationException during the
            // loop; only the first matching entry is removed.
            Iterator<PusherInfo> iterator = mPusherList.iterator();
            while (iterator.hasNext()) {
                PusherInfo item = iterator.next();
                if (pusherInfo.userID.equalsIgnoreCase(item.userID)) {
                    iterator.remove();
                    break;
                }
            }
        }
        // The remote view is deleted whether or not the pusher was found in the list.
        mLiveRoom.deleteRemoteView(pusherInfo);
    }

    @Override
    public void onRecvJoinPusherRequest(String userID, String userName, String userAvatar) {
        // Incoming join requests are only logged here.
        Logger.d(TAG, "onRecvJoinPusherRequest");
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //                      直播间房间消息回调
    //
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onKickOut() {
        Logger.d(TAG, "onKickOut");
        // Being kicked stops the link-mic session and shows a notice, but the activity stays open
        // and still in the room.
        stopLinkMic();
        CommenNoticeDialog.getInstance(VideoRoomPullActivity.this).setTipsData(
                "下麦通知", "您被主播踢开！", "确定").setOnSubmitClickListener(new CommenNoticeDialog.OnSubmitClickListener() {
            @Override
            public void onSubmit() {

            }
        }).show();
    }

    //取消连麦
    @Override
    public void onCancelLinkMic(final String fromId, String userName, String userAvatar) {
        // Another pusher leaving only produces a toast; the pusher list is not changed here.
        ToastUtils.showCenterToast("房间内小主播：" + userName + "已下麦");
    }


    @Override
    public void onRecvRoomTextMsg(String roomID, String userId, String userName, String userAvatar, String msg) {
        Logger.d(TAG, "onRecvRoomTextMsg");
        // The text is parsed as a CustomMsgInfo JSON. Malformed JSON throws, and an empty string
        // makes Gson return null so setAccapGroupID throws. Either way the catch drops the message
        // silently.
        try {
            CustomMsgInfo customMsgInfo = new Gson().fromJson(msg, CustomMsgInfo.class);
            customMsgInfo.setAccapGroupID(roomID);
            newSystemCustomMessage(customMsgInfo, true);
        } catch (Exception e) {

        }
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userId, String userName, String userAvatar, String
            cmd, String msg) {
        Logger.d(TAG, "onRecvRoomCustomMsg");
        // Custom messages use the same parse, tag with the room id and forward steps as text
        // messages, and parse failures are dropped.
        try {
            CustomMsgInfo customMsgInfo = new Gson().fromJson(msg, CustomMsgInfo.class);
            customMsgInfo.setAccapGroupID(roomID);
            newSystemCustomMessage(customMsgInfo, true);
        } catch (Exception e) {

        }
    }

    @Override
    public void onGroupSystemMsg(String groupId, String sendName, String msg) {
        Logger.d(TAG, "onGroupSystemMsg");
        // Group system messages are parsed the same way, tagged with the group id instead of a
        // room id.
        try {
            CustomMsgInfo customMsgInfo = new Gson().fromJson(msg, CustomMsgInfo.class);
            customMsgInfo.setAccapGroupID(groupId);
            newSystemCustomMessage(customMsgInfo, true);
        } catch (Exception e) {

        }
    }

    @Override
    public void onGroupSystemMsgNumber(String groupId, String cmd, String toJson) {
        Logger.d(TAG, "onGroupSystemMsgNumber:groupId:" + groupId + ",sender:" + cmd + ",toJson:" + toJson);
        // An empty payload is skipped. Otherwise the parsed count change goes to the controller
        // along with the group id and command.
        if (TextUtils.isEmpty(toJson)) return;
        NumberChangedInfo minMessage = new Gson().fromJson(toJson, NumberChangedInfo.class);
        if (mLiveControllerView != null)
            mLiveControllerView.onNewMinMessage(groupId, cmd, minMessage);
    }

    ///////////////////////////////////////////////////////////////////////////////
    //                                                                           //
    //                      直播间结束
    //                                                                           //
    ///////////////////////////////////////////////////////////////////////////////
    @Override
    public void onRoomClosed(String roomId) {
        //房间被关闭
        Logger.d(TAG, "onRoomClosed");
        // Set before anything else so that an error arriving during teardown does not open a
        // second dialog. The details dialog's dismissal is what finishes the activity.
        isRoomClosed = true;
        stopLinkMic();
        if (!isFinishing() && mLiveItemInfo != null) {
            // The four numeric arguments are passed as zeros.
            LiveDetailsDialog newInstance = LiveDetailsDialog.newInstance(this, mLiveItemInfo.getUserid(), 0, 0
                    , 0, 0, "对方结束了视频通话");
            newInstance.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
            newInstance.show();
        }
    }

    @Override
    public void onDebugLog(String log) {
        Logger.d(TAG, "onDebugLog");
        // Forwards the room's debug text to the SDK log under this activity's tag.
        TXLog.d(TAG, log);
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    //                      直播播放发生错误，结束播放
    //
    ///////////////////////////////////////////////////////////////////////////////

    @Override
    public void onError(int errCode, String errInfo) {
        Logger.d(TAG, "onError");
        // Playback errors exit the room and show the quit dialog, unless the activity is already
        // finishing.
        if (!isFinishing()) showErrorAndQuit("播放失败 " + errInfo, true);
    }

    protected void startPlay() {
        // Blocks a repeated start; room info must be present to supply the room id.
        if (mPlaying || mLiveItemInfo == null) {
            return;
        }
        // The listener is registered before enterRoom so that room callbacks reach this activity.
        // Publish mode 0 and the scene string are passed as is.
        mLiveRoom.setLiveRoomListener(this);
        mLiveRoom.setPublishMode(0);
        mLiveRoom.setRoomPublishScene("av_private_room");
        mLiveRoom.setUserID(UserManager.getInstance().getUserId());
        // The remote stream is rendered into the full-screen view; the local preview stays in the
        // small view.
        mLiveRoom.enterRoom(mLiveItemInfo.getRoom_id(),mTXCloudVideoView,new LiveRoom.EnterRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // Failing to enter cancels the pending call order before the error dialog is
                // shown.
                cancelOlder();
                if (!isFinishing())
                    showErrorAndQuit(errInfo, false);
            }

            @Override
            public void onSuccess() {
                // On entry, the controller gets the billing values from the intent and then starts
                // its timer, so the values must be set before startReckonTime.
                if (mLiveControllerView != null){
                    mLiveControllerView.showControllerView();
                    mLiveControllerView.setToUserChatDeplete(mToUserChatDeplete);
                    mLiveControllerView.setToUserChatMinite(mToUserChatMinite);
                    mLiveControllerView.setAutoFee(mAutoFee);
                    mLiveControllerView.setChatMinute(mChat_minute);
                    mLiveControllerView.startReckonTime();
                }
                // The rules notice is shown locally only, with isSend false; it is not sent to the
                // room.
                CustomMsgExtra sysMsg = new CustomMsgExtra();
                sysMsg.setCmd("msg_custom_adduser_sys");
                sysMsg.setMsgContent("系统消息：请不要违规直播，平台会24小时进行巡查。");
                CustomMsgInfo customInfo = LiveUtils.packMessage(sysMsg, null);
                customInfo.setAccapGroupID(mLiveItemInfo.getRoom_id());
                newSystemCustomMessage(customInfo, false);
                //立即自动进行连麦
                startLinkMic();
            }
        });
        // Set right after issuing enterRoom, before its callback. A back press during entry
        // therefore already asks for confirmation, and stopPlay will exit the room.
        mPlaying = true;
    }

    protected void stopPlay(boolean clearLastFrame, boolean isNeedResume) {
        // Does nothing unless playing. The listener is cleared after exitRoom is issued, so later
        // room callbacks no longer reach this activity.
        if (!mPlaying || mLiveRoom == null) return;
        mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                TXLog.w(TAG, "exit room error : " + errInfo);
            }

            @Override
            public void onSuccess() {
                TXLog.d(TAG, "exit room success ");
            }
        });
        mPlaying = false;
        mLiveRoom.setLiveRoomListener(null);
    }

    /**
     * 取消订单
     */
    private void cancelOlder(){
        // Cancels only when an order exists. Success clears the id so repeated calls are no-ops,
        // while a failure keeps it for a later attempt.
        if (mVideoCallOlder!=null){
            LiveVideoManager.getInstance().cancelVideoCallOlder(mVideoCallOlder, new RxBasePresenter.OnResqustCallBackListener<String>() {
                @Override
                public void onSuccess(String data) {
                    Logger.d(TAG,"取消订单结果:"+data);
                    mVideoCallOlder = null;
                }

                @Override
                public void onFailure(int code, String errorMsg) {

                }
            });
        }
    }

    /**
     * 错误，结束本次播放
     *
     * @param errorMsg
     */
    protected void showErrorAndQuit(String errorMsg, boolean isSend) {
        // Playback always stops first. If the room was already closed, onRoomClosed's dialog
        // handles the exit. Otherwise a background app finishes at once, a visible and live
        // activity shows the details dialog that finishes when dismissed, and any other case or
        // exception finishes directly.
        stopPlay(true, isSend);
        if (!this.isRoomClosed) {
            try {
                if (!Foreground.get().isForeground()) {
                    finish();
                } else if (isFront && !isFinishing()) {
                    LiveDetailsDialog newInstance = LiveDetailsDialog.newInstance(this, mLiveItemInfo.getUserid(),
                            0, 0, 0, 0, errorMsg);
                    newInstance.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            finish();
                        }
                    });
                    newInstance.show();
                } else {
                    finish();
                }
            } catch (Exception e) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLiveControllerView != null) mLiveControllerView.onResume();
        // Publishing only resumes in the foreground while a link-mic session is active.
        if (mIsBeingLinkMic) {
            mLiveRoom.switchToForeground();
            mPausing = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLiveControllerView != null) mLiveControllerView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Publishing is switched to the background only while a link-mic session is active.
        if (mIsBeingLinkMic) {
            mLiveRoom.switchToBackground();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLiveRoom != null) {
            // Resets the shared room's scene mode to 0 as the activity goes away.
            mLiveRoom.setScenMode(0);
        }
        if (mQuireDialog != null && mQuireDialog.isShowing()) {
            mQuireDialog.dismiss();
        }
        mQuireDialog = null;
        mQuireDialog = null;
        if (mLiveControllerView != null) mLiveControllerView.onDestroy();
        // The link-mic session is stopped before the room is exited.
        stopLinkMic();
        stopPlay(true, true);
        mMinCcloudVideoView = null;
    }

    /**
     * Toggles the SDK's log overlay on the full-screen view and swaps the log button's icon to
     * match.
     */
    protected void showLog() {
        mShowLog = !mShowLog;
        if (mTXCloudVideoView != null)
            mTXCloudVideoView.showLog(mShowLog);
        Button liveLog = (Button) findViewById(R.id.btn_log);
        if (mShowLog) {
            if (liveLog != null)
                liveLog.setBackgroundResource(R.drawable.icon_log_on);
        } else {
            if (liveLog != null)
                liveLog.setBackgroundResource(R.drawable.icon_log_off);
        }
    }

    private void joinPusher() {
        Logger.d(TAG, "joinPusher");
        // Called only after the callee accepts. Success turns this viewer into a pusher; failure
        // notifies the other user and clears the link-mic flag.
        mLiveRoom.joinPusher(new LiveRoom.JoinPusherCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                Logger.d(TAG, "errCode：" + errCode + ",errInfo：" + errInfo);
                // Every error code except -30002 ends the attempt and sends a failure notice. With
                // -30002 the callback only logs.
                if (-30002 != errCode) {
                    stopLinkMic();
                    mIsBeingLinkMic = false;
                    ToastUtils.showCenterToast("视频通话失败");
                    if (mLiveItemInfo!=null){
                        LiveVideoManager.getInstance().qiutVideoCall(UserManager.getInstance().getUserId(),
                                mLiveItemInfo.getUserid(),
                                UserManager.getInstance().getRoomID(),
                                "与用户"+UserManager.getInstance().getNickname()+"视频通话建立失败");
                    }
                }
            }

            @Override
            public void onSuccess() {
                Logger.d(TAG, "onSuccess：");
                // Marks the session as linked, which enables the foreground/background switching
                // and stopLinkMic, and switches the room identity to 4.
                mIsBeingLinkMic = true;
                if (mLiveControllerView != null)
                    mLiveControllerView.showVideoLiveAnchorButton();
                //设置当前为连麦状态
                mLiveRoom.setUserIdentity(4);
            }
        });
    }

    /**
     * 开始连麦
     */
    private void startLinkMic() {
        // No request is sent while already linked. The value 10 is passed through to
        // requestJoinPusher unchanged.
        if (!mIsBeingLinkMic) {
            mLiveRoom.requestJoinPusher(10, new LiveRoom.RequestJoinPusherCallback() {
                @Override
                public void onAccept() {
                    //主播同意连麦
                    Logger.d(TAG, "主播同意连麦：");
                    // Joins only if the activity is still alive and record permission passes;
                    // otherwise the acceptance is not acted on.
                    if (!isFinishing() && LiveUtils.checkRecordPermission(VideoRoomPullActivity.this)) {
                        joinPusher();
                    }
                }

                @Override
                public void onReject(String reason) {
                    //主播拒绝连麦
                    ToastUtils.showCenterToast(reason);
                    Logger.d(TAG, "主播拒绝连麦：error:" + reason);
                    // Rejection, timeout and request errors all cancel the call order and finish,
                    // so a call that never connects is not left open.
                    mIsBeingLinkMic = false;
                    cancelOlder();
                    finish();
                }

                @Override
                public void onTimeOut() {
                    //连麦超时
                    Logger.d(TAG, "连麦超时：");
                    ToastUtils.showCenterToast("连麦超时");
                    cancelOlder();
                    finish();
                }

                @Override
                public void onError(int code, String errInfo) {
                    //连麦失败
                    Logger.d(TAG, "连麦失败：code：" + code + ",errInfo：" + errInfo);
                    ToastUtils.showCenterToast(errInfo);
                    // Only this path checks isFinishing before cancelling and finishing.
                    if (!isFinishing()) {
                        cancelOlder();
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Synchronized, and the flag is cleared first, so repeated calls from kick-out, room close and
     * onDestroy act only once. It stops the local preview and leaves the pusher role; the results
     * of quitPusher are ignored.
     */
    private synchronized void stopLinkMic() {
        if (mIsBeingLinkMic) {
            mIsBeingLinkMic = false;
            if (mLiveRoom != null) {
                mLiveRoom.stopLocalPreview();
                mLiveRoom.quitPusher(new LiveRoom.QuitPusherCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
    }

    //////////////////////////权限判断//////////////////////////

    @Override
    protected void hasPermissChildAction() {
        super.hasPermissChildAction();
        // Retries the preview that startLocalPreview skipped while permissions were missing.
        startLocalPreview();
    }

    /**
     * 续费成功通知
     * @param toUserId
     * @param nickname
     * @param coins
     */
    public void sendContinuationNotice(String toUserId, String nickname, int coins) {
        // Builds a msg_custom_noti renewal notice attributed to the given user; for example,
        // coins=30 gives "消耗30钻石续费聊天". The room id is attached only when room info exists.
        Logger.d(TAG, "续费成功通知：userId：" + toUserId);
        CustomMsgExtra sysMsg = new CustomMsgExtra();
        sysMsg.setCmd("msg_custom_noti");
        sysMsg.setMsgContent("消耗" + coins + "钻石续费聊天");
        sysMsg.setSendUserID(toUserId);
        sysMsg.setSendUserName(nickname);
        CustomMsgInfo customInfo = LiveUtils.packMessage(sysMsg, null);
        if (mLiveItemInfo != null) {
            customInfo.setAccapGroupID(mLiveItemInfo.getRoom_id());
        }
        sendMessage(customInfo);
    }

    /**
     * 发送关注消息
     *
     * @param customInfo
     */
    public void sendFollowMsg(CustomMsgInfo customInfo) {
        // A follow message is sent unchanged through the same path as other room messages.
        sendMessage(customInfo);
    }

    /**
     * 发送消息
     *
     * @param customInfo
     */
    private void sendMessage(final CustomMsgInfo customInfo) {
        // Nothing is sent without a message or a room. The command is the first entry of getCmd,
        // and the body is the whole message serialized with fastjson.
        if (customInfo == null || mLiveRoom == null) return;
        mLiveRoom.sendRoomCustomMsg(customInfo.getCmd().get(0), JSONArray.toJSON(customInfo)
                        .toString(), new IMMessageMgr.Callback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                        String errString = "";
                        // Codes 10017 and 20012 map to the two mute messages. Any other code shows
                        // the dialog with an empty message.
                        if (errCode == 10017) {
                            errString = "你已被群管理员禁止发言";
                        } else if (errCode == 20012) {
                            errString = "你已被管理员禁止全平台发言";
                        }
                        new AlertDialog.Builder(VideoRoomPullActivity.this, R.style.RtmpRoomDialogTheme).setMessage(errString)
                                .setTitle("发送消息失败")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onSuccess(Object... args) {
                        // A sent message is echoed locally with isSend false, unless the activity
                        // is finishing.
                        if (!isFinishing()) newSystemCustomMessage(customInfo, false);
                    }
                }
        );
    }

    /**
     * Part of RoomContract.View; it has no body here, and neither does showErrorView.
     */
    @Override
    public void complete() {

    }

    @Override
    public void showErrorView() {

    }
}
