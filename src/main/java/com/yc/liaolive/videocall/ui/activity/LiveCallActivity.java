/*
 * Runs a one-to-one video call screen on the Tencent call SDK. It places an outgoing call when the
 * launch intent carries call id 0, and accepts the given incoming call otherwise. The static
 * starters pack the peer's details into intent extras, and onCreate reads them back into callInfo,
 * builds the controller view, registers this activity as call listener and then starts the call.
 * The SDK then calls onCallEstablish to arrange the video views, and onCallEnd to run the end
 * dialog followed by the settlement dialog. endCall and onDestroy report the end to
 * MakeCallManager, and onDestroy also tears down the SDK and resets every field.
 */
package com.yc.liaolive.videocall.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.gson.Gson;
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
import com.yc.liaolive.live.util.AvatarLoader;
import com.yc.liaolive.media.bean.CallExtraInfo;
import com.yc.liaolive.ui.dialog.ConfirmDialog;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ScreenUtils;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.videocall.manager.MakeCallManager;
import com.yc.liaolive.videocall.ui.dialog.CallSettlementDialog;
import com.yc.liaolive.videocall.ui.dialog.QuireVideoDialog;
import com.yc.liaolive.videocall.view.LiveCallController;

/**
 * 视频通话界面
 */
public class LiveCallActivity extends TopBaseActivity implements ILVBCallMemberListener, ILVCallListener {

    /**
     * Built by readIntent from the launch extras; onCreate aborts with a toast when it is null or
     * has an empty user id.
     */
    private CallExtraInfo callInfo; //对方的信息
    private ActivityLiveCallBinding binding;
    /**
     * Zero means place an outgoing call, non-zero means accept that incoming call; in the outgoing
     * case it is overwritten with the id makeCall returns, which endCall later uses.
     */
    private int callId;
    /**
     * Passed to ILVCallOption.setCallType; readIntent falls back to 2 when the extra is absent.
     */
    private int callType; //默认呼叫类型为视频

    //设备状态
    private boolean cameraEnabled = true;
    private boolean micEnabled = true;
    private boolean speakerEnabled = true;//扬声器
    /**
     * Flips between 0 and 1 in switchCamera; toggleCamera passes it so enabling or disabling acts
     * on the camera currently chosen.
     */
    private int cameraId = 0;

    private LiveCallController callController;
    /**
     * Non-null while the end dialog exists, which stops onCallEnd from building a second one;
     * showSettlementDialog clears it.
     */
    private QuireVideoDialog endDialog;
    /**
     * Non-null while the settlement dialog is up, so the two paths that call showSettlementDialog
     * (confirm and dismiss of the end dialog) show it only once.
     */
    private CallSettlementDialog settlementDialog;

    //结束通话的提示
    private String endMessage;

    /**
     * True between onResume and onPause, read from outside through isActivityResumed.
     */
    private boolean resumed = false;

    /**
     * Outgoing entry point: always passes callId 0 and callType 2, so startCall will place a new
     * call to this user.
     */
    public static void start(Context context, UserInfo userInfo) {
        launch(context, userInfo.getUserid(), userInfo.getAvatar(), userInfo.getNickname(),
                0, 2, userInfo.getReserve_id(), userInfo.getCallUserID(), userInfo.getCallAnchorID(), userInfo.getChat_deplete());
    }

    /**
     * Entry point that carries an existing call id, which makes startCall accept that call rather
     * than dial.
     */
    public static void start(Context context, int callId, int callType, CallExtraInfo callInfo) {
        launch(context, callInfo.getUserID(), callInfo.getAvatar(), callInfo.getNickName(), callId, callType, callInfo.getReserve_id(), callInfo.getCallUserID(),callInfo.getCallAnchorID(),callInfo.getChat_deplete());
    }

