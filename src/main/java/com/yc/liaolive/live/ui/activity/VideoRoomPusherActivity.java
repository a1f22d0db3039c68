/*
 * Runs the anchor side of a private one-to-one video call room. statrPublish launches the screen
 * with a RoomExtra, and initViews wires the controller view and starts the local camera preview.
 * The controller's start action then runs createRoom, startPublish and finally onCreateRoomSucess.
 * Once the room exists, the screen registers a call listener on the shared LiveVideoManager
 * singleton and moves its CallStatus between ready, answering and converse as requests are
 * accepted, rejected, cancelled or time out. Join requests are gated by mPendingRequest and
 * mPusherList, and the remote stream is drawn in the small view. Lifecycle callbacks pause the
 * room and its background music, and onDestroy marks the anchor not ready.
 */
package com.yc.liaolive.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseLiveActivity;
import com.yc.liaolive.bean.NumberChangedInfo;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.databinding.ActivityLiveVideoPusherBinding;
import com.yc.liaolive.live.adapter.LiveBeautyHelper;
import com.yc.liaolive.live.bean.CallNetBody;
import com.yc.liaolive.live.bean.CustomMsgExtra;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.live.bean.RoomExtra;
import com.yc.liaolive.live.bean.RoomInfo;
import com.yc.liaolive.live.manager.LiveVideoManager;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.live.room.LiveRoom;
import com.yc.liaolive.live.ui.fragment.LiveBeautyFragment;
import com.yc.liaolive.live.ui.fragment.LiveCallInFragment;
import com.yc.liaolive.live.util.LiveUtils;
import com.yc.liaolive.live.view.VideoLiveControllerView;
import com.yc.liaolive.ui.contract.RoomContract;
import com.yc.liaolive.ui.dialog.CommenNoticeDialog;
import com.yc.liaolive.ui.dialog.QuireDialog;
import com.yc.liaolive.util.AnimationUtil;
import com.yc.liaolive.util.Logger;
import com.yc.liaolive.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 视频直播Activity
 */

public class VideoRoomPusherActivity extends BaseLiveActivity<ActivityLiveVideoPusherBinding> {

    private static final String TAG = "VideoRoomPusherActivity";
    /**
     * Full-screen view that shows the local camera preview; it also carries the SDK log overlay
     * that showLog toggles.
     */
    public TXCloudVideoView mTXCloudVideoView;//主屏幕视频流播放View
    /**
     * Small view that receives the remote caller's stream in onPusherJoin.
     */
    private TXCloudVideoView mMinCcloudVideoView;
    /**
     * Network-busy banner; showNetBusyTips fades it in and hides it again after 5 seconds.
     */
    private TextView mNetBusyTips;
    /**
     * Beauty panel, built in initViews from mLiveRoom; startLocalPreview reads its params, so it
     * must exist before the preview starts.
     */
    private LiveBeautyHelper mBeautyHepler;
    /**
     * Incoming-call prompt currently on screen; every call event dismisses it and clears this
     * reference, so at most one prompt is held here.
     */
    private LiveCallInFragment mLiveCallInFragment;
    /**
     * Static guard shared by all instances: statrPublish sets it, and onCreate and onDestroy clear
     * it, so repeated launch calls made before the activity is created start only one activity.
     */
    private static boolean isStart = false;
    /**
     * Current flash state; it changes only when turnOnFlashLight reports success.
     */
    private boolean mFlashOn = false;
    //是否暂停
    protected boolean mPasuing = false;
    //是否显示SDK日志
    protected boolean mShowLog = false;

    /**
     * True for 5 seconds after a join request is accepted; any request arriving in that window is
     * rejected as busy.
     */
    private boolean mPendingRequest = false;
    /**
     * Remote users currently in the call, matched by userID ignoring case; while it is non-empty,
     * new join requests are refused.
     */
    private List<PusherInfo> mPusherList = new ArrayList<>();

