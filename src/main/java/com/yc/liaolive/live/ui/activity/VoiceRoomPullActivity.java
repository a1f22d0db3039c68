/*
 * Runs the listener side of a voice chat room: onCreate builds a provisional RoomInfo from intent
 * extras, fetches the real room data, asks for consent on non-Wi-Fi networks, and then startPlay
 * enters the room through the shared LiveRoom with this activity registered as its listener.
 * Outgoing chat, like, gift, join and leave messages go through sendMessage, and only a confirmed
 * send is shown locally. Incoming room, custom and group-system messages are parsed with Gson into
 * CustomMsgInfo and take the same path into newMsgAndPlayerAnim, which updates the chat list,
 * hearts, online count and danmaku. Taking a mic seat runs createLinkMic, then startLinkMic (a
 * request with a countdown toast), then joinPusher after the host accepts, and stopLinkMic drops
 * it. The flags mPlaying, mPausing and mIsBeingLinkMic are shared by the lifecycle callbacks to
 * decide when playback is stopped, resumed or kept running.
 */
package com.yc.liaolive.live.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.yc.liaolive.R;
import com.yc.liaolive.base.TopBaseActivity;
import com.yc.liaolive.bean.ShareInfo;
import com.yc.liaolive.bean.ShareMenuItemInfo;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.databinding.ActivityVoicePlayerBinding;
import com.yc.liaolive.gift.fragment.LiveGiftFragment;
import com.yc.liaolive.gift.manager.RoomGiftAnimationManager;
import com.yc.liaolive.helper.Foreground;
import com.yc.liaolive.listener.PerfectClickListener;
import com.yc.liaolive.live.adapter.LiveBeautyHelper;
import com.yc.liaolive.live.adapter.LiveRoomListViewChatAdapter;
import com.yc.liaolive.live.bean.CustomMsgExtra;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.live.bean.RoomInfo;
import com.yc.liaolive.live.im.IMMessageMgr;
import com.yc.liaolive.live.listener.ILiveRoomListener;
import com.yc.liaolive.live.manager.LiveRoomManager;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.live.room.LiveRoom;
import com.yc.liaolive.live.ui.dialog.LiveDetailsDialog;
import com.yc.liaolive.live.ui.fragment.LiveBeautyFragment;
import com.yc.liaolive.live.util.LiveUtils;
import com.yc.liaolive.live.view.FrequeControl;
import com.yc.liaolive.live.view.SwipeAnimationController;
import com.yc.liaolive.live.view.VoiceLinMicController;
import com.yc.liaolive.live.view.VoiceLinMicWidget;
import com.yc.liaolive.live.view.danmaku.DanmuManager;
import com.yc.liaolive.live.view.like.like.TCHeartLayout;
import com.yc.liaolive.msg.ui.fragment.ChatMessageFragment;
import com.yc.liaolive.ui.contract.RoomContract;
import com.yc.liaolive.ui.contract.VicoeLiveRoomContract;
import com.yc.liaolive.ui.dialog.CommenNoticeDialog;
import com.yc.liaolive.ui.dialog.InputKeyBoardDialog;
import com.yc.liaolive.ui.dialog.QuireDialog;
import com.yc.liaolive.ui.dialog.ShareDialog;
import com.yc.liaolive.ui.fragment.LiveUserDetailsFragment;
import com.yc.liaolive.ui.presenter.VicoeLiveRoomPresenter;
import com.yc.liaolive.util.AnimationUtil;
import com.yc.liaolive.util.Logger;
import com.yc.liaolive.util.NetworkUtils;
import com.yc.liaolive.util.ShareUtils;
import com.yc.liaolive.util.ToastUtils;
import com.yc.liaolive.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Description: 声音聊天室房间拉流（观看）界面
 */