    /**
     * The extra keys written here must match the ones readIntent reads; FLAG_ACTIVITY_NEW_TASK
     * lets a context that is not an activity start this screen.
     */
    private static void launch(Context context, String userid, String avatar, String nickname, int callId, int callType,String reserveID,String callUserID,String callAnchorID,int chatDeplete) {
        Intent intent = new Intent(context, LiveCallActivity.class);
        intent.putExtra("userID", userid);
        intent.putExtra("avatar", avatar);
        intent.putExtra("nickName", nickname);
        intent.putExtra("callID", callId);
        intent.putExtra("callType", callType);
        intent.putExtra("reserveID",reserveID);
        intent.putExtra("chatDeplete",chatDeplete);
        intent.putExtra("callUserID",callUserID);
        intent.putExtra("callAnchorID",callAnchorID);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(LiveCallActivity.this, R.layout.activity_live_call);
        // Keeps the display awake for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        readIntent();
        // readIntent builds callInfo whenever an intent is present, so this mainly catches a
        // missing or empty userID extra.
        if (callInfo == null || TextUtils.isEmpty(callInfo.getUserID())) {
            ToastUtil.showToast("参数错误");
            finish();
            return;
        }
        // initViews must run first because startCall uses callController unguarded; the listener
        // is added before startCall so SDK callbacks for this call reach the activity.
        initViews();
        ILVCallManager.getInstance().addCallListener(this);
        startCall();
        onInitFinished();
    }

