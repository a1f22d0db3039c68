/*
 * Viewer side of a live room. It plays the anchor's stream with a TXLivePlayer, joins the room
 * through the shared LivePusher from LiveRoomFactory, and routes the controller view's buttons to
 * the gift, share, like, follow, task, profile and ranking actions. onCreate reads the launch
 * extras, builds the views and the player, then calls enterRoom. Only after entry succeeds does it
 * set entered, start playback and query the follow state. Outgoing messages go through
 * sendRoomMessage, while incoming messages and viewer counts arrive through roomListener. finish
 * leaves the room if entered is set, and onDestroy releases the listener, the player and the
 * static instance.
 */
package com.yc.liaolive.live.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.yc.liaolive.R;
import com.yc.liaolive.base.TopBaseActivity;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.NumberChangedInfo;
import com.yc.liaolive.bean.ShareInfo;
import com.yc.liaolive.bean.ShareMenuItemInfo;
import com.yc.liaolive.databinding.ActivityLivePlayerBinding;
import com.yc.liaolive.gift.ui.dialog.GiftSendDialog;
import com.yc.liaolive.live.bean.CustomMsgExtra;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.live.manager.LiveRoomFactory;
import com.yc.liaolive.live.room.LivePusher;
import com.yc.liaolive.live.util.AvatarLoader;
import com.yc.liaolive.live.view.FrequeControl;
import com.yc.liaolive.live.view.VideoLiveControllerView;
import com.yc.liaolive.ui.activity.IntegralTopListActivity;
import com.yc.liaolive.ui.dialog.NoticeDialog;
import com.yc.liaolive.ui.dialog.ShareDialog;
import com.yc.liaolive.ui.dialog.TaskCenterDialog;
import com.yc.liaolive.ui.fragment.LiveUserDetailsFragment;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ShareHelper;
import com.yc.liaolive.util.ToastUtils;

import java.util.Locale;

/**
 * 直播间(观众端)：播放主播的直播流，进入房间(成为观众)，房间聊天和弹幕、点赞、礼物、关注、分享、
 * 主播资料卡、房间任务、贡献榜，离开房间。
 */
public class LiveRoomPullActivity extends TopBaseActivity {

    /** 礼物在直播间赠送(送给服务端的场景) */
    private static final int GIFT_MODE_ROOM = 2;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so
     * destroying an older room does not wipe a newer one.
     */
    private static LiveRoomPullActivity instance;

    private ActivityLivePlayerBinding binding;
    private VideoLiveControllerView controllerView;
    private TXLivePlayer mLivePlayer;
    private FrequeControl likeControl;
    /**
     * All filled from the launch extras; enterRoom then replaces roomId with the server's value
     * and fills playUrl when it was empty.
     */
    private String anchorId, nickname, avatar, frontcover, playUrl, roomId;
    /**
     * Becomes true when enterRoom succeeds and is reset by the first finish, so exitRoom is sent
     * at most once for each entry.
     */
    private boolean entered;
    /**
     * Set on the shared room in enterRoom. onDestroy removes it only if the room still holds this
     * same object.
     */
    private final LivePusher.RoomListener roomListener = new LivePusher.RoomListener() {
        @Override
        public void onRoomMessage(CustomMsgInfo msgInfo) {
            controllerView.addMessage(msgInfo);
        }

        @Override
        public void onNumberChanged(String userId, String groupId, String message) {
            // The count arrives as a JSON string and is parsed into NumberChangedInfo, with a new
            // Gson built for each change.
            controllerView.updateNumber(userId, groupId, new Gson().fromJson(message, NumberChangedInfo.class));
        }

        @Override
        public void onRoomError(int errorCode, String errorInfo) {
        }
    };