    /**
     * Builds the RoomExtra from UserManager's current user, with bitrate 1600 and share platform
     * 0, and uses a fixed cover image when the avatar is null; it does nothing while isStart is
     * true.
     */
    public static void statrPublish(Context context){
        if(!isStart){
            isStart = true;
            Intent intent = new Intent(context,VideoRoomPusherActivity.class);
            RoomExtra roomExtra = new RoomExtra();
            roomExtra.setRoom_title("私人聊天室");
            roomExtra.setPusher_user_id(UserManager.getInstance().getUserId());
            roomExtra.setPusher_user_nickname(UserManager.getInstance().getNickname());
            roomExtra.setPusher_user_icon(UserManager.getInstance().getAvatar());
            roomExtra.setPusher_cover(UserManager.getInstance().getAvatar() == null ? "http://e.hiphotos.baidu.com/image/pic/item/b151f8198618367a2e8a46ee23738bd4b31ce586.jpg": UserManager.getInstance().getAvatar());
            roomExtra.setPusher_user_location("地球");
            roomExtra.setBitrate(1600);
            roomExtra.setShare_platform(0);
            intent.putExtra("roomExtra",roomExtra);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video_pusher);
        // Clears the guard once this instance exists, so a later statrPublish call can open the
        // screen again.
        isStart = false;
    }

    @Override
    public  void initData() {}

    @Override
    protected void initViews() {
        super.initViews();
        // Anchor profile for the controller view; the front cover falls back to the avatar when it
        // is empty.
        UserInfo userInfo = new UserInfo();
        userInfo.setAvatar(UserManager.getInstance().getAvatar());
        userInfo.setUserid(UserManager.getInstance().getUserId());
        userInfo.setNickname(UserManager.getInstance().getNickname());
        userInfo.setFrontcover(TextUtils.isEmpty(UserManager.getInstance().getFrontCover()) ? UserManager.getInstance().getAvatar():UserManager.getInstance().getFrontCover());
        // Identity 1 is the value this activity restores every time it returns to waiting;
        // identity 3 is used only while a remote pusher is connected.
        if(mLiveRoom!=null) mLiveRoom.setUserIdentity(1);
        mLiveControllerView.setApplyMode(2);
        mLiveControllerView.setAnchorUserData(userInfo);
        // The audience label starts at zero, formatted as "0观众".
        mLiveControllerView.setHeadData(UserManager.getInstance().getNickname(), String.format(Locale.CHINA,"%d观众",0),UserManager.getInstance().getAvatar());
        mLiveControllerView.setOnViewClickListener(new VideoLiveControllerView.OnViewClickListener() {
            @Override
            public void onClickMenu(int action) {
                // Action codes from the controller: 0 switches camera, 1 toggles the beauty panel,
                // 2 toggles flash, and 6 closes the room; any other code is ignored.
                switch (action){//动作
                    case 0://切换摄像头
                        if(mLiveRoom!=null) mLiveRoom.switchCamera();
                        break;
                    case 1://美颜
                        if(mBeautyHepler.isAdded()){
                            mBeautyHepler.dismiss();
                        }else{
                            mBeautyHepler.show(getFragmentManager(), "");
                        }
                        break;
                    case 2://闪光灯
                        // Asks for the opposite state; for example, with the flash off it requests
                        // true, and only if the room accepts does mFlashOn become true and the
                        // icon switch. A null room or a failed call shows a toast and keeps the
                        // old state.
                        boolean tempVal = mFlashOn?false:true;
                        if(mLiveRoom!=null && mLiveRoom.turnOnFlashLight(tempVal)){
                            mFlashOn = tempVal;
                            mLiveControllerView.setMenuImageRes(2,mFlashOn? R.drawable.btn_live_flash_off_selector:R.drawable.btn_live_flash_selector);
                        }else{
                            ToastUtils.showCenterToast("打开闪光灯失败");
                        }
                        break;
                    case 6://关闭直播间
                        onBackPressed();
                        break;
                }
            }

            @Override
            public void onBack() {
                // The controller's back action asks for confirmation instead of leaving directly.
                showComfirmDialog("当前正在直播，确定要结束直播吗？",false);
            }
        });
        mLiveControllerView.setOnFuctionListsner(new VideoLiveControllerView.OnFuctionListsner(){
            @Override
            public void onStartPublish() {
                super.onStartPublish();
                mLiveControllerView.setTips("开启一对一中，请稍后...");
                // Starting fetches a room ID from the server first; publishing itself begins only
                // in createRoom's success callback.
                createRoom();
            }

            @Override
            public void onCanalePublish() {
                super.onCanalePublish();
                finish();
            }
        });
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
        // Margins for the SDK log overlay inside the main view.
        mTXCloudVideoView.setLogMargin(10,10,45,55);
        mMinCcloudVideoView = (TXCloudVideoView)findViewById(R.id.video_player_min);
        mNetBusyTips = (TextView)findViewById(R.id.netbusy_tv);
        // The helper is bound to whatever mLiveRoom is at this moment.
        mBeautyHepler = new LiveBeautyHelper(mLiveRoom);
        // Publish mode 0 and the private-room scene are set before the preview starts and before
        // any room is created.
        if(mLiveRoom!=null) mLiveRoom.setPublishMode(0);
        //配置此时直播间的状态 私人房间
        if(mLiveRoom!=null) mLiveRoom.setRoomPublishScene("av_private_room");
        // The preview starts here only if permissions are already granted; otherwise
        // hasPermissChildAction starts it later.
        startLocalPreview();
    }