public class VoiceRoomPullActivity extends TopBaseActivity implements ILiveRoomListener,
        TXRecordCommon.ITXVideoRecordListener, VicoeLiveRoomContract.View, RoomContract.View {

    private static final String TAG = VoiceRoomPullActivity.class.getSimpleName();
    protected TXCloudVideoView mTXCloudVideoView;                   //播放视图
    private LiveRoomListViewChatAdapter mChatMsgListAdapter;        //文字消息适配器
    private InputKeyBoardDialog mInputTextMsgDialog;                //键盘键盘
    private TCHeartLayout mHeartLayout;                             //心动
    private IDanmakuView mDanmuView;                                //弹幕视图
    private DanmuManager mDanmuManager;                             //弹幕管理器
    private Toast mNoticeToast;                                     //提醒消息
    private Timer mNoticeTimer;                                     //提醒定时器
    private TextView mToastView;                                    //弹出窗口的文字
    private RoomInfo mLiveItemInfo;                                 //房间详情
    private RoomGiftAnimationManager mAnimationPlayerManager;       //礼物动画播放管理器
    private VicoeLiveRoomPresenter mPresenter;
    /**
     * Read only by showErrorAndQuit, where false lets the dialog-or-finish path run; the shown
     * code assigns it only false (in onDestroy), so that path is never skipped.
     */
    private boolean isRoomClosed;
    private ActivityVoicePlayerBinding bindingView;
    protected VoiceLinMicController mLinMicController;               //推流连麦窗口
    protected LiveRoom mLiveRoom;
    private LiveBeautyHelper mBeautyHepler;                         //美颜设置
    private SwipeAnimationController mSwipeAnimationController;     //滑动控制器
    private FrequeControl mLikeFrequeControl;                       //点亮频率控制
    /**
     * Online count shown in the link-mic header. Join messages add one, leave messages subtract
     * one with a floor of 0, and showAudienceList overwrites it with the size of the server list.
     */
    private long mCurrentMemberCount = 0;                           //在线人数
    /**
     * Set in onPause to whether playback was running when it was stopped there, so onResume
     * restarts the room only if the pause interrupted an active session.
     */
    protected boolean mPausing = false;
    /**
     * Set to true as soon as enterRoom is issued, not when it succeeds, so a second startPlay
     * during a pending enter is ignored; stopPlay does nothing while it is false.
     */
    private boolean mPlaying = false;

    /**
     * Only "roomUserID" is required: onCreate closes the screen without it. The other extras only
     * prefill the title, host name, avatar and cover until the server's room data replaces them.
     */
    public static void start(Context context, String pusherID, String titleName, String pusherNickName,
                             String pusherAvatar, String pusherFrontCover) {
        Intent startIntent = new Intent(context, VoiceRoomPullActivity.class);
        startIntent.putExtra("roomTitle", titleName);
        startIntent.putExtra("roomUserID", pusherID);
        startIntent.putExtra("roomUserNickName", pusherNickName);
        startIntent.putExtra("roomUserAvtar", pusherAvatar);
        startIntent.putExtra("roomUserFrontCover", pusherFrontCover);
        context.startActivity(startIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Without the host's user id there is no room to look up, so the screen shows a toast and
        // finishes before any view or room setup.
        if (getIntent().getStringExtra("roomUserID") == null) {
            ToastUtils.showCenterToast("参数错误");
            finish();
        } else {
            getIntentExtra();
            initViews();
            // The shared LiveRoom from LiveRoomManager gets this user's nickname and avatar before
            // any room call, so link-mic requests and messages sent later carry them.
            mLiveRoom = LiveRoomManager.getLiveRoom();
            mLiveRoom.updateSelfUserInfo(UserManager.getInstance().getNickname(), UserManager.getInstance().getAvatar());
            mLiveRoom.setUserIdentity(2);
            mBeautyHepler = new LiveBeautyHelper(mLiveRoom);
            mPresenter = new VicoeLiveRoomPresenter();
            mPresenter.attachView(this);
            mPresenter.followUser(UserManager.getInstance().getUserId(),mLiveItemInfo.getUserid(),2);
            if (mLiveItemInfo != null) {
                LiveUtils.setTransformationImageUrl(this, mLiveItemInfo.getFrontcover(), bindingView.background);
                // The room is looked up by host user id. On success the whole provisional RoomInfo
                // is replaced, and this is the only place the room id is filled in, so startPlay,
                // gifts and sharing all depend on this call succeeding.
                mLiveRoom.getRoomData(mLiveItemInfo.getUserid(), new RoomContract.OnRoomCallBackListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // The request can finish after the user has left; returning here keeps
                        // dialogs off a window that is going away.
                        if (isFinishing()) return;
                        if (object != null) {
                            if (object instanceof RoomInfo) {
                                RoomInfo result = (RoomInfo) object;
                                mLiveItemInfo = result;
                                if (mLinMicController != null) mLinMicController.setRoomID(mLiveItemInfo.getRoom_id());
                                //非WIFI网络时先询问用户
                                if (NetworkUtils.NETWORK_WIFI != Utils.getNetworkType()) {
                                    QuireDialog.getInstance(VoiceRoomPullActivity.this)
                                            .setTitleText("非WIFI环境提示")
                                            .setContentText(getResources().getString(R.string.text_tips_4g))
                                            .setSubmitTitleText("确定")
                                            .setCancelTitleText("取消")
                                            .setDialogCanceledOnTouchOutside(false)
                                            .setDialogCancelable(false)
                                            .setOnQueraConsentListener(new QuireDialog.OnQueraConsentListener() {
                                                @Override
                                                public void onConsent() {
                                                    startPlay();
                                                }

                                                @Override
                                                public void onRefuse() {
                                                    finish();
                                                }
                                            }).show();
                                } else {
                                    startPlay();
                                }
                            } else {
                                // A null result or a result that is not a RoomInfo is treated the
                                // same as a failure: an exit-only notice is shown.
                                getRoomError("请求房间信息失败");
                            }
                        } else {
                            getRoomError("请求房间信息失败");
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        getRoomError(error);
                    }
                });
            }
        }
    }

    /**
     * The follow and is-follow callbacks only dismiss the progress dialog; no state in this screen
     * depends on their result.
     */
    @Override
    public void showFollowUserResult(String data) {
        closeProgressDialog();
    }

    @Override
    public void showFollowUserError(int code, String msg) {
        closeProgressDialog();
    }

    @Override
    public void showIsFollow(int code) {
        closeProgressDialog();
    }

    @Override
    public void showIsFollowError(int code, String msg) {
        closeProgressDialog();
    }

    @Override
    public void showInitResultError(int code, String msg) {

    }

    /**
     * Builds a provisional RoomInfo from the extras written by start, so the title, host name,
     * avatar and cover can render before getRoomData returns. The room id stays unset here.
     */
    private void getIntentExtra() {
        mLiveItemInfo = new RoomInfo();
        Intent intent = getIntent();
        mLiveItemInfo.setUserid(intent.getStringExtra("roomUserID"));
        mLiveItemInfo.setAvatar(intent.getStringExtra("roomUserAvtar"));
        mLiveItemInfo.setNickname(intent.getStringExtra("roomUserNickName"));
        mLiveItemInfo.setFrontcover(intent.getStringExtra("roomUserFrontCover"));
        mLiveItemInfo.setTitle(intent.getStringExtra("roomTitle"));
    }

    private void initViews() {
        // The data-binding call inflates the layout and must run before any bindingView or
        // findViewById access in the rest of setup.
        bindingView = DataBindingUtil.setContentView(this, R.layout.activity_voice_player);
        /**初始化连麦窗口*/
        mLinMicController = new VoiceLinMicController(this);
        mLinMicController.setOnLineContent(String.format(Locale.CHINA, "%d人在线>", 0));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLinMicController.setLayoutParams(layoutParams);
        ((FrameLayout) findViewById(R.id.linkmic_view)).addView(mLinMicController);
        if (mLiveItemInfo != null)
            mLinMicController.setTitle(mLiveItemInfo.getTitle());
        mLinMicController.setMasterNickname(mLiveItemInfo.getNickname());
        mLinMicController.setMasterUserHead(mLiveItemInfo.getAvatar());
        // Puts the controller in viewer mode, since this screen never hosts.
        mLinMicController.setIsMaster(false);
        mLinMicController.setOnVoiceControllerClickListener(new VoiceLinMicController.OnVoiceControllerClickListener() {
            @Override
            public void onMasterClick() {
                // Tapping the host opens the user card. Gifting from it offers the tapped user
                // first, followed by every current pusher in mPusherList.
                if (mLiveItemInfo != null)
                    LiveUserDetailsFragment.newInstanceByUserId(mLiveItemInfo.getUserid())
                            .setOnFunctionClickListener(new LiveUserDetailsFragment.OnFunctionClickListener() {
                                @Override
                                public void onSendGift(UserInfo userInfo) {
                                    List<PusherInfo> pusherInfos = new ArrayList<>();
                                    pusherInfos.add(new PusherInfo(userInfo.getUserid(), userInfo.getNickname(), userInfo.getAvatar(), null));
                                    if (mPusherList != null && mPusherList.size() > 0) {
                                        pusherInfos.addAll(mPusherList);
                                    }
                                    showGiftBoardView(pusherInfos);
                                }
                            }).show(getSupportFragmentManager(), "userinfo");
            }

            @Override
            public void onBack() {
                onBackPressed();
            }
        });

        mLinMicController.setVoiceLinkMicListener(new VoiceLinMicWidget.OnVoiceRoomViewListener() {
            @Override
            public void onClickUser(String userIdentifier) {
                ToastUtils.showCenterToast("点击了成员：" + userIdentifier);
            }

            @Override
            public void onClickAddUser() {
                // Tapping an empty seat only starts a request when not already linked; it never
                // drops a link, unlike the link-mic button, which toggles.
                if (!mIsBeingLinkMic) {
                    createLinkMic();
                }
            }

            @Override
            public void onKickUser(String userIdentifier) {

            }
        });

        /**初始化文字消息适配器*/
        mChatMsgListAdapter = new LiveRoomListViewChatAdapter(this);
        // The position is checked against the adapter's current data size before reading it. The
        // sender's card offers gifts to the sender, then the host, then the pushers, in that
        // order.
        bindingView.listviewMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Logger.d(TAG, "position：" + i);
                List<CustomMsgInfo> customMsgInfos = mChatMsgListAdapter.getData();
                if (customMsgInfos != null && customMsgInfos.size() > i) {
                    CustomMsgInfo msgInfo = customMsgInfos.get(i);
                    LiveUserDetailsFragment.newInstanceByUserId(msgInfo.getSendUserID())
                            .setOnFunctionClickListener(new LiveUserDetailsFragment.OnFunctionClickListener() {
                                @Override
                                public void onSendGift(UserInfo userInfo) {
                                    super.onSendGift(userInfo);
                                    List<PusherInfo> pusherInfos = new ArrayList<>();
                                    pusherInfos.add(new PusherInfo(userInfo.getUserid(), userInfo.getNickname(), userInfo.getAvatar(), null));
                                    pusherInfos.add(new PusherInfo(mLiveItemInfo.getUserid(), mLiveItemInfo.getNickname(), mLiveItemInfo.getAvatar(), null));
                                    if (mPusherList != null && mPusherList.size() > 0) {
                                        pusherInfos.addAll(mPusherList);
                                    }
                                    showGiftBoardView(pusherInfos);
                                }

                                @Override
                                public void onFollowChanged(int status) {
                                    super.onFollowChanged(status);

                                }
                            }).show(getSupportFragmentManager(), "userinfo");
                }
            }
        });
        bindingView.listviewMessage.setAdapter(mChatMsgListAdapter);

        /**初始化滑动监听器*/
        RelativeLayout rlRoot = findViewById(R.id.rl_play_root);
        // The listener reads mSwipeAnimationController at touch time, so creating the controller
        // just below is enough. The controller then animates reControllLayout from the swipe.
        rlRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mSwipeAnimationController.processEvent(event);
            }
        });
        mSwipeAnimationController = new SwipeAnimationController(this);
        mSwipeAnimationController.setAnimationView(bindingView.reControllLayout);

        mTXCloudVideoView = findViewById(R.id.video_view);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);
        mHeartLayout = findViewById(R.id.heart_layout);
        /**初始键盘窗口*/
        mInputTextMsgDialog = new InputKeyBoardDialog(this);
        mInputTextMsgDialog.setBackgroundWindown(0);
        mInputTextMsgDialog.setHintText("请输入聊天内容");
        mInputTextMsgDialog.setOnKeyBoardChangeListener(new InputKeyBoardDialog.OnKeyBoardChangeListener() {
            @Override
            public void onSubmit(String msg, boolean showDanmu) {
                changedMsgViewShowState(false);
                CustomMsgExtra msgCustom = new CustomMsgExtra();  //消息内容扩展字段
                msgCustom.setCmd("msg_custom_text");
                msgCustom.setMsgContent(msg);
                msgCustom.setTanmu(showDanmu);
                CustomMsgInfo customMsgInfo = LiveUtils.packMessage(msgCustom, null);
                sendMessage(customMsgInfo);
            }
        });
        // Reverses what showInputMsgDialog did: the spacer view slides back down and the toolbar
        // fades in again.
        mInputTextMsgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AnimationUtil.gonePoistionToBottomForTranslationAnimation(findViewById(R.id.empty_view));
                AnimationUtil.visibTransparentView(findViewById(R.id.tool_bar_view));
            }
        });
        // The danmaku view is handed to DanmuManager, which is paused, resumed and destroyed
        // alongside the activity lifecycle below.
        mDanmuView = findViewById(R.id.danmakuView);
        mDanmuView.setVisibility(View.VISIBLE);
        mDanmuManager = new DanmuManager(this);
        mDanmuManager.setDanmakuView(mDanmuView);

        /**初始化点击监听器*/
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_message_input:
                        showInputMsgDialog();
                        break;
                    case R.id.btn_share:  //分享
                        if (mLiveItemInfo != null) {
                            ShareDialog.create(VoiceRoomPullActivity.this).setShareUrl(mLiveItemInfo.getRoom_id())
                                    .setListener(new ShareDialog.ShareListener() {
                                        @Override
                                        public void onShareItemSelected(ShareMenuItemInfo menuItemInfo) {
                                            if (mLiveItemInfo != null) {
                                                ShareInfo shareInfo = new ShareInfo();
                                                shareInfo.setTitle("我在" + getResources().getString(R.string.app_name) + "直播间");   //标题
                                                shareInfo.setDesp("我正在[" + mLiveItemInfo.getNickname() + "]的直播间观看直播,快来"); //描述信息
                                                shareInfo.setUserID(mLiveItemInfo.getUserid());                                                 //分享的用户ID
                                                shareInfo.setImageLogo(mLiveItemInfo.getAvatar());                                              //分享的图标Url
                                                shareInfo.setUrl("http://share.example/home/user/index?user_id=" + shareInfo.getUserID()); //分享的URL
                                                shareInfo.setShareTitle("分享直播到");                                                            //设置分享Title
                                                ShareUtils.baseShare(VoiceRoomPullActivity.this, shareInfo, menuItemInfo.getPlatform(), null);
                                            }
                                        }
                                    }).show();
                        }
                        break;
                    case R.id.btn_log:             //日志
                        showLog();
                        break;
                    // The frequency control is created on the first tap; when canTrigger refuses,
                    // the tap is silently dropped. An allowed tap raises the room's "praise"
                    // counter by 1 and sends msg_custom_price, which adds a heart locally once the
                    // send succeeds.
                    case R.id.btn_like:            //点亮
                        if (mLikeFrequeControl == null) {
                            mLikeFrequeControl = new FrequeControl();
                            mLikeFrequeControl.init(2, 1);
                        }
                        if (mLikeFrequeControl.canTrigger()) {
                            mLiveRoom.incCustomInfo("praise", 1);
                            CustomMsgExtra msgCustom = new CustomMsgExtra();  //消息内容扩展字段
                            msgCustom.setCmd("msg_custom_price");
                            msgCustom.setMsgContent("点亮了星星");
                            CustomMsgInfo customMsgInfo = LiveUtils.packMessage(msgCustom, null);
                            sendMessage(customMsgInfo);
                        }
                        break;
                    // Unlike the user-card paths, this list puts current pushers first and the
                    // host last.
                    case R.id.btn_gift:    //礼物面板
                        if (mLiveItemInfo != null) {
                            List<PusherInfo> pusherInfos = new ArrayList<>();
                            if (mPusherList != null && mPusherList.size() > 0) {
                                pusherInfos.addAll(mPusherList);
                            }
                            pusherInfos.add(new PusherInfo(mLiveItemInfo.getUserid(), mLiveItemInfo.getNickname(), mLiveItemInfo.getAvatar(), null));
                            showGiftBoardView(pusherInfos);
                        }
                        break;
                    // The camera switch only acts while this user holds a mic seat; otherwise the
                    // tap does nothing.
                    case R.id.btn_switch_cam:  //切换摄像头
                        if (mIsBeingLinkMic) {
                            mLiveRoom.switchCamera();
                        }
                        break;
                    case R.id.btn_linkmic:    //连麦按钮
                        createLinkMic();
                        break;
                    case R.id.btn_private_msg: //私信列表
                        ChatMessageFragment.newInstance("消息")
                                .show(getSupportFragmentManager(), "msg");
                        break;
                    // The beauty panel is toggled: dismissed if it is already added, shown
                    // otherwise.
                    case R.id.beauty_btn:
                        if (mBeautyHepler != null) {
                            if (mBeautyHepler.isAdded()) {
                                mBeautyHepler.dismiss();
                            } else {
                                mBeautyHepler.show(getFragmentManager(), "");
                            }
                        }
                        break;
                }
            }
        };
        bindingView.btnMessageInput.setOnClickListener(onClickListener);
        bindingView.btnSwitchCam.setOnClickListener(onClickListener);
        bindingView.btnLinkmic.setOnClickListener(onClickListener);
        bindingView.btnLog.setOnClickListener(onClickListener);
        bindingView.btnShare.setOnClickListener(onClickListener);
        bindingView.btnLike.setOnClickListener(onClickListener);
        bindingView.btnGift.setOnClickListener(onClickListener);
        bindingView.btnLinkmic.setOnClickListener(onClickListener);
        bindingView.btnPrivateMsg.setOnClickListener(onClickListener);
        bindingView.btnShare.setOnClickListener(onClickListener);
        bindingView.beautyBtn.setOnClickListener(onClickListener);
        findViewById(R.id.view_integral).setOnClickListener(onClickListener);
        /**初始化礼物动画管理器*/
        mAnimationPlayerManager = new RoomGiftAnimationManager(this);
        mAnimationPlayerManager.bindViews(bindingView.svgaImage, mHeartLayout, bindingView.llGifContent, null, null);
        // Taps go through PerfectClickListener's onNoDoubleClick, and each accepted tap toggles
        // the chat list's visibility.
        bindingView.btnHandle.setOnClickListener(new PerfectClickListener(600) {
            @Override
            protected void onNoDoubleClick(View v) {
                changedMsgViewShowState(true);
            }
        });
    }

    /**
     * Both confirming and dismissing the notice finish the activity, so the user cannot stay in a
     * room whose data failed to load.
     */
    private void getRoomError(String error) {
        if (!isFinishing()) {
            CommenNoticeDialog.getInstance(VoiceRoomPullActivity.this)
                    .setTipsData("进入房间失败", error, "退出房间")
                    .setOnSubmitClickListener(new CommenNoticeDialog.OnSubmitClickListener() {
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
     * Minimum gap in milliseconds between two link requests. mLastLinkMicTime starts at 0, so the
     * first request always passes.
     */
    private final static long LINKMIC_INTERVAL  = 3000;
    private long mLastLinkMicTime               = 0;
    /**
     * Acts as a toggle. When not linked, the request is rate limited: with a request at t=10000, a
     * tap at 12000 is below 10000+3000 and shows the too-often toast, while a tap at 13000 is
     * allowed and records 13000. When linked, the link is dropped and startPlay is called, which
     * only acts if playback is not marked as running.
     */
    private void createLinkMic() {
        if (!mIsBeingLinkMic) {
            long curTime = System.currentTimeMillis();
            if (curTime < mLastLinkMicTime + LINKMIC_INTERVAL) {
                ToastUtils.showCenterToast("太频繁啦，休息一下！");
            } else {
                mLastLinkMicTime = curTime;
                startLinkMic();
            }
        } else {
            stopLinkMic();
            startPlay();
        }
    }

    /**
     * With isClick true the chat list always flips. With false it only ever turns a hidden list
     * visible. The handle button is selected exactly while the list is hidden.
     */
    private void changedMsgViewShowState(boolean isClick) {
        if (isClick || bindingView.listviewMessage.getVisibility() != View.VISIBLE) {
            if (bindingView.listviewMessage.getVisibility() == View.VISIBLE) {
                bindingView.listviewMessage.setVisibility(View.GONE);
                bindingView.btnHandle.setSelected(true);
            } else {
                bindingView.listviewMessage.setVisibility(View.VISIBLE);
                bindingView.btnHandle.setSelected(false);
            }
            bindingView.btnHandle.invalidate();
        }
    }

    /**
     * 显示礼物面板
     */
    private void showGiftBoardView(List<PusherInfo> pusherInfos) {
        LiveGiftFragment giftFragment = LiveGiftFragment.getInstance(pusherInfos,  //可接收礼物的用户
                mLiveItemInfo.getRoom_id(), 0);         //房间ID
        giftFragment.setOnGiftSelectedListener(new LiveGiftFragment.OnGiftSelectedListener() {
            @Override
            public void onSendEvent(GiftInfo giftInfo, int sendCount, int giftFlag, PusherInfo accapPusherInfo) {  //礼物选择回调
                super.onSendEvent(giftInfo, sendCount, giftFlag, accapPusherInfo);
                Logger.d(TAG, "选中的礼物：" + giftInfo.getTitle() + ",count:" + sendCount);
                /**封装礼物消息实体*/
                CustomMsgExtra msgCustom = new CustomMsgExtra();  //消息内容扩展字段
                msgCustom.setCmd("msg_custom_gift");
                // The text reads as "gave N of title", and the count is also stored on giftInfo
                // before packing, so receivers get the number both in the text and on the gift
                // object.
                msgCustom.setMsgContent("赠送" + sendCount + "个" + giftInfo.getTitle());
                /**添加接收人信息*/
                if (accapPusherInfo != null) {
                    msgCustom.setAccapUserID(accapPusherInfo.getUserID());
                    msgCustom.setAccapUserName(accapPusherInfo.getUserName());
                    msgCustom.setAccapUserHeader(accapPusherInfo.getUserAvatar());
                }
                giftInfo.setCount(sendCount);
                CustomMsgInfo customMsgInfo = LiveUtils.packMessage(msgCustom, giftInfo);
                sendMessage(customMsgInfo); //发送消息
            }

            @Override
            public void onDissmiss() {  //礼物面板销毁
                if (bindingView != null) {
                    findViewById(R.id.tool_bottom_bar).setVisibility(View.VISIBLE);
                    findViewById(R.id.sliding_drawer).setVisibility(View.VISIBLE);
                    findViewById(R.id.empty_view).setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.tool_bottom_bar).setVisibility(View.INVISIBLE);
        findViewById(R.id.sliding_drawer).setVisibility(View.GONE);
        AnimationUtil.visibViewBottomToPoistionForTranslation(findViewById(R.id.empty_view));
        giftFragment.show(getSupportFragmentManager(), "gift");
    }

    private void changedMsgApply(int applyType) {
        if (mChatMsgListAdapter != null)
            mChatMsgListAdapter.setMsgApplyMode(applyType);
    }

    /**
     * While playing, back sends the leave message and exits the room before finishing; otherwise
     * the default back handling applies.
     */
    @Override
    public void onBackPressed() {
        if (mPlaying) {
            stopPlay(true, true);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示View并播放移入动画
     *
     * @param view
     * @param initFlag 未使用
     */
    private void showViewToTop(final View view, boolean initFlag) {
        // The view becomes visible before the slow move-to-location translation from AnimationUtil
        // starts, so the animation is seen.
        view.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = AnimationUtil.moveToViewLocationSlow();
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(translateAnimation);
    }

    /**
     * 发送消息
     *
     * @param msgInfo
     */
    private void sendMessage(final CustomMsgInfo msgInfo) {
        // The first entry of the message's cmd list becomes the IM command, and the whole
        // CustomMsgInfo is serialised with fastjson as the payload, so packMessage must have
        // filled at least one cmd. The message is shown locally only after the server confirms it,
        // so a failed send never appears in the sender's own chat.
        if (msgInfo != null && mLiveRoom != null) {
            mLiveRoom.sendRoomCustomMsg(msgInfo.getCmd().get(0), JSONArray.toJSON(msgInfo).toString(),
                    new IMMessageMgr.Callback() {
                        @Override
                        public void onError(int code, String errInfo) {
                            if (!isFinishing()) {
                                QuireDialog.getInstance(VoiceRoomPullActivity.this)
                                        .setTitleText("提示消息")
                                        .setContentText("发送消息失败！原因：" + errInfo)
                                        .setSubmitTitleText("确定")
                                        .setCancelTitleText("关闭")
                                        .setOnQueraConsentListener(new QuireDialog.OnQueraConsentListener() {
                                            @Override
                                            public void onConsent() {

                                            }

                                            @Override
                                            public void onRefuse() {

                                            }
                                        }).show();
                                // After a failed join announcement the audience list is still
                                // reloaded, so the online count comes from the server rather than
                                // from the missing local increment.
                                if (TextUtils.equals(msgInfo.getCmd().get(0), "msg_custom_add_user")) {
                                    loadAudienceList();
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Object... args) {
                            if (!isFinishing()) {
                                newMsgAndPlayerAnim(msgInfo);
                                // After a successful join announcement the local handler has
                                // already added one; reloading the audience list then replaces
                                // that with the server's count.
                                if (TextUtils.equals(msgInfo.getCmd().get(0), "msg_custom_add_user")) {
                                    loadAudienceList();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Handles every command in the message. Each non-gift command adds the message to the chat
     * list once, which also reveals the handle button. Gifts refresh through mPresenter.init and
     * never appear in the chat list. Likes add a heart. Joins add one to the count plus a heart.
     * Leaves subtract one: from 0 the count becomes -1 and is clamped back to 0. Any other command
     * is plain text and is also pushed to danmaku when its tanmu flag is set.
     */
    private void newMsgAndPlayerAnim(CustomMsgInfo msgInfo) {
        if (msgInfo != null) {
            Logger.d(TAG, "MSG:" + msgInfo.toString());
            if (msgInfo.getCmd() != null) {
                for (String cmd : msgInfo.getCmd()) {
                    /**存储需要显示的消息项*/
                    if (mChatMsgListAdapter != null && !cmd.equalsIgnoreCase("msg_custom_gift")) {
                        mChatMsgListAdapter.addData(msgInfo);
                        if (bindingView != null && bindingView.btnHandle.getVisibility() != View.VISIBLE)
                            bindingView.btnHandle.setVisibility(View.VISIBLE);
                    }
                    /**礼物消息*/
                    if (cmd.equalsIgnoreCase("msg_custom_gift")) {
                        // Relies on mLiveItemInfo holding the loaded room, since both the host id
                        // and the room id are read from it.
                        if (mPresenter != null)
                            mPresenter.init(mLiveItemInfo.getUserid(), mLiveItemInfo.getRoom_id());
                        //点赞消息
                    } else if (cmd.equalsIgnoreCase("msg_custom_price")) {
                        if (mHeartLayout != null)
                            mHeartLayout.addFavor();
                        //加入房间命令
                    } else if (cmd.equalsIgnoreCase("msg_custom_add_user")) {
                        Logger.d(TAG, "新增了观众：" + msgInfo.getSendUserName());
                        mCurrentMemberCount++;
                        if (mLinMicController != null)
                            mLinMicController.setOnLineContent(String.format(Locale.CHINA, "%d人在线>", mCurrentMemberCount));
                        if (mHeartLayout != null)
                            mHeartLayout.addFavor();
                        //退出房间命令
                    } else if (cmd.equalsIgnoreCase("msg_custom_reduce_user")) {
                        mCurrentMemberCount--;
                        if (mCurrentMemberCount < 0) mCurrentMemberCount = 0;
                        Logger.d(TAG, "离开了观众：" + msgInfo.getSendUserName());
                        if (mLinMicController != null)
                            mLinMicController.setOnLineContent(String.format(Locale.CHINA, "%d人在线>", mCurrentMemberCount));
                        //文字消息
                    } else {
                        //弹幕
                        if (msgInfo.isTanmu()) {
                            Logger.d(TAG, "弹幕消息类型");
                            if (mDanmuManager != null)
                                mDanmuManager.addDanmu(msgInfo.getSendUserHead(), msgInfo.getSendUserName(), msgInfo.getMsgContent());
                        }
                    }
                }
            }
        }
    }

    /**
     * 房间中推流者列表回调
     *
     * @param pusherList 推流者列表
     */
    @Override
    public void onGetPusherList(List<PusherInfo> pusherList) {
        // Each pusher is added to mPusherList before onPusherJoin runs, so that method's duplicate
        // check finds it and does not add it a second time.
        Logger.d(TAG, "onGetPusherList");
        for (PusherInfo pusherInfo : pusherList) {
            mPusherList.add(pusherInfo);
            onPusherJoin(pusherInfo);
        }
    }

    /**
     * Users who can receive gifts besides the host. It is kept in step with join and quit
     * callbacks, matching user ids without regard to case.
     */
    private List<PusherInfo> mPusherList = new ArrayList<>();

    /**
     * 有推流者加入
     *
     * @param pusherInfo 推流者信息
     */
    @Override
    public void onPusherJoin(final PusherInfo pusherInfo) {
        // Requires a non-null pusher with a user id. If the controller has no free seat for the
        // id, nothing changes, not even mPusherList. The seat shows loading until the remote
        // stream begins; on a play error its user data is cleared.
        Logger.d(TAG, "onPusherJoin");
        if (pusherInfo == null || pusherInfo.userID == null || mLinMicController == null)
            return;
        /**获取一个可用的View控件*/
        final VoiceLinMicWidget videoView = this.mLinMicController.applyVideoView(pusherInfo.userID);
        if (videoView != null) {
            if (mPusherList != null) {
                boolean isFind = false;
                for (PusherInfo info : mPusherList) {
                    if (pusherInfo.userID.equalsIgnoreCase(info.userID)) {
                        isFind = true;
                        break;
                    }
                }
                if (!isFind)
                    mPusherList.add(pusherInfo);
            }
            videoView.setUserData(pusherInfo.getUserName(), pusherInfo.getUserAvatar());
            videoView.startLoading();
            mLiveRoom.addRemoteView(videoView.videoView, pusherInfo,
                    new LiveRoom.RemoteViewPlayCallback() {
                        @Override
                        public void onPlayBegin() {
                            videoView.stopLoading(false);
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
     * 有观众申请上麦
     *
     * @param pusherID 观众ID
     */
    @Override
    public void onRecvJoinPusherRequest(String pusherID, String pusherNickName, String pusherHeadIcon) {
        Logger.d(TAG, "onRecvJoinPusherRequest");
    }

    @Override
    public void onKickOut() {
        // Losing the seat is handled locally first, by dropping the link and preview, before the
        // notice is shown.
        Logger.d(TAG, "onKickOut");
        stopLinkMic();
        CommenNoticeDialog.getInstance(VoiceRoomPullActivity.this).setTipsData("下麦通知", "您被主播踢开！", "确定")
                .setOnSubmitClickListener(new CommenNoticeDialog.OnSubmitClickListener() {
                    @Override
                    public void onSubmit() {

                    }
                }).show();
    }

    @Override
    public void onCancelLinkMic(String userID, String sendUserName, String headerIcon) {
        ToastUtils.showCenterToast("房间内小主播：" + sendUserName + "已下麦");
    }

    /**
     * 有推流者离开
     *
     * @param pusherInfo 推流者信息
     */
    @Override
    public void onPusherQuit(PusherInfo pusherInfo) {
        // Removes at most the first entry whose user id matches without regard to case, then
        // deletes the remote view and frees the seat. pusherInfo must not be null, as its id is
        // read directly.
        Logger.d(TAG, "onPusherQuit");
        if (mPusherList != null) {
            Iterator<PusherInfo> iterator = mPusherList.iterator();
            while (iterator.hasNext()) {
                PusherInfo info = iterator.next();
                if (pusherInfo.userID.equalsIgnoreCase(info.userID)) {
                    iterator.remove();
                    break;
                }
            }
        }
        mLiveRoom.deleteRemoteView(pusherInfo);
        if (mLinMicController != null)
            mLinMicController.recycleVideoView(pusherInfo.userID);
    }

    /**
     * 收到文本消息
     *
     * @param roomID     房间号
     * @param sendUserID 发送人ID
     * @param nickName   发送人昵称
     * @param headIcon   发送人头像
     * @param message    消息内容
     */
    @Override
    public void onRecvRoomTextMsg(String roomID, String sendUserID, String nickName, String headIcon, String message) {
        Logger.d(TAG, "onRecvRoomTextMsg");
        // The message body is expected to be CustomMsgInfo JSON. Any parse or handling exception
        // is swallowed and the message is dropped.
        try {
            CustomMsgInfo liveChatMsgInfo = new Gson().fromJson(message, CustomMsgInfo.class);
            newMsgAndPlayerAnim(liveChatMsgInfo);
        } catch (Exception e) {

        }
    }

    /**
     * 收到自定义消息
     *
     * @param roomID     房间号
     * @param userID     发送人ID
     * @param userName   发送人昵称
     * @param headIcon   发送人头像
     * @param cmd        消息命令
     * @param customInfo 消息内容
     */
    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String headIcon,
                                    String cmd, String customInfo) {
        Logger.d(TAG, "onRecvRoomCustomMsg");
        try {
            CustomMsgInfo liveChatMsgInfo = new Gson().fromJson(customInfo, CustomMsgInfo.class);
            newMsgAndPlayerAnim(liveChatMsgInfo);
        } catch (Exception e) {

        }
    }

    @Override
    public void onGroupSystemMsg(String groupId, String account, String json) {
        // The group id is stored on the parsed message before handling. Any exception, including
        // one from a null parse result, is caught and the message is dropped.
        try {
            CustomMsgInfo liveChatMsgInfo = new Gson().fromJson(json, CustomMsgInfo.class);
            liveChatMsgInfo.setAccapGroupID(groupId);
            newMsgAndPlayerAnim(liveChatMsgInfo);
        } catch (Exception e) {

        }
    }

    @Override
    public void onGroupSystemMsgNumber(String groupId, String account, String number) {

    }

    /**
     * 房间已解散
     *
     * @param roomID 房间号
     */
    @Override
    public void onRoomClosed(String roomID) {
        // The link is dropped first. If the activity is still alive and room info exists, a
        // details dialog is shown that finishes the activity when dismissed; otherwise, or if
        // showing throws IllegalStateException, the activity finishes at once.
        Logger.d(TAG, "onRoomClosed");
        stopLinkMic();
        try {
            if (!isFinishing() && mLiveItemInfo != null) {
                LiveDetailsDialog newInstance = LiveDetailsDialog.newInstance(this, mLiveItemInfo.getUserid(), 0, 0, 0, 0);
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
        } catch (IllegalStateException e) {
            finish();
        }
    }

    /**
     * SDK 内部日志回调
     *
     * @param log 日志内容
     */
    @Override
    public void onDebugLog(String log) {
        Logger.d(TAG, "onDebugLog");
        TXLog.d(TAG, log);
    }

    /**
     * SDK 错误回调（收到该回调后需要提示用户并退出界面）
     *
     * @param errCode 错误码
     * @param errInfo 错误信息
     */
    @Override
    public void onError(int errCode, String errInfo) {
        // Passes true so a leave message is sent before exiting the room.
        Logger.d(TAG, "onError");
        if (!isFinishing())
            showErrorAndQuit("播放失败" + errInfo, true);
    }

    private void showHeadIcon(ImageView view, String url) {
        Logger.d(TAG, "showHeadIcon");
        LiveUtils.showPicWithUrl(this, view, url, R.drawable.ic_user_head_default);
    }

    /**
     * Publish mode and scene are set, and this activity registered as listener, before enterRoom
     * so callbacks reach it from the start. On success the gift loop starts, the controls slide
     * in, a non-danmaku join message is sent and the presenter is initialised. On error
     * showErrorAndQuit gets false, because no join was announced and so no leave is sent.
     */
    protected void startPlay() {
        if (!mPlaying && mLiveItemInfo != null) {
            mLiveRoom.setPublishMode(1);
            mLiveRoom.setRoomPublishScene("av_voice_room");
            mLiveRoom.setLiveRoomListener(this);
            mLiveRoom.enterRoom(mLiveItemInfo.getRoom_id(), mTXCloudVideoView, new LiveRoom.EnterRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    if (!isFinishing())
                        showErrorAndQuit(errInfo, false);
                }

                @Override
                public void onSuccess() {
                    if (mAnimationPlayerManager != null)
                        mAnimationPlayerManager.startGiftLoop();
                    showControllerView();
                    /**发送加入房间的命令*/
                    CustomMsgExtra msgCustom = new CustomMsgExtra();  //消息内容扩展字段
                    msgCustom.setCmd("msg_custom_add_user");
                    msgCustom.setMsgContent("闪亮登场!");
                    msgCustom.setTanmu(false);
                    CustomMsgInfo customMsgInfo = LiveUtils.packMessage(msgCustom, null);
                    sendMessage(customMsgInfo); //发送消息
                    mPresenter.init(mLiveItemInfo.getUserid(),mLiveItemInfo.getRoom_id());
                }
            });
            mPlaying = true;
        }
    }

    /**
     * Results come back through showAudienceList, which replaces the locally counted online
     * number.
     */
    private void loadAudienceList() {
        if (mLiveItemInfo != null && mPresenter != null)
            mPresenter.getAudienceList(1, mLiveItemInfo.getRoom_id());//获取观众列表
    }

    protected void stopPlay(boolean clearLastFrame, boolean isStopMsg) {
        // Both the playing flag and a live LiveRoom are needed. The leave message is sent before
        // exitRoom so it goes out while still in the room, and the listener is cleared afterwards
        // so later room callbacks no longer reach this activity.
        if (mPlaying && mLiveRoom != null) {
            //发送退出命令
            if (isStopMsg) {
                CustomMsgExtra msgCustom = new CustomMsgExtra();  //消息内容扩展字段
                msgCustom.setCmd("msg_custom_reduce_user");
                msgCustom.setMsgContent("离开房间");
                msgCustom.setTanmu(false);
                CustomMsgInfo customMsgInfo = LiveUtils.packMessage(msgCustom, null);
                sendMessage(customMsgInfo); //发送消息
            }
            //退出直播间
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
    }

    private void showControllerView() {
        showViewToTop(bindingView.toolBottomBar, false);
    }

    /**
     * 调出输入键盘
     */
    private void showInputMsgDialog() {
        // The dialog is sized to the full display width and opens with the soft keyboard visible;
        // the toolbar fades and the spacer slides up, which the dismiss listener set in initViews
        // reverses.
        if (mInputTextMsgDialog != null) {
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
            lp.width = display.getWidth(); //设置宽度
            mInputTextMsgDialog.getWindow().setAttributes(lp);
            mInputTextMsgDialog.setCancelable(true);
            mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            AnimationUtil.goneTransparentView(findViewById(R.id.tool_bar_view));
            AnimationUtil.visibViewBottomToPoistionForTranslation(findViewById(R.id.empty_view));
            mInputTextMsgDialog.show();//显示软键盘
        }
    }

    /**
     * Stops playback first, then either shows a details dialog carrying the error, which finishes
     * the activity on dismiss, or finishes directly when the app is in the background, the
     * activity is not in front (isFront from the base class), it is already finishing, room info
     * is missing, or showing the dialog throws.
     */
    protected void showErrorAndQuit(String errorMsg, boolean isStopMsg) {
        stopPlay(true, isStopMsg);
        if (!isRoomClosed) {
            if (mLiveItemInfo == null) {
                finish();
            } else {
                try {
                    if (Foreground.get().isForeground()) {
                        if (isFront && !isFinishing()) {
                            LiveDetailsDialog newInstance = LiveDetailsDialog.newInstance(VoiceRoomPullActivity.this, mLiveItemInfo.getUserid(), 0, 0, 0, 0, errorMsg);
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
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When linked, onPause kept the stream running, so here the SDK is only switched back to
        // foreground and mPausing is cleared, which prevents a restart below.
        if (mAnimationPlayerManager != null)
            mAnimationPlayerManager.onResume();
        if (mIsBeingLinkMic) {
            mLiveRoom.switchToForeground();
            mPausing = false;
        }
        if (mDanmuManager != null) {
            mDanmuManager.resume();
        }
        // Restarts the room only when onPause had stopped an active session.
        if (mPausing) {
            mPausing = false;
            startPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAnimationPlayerManager != null)
            mAnimationPlayerManager.onPause();
        if (mDanmuManager != null) {
            mDanmuManager.pause();
        }

        // Playback is stopped, and a leave message sent, only when not linked; a linked user keeps
        // streaming while paused.
        if (!mIsBeingLinkMic) {
            mPausing = mPlaying;
            stopPlay(false, true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A linked user's SDK is switched to background mode instead of having the link dropped.
        if (mIsBeingLinkMic) {
            mLiveRoom.switchToBackground();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Order matters for the room: stopLinkMic quits the pusher role before stopPlay sends the
        // leave message and exits, and the seats are recycled only after both.
        isRoomClosed = false;
        if (mDanmuManager != null) {
            mDanmuManager.destroy();
            mDanmuManager = null;
        }
        if (mChatMsgListAdapter != null)
            mChatMsgListAdapter.onDestroy();
        if (mAnimationPlayerManager != null)
            mAnimationPlayerManager.onDestroy();
        hideNoticeToast();
        stopLinkMic();
        stopPlay(true, true);
        if (mLinMicController != null)
            mLinMicController.recycleVideoView();
        if (mLinMicController != null) {
            mLinMicController.onDestroy();
            mLinMicController = null;
        }
    }

    protected boolean mShowLog = false;

    /**
     * 显示或关闭日志悬浮
     */
    protected void showLog() {
        mShowLog = !mShowLog;
        if (mTXCloudVideoView != null)
            mTXCloudVideoView.showLog(mShowLog);
        Button logBtn = (Button) findViewById(R.id.btn_log);
        if (mShowLog) {
            if (logBtn != null)
                logBtn.setBackgroundResource(R.drawable.icon_log_on);
        } else {
            if (logBtn != null)
                logBtn.setBackgroundResource(R.drawable.icon_log_off);
        }
        if (mLinMicController != null)
            mLinMicController.showLog(mShowLog);
    }

    /**
     * 录屏功能支持
     */
    private boolean mRecording = false;                 //是否在录制中
    private ProgressBar mRecordProgress = null;         //录制进度
    /**
     * 录制时长过短时在进度条位置提示
     */
    private void showTooShortToast() {
        if (mRecordProgress != null) {
            int statusBarHeight = 0;
            // The status bar height comes from the system dimen resource and stays 0 when it is
            // not found. The toast is placed at the progress bar's screen x, with its y lifted by
            // the status bar height and a further 110 px.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            int[] location = new int[2];
            mRecordProgress.getLocationOnScreen(location);

            Toast toast = Toast.makeText(this, "至少录到这里", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.LEFT, location[0], location[1] - statusBarHeight - 110);
            toast.show();
        }
    }

    @Override
    public void onRecordEvent(int event, Bundle bundle) {

    }

    @Override
    public void onRecordProgress(long milliSecond) {
        if (mRecordProgress != null) {
            // Progress is the elapsed time as a fraction of 60 s: 15000 ms gives 0.25, shown as
            // 25.
            float progress = milliSecond / 60000.f;
            mRecordProgress.setProgress((int) (progress * 100));
        }
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        Logger.d(TAG, "视频上传");
    }

    /**
     * 开始连麦推流
     */
    private void joinPusher() {
        // Uses the first seat for this user's local preview, then applies the pause image and the
        // current beauty parameters before joining. mBeautyHepler must already exist, since
        // onCreate creates it. Error code -1 leaves the state as it is; any other code rolls back
        // the link, the preview and the button.
        Logger.d(TAG, "joinPusher");
        if (mLinMicController != null) {
            VoiceLinMicWidget displayView = mLinMicController.getFirstRoomView();
            displayView.setUsed(true);
            displayView.userID = mLiveItemInfo.getUserid();
            //设置预览
            mLiveRoom.startLocalPreview(displayView.videoView);
            mLiveRoom.setPauseImage(BitmapFactory.decodeResource(getResources(), R.drawable.bg_live_transit));
            LiveBeautyFragment.BeautyParams beautyParams = mBeautyHepler.getParams();
            mLiveRoom.setBeautyFilter(beautyParams.mBeautyStyle, beautyParams.mBeautyProgress, beautyParams.mWhiteProgress, beautyParams.mRuddyProgress);
            mLiveRoom.joinPusher(new LiveRoom.JoinPusherCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    Logger.d(TAG, "errCode：" + errCode + ",errInfo：" + errInfo);
                    if (-1 != errCode) {
                        /**停止连麦*/
                        stopLinkMic();
                        mLiveRoom.stopLocalPreview();
                        bindingView.btnLinkmic.setClickable(true);
                        mIsBeingLinkMic = false;
                        bindingView.btnLinkmic.setImageResource(R.drawable.btn_live_link_start_selector);
                    }
                }

                @Override
                public void onSuccess() {
                    Logger.d(TAG, "onSuccess：");
                    bindingView.btnLinkmic.setClickable(true);
                    // This is the only place the link flag becomes true, so the camera switch,
                    // foreground and background handling and stopLinkMic act only after a
                    // successful join.
                    mIsBeingLinkMic = true;
                }
            });
        }
    }

    /**
     * 向主播申请连麦
     */
    private void startLinkMic() {
        // Locks the button and shows the stop icon while the request waits, and starts the
        // countdown toast. Every outcome hides the toast. Accept keeps the button locked and joins
        // if the record permission is already granted; otherwise joining waits for
        // onRequestPermissionsResult. Reject, timeout and error unlock the button and restore the
        // start icon.
        if (mIsBeingLinkMic) return;
        bindingView.btnLinkmic.setClickable(false);
        bindingView.btnLinkmic.setImageResource(R.drawable.btn_live_link_stop_selector);
        /**显示连麦进度条提示*/
        showNoticeToast();

        mLiveRoom.requestJoinPusher(10, new LiveRoom.RequestJoinPusherCallback() {
            @Override
            public void onAccept() {
                Logger.d(TAG, "主播同意连麦：");
                hideNoticeToast();
                if (!isFinishing()) {
                    CommenNoticeDialog.getInstance(VoiceRoomPullActivity.this)
                            .setTipsData("排麦成功", "主播已同意您的连麦请求，请保持网络畅通", "确定")
                            .setOnSubmitClickListener(new CommenNoticeDialog.OnSubmitClickListener() {
                                @Override
                                public void onSubmit() {

                                }
                            }).show();
                    bindingView.btnLinkmic.setClickable(false);
                    bindingView.btnLinkmic.setImageResource(R.drawable.btn_live_link_stop_selector);
                    if (LiveUtils.checkRecordPermission(VoiceRoomPullActivity.this)) {
                        joinPusher();
                    }
                }
            }

            @Override
            public void onReject(String reason) {
                Logger.d(TAG, "主播拒绝连麦,或人数超过限制：error:" + reason);
                hideNoticeToast();
                bindingView.btnLinkmic.setClickable(true);
                CommenNoticeDialog.getInstance(VoiceRoomPullActivity.this)
                        .setTipsData("排麦失败", reason, "关闭")
                        .setOnSubmitClickListener(new CommenNoticeDialog.OnSubmitClickListener() {
                            @Override
                            public void onSubmit() {

                            }
                        }).show();
                mIsBeingLinkMic = false;
                bindingView.btnLinkmic.setImageResource(R.drawable.btn_live_link_start_selector);
            }

            @Override
            public void onTimeOut() {
                Logger.d(TAG, "连麦超时：");
                hideNoticeToast();
                bindingView.btnLinkmic.setClickable(true);
                bindingView.btnLinkmic.setImageResource(R.drawable.btn_live_link_start_selector);
                if (!isFinishing()) {
                    CommenNoticeDialog.getInstance(VoiceRoomPullActivity.this)
                            .setTipsData("排麦失败", "排麦请求超时，主播没有做出回应", "确定")
                            .setOnSubmitClickListener(new CommenNoticeDialog.OnSubmitClickListener() {
                                @Override
                                public void onSubmit() {

                                }
                            }).show();
                }
            }

            @Override
            public void onError(int code, String error) {
                Logger.d(TAG, "连麦失败：code：" + code + ",errInfo：" + error);
                if (!isFinishing()) {
                    hideNoticeToast();
                    bindingView.btnLinkmic.setClickable(true);
                    bindingView.btnLinkmic.setImageResource(R.drawable.btn_live_link_start_selector);
                    CommenNoticeDialog.getInstance(VoiceRoomPullActivity.this)
                            .setTipsData("排麦失败", "连麦请求发生错误:" + error, "确定")
                            .setOnSubmitClickListener(new CommenNoticeDialog.OnSubmitClickListener() {
                                @Override
                                public void onSubmit() {

                                }
                            }).show();
                }
            }
        });
    }

    /**
     * Does nothing unless linked. The flag is cleared first, so a nested or repeated call returns
     * early. It restores the button, stops the preview and quits the pusher role, ignoring the
     * result of the quit.
     */
    private synchronized void stopLinkMic() {
        if (!mIsBeingLinkMic) return;
        mIsBeingLinkMic = false;
        if (bindingView != null) {
            bindingView.btnLinkmic.setClickable(true);
            bindingView.btnLinkmic.setImageResource(R.drawable.btn_live_link_start_selector);
        }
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

    private boolean mIsBeingLinkMic = false;
    private int mLinkCountdown = 0;           //提示弹窗倒计时
    /**
     * The toast and its view are built once and reused until hideNoticeToast clears them. The
     * countdown starts at 11, and the task runs at once and then every 1000 ms: the first run
     * shows 10, and after ten more runs the text stays at 0. Label updates are posted to the UI
     * thread, since the timer runs on its own thread.
     */
    private void showNoticeToast() {
        if (mNoticeToast == null) {
            mNoticeToast = new Toast(this);
            View view = View.inflate(this, R.layout.toast_center_layout, null);
            mNoticeToast.setView(view);
            mToastView = (TextView) view.findViewById(R.id.tv_text);
        }
        if (mNoticeTimer == null)
            mNoticeTimer = new Timer();
        mLinkCountdown = 11;
        mToastView.setText("等待主播接受中.." + mLinkCountdown);
        mNoticeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mLinkCountdown--;
                if (mLinkCountdown <= 0)
                    mLinkCountdown = 0;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mToastView != null)
                            mToastView.setText("等待主播接受中.." + mLinkCountdown);
                    }
                });
                Toast toast = mNoticeToast;
                if (toast != null)
                    toast.show();
            }
        }, 0, 1000);
    }

    /**
     * Both references are cleared after cancelling, because a cancelled Timer cannot schedule
     * again; the next showNoticeToast then creates a fresh one.
     */
    private void hideNoticeToast() {
        if (mNoticeToast != null) {
            mNoticeToast.cancel();
            mNoticeToast = null;
        }
        if (mNoticeTimer != null) {
            mNoticeTimer.cancel();
            mNoticeTimer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Joins only when the result is non-empty and every permission was granted; an empty
            // or partly denied result returns without joining.
            case 100:
                if (grantResults.length == 0) return;
                for (int ret : grantResults) {
                    if (ret != PackageManager.PERMISSION_GRANTED) return;
                }
                joinPusher();
                break;
        }
    }

    @Override
    public void showAudienceList(List<UserInfo> data) {
        Logger.d(TAG, "showAudienceList");
        // Replaces the incrementally counted online number with the size of the server's audience
        // list.
        mCurrentMemberCount = data.size();
        if (mLinMicController != null)
            mLinMicController.setOnLineContent(String.format(Locale.CHINA, "%d人在线>", mCurrentMemberCount));
    }

    @Override
    public void showAudienceEmpty() {

    }

    @Override
    public void showAudienceError(int code, String errorMsg) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showErrorView() {

    }
}