    private void startCall() {
        if (callInfo == null) {
            finish();
            return;
        }
        // Describes the local user plus the reservation and charge fields of this call; it travels
        // to the other side as the JSON custom parameter of the call option.
        CallExtraInfo loginInfo = new CallExtraInfo();
        loginInfo.setAvatar(UserManager.getInstance().getAvatar());
        loginInfo.setNickName(UserManager.getInstance().getNickname());
        loginInfo.setUserID(UserManager.getInstance().getUserId());
        loginInfo.setReserve_id(callInfo.getReserve_id());
        loginInfo.setChat_deplete(callInfo.getChat_deplete());
        loginInfo.setCallUserID(callInfo.getCallUserID());
        loginInfo.setCallAnchorID(callInfo.getCallAnchorID());
        // If the call's user id equals the logged-in user id, the local id is used, otherwise the
        // peer's id. For example, with callUserID "7" and local id "7" the result is "7"; with
        // local id "9" it becomes callInfo's userID.
        String loginID=TextUtils.equals(callInfo.getCallUserID(),UserManager.getInstance().getUserId())?UserManager.getInstance().getUserId():callInfo.getUserID();
        //状态信息
        ILVCallOption option = new ILVCallOption(loginID)
                .controlRole("LiveMaster")
                .customParam(new Gson().toJson(loginInfo))
                .callTips(TextUtils.isEmpty(callInfo.getReserve_id())?"有人向你发起了视频邀请":"预约视频通话回拨，请接听")
                .setMemberListener(this).setCallType(callType);
        //设置用户控件绑定的实体类，用于回调给外部用户信息
        callController.setCallUserInfo(callInfo);
        //初始化视图
        callController.initView();
        //开始呼叫或者收到呼叫后进行接听
        if (callId == 0) {
            // Outgoing branch: shows the dialing layout before makeCall.
            if (callController != null)
                callController.showOutCallLayout();
            // The returned id replaces callId; onSuccess only logs, with an extra line when the
            // result is the integer 1, and onError only logs.
            callId = ILVCallManager.getInstance().makeCall(callInfo.getUserID(), option, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    LogUtils.d("LiveCallActivity", "mackCall---onSuccess:" + String.valueOf(data));
                    if (data != null && data instanceof Integer) {
                        if (1 == (int) data) {
                            //呼叫成功，此时主播和用户都处于待接听状态
                            LogUtils.d("LiveCallActivity", "呼叫成功，此时主播和用户都处于待接听状态");
                        }
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    LogUtils.d("LiveCallActivity", "mackCall---onError:module" + module + ",errCode:" + errCode + ",errMsg:" + errMsg);
                }
            });
        } else {
            // Incoming branch: the controller is switched to the connected state before acceptCall
            // is issued with the same option.
            if (callController != null) {
                callController.onCallConnected();
            }
            ILVCallManager.getInstance().acceptCall(callId, option);
        }
        // Force-offline events are only logged here; onDestroy removes this listener by setting it
        // to null.
        ILiveLoginManager.getInstance().setUserStatusListener(new ILiveLoginManager.TILVBStatusListener() {
            @Override
            public void onForceOffline(int error, String message) {
                LogUtils.d("LiveCallActivity", "error:" + error + ",message:" + message);
            }
        });
    }


    /**
     * Missing extras fall back to chatDeplete 4000, callID 0 (dial out) and callType 2.
     */
    private void readIntent() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            callInfo = new CallExtraInfo();
            callInfo.setUserID(intent.getStringExtra("userID"));
            callInfo.setNickName(intent.getStringExtra("nickName"));
            callInfo.setAvatar(intent.getStringExtra("avatar"));
            callInfo.setReserve_id(intent.getStringExtra("reserveID"));
            callInfo.setCallAnchorID(intent.getStringExtra("callAnchorID"));
            callInfo.setCallUserID(intent.getStringExtra("callUserID"));
            callInfo.setChat_deplete(intent.getIntExtra("chatDeplete",4000));
            callId = intent.getIntExtra("callID", 0);
            callType = intent.getIntExtra("callType", 2);//默认呼叫类型为视频
        }
    }

    private void initViews() {
        callController = new LiveCallController(this);
        // Routes controller buttons to the toggles below; exit passes its isFree flag on to
        // endCall, while error and cancel always end without asking.
        callController.setOnFunctionListener(new LiveCallController.CallControlListener(){
            @Override
            public void onCameraClick(ImageView ibtnCall) {
                toggleCamera(ibtnCall);
            }

            @Override
            public void onSwitchCameraClick() {
                switchCamera();
            }

            @Override
            public void onMicClick(ImageView ibtnMic) {
                super.onMicClick(ibtnMic);
                toggleMic(ibtnMic);
            }

            @Override
            public void onSpeakerClick(ImageView ibtnCamera) {
                toggleSpeaker(ibtnCamera);
            }

            @Override
            public void onBeautyClick() {
                showCallControls();
            }

            @Override
            public void onExit(boolean isFree, int idType ,String message) {
                endCall(isFree,false, idType ,message);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                endCall(false,false,errorCode,errorMsg);
            }

            @Override
            public void onCancel(int code, String msg) {
                LogUtils.d("视频通话","取消视频通话1");
                endCall(false,true,code,msg);
            }
        });
        binding.viewCallController.addView(callController);

        //美颜相关
        binding.btnBeautyClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCallControls();
            }
        });
        // Drives the beauty level from the slider.
        binding.sbBeautyProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.d("LiveCallActivity", "progress:" + progress);
                // Progress is scaled by 9/100 in float arithmetic, so 100 gives 9.0 and 50 gives
                // 4.5.
                ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam((float) progress * 9 / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Lays out the small video windows with dp-based margins; auto orientation is switched
        // off.
        binding.avRootView.setGravity(2);
        binding.avRootView.setSubMarginX(ScreenUtils.dpToPx(15.0f));
        binding.avRootView.setSubMarginY(ScreenUtils.dpToPx(66.0f));
        binding.avRootView.setSubPadding(10);
        binding.avRootView.setAutoOrientation(false);
        binding.beautyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCallControls();
            }
        });
        // Hands the configured root view to the call manager, which renders the call's video into
        // it.
        ILVCallManager.getInstance().initAvView(binding.avRootView);
    }

    /**
     * Returns true only when the beauty panel was visible and has just been hidden; onBackPressed
     * relies on this to consume the back press.
     */
    private boolean hideCallControls(){
        boolean isVisibility=false;
        if(binding!=null&&binding.llBeautySetting.getVisibility()==View.VISIBLE){
            binding.beautyLayout.setVisibility(View.GONE);
            binding.llBeautySetting.setVisibility(View.GONE);
            isVisibility=true;
        }
        return isVisibility;
    }

    /**
     * With isFree true the user must confirm before anything is reported or ended; otherwise
     * timers are cancelled and the call is reported and ended at once. errorMsg is kept in
     * endMessage for the text of the end dialog in onCallEnd.
     */
    private void endCall(boolean isFree,boolean isCancel,int errorCode,String errorMsg) {
        endMessage = errorMsg;
        if (isFree) {
            //需要用户确认后再挂断
            if (!isFinishing()) {
                ConfirmDialog.create(this).setTitle("结束通话提醒").setMessage("确定要挂断吗？").setConfirmText("确定").setCancelText("取消").setBackCancelable(true).setCloseVisible(true).setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (callController != null) {
                            // The confirm path does not cancel timers here; onCallEnd pauses them
                            // when the hang-up arrives.
                            MakeCallManager.getInstance().endCall(callController.getInitiatorUserID(),callController.getAnchorUserID(),callController.getReserveID(),errorCode,null);
                        }
                        ILVCallManager.getInstance().endCall(callId);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
            }
        } else {
            if (callController != null){
                callController.cancelTimers();
                MakeCallManager.getInstance().endCall(callController.getInitiatorUserID(),callController.getAnchorUserID(),callController.getReserveID(),errorCode,null);
            }
            ILVCallManager.getInstance().endCall(callId);
        }
    }

    /**
     * Flips the camera flag, closes the local user's view when turning off, swaps the button icon,
     * and tells the controller the new state.
     */
    private void toggleCamera(ImageView ibtnCall) {
        if (binding != null) {
            cameraEnabled = !cameraEnabled;
            ILVCallManager.getInstance().enableCamera(cameraId, cameraEnabled);
            if (!cameraEnabled) {
                binding.avRootView.closeUserView(ILiveLoginManager.getInstance().getMyUserId(), 1, true);
            }
            if (ibtnCall != null) {
                ibtnCall.setImageResource(cameraEnabled ? R.drawable.video_call_record_close : R.drawable.video_call_record_open);
            }
            if (callController != null) {
                callController.sendCameraState(cameraEnabled);
            }
        }
    }

    private void switchCamera() {
        // Alternates 0 → 1 → 0 on each press.
        cameraId = cameraId == 0 ? 1 : 0;
        ILVCallManager.getInstance().switchCamera(cameraId);
    }

    /**
     * Sends the opposite of the current state to the SDK, then flips the flag, so the icon
     * reflects the new state.
     */
    private void toggleMic(ImageView ibtnMic) {
        if (micEnabled) {
            ILVCallManager.getInstance().enableMic(false);
        } else {
            ILVCallManager.getInstance().enableMic(true);
        }
        micEnabled = !micEnabled;
        if (ibtnMic != null) {
            ibtnMic.setImageResource(micEnabled ? R.drawable.video_call_sound_close : R.drawable.video_call_sound_open);
        }
    }

    /**
     * Sends output mode 0 while the speaker flag is set and 1 otherwise, then flips the flag; the
     * image argument is not touched.
     */
    private void toggleSpeaker(ImageView ibtnCamera) {
        if (speakerEnabled) {
            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
        } else {
            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
        }
        speakerEnabled = !speakerEnabled;
    }

    private void showCallControls() {
        if(binding!=null){
            binding.llBeautySetting.setVisibility(View.VISIBLE);
            binding.beautyLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    /**
     * The controller receives the call id both as its group id and as its call id, so its later
     * reports refer to this call.
     */
    @Override
    public void onCallEstablish(int callId) {
        if(binding!=null){
            LogUtils.d("LiveCallActivity", "onCallEstablish:callId:" + callId);
            if (callController != null){
                callController.setGroupID(String.valueOf(callId));
                callController.onCallConnected();
                callController.setCallID(callId);
            }
            // Swaps the first two views, then makes views 1 to 9 draggable and lets a single tap
            // move the tapped view into the main slot 0; only the local user's own view is
            // mirrored.
            binding.avRootView.swapVideoView(0, 1);
            for (int i = 1; i < 10; i++) {
                AVVideoView avVideoView = binding.avRootView.getViewByIndex(i);
                if (ILiveLoginManager.getInstance().getMyUserId().equals(avVideoView.getIdentifier())) {
                    avVideoView.setMirror(true);
                }
                avVideoView.setDragable(true);
                final int index = i;
                avVideoView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        binding.avRootView.swapVideoView(0, index);
                        return false;
                    }
                });
            }
            // Starts the call duration timer that showSettlementDialog later reads through
            // getReckonDurtion.
            callController.startReckonTimer();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Setting progress to 100 fires onProgressChanged when the value changes,
                    // which pushes beauty level 9.0; whitening is set to 6.0 in the same delayed
                    // step.
                    binding.sbBeautyProgress.setProgress(100);
                    ILiveRoomManager.getInstance().enableWhite(6.0f);
                }
            }, 1000);
        }
    }

    /**
     * endMessage, when set by endCall, replaces the default end text. Both confirming and
     * dismissing the end dialog lead to showSettlementDialog.
     */
    @Override
    public void onCallEnd(int callId, final int endResult, String endInfo) {
        LogUtils.d("LiveCallActivity", "onCallEnd->callId: " + callId + ",endResult:" + endResult + ",endInfo:" + endInfo);
        // A hang-up (END_RESULT_HANGUP) shows a blocking end dialog and then the settlement; every
        // other result shows a toast and closes at once.
        if (endResult == ILVCallManager.END_RESULT_HANGUP) {
            if (callController != null) {
                callController.pauseTimers();
            }
            if (endDialog == null) {
                endDialog = QuireVideoDialog.newInstance(this);
                endDialog.lockOutsideTouch(true).setTexts("视频通话结束提示", TextUtils.isEmpty(endMessage) ? "视频通话已结束" : endMessage, "确定").setBackCancelable(false).setCloseVisible(false).setListener(new QuireVideoDialog.OnQuireActionListener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        showSettlementDialog();
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showSettlementDialog();
                    }
                });
                endDialog.show();
            }
        } else {
            ToastUtil.showToast(AvatarLoader.getEndReasonText(endResult));
            finish();
        }
    }

    /**
     * Clearing endDialog first allows a later hang-up to build a fresh end dialog.
     */
    private void showSettlementDialog() {
        endDialog = null;
        if (settlementDialog == null && !isFinishing() && callController != null) {
            // For idType 1 the cost shown is chat_deplete, for any other idType it is
            // chat_integral.
            final long costValue=1==callController.getIdType()?callController.getChat_deplete():callController.getChat_integral();
            settlementDialog = CallSettlementDialog.newInstance(this, callController.getToUserUserID()).setSettlementData(callController.getReckonDurtion(), costValue, callController.getIdType());
            settlementDialog.setCanceledOnTouchOutside(true);
            // Closing the settlement dialog is what finishes the activity after a hang-up.
            settlementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    settlementDialog = null;
                    finish();
                }
            });
            settlementDialog.show();
        }
    }

    @Override
    public void onException(int errCode, int module, String errMsg) {

    }

    @Override
    public void onCameraEvent(String userId,boolean isEnable) {
    }

    @Override
    public void onMicEvent(String userId, boolean isEnable) {

    }

    /**
     * Forwards resume to the call SDK and the controller after setting the flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        ILVCallManager.getInstance().onResume();
        if (callController != null)
            callController.onResume();
    }

    /**
     * Forwards pause to the call SDK and the controller after clearing the flag.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        ILVCallManager.getInstance().onPause();
        if (callController != null)
            callController.onPause();
    }

    /**
     * A first back press only closes an open beauty panel; otherwise it asks for confirmation,
     * passing the controller's idType as the end code.
     */
    @Override
    public void onBackPressed() {
        if(!hideCallControls()){
            if (callController != null){
                endCall(true,false,callController.getIdType(),"确定要结束视频通话吗？");
            }
        }
    }

    /**
     * Reports the end to MakeCallManager again, so that leaving by any route still sends it, then
     * dismisses any dialog and detaches both listeners.
     */
    @Override
    protected void onDestroy() {
        resumed = false;
        if (callController != null)
            MakeCallManager.getInstance().endCall(callController.getInitiatorUserID(),callController.getAnchorUserID(),callController.getReserveID(),callController.getIdType(),null);
        super.onDestroy();
        LogUtils.d("LiveCallActivity", "onDestroy");
        if (settlementDialog != null) {
            settlementDialog.dismiss();
        }
        if(endDialog!=null){
            endDialog.dismiss();
        }
        if (callController != null)
            callController.onDestroy();
        ILVCallManager.getInstance().removeCallListener(this);
        ILiveLoginManager.getInstance().setUserStatusListener(null);
        // Tears down the call manager, then resets every call and device field to its starting
        // value.
        ILVCallManager.getInstance().onDestory();
        callId=0;
        callType=0;
        callController=null;
        cameraEnabled=true;
        micEnabled=true;
        speakerEnabled=true;
        callInfo=null;
        endDialog=null;
        settlementDialog=null;
    }
}
