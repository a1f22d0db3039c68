/*
 * Runs the video-call screen, which either places an outgoing call or accepts an incoming one
 * through the Tencent call SDK. The static entry points pack the peer's details into Intent
 * extras, and onCreate reads them back into mCallExtraInfo. onCreate then builds the
 * LiveCallController panel, registers this activity as the call listener and runs startCallVideo,
 * which dials when the call ID is 0 and accepts otherwise. The SDK callbacks onCallEstablish and
 * onCallEnd arrange the video views and close the screen. Panel actions come back through
 * OnFunctionListener to private toggles for camera, mic, speaker, beauty and hang-up, which share
 * the boolean state flags.
 */
package com.yc.liaolive.live.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONArray;
import com.tencent.callsdk.ILVBCallMemberListener;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVVideoView;
import com.yc.liaolive.R;
import com.yc.liaolive.base.TopBaseActivity;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.databinding.ActivityLiveCallBinding;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.live.util.LiveUtils;
import com.yc.liaolive.live.view.LiveCallController;
import com.yc.liaolive.manager.MakeCallManager;
import com.yc.liaolive.ui.dialog.QuireDialog;
import com.yc.liaolive.ui.dialog.QuireVideoDialog;
import com.yc.liaolive.util.AnimationUtil;
import com.yc.liaolive.util.Logger;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.util.ToastUtils;
import com.yc.liaolive.media.bean.CallExtraInfo;

/**
 * 视频通话界面，发起呼叫或接听呼叫
 */
public class LiveCallActivity extends TopBaseActivity implements ILVCallListener, ILVBCallMemberListener {

    private static final String TAG = "LiveCallActivity";
    private ActivityLiveCallBinding bindingView;
    /**
     * Created in initViews, so it is null if onCreate exits early and again after onDestroy; most
     * callers check it for null first.
     */
    private LiveCallController mCallController;

    /***************************Begin*************************************/
    /*接听视频通话，callId 作为 ILVCallManager.getInstance().acceptCall() 的入参
     * */
    public static void acceptCall(Context context, int callID, int callType, CallExtraInfo callExtraInfo){
        // Copies the incoming invitation's extra info into extras; the non-zero callID makes
        // startCallVideo accept this call instead of dialling a new one.
        start(context,callExtraInfo.getUserID(),callExtraInfo.getAvatar(),callExtraInfo.getNickName(),
                callID,callType,callExtraInfo.getReserve_id(),callExtraInfo.getCallUserID(),callExtraInfo.getCallAnchorID(),callExtraInfo.getChat_deplete());
    }

    /*拨打视频电话，callID 为 0 时进入界面后通过 ILVCallManager.getInstance().makeCall 发起呼叫 */
    public static void makeCall(Context context, UserInfo acceptUserInfo){
        // Passes callID 0 so that startCallVideo dials through makeCall, and callType 2, which
        // becomes mCallType and is handed to ILVCallOption.setCallType.
        start(context,acceptUserInfo.getUserid(),acceptUserInfo.getAvatar(),acceptUserInfo.getNickname(),0,2,
                acceptUserInfo.getReserve_id(),acceptUserInfo.getCallUserID(),acceptUserInfo.getCallAnchorID(),acceptUserInfo.getChat_deplete());
    }

    /*启动拨打电话界面入口*/
    private static void start(Context context, String userID, String userAvatar, String userNickName,
                              int callID, int callType, String reserveID, String callUserID, String callAnchorID, int chatDeplete){
        // These keys must match the ones getIntentParams reads; a mismatched key silently falls
        // back to that method's default.
        Intent intent=new Intent(context,LiveCallActivity.class);
        intent.putExtra("userID",userID);
        intent.putExtra("avatar",userAvatar);
        intent.putExtra("nickName",userNickName);
        intent.putExtra("callID",callID);
        intent.putExtra("callType",callType);
        intent.putExtra("reserveID",reserveID);
        intent.putExtra("chatDeplete",chatDeplete);
        intent.putExtra("callUserID",callUserID);
        intent.putExtra("callAnchorID",callAnchorID);
        context.startActivity(intent);
    }

    /***************************End*************************************/