    /**
     * The six values travel as intent extras under fixed keys, and onCreate reads them back with
     * the same keys.
     */
    public static void start(Context context, String userId, String nickname, String avatar, String frontcover, String playUrl, String roomId) {
        Intent intent = new Intent(context, LiveRoomPullActivity.class);
        intent.putExtra("roomUserID", userId);
        intent.putExtra("roomUserNickName", nickname);
        intent.putExtra("roomUserAvtar", avatar);
        intent.putExtra("roomUserFrontCover", frontcover);
        intent.putExtra("playUrl", playUrl);
        intent.putExtra("roomID", roomId);
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is added for it.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 正在显示的直播间，没有时为 null
     */
    public static LiveRoomPullActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        // The instance is published before the views exist and before entry completes, so
        // getInstance can return a room that is not yet entered.
        instance = this;
        Intent intent = getIntent();
        anchorId = intent.getStringExtra("roomUserID");
        nickname = intent.getStringExtra("roomUserNickName");
        avatar = intent.getStringExtra("roomUserAvtar");
        frontcover = intent.getStringExtra("roomUserFrontCover");
        playUrl = intent.getStringExtra("playUrl");
        roomId = intent.getStringExtra("roomID");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_player);
        // Must run before enterRoom, because enterRoom's callbacks use controllerView and
        // mLivePlayer, which are created here.
        initViews();
        enterRoom();
    }

    private void initViews() {
        // The cover is shown as a placeholder until playback begins. With no cover the avatar is
        // loaded instead, and the bundled background is used if the load fails.
        Glide.with(this).load(TextUtils.isEmpty(frontcover) ? avatar : frontcover).error(R.drawable.bg_live_transit).centerCrop().into(binding.background);
        controllerView = new VideoLiveControllerView(this);
        controllerView.setIdentityType(1);
        // The viewer count starts at 0 and is updated by the enterRoom result and by
        // onNumberChanged.
        controllerView.setUserInfo(nickname, String.format(Locale.CHINA, "%d观众", 0), avatar);
        binding.videoController.addView(controllerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controllerView.setOnViewClickListener(new VideoLiveControllerView.ControllerClickListener() {
            @Override
            public void onItemClick(int id) {
                // Ids 8 to 14 are the controller's button codes. Any other id does nothing.
                switch (id) {
                    case 8://礼物
                        showGiftDialog();
                        break;
                    case 9://分享
                        showShareDialog();
                        break;
                    case 10://点赞
                        sendLike();
                        break;
                    case 11://任务
                        TaskCenterDialog.create(LiveRoomPullActivity.this).setTaskListener(new TaskCenterDialog.TaskCenterListener() {
                            @Override
                            public void onCoinsEarned(int coins) {
                                ToastUtils.showCenterToast("领取成功，获得" + coins + "钻石");
                            }

                            @Override
                            public void onRoomTaskOpened() {
                                // Opening the room task leads straight to the share dialog.
                                showShareDialog();
                            }

                            @Override
                            public void onLiveTaskOpened() {
                            }
                        }).show();
                        break;
                    case 12://关注
                        followAnchor();
                        break;
                    case 13://主播资料卡
                        showUserDetails(anchorId);
                        break;
                    case 14://贡献榜
                        IntegralTopListActivity.start(LiveRoomPullActivity.this, roomId);
                        break;
                }
            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSendMessage(String text, boolean danmaku) {
                CustomMsgExtra extra = new CustomMsgExtra();
                extra.setCmd(LivePusher.CMD_TEXT);
                extra.setMsgContent(text);
                extra.setTanmu(danmaku);
                // Plain text and danmaku both use CMD_TEXT; the danmaku flag is carried in the
                // extra.
                sendRoomMessage(AvatarLoader.createCustomMsg(extra, null));
            }
        });
        controllerView.setOnMessageClickListener(new VideoLiveControllerView.OnMessageClickListener() {
            @Override
            public void onMessageClick(CustomMsgInfo msgInfo) {
                // Tapping a chat line opens the sender's profile card. showUserDetails ignores an
                // empty sender id.
                showUserDetails(msgInfo.getSendUserID());
            }
        });
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayerView(binding.videoView);
        mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // The cover is hidden only once playback actually begins. End of stream and
                // network disconnect both end the visit through showRoomClosed.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    binding.background.setVisibility(View.GONE);
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    showRoomClosed("直播已结束");
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
    }

    /**
     * 进入房间：成为观众，加入房间群组，播放直播流，查询是否已关注主播
     */
    private void enterRoom() {
        // The room object is shared through LiveRoomFactory, so setting the listener here replaces
        // any listener another screen had set.
        final LivePusher liveRoom = LiveRoomFactory.getInstance().getLiveRoom();
        liveRoom.setRoomListener(roomListener);
        showProgressDialog("正在进入直播间...", true);
        liveRoom.enterRoom(anchorId, new LivePusher.LiveRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // The user left while the request was pending. Setting entered before calling
                // finish makes that finish call send exitRoom, so the join just made is undone.
                if (isFinishing()) {
                    entered = true;
                    finish();
                    return;
                }
                closeProgressDialog();
                entered = true;
                // The success data is cast to RoomList, so the room must report that type on
                // success.
                RoomList room = (RoomList) data;
                roomId = room.getRoomid();
                NumberChangedInfo number = new NumberChangedInfo();
                number.setOnlineNumer(room.getOnline());
                controllerView.updateNumber(anchorId, roomId, number);
                // A play URL passed in the intent takes priority; the URL from the response is
                // used only when none was passed.
                if (TextUtils.isEmpty(playUrl)) playUrl = room.getPlayUrl();
                mLivePlayer.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                // Here followUser is called with 2 and its result is read as the follow state:
                // data "1" shows followed, and anything else shows not followed.
                UserManager.getInstance().followUser(anchorId, 2, new CallbackContracts.OperationCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        controllerView.setFollowState("1".equals(data) ? 1 : 0);
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
            }

            @Override
            public void onError(int errCode, String errInfo) {
                if (isFinishing()) return;
                closeProgressDialog();
                // On failure the error text is shown, and dismissing the notice closes the
                // activity. entered stays false, so no exitRoom is sent.
                showRoomClosed(errInfo);
            }
        });
    }

    private void showRoomClosed(String msg) {
        // A finishing activity cannot show the dialog, so nothing is done in that case. Otherwise
        // playback stops first, and any way of dismissing the notice finishes the activity.
        if (isFinishing()) return;
        mLivePlayer.stopPlay(true);
        NoticeDialog noticeDialog = NoticeDialog.create(this).setContent("直播间提示", msg, "离开");
        noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        noticeDialog.show();
    }

    /**
     * 发送房间消息，发送成功后显示在自己的聊天列表
     */
    private void sendRoomMessage(final CustomMsgInfo msgInfo) {
        LiveRoomFactory.getInstance().getLiveRoom().sendRoomMessage(msgInfo, new LivePusher.LiveRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // The message appears in the local list only after the server accepts it. On
                // failure only a toast is shown.
                controllerView.addMessage(msgInfo);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                ToastUtils.showToast("发送失败：" + errInfo);
            }
        });
    }

    private void sendLike() {
        // Created on the first like and configured with init(2, 1). After that, taps that
        // canTrigger rejects send nothing.
        if (likeControl == null) {
            likeControl = new FrequeControl();
            likeControl.init(2, 1);
        }
        if (!likeControl.canTrigger()) return;
        CustomMsgExtra extra = new CustomMsgExtra();
        extra.setCmd(LivePusher.CMD_PRAISE);
        extra.setMsgContent("点亮了爱心");
        sendRoomMessage(AvatarLoader.createCustomMsg(extra, null));
    }

    private void followAnchor() {
        // Called with 1 to follow. On success the button shows followed and a follow notice is
        // sent to the room.
        UserManager.getInstance().followUser(anchorId, 1, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                controllerView.setFollowState(1);
                CustomMsgExtra extra = new CustomMsgExtra();
                extra.setCmd(LivePusher.CMD_FOLLOW);
                extra.setMsgContent("关注了主播");
                sendRoomMessage(AvatarLoader.createCustomMsg(extra, null));
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    private void showUserDetails(final String userId) {
        if (TextUtils.isEmpty(userId)) return;
        LiveUserDetailsFragment.newInstanceWithRoom(userId, 0, roomId).setListener(new LiveUserDetailsFragment.UserDetailsListener() {
            @Override
            public void onFollowChanged(int followState) {
                // Only a follow change made on the anchor's own card updates the room's follow
                // button; cards of other users leave it alone.
                if (TextUtils.equals(anchorId, userId)) controllerView.setFollowState(followState);
            }

            @Override
            public void onGiftSelected(FansInfo fansInfo) {
                // fansInfo is ignored, and the gift dialog always opens with the anchor as
                // recipient.
                showGiftDialog();
            }
        }).show(getSupportFragmentManager(), "user_details");
    }

    private void showGiftDialog() {
        // The anchor is wrapped as the PusherInfo recipient and the gift is sent in
        // GIFT_MODE_ROOM.
        GiftSendDialog giftSendDialog = GiftSendDialog.newInstance(this, new PusherInfo(anchorId, nickname, avatar, playUrl), roomId, GIFT_MODE_ROOM, false);
        giftSendDialog.setGiftSendCallback(new GiftSendDialog.GiftSendCallback() {
            @Override
            public void onSendGift(GiftInfo giftInfo, int count, int totalPrice, PusherInfo pusherInfo) {
                CustomMsgExtra extra = new CustomMsgExtra();
                extra.setCmd(LivePusher.CMD_GIFT);
                extra.setAccapUserID(anchorId);
                extra.setAccapUserName(nickname);
                extra.setAccapUserHeader(avatar);
                // After the dialog reports a sent gift, the anchor is named as receiver and the
                // gift message is posted to the room.
                sendRoomMessage(AvatarLoader.buildGiftMessage(extra, giftInfo));
            }
        });
        giftSendDialog.show();
    }

    private void showShareDialog() {
        ShareDialog.create(this).setShareUrl(roomId).setListener(new ShareDialog.ShareListener() {
            @Override
            public void onShareItemSelected(ShareMenuItemInfo itemInfo) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setTitle("我在" + getResources().getString(R.string.app_name) + "直播间");
                shareInfo.setDesp("我正在[" + nickname + "]的直播间观看直播,快来");
                shareInfo.setUserID(anchorId);
                shareInfo.setImageLogo(avatar);
                // The shared link identifies the anchor through the user_id parameter.
                shareInfo.setUrl("http://share.example/home/user/index?user_id=" + anchorId);
                shareInfo.setShareTitle("分享直播到");
                ShareHelper.share(LiveRoomPullActivity.this, shareInfo, itemInfo.getPlatform(), null);
            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks cover lifecycle calls that arrive before initViews has created the
        // player and the controller.
        if (mLivePlayer != null) mLivePlayer.resume();
        if (controllerView != null) controllerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLivePlayer != null) mLivePlayer.pause();
        if (controllerView != null) controllerView.onPause();
    }

    /**
     * 离开房间
     */
    @Override
    public void finish() {
        // Both the success and the error outcome clear the group, so local group state is dropped
        // even when the exit request fails. super.finish runs at once and does not wait for the
        // reply.
        if (entered) {
            entered = false;
            LiveRoomFactory.getInstance().getLiveRoom().exitRoom(new LivePusher.LiveRequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    LiveRoomFactory.getInstance().getLiveRoom().clearGroup();
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    LiveRoomFactory.getInstance().getLiveRoom().clearGroup();
                }
            });
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        // The listener is detached only if no newer screen has replaced it, so a room opened after
        // this one keeps receiving events.
        if (LiveRoomFactory.getInstance().getLiveRoom().getRoomListener() == roomListener) {
            LiveRoomFactory.getInstance().getLiveRoom().setRoomListener(null);
        }
        // Playback is stopped here because finish only leaves the room and does not stop the
        // player.
        if (mLivePlayer != null) mLivePlayer.stopPlay(true);
        if (controllerView != null) controllerView.onDestroy();
        super.onDestroy();
    }
}