    /**
     * 创建一个房间
     */
    private void createRoom(){
        // With a null room or missing permissions nothing happens, and no progress dialog is
        // shown.
        if(mLiveRoom!=null && checkPermissions()){
            showProgressDialog("创建中...",true);
            mLiveRoom.getRoomIDByServer(new RoomContract.OnRoomCallBackListener() {
                @Override
                public void onSuccess(Object object) {
                    // Results that arrive after the activity starts finishing are dropped, so no
                    // dialog is shown on a closing window.
                    if(!isFinishing()){
                        closeProgressDialog();
                        // Only a String result counts as success; any other object just closes the
                        // progress dialog and leaves the edit view visible.
                        if(object!=null && object instanceof String){
                            AnimationUtil.goneTransparentView(findViewById(R.id.view_edit_view));
                            startPublish();
                        }
                    }
                }

                @Override
                public void onFailure(int code,String errorMsg) {
                    if(!isFinishing()){
                        closeProgressDialog();
                        // Non-cancelable dialog: retry calls createRoom again, as many times as
                        // the user chooses, and close goes through onBackPressed.
                        QuireDialog.getInstance(VideoRoomPusherActivity.this).setTitleText("直播失败").setContentText("创建直播间失败:"+errorMsg)
                                .setSubmitTitleText("重试")
                                .setCancelTitleText("关闭")
                                .setDialogCancelable(false)
                                .setDialogCanceledOnTouchOutside(false)
                                .setOnQueraConsentListener(new QuireDialog.OnQueraConsentListener() {
                            @Override
                            public void onConsent() {
                                createRoom();
                            }

                            @Override
                            public void onRefuse() {
                                onBackPressed();
                            }
                        }).show();
                    }
                }
            });
        }
    }

    private void startLocalPreview(){
        // Same guard as createRoom: a null room or missing permissions skips the preview entirely.
        if(mLiveRoom!=null && checkPermissions()){
            mTXCloudVideoView.setVisibility(View.VISIBLE);
            // The beauty params are read first and applied after startLocalPreview, so the filter
            // settings act on the camera that has just started.
            LiveBeautyFragment.BeautyParams params = mBeautyHepler.getParams();
            mLiveRoom.startLocalPreview( mTXCloudVideoView);
            // Image the room shows while pushing is paused, for example after switchToBackground.
            mLiveRoom.setPauseImage(BitmapFactory.decodeResource(getResources(),R.drawable.bg_live_transit));
            //设置美颜
            mLiveRoom.setBeautyFilter(params.mBeautyStyle, params.mBeautyProgress, params.mWhiteProgress, params.mRuddyProgress);
            //设置大眼，瘦脸
            mLiveRoom.setFaceSlimLevel(params.mFaceLiftProgress);
            mLiveRoom.setEyeScaleLevel(params.mBigEyeProgress);
            // The controller switches to its preview layout only when the preview has actually
            // started.
            if(mLiveControllerView!=null) mLiveControllerView.showVideoPreview();
        }
    }