    private int mCallId;
    /**
     * Comes from the "callType" extra (default 2) and is only used when building the call option.
     */
    private int mCallType;
    /**
     * Each flag holds the current local state, starts true, is flipped by its toggle method and is
     * set back to true in onDestroy.
     */
    private boolean bCameraEnable = true, bMicEnalbe = true ,bSpeaker = true;
    /**
     * Alternates between 0 and 1 in switchCamera and is passed to enableCamera, so turning the
     * camera back on uses the last chosen camera.
     */
    private int mCurCameraId = 0;
    private CallExtraInfo mCallExtraInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        bindingView = DataBindingUtil.setContentView(this, R.layout.activity_live_call);
        // Keeps the display awake for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getIntentParams();
        // getIntentParams creates a CallExtraInfo whenever an Intent exists, so in practice this
        // check catches a missing peer user ID; returning here skips listener registration, and
        // onDestroy later runs its SDK cleanup with mCallController still null.
        if(mCallExtraInfo==null|| TextUtils.isEmpty(mCallExtraInfo.getUserID())){
            ToastUtils.showCenterToast("参数错误");
            finish();
            return;
        }
        initViews();
        // Registered before startCallVideo so that onCallEstablish and onCallEnd for this call
        // reach the activity; onDestroy removes it.
        ILVCallManager.getInstance().addCallListener(this);

        startCallVideo();

        checkPermissions();
    }

    /**
     * 发起或接听视频通话
     */
    private void startCallVideo(){
        if(mCallExtraInfo==null){
            finish();
            return;
        }
        // The payload sent with the invitation describes the local user taken from UserManager,
        // not the peer, while the reservation, deplete and caller/anchor IDs are copied from the
        // intent.
        CallExtraInfo callExtraInfo = new CallExtraInfo();
        callExtraInfo.setAvatar(UserManager.getInstance().getAvatar());
        callExtraInfo.setNickName(UserManager.getInstance().getNickname());
        callExtraInfo.setUserID(UserManager.getInstance().getUserId());
        callExtraInfo.setReserve_id(mCallExtraInfo.getReserve_id());
        callExtraInfo.setChat_deplete(mCallExtraInfo.getChat_deplete());
        callExtraInfo.setCallUserID(mCallExtraInfo.getCallUserID());
        callExtraInfo.setCallAnchorID(mCallExtraInfo.getCallAnchorID());
        String hostID;
        // The host is the local user when they are the recorded caller, and the peer otherwise;
        // for example, with callUserID "A" and local user "A" the host is "A", while local user
        // "B" gets mCallExtraInfo.getUserID().
        if (TextUtils.equals(mCallExtraInfo.getCallUserID(),UserManager.getInstance().getUserId())) {
            hostID = UserManager.getInstance().getUserId();
        }else {
            hostID = mCallExtraInfo.getUserID();
        }
        // customParam carries the JSON form of callExtraInfo, and callTips picks the ordinary
        // invitation text when reserve_id is empty and the reservation call-back text when it is
        // set.
        ILVCallOption option = new ILVCallOption(hostID)
                .customParam(JSONArray.toJSON(callExtraInfo).toString()) //携带的自定义参数，随邀请信息带出去
                .callTips(TextUtils.isEmpty(mCallExtraInfo.getReserve_id())?"有人向你发起了视频邀请":"预约视频通话回拨，请接听")//呼叫提示语
                .setMemberListener(this) //设置通话连接成员回调
                .setCallType(mCallType);
        // The controller needs the peer info and its views ready before startMakeCall or
        // makeCallSuccess switches its state.
        mCallController.setCallUserInfo(mCallExtraInfo);
        mCallController.initView();
        // An ID of 0 means an outgoing call; makeCall's return value replaces mCallId, so later
        // endCall calls target the new call.
        if (mCallId==0){
            //发起呼叫
            if (mCallController!= null){
                mCallController.startMakeCall();
            }
            mCallId = ILVCallManager.getInstance().makeCall(mCallExtraInfo.getUserID(), option, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Logger.d(TAG,"mackCall---onSuccess:"+data);
                    // The result is only logged; a value of 1 is logged as both sides now waiting
                    // to answer.
                    if (data != null && data instanceof Integer) {
                        if (1 == (int) data) {
                            Logger.d(TAG,"呼叫成功，此时主播和用户都处于待接听状态");
                        }
                    }
                }
                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Logger.d(TAG,"mackCall---onError:"+"module"+module+",errCode:"+errCode+",errMsg:"+errMsg);
                }
            });
        } else {//接听呼叫
            // On the accepting side the controller moves straight to its connected state;
            // onCallEstablish calls makeCallSuccess again once the SDK confirms.
            if (mCallController!= null){
                mCallController.makeCallSuccess();
            }
            ILVCallManager.getInstance().acceptCall(mCallId,option);
        }

        // A forced-offline event is only logged here; onDestroy clears this listener.
        ILiveLoginManager.getInstance().setUserStatusListener(new ILiveLoginManager.TILVBStatusListener() {
            @Override
            public void onForceOffline(int error, String message) {
                Logger.d(TAG,"error:"+error+",message:"+message);
            }
        });
    }

    /**
     * Defaults are chatDeplete 4000, callID 0 (dial) and callType 2; if there is no Intent,
     * mCallExtraInfo stays null and onCreate finishes the activity.
     */
    private void getIntentParams(){
        if (getIntent()!=null){
            Intent intent = getIntent();
            mCallExtraInfo = new CallExtraInfo();
            mCallExtraInfo.setUserID(intent.getStringExtra("userID"));
            mCallExtraInfo.setNickName(intent.getStringExtra("nickName"));
            mCallExtraInfo.setAvatar(intent.getStringExtra("avatar"));
            mCallExtraInfo.setReserve_id(intent.getStringExtra("reserveID"));
            mCallExtraInfo.setCallAnchorID(intent.getStringExtra("callAnchorID"));
            mCallExtraInfo.setCallUserID(intent.getStringExtra("callUserID"));
            mCallExtraInfo.setChat_deplete(intent.getIntExtra("chatDeplete",4000));
            mCallId = intent.getIntExtra("callID",0);
            mCallType = intent.getIntExtra("callType", 2);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        mCallController = new LiveCallController(this);
        //初始化视频控制面板
        mCallController.setOnFunctionListener(new LiveCallController.OnFunctionListener(){
            @Override
            public void onChangeCamera(ImageView button) {
                changeCamera(button);//开关摄像头
            }

            @Override
            public void onSwitchCamera() {
                switchCamera();//切换前后置
            }

            @Override
            public void onChangeMic(ImageView button) {
                // Runs the listener's default handling first, then toggles the microphone.
                super.onChangeMic(button);//开关麦
                changeMic(button);
            }

            @Override
            public void onChangeSpeaker(ImageView button) {
                changeSpeaker(button);//切换扬声器
            }

            @Override
            public void onBeauty() {//美颜
                setBeauty();
            }

            // Only onEndCall can ask for confirmation; onFinlishCall and onCancel always hang up
            // without a dialog.
            @Override
            public void onEndCall(boolean isShowTips, int idType, String messge) {//结束通话
                onFinlish(isShowTips,idType,messge);
            }

            @Override
            public void onFinlishCall(int idType, String msg) {
                onFinlish(false,idType,msg);
            }

            @Override
            public void onCancel(int idType, String msg) {
                onFinlish(false,idType,msg);
            }
        });
        bindingView.viewCallController.addView(mCallController);
        //美颜控制面板初始化
        bindingView.btnBeautyClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beautyControllerIsBack();
            }
        });
        bindingView.sbBeautyProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is scaled by 9/100 before it reaches the SDK, so 100 gives 9 and 50
                // gives 4.5.
                Logger.d(TAG,"progress:"+progress);
                //最大值为9
                ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(progress * 9f / 100);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        bindingView.avRootView.setGravity(2);
        bindingView.avRootView.setSubMarginX(ScreenUtils.dpToPxInt(15)); //子画面贴边的间距
        bindingView.avRootView.setSubMarginY(ScreenUtils.dpToPxInt(66));
        bindingView.avRootView.setSubPadding(10);//子画面之间上下左右的间距
        bindingView.avRootView.setAutoOrientation(false);//关闭画面跟随手机横竖屏幕旋转的功能

        bindingView.beautyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击其他位置，收回美颜面板
                beautyControllerIsBack();//美颜面板回收
            }
        });
        // Binds the render root here, before startCallVideo runs, so the SDK has a view to draw
        // into once the call connects.
        ILVCallManager.getInstance().initAvView(bindingView.avRootView); //初始化AVVideoView
    }

    /**
     * 美颜面板回收
     * @return 面板是否处于显示状态并开始回收
     */
    private boolean beautyControllerIsBack() {
        // Returns true only when the panel is visible and its slide-out has started; the panel is
        // hidden only in onAnimationEnd, so it stays on screen while the animation plays.
        if (bindingView!=null && bindingView.llBeautySetting.getVisibility()==View.VISIBLE){
            TranslateAnimation translateAnimation =AnimationUtil.moveToViewBottom();
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The full-screen backdrop that catches taps outside the panel is hidden
                    // together with the panel.
                    bindingView.beautyLayout.setVisibility(View.GONE);
                    if (bindingView!=null){
                        bindingView.llBeautySetting.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            bindingView.llBeautySetting.startAnimation(translateAnimation);
            return true;
        }else {
            return false;
        }
    }

    /**
     * 正常结束通话
     */
    private void onFinlish(boolean isShowTips, final int idType, String message) {
        // Both branches run the same teardown: stop the controller, report the end to
        // MakeCallManager with idType, then end the SDK call by mCallId. Closing the screen is
        // left to onCallEnd.
        if (isShowTips){
            if (!isFinishing()){
                QuireDialog.getInstance(this).setTitleText("结束通话提醒")
                        .setContentText("确定要挂断吗？")
                        .setSubmitTitleText("确定")
                        .setCancelTitleText("取消")
                        .setDialogCancelable(true)
                        .showCloseBtn(true)
                        .setOnQueraConsentListener(new QuireDialog.OnQueraConsentListener() {
                            @Override
                            public void onConsent() {
                                // Runs only if the user confirms; onRefuse leaves the call
                                // running.
                                if (mCallController!=null){
                                    mCallController.onStop();
                                    MakeCallManager.getInstance().endCall(mCallController.getInitiatorUserID(),mCallController.getAnchorUserID(),mCallController.getReserveID(),
                                            idType,null);
                                }
                                ILVCallManager.getInstance().endCall(mCallId);
                            }
                            @Override
                            public void onRefuse() {
                            }
                        })
                        .show();
            }
        }else {
            if (mCallController!=null){
                mCallController.onStop();
                MakeCallManager.getInstance().endCall(mCallController.getInitiatorUserID(),mCallController.getAnchorUserID(),mCallController.getReserveID(),
                        idType,null);
            }
            ILVCallManager.getInstance().endCall(mCallId);
        }
    }

    /**
     * 开关摄像头
     */
    private void changeCamera(ImageView button) {
        // Flips the flag, applies it to the current camera and closes the local view when the
        // camera is turned off; the button image and the message sent to the peer both follow the
        // new state.
        if (bindingView==null) return;
        bCameraEnable = !bCameraEnable;
        ILVCallManager.getInstance().enableCamera(mCurCameraId,bCameraEnable);
        if (!bCameraEnable) {
            //关闭自己的视频画面
            bindingView.avRootView.closeUserView(ILiveLoginManager.getInstance().getMyUserId(), 1, true);
        }
        if (button!=null){
            button.setImageResource(bCameraEnable?R.drawable.video_call_record_close:R.drawable.video_call_record_open);
        }
        if (mCallController!=null)
            mCallController.sendCloseCameraMessage(bCameraEnable);
    }

    /**
     * 切换前后置摄像头
     */
    private void switchCamera() {
        // Toggles between 0 and 1, so 0 becomes 1 and 1 becomes 0.
        mCurCameraId = mCurCameraId == 0 ? 1 : 0;
        ILVCallManager.getInstance().switchCamera(mCurCameraId);
    }

    /**
     * 开关麦克风
     */
    private void changeMic(ImageView button) {
        // Sends the opposite of the current state to the SDK, then flips the flag so that the
        // button image matches.
        if (bMicEnalbe) {
            ILVCallManager.getInstance().enableMic(false);
        } else {
            ILVCallManager.getInstance().enableMic(true);
        }
        bMicEnalbe = !bMicEnalbe;
        if (button!=null){
            button.setImageResource(bMicEnalbe?R.drawable.video_call_sound_close:R.drawable.video_call_sound_open);
        }
    }

    /**
     * 扬声器/听筒 切换
     */
    private void changeSpeaker(ImageView button) {
        // true selects output mode 0, the earpiece by the existing comment, and false selects mode
        // 1; no button image is updated here.
        if(bSpeaker) {
            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);//切换听筒
        } else {
            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
        }
        bSpeaker = !bSpeaker;
    }

    /**
     * 设置美颜和美白
     */
    private void setBeauty() {
        if (bindingView==null)
            return;
        // Makes both the panel and the backdrop visible before the slide-in, so
        // beautyControllerIsBack can later detect the panel as shown.
        TranslateAnimation translateAnimation= AnimationUtil.moveToViewLocation();
        bindingView.llBeautySetting.setVisibility(View.VISIBLE);
        bindingView.beautyLayout.setVisibility(View.VISIBLE);
        bindingView.llBeautySetting.startAnimation(translateAnimation);
    }

    //通话建立回调
    @Override
    public void onCallEstablish(int callId) {
        if (bindingView==null)
            return;
        Logger.d(TAG,"onCallEstablish:" + "callId:" + callId);
        if (mCallController!=null){
            // The SDK call ID, as a string, becomes the controller's group ID.
            mCallController.setGroupID(String.valueOf(callId));
            mCallController.makeCallSuccess();
        }
        //交换主画面和第一个子画面
        bindingView.avRootView.swapVideoView(0,1);
        // Indices 1 to 9 are sub-views: each can be dragged, the local user's view is mirrored,
        // and a single tap swaps that view into the main slot 0; index is copied to a final local
        // so each listener keeps its own slot.
        for (int i = 1;i < 10; i++) {
            final int index = i;
            AVVideoView minorView = bindingView.avRootView.getViewByIndex(i);
            if (ILiveLoginManager.getInstance().getMyUserId().equals(minorView.getIdentifier())){
                minorView.setMirror(true);
            }
            minorView.setDragable(true);
            minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {//触屏点击方法
                    bindingView.avRootView.swapVideoView(0, index);
                    return false;
                }
            });
        }
        // The controller's automatic task starts only once the call is established.
        mCallController.startAutoTask();

        //设置默认美颜和美白
        ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(9);
        // Whitening is set to 9 alongside beauty level 9, and the seek bar is set to 100, which
        // maps back to 9 under the 9/100 scaling.
        ILiveRoomManager.getInstance().enableWhite(9);
        bindingView.sbBeautyProgress.setProgress(100);
    }

    @Override
    public void onCallEnd(int callId, int endResult, String endInfo) {
        Logger.d(TAG,"onCallEnd->callId: " + callId + ",endResult:" + endResult + ",endInfo:" + endInfo);
        // Result 4 shows a non-cancelable dialog whose submit and dismiss both finish the
        // activity; any other result shows LiveUtils' message for that code and finishes at once.
        if (endResult == 4) {
            if (mCallController!=null){
                mCallController.stopTakeCall();
            }
            QuireVideoDialog instance = QuireVideoDialog.getInstance(this);
            instance.showCloseBtn(true)
            .setTipsData("视频通话结束提示","视频通话已结束","确定")
            .setDialogCancelable(false)
            .setDialogCanceledOnTouchOutside(false)
            .setOnSubmitClickListener(new QuireVideoDialog.OnSubmitClickListener() {
                @Override
                public void onSubmit() {
                    super.onSubmit();
                    finish();
                }
            })
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            instance.show();
        } else {
            String errorMag = LiveUtils.getErrorMsg(endResult);
            ToastUtils.showCenterToast(errorMag);
            finish();
        }
    }

    @Override
    public void onException(int iExceptionId, int errCode, String errMsg) {
    }

    @Override
    public void onCameraEvent(String id, boolean bEnable) {

    }

    @Override
    public void onMicEvent(String id, boolean bEnable) {

    }
    /**
     * True between onResume and onPause; isResume exposes it.
     */
    private boolean onResume=false;
    @Override
    protected void onResume() {
        super.onResume();
        onResume=true;
        // Lifecycle events are forwarded to the SDK and to the controller.
        ILVCallManager.getInstance().onResume();
        if (mCallController!=null)
            mCallController.onResume();
    }

    public boolean isResume(){
        return onResume;
    }
    @Override
    protected void onPause() {
        super.onPause();
        onResume=false;
        ILVCallManager.getInstance().onPause();
        if (mCallController!=null)
            mCallController.onPause();
    }

    /**
     * 按下返回键执行完整关闭流程提示用户关闭
     */
    @Override
    public void onBackPressed() {
        // Back first closes the beauty panel if it is shown; only when the panel is not shown does
        // it ask for hang-up confirmation, and if there is no controller it does nothing.
        if (!beautyControllerIsBack()){
            if (mCallController!=null)
                onFinlish(true,mCallController.getIdType(),"确定要结束视频通话吗？");
        }
    }

    @Override
    protected void onDestroy() {
        onResume=false;
        if (mCallController!=null){
            // Reports the call end to MakeCallManager on every destroy, including when the screen
            // closes from onCallEnd or after onFinlish has already reported it.
            MakeCallManager.getInstance().endCall(mCallController.getInitiatorUserID(),mCallController.getAnchorUserID(),mCallController.getReserveID(),
                    mCallController.getIdType(),null);
        }
        super.onDestroy();
        Logger.d(TAG,"onDestroy");
        // Detaches both listeners before calling the SDK's onDestory, so no callbacks arrive
        // during or after teardown.
        ILVCallManager.getInstance().removeCallListener(this);
        ILiveLoginManager.getInstance().setUserStatusListener(null);
        ILVCallManager.getInstance().onDestory();
        if (mCallController!=null)
            mCallController.onDestroy();
        // Resets every field to its start value and drops the controller and extra-info
        // references.
        mCallId = 0;
        mCallType = 0;
        mCallController = null;
        bCameraEnable = true;
        bMicEnalbe = true;
        bSpeaker = true;
        mCallExtraInfo = null;
    }
}