    @Override
    protected void startPublishImpl() {
        super.startPublishImpl();
    }

    @Override
    protected void stopPublish() {
        // The call timer stops after the base class has stopped publishing.
        super.stopPublish();
        if(mLiveControllerView!=null)  mLiveControllerView.stopReckonTime();
    }

    /**
     * 创建房间回调
     */
    @Override
    protected void onCreateRoomSucess() {
        super.onCreateRoomSucess();
        // The anchor re-enters the waiting identity when the room is created.
        if(mLiveRoom!=null) mLiveRoom.setUserIdentity(1);
        //更新房间状态
        LiveVideoManager.getInstance().updataAnchorState(0, null);
        if(mLiveControllerView!=null){
            mLiveControllerView.setRoomID(UserManager.getInstance().getRoomID());
            mLiveControllerView.setTips(getResources().getString(R.string.video_call_ready_tips));
            mLiveControllerView.hideVideoPreview();
            mLiveControllerView.showControllerView();
        }
        // The manager tracks the same room ID that the controller view displays.
        LiveVideoManager.getInstance().setCurrentRoomID(UserManager.getInstance().getRoomID());
        //更新当前为待机状态
        LiveVideoManager.getInstance().updataCallStatus(LiveVideoManager.CallStatus.CALL_READY);
        // When this manager timeout expires, onTimeOut below resets the screen to ready.
        LiveVideoManager.getInstance().setTimeOut(8);
        // A listener is registered each time this callback runs and removed only in onDestroy
        // through removeCallMessageCallBack.
        LiveVideoManager.getInstance().addCallMessageCallBack(new LiveVideoManager.OnCallMessageListener() {
            //收到请求
            @Override
            public void onCallNotice(final CallNetBody data) {
                super.onCallNotice(data);
                Logger.d(TAG,"收到视频通话请求："+data.toString());
                // A new request replaces any prompt that is already showing.
                if(mLiveCallInFragment!=null) mLiveCallInFragment.dismiss();
                mLiveCallInFragment = null;
                if(!isFinishing()){
                    RoomInfo roomInfo = new RoomInfo();
                    roomInfo.setUserid(data.userID);
                    roomInfo.setNickname(data.userName);
                    roomInfo.setAvatar(data.userAvatar);
                    mLiveCallInFragment = LiveCallInFragment.newInstance(roomInfo);
                    mLiveCallInFragment.setOnDissmissListener(new LiveCallInFragment.OnDissmissListener() {
                        @Override
                        public void onDissmiss(Boolean acpetStatus) {
                            // Three-way Boolean: true sets ANSWERING and then accepts, false
                            // rejects without changing the status here, and null (closed without a
                            // choice) returns to READY.
                            if(acpetStatus != null && acpetStatus){
                                Logger.d(TAG,"接受");
                                LiveVideoManager.getInstance().updataCallStatus(LiveVideoManager.CallStatus.CALL_ANSWERING);//更新为正在接听
                                LiveVideoManager.getInstance().acceptVideoCall(data.userID,getResources().getString(R.string.video_text_accept));
                            }else if(acpetStatus!=null && !acpetStatus){
                                Logger.d(TAG,"拒绝");
                                LiveVideoManager.getInstance().rejectVideoCall(data.userID,getResources().getString(R.string.video_text_reject));
                            }else{
                                LiveVideoManager.getInstance().updataCallStatus(LiveVideoManager.CallStatus.CALL_READY);//更新为待机
                            }
                        }
                    });
                    // The prompt uses the support fragment manager, while the beauty panel uses
                    // the framework one.
                    mLiveCallInFragment.show(getSupportFragmentManager(),"callIn");
                }
            }
            @Override
            public void onCancleVideoCall(CallNetBody data) {
                super.onCancleVideoCall(data);
                Logger.d(TAG,"onCancleVideoCall："+data.toString());
                if(mLiveRoom!=null) mLiveRoom.setUserIdentity(1);
                if(mLiveCallInFragment!=null) mLiveCallInFragment.dismiss();
                mLiveCallInFragment = null;
                LiveVideoManager.getInstance().updataCallStatus(LiveVideoManager.CallStatus.CALL_READY);//更新为待机
            }

            @Override
            public void onRequstCancleVideoCall(CallNetBody data) {
                super.onRequstCancleVideoCall(data);
                if(mLiveRoom!=null) mLiveRoom.setUserIdentity(1);
                Logger.d(TAG,"onRequstCancleVideoCall："+data.toString());
                if(mLiveCallInFragment!=null) mLiveCallInFragment.dismiss();
                mLiveCallInFragment = null;
                LiveVideoManager.getInstance().updataCallStatus(LiveVideoManager.CallStatus.CALL_READY);//更新为待机
                // A request cancel also stops the call timer, which the other reset handlers leave
                // running.
                if(mLiveControllerView!=null) mLiveControllerView.stopReckonTime();
            }

            @Override
            public void onTimeOut() {
                super.onTimeOut();
                if(mLiveRoom!=null) mLiveRoom.setUserIdentity(1);
                if(mLiveCallInFragment!=null) mLiveCallInFragment.dismiss();
                mLiveCallInFragment = null;
                LiveVideoManager.getInstance().updataCallStatus(LiveVideoManager.CallStatus.CALL_READY);//更新为待机
            }

            @Override
            public void onFinishVideoCall(CallNetBody data) {
                super.onFinishVideoCall(data);
                if(mLiveRoom!=null) mLiveRoom.setUserIdentity(1);
                if(mLiveCallInFragment!=null) mLiveCallInFragment.dismiss();
                mLiveCallInFragment = null;
                LiveVideoManager.getInstance().updataCallStatus(LiveVideoManager.CallStatus.CALL_READY);//更新为待机
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                if(mLiveRoom!=null) mLiveRoom.setUserIdentity(1);
                if(mLiveCallInFragment!=null) mLiveCallInFragment.dismiss();
                mLiveCallInFragment = null;
                LiveVideoManager.getInstance().updataCallStatus(LiveVideoManager.CallStatus.CALL_READY);//更新为待机
            }
        });
        //发送系统消息
        CustomMsgExtra exta = new CustomMsgExtra();
        exta.setCmd("msg_custom_adduser_sys");
        exta.setMsgContent("系统消息：请不要违规直播，平台会24小时进行巡查。");
        CustomMsgInfo pack = LiveUtils.packMessage(exta,null);
        // The target group ID is set only when a room object exists.
        if(mLiveRoom!=null) pack.setAccapGroupID(mLiveRoom.getCurrRoomID());
        newSystemCustomMessage(pack,false);
    }

    @Override
    public void onPusherJoin(final PusherInfo broadcasterUserID) {
        // The join is ignored when the pusher, its userID or the small view is missing.
        if(broadcasterUserID!=null && broadcasterUserID.userID!=null && mMinCcloudVideoView!=null){
            if(mLiveControllerView!=null) mLiveControllerView.invisibleTips();

            //用户不在列表里时才加入列表
            if(mPusherList!=null){
                // Duplicate check ignoring case: "AbC" and "abc" count as the same user, so the
                // list keeps one entry per user.
                boolean isExit = false;
                for (PusherInfo pusherInfo : mPusherList) {
                    if (broadcasterUserID.userID.equalsIgnoreCase(pusherInfo.userID)) {
                        isExit = true;
                        break;
                    }
                }
                if (!isExit) mPusherList.add(broadcasterUserID);
            }
            // Identity 3 holds while the call is live; onPlayError and onPusherQuit set it back to
            // 1.
            if(mLiveRoom!=null) mLiveRoom.setUserIdentity(3);
            if(mLiveControllerView!=null) mLiveControllerView.startReckonTime();
            //更新房间状态
            LiveVideoManager.getInstance().updataAnchorState(1,null);
            // CONVERSE is set at once and again in onPlayBegin when remote frames start.
            LiveVideoManager.getInstance().updataCallStatus(LiveVideoManager.CallStatus.CALL_CONVERSE);
            //添加一个接收画面的容器视图
            mLiveRoom.addRemoteView(mMinCcloudVideoView,broadcasterUserID, new LiveRoom.RemoteViewPlayCallback() {
                @Override
                public void onPlayBegin() {
                    LiveVideoManager.getInstance().updataCallStatus(LiveVideoManager.CallStatus.CALL_CONVERSE);
                }
                @Override
                public void onPlayError() {
                    if( mLiveControllerView!=null) mLiveControllerView.stopReckonTime();
                    if(mPusherList!=null){
                        for (Iterator<PusherInfo> it = mPusherList.iterator(); it.hasNext();) {
                            if (broadcasterUserID.userID.equalsIgnoreCase(it.next().userID)) it.remove();
                        }
                    }
                    if(mLiveRoom!=null) mLiveRoom.setUserIdentity(1);
                    LiveVideoManager.getInstance().updataCallStatus(LiveVideoManager.CallStatus.CALL_READY);
                }
            });
        }
    }

    @Override
    public void onPusherQuit(PusherInfo exitUserID) {
        // Only the first entry matching the departing userID is removed, which is enough because
        // onPusherJoin never adds duplicates.
        if(mPusherList!=null){
            Iterator<PusherInfo> iterator = mPusherList.iterator();
            while (iterator.hasNext()) {
                PusherInfo pusherInfo = iterator.next();
                if (exitUserID.userID.equalsIgnoreCase(pusherInfo.userID)) {
                    iterator.remove();
                    break;
                }
            }
        }
        //更新房间状态为待机
        LiveVideoManager.getInstance().updataAnchorState(0,null);
        if(mLiveRoom!=null) mLiveRoom.setUserIdentity(1);
        //删除这路流的画面
        mLiveRoom.deleteRemoteView(exitUserID);
        if(mLiveControllerView!=null) mLiveControllerView.stopReckonTime();
        if(mLiveControllerView!=null) mLiveControllerView.setTips(getResources().getString(R.string.video_call_ready_tips));
        LiveVideoManager.getInstance().updataCallStatus(LiveVideoManager.CallStatus.CALL_READY);//更新为待机
        // The notice names the departing user and is skipped while the activity is finishing.
        if(!isFinishing()){
            CommenNoticeDialog.getInstance(this).setTipsData("提示","用户" + exitUserID.getUserName() + "结束了视频通话","确定").setOnSubmitClickListener(new CommenNoticeDialog.OnSubmitClickListener() {
                @Override
                public void onSubmit() {}
            }).show();
        }
    }

    @Override
    public void onRecvJoinPusherRequest(final String userID, String userName, String userAvatar) {
        // Runs in the mHandler queue, so checks of mPendingRequest stay ordered with the delayed
        // reset posted to the same handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Busy requests get two replies: an error message sent through LiveVideoManager
                // and a rejection from the room itself.
                if(mPendingRequest){//已有请求正在处理中，拒绝新的请求
                    LiveVideoManager.getInstance().responseErrorMessage(UserManager.getInstance().getUserId(),userID,UserManager.getInstance().getRoomID(),"主播当前处于忙碌状态，请稍后或换人重试");
                    mLiveRoom.rejectJoinPusher(userID,"主播处于忙碌状态，请换人重试~");
                }else{
                    if(mPusherList.size()>0 ){
                        //已有用户在通话中，拒绝新的请求
                        LiveVideoManager.getInstance().responseErrorMessage(UserManager.getInstance().getUserId(),userID,UserManager.getInstance().getRoomID(),"主播正在与他人视频通话中，请换人试试吧~");
                        mLiveRoom.rejectJoinPusher(userID,"主播正在与他人视频通话中，请换人试试吧~");
                    }else{
                        // Example: request A is accepted at 0 s, and request B at 3 s is rejected
                        // as busy. The flag clears at 5 s, and after that a non-empty mPusherList
                        // keeps rejecting if A's stream has joined.
                        mPendingRequest = true;
                        //接受本次请求，并且向请求发起同意
                        mLiveRoom.acceptJoinPusher(userID);
                        LiveVideoManager.getInstance().updataCallStatus(LiveVideoManager.CallStatus.CALL_ANSWERING);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPendingRequest = false;
                            }
                        }, 5000);//5秒超时
                    }
                }
            }
        });
    }

    @Override
    public void onCancelLinkMic(String hostID, String hostName, String ouserAvatar) {
        // Only shows a notice; no room or call state changes here.
        Logger.d(TAG,"收到小主播下麦通知");
        //通知退出
        if(!isFinishing()){
            CommenNoticeDialog.getInstance(this).setTipsData("下麦通知","您房间的小主播："+hostName+"已结束了连麦！","确定").setOnSubmitClickListener(new CommenNoticeDialog.OnSubmitClickListener() {
                @Override
                public void onSubmit() {}
            }).show();
        }
    }

    @Override
    public void onGroupSystemMsgNumber(String callbackCmd, String result, String toJson) {
        // The parameters are logged as group ID and sender; the JSON is parsed into
        // NumberChangedInfo and passed to the controller, and an empty or null JSON string is
        // ignored.
        Logger.d(TAG,"onGroupSystemMsgNumber:groupId:"+callbackCmd+",sender:"+result+",toJson:"+toJson);
        if(!TextUtils.isEmpty(toJson)){
            NumberChangedInfo changedInfo = new Gson().fromJson(toJson,NumberChangedInfo.class);
            //在控制面板展示
            if(mLiveControllerView!=null) mLiveControllerView.onNewMinMessage(callbackCmd,result,changedInfo);
       }
    }


    private void showNetBusyTips() {
        // Does nothing while the banner is already shown, so repeated calls do not stack extra
        // hide timers.
        if(mNetBusyTips!=null && !mNetBusyTips.isShown()){
            AnimationUtil.visibTransparentView(mNetBusyTips);
            //5秒后隐藏文案提示
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //隐藏文案提示
                    if(mNetBusyTips!=null){
                        AnimationUtil.goneTransparentView(mNetBusyTips);
                    }
                }
            }, 5000);
        }
    }

    //**********************************Activit生命周期处理********************************************

    @Override
    protected void onResume() {
        super.onResume();
        // mPasuing is set only in onStop, so switchToForeground runs after the screen has been
        // stopped, not after a plain pause.
        if (mPasuing) {
            // 从后台切到前台
            mPasuing = false;
            if(mLiveRoom!=null) mLiveRoom.switchToForeground();
        }
        // Background music resumes on every resume and pauses on every pause, independent of the
        // foreground switch.
        if(mLiveRoom!=null) mLiveRoom.resumeBGM();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mLiveRoom!=null) mLiveRoom.pauseBGM();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag lets onResume know it must switch the room back to the foreground.
        mPasuing = true;
        if(mLiveRoom!=null) mLiveRoom.switchToBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the manager with anchor state 1 and CALL_NO_READY, then removes this screen's
        // call listener.
        LiveVideoManager.getInstance().updataAnchorState(1,null);
        LiveVideoManager.getInstance().updataCallStatus(LiveVideoManager.CallStatus.CALL_NO_READY);//更新为未就绪
        LiveVideoManager.getInstance().removeCallMessageCallBack();
        if(mLiveControllerView!=null) mLiveControllerView.onDestroy();
        // Drops pending runnables, including the 5-second flag and banner resets, so none run
        // after destroy.
        if(mHandler!=null)mHandler.removeCallbacksAndMessages(null);
        // Clears the launch guard so statrPublish can start a new screen.
        isStart = false;
    }

    @Override
    protected void showErrorAndQuit(int errorCode, String errorMsg) {
        // The call timer stops before the base class shows the error and quits.
        if(mLiveControllerView!=null) mLiveControllerView.stopReckonTime();
        super.showErrorAndQuit(errorCode, errorMsg);
    }

    @Override
    public void triggerSearch(String queryText, Bundle appSearchData) {
        super.triggerSearch(queryText, appSearchData);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示日志跟踪
     */
    protected void showLog(){
        // Each call flips the overlay: the first call shows the SDK log and the next hides it.
        mShowLog = !mShowLog;
        if(mTXCloudVideoView!=null) mTXCloudVideoView.showLog(mShowLog);
    }

    @Override
    protected void hasPermissChildAction() {
        // Called once permissions are granted; it starts the preview that initViews may have
        // skipped.
        super.hasPermissChildAction();
        startLocalPreview();
    }
}
