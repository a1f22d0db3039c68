/*
 * Runs the control overlay of a one-to-one video call: the waiting screen, the call buttons, gift
 * sending and display, the network-quality badge and the per-second call clock that drives
 * billing. setCallUserInfo must run before the identity-dependent methods, because the current
 * user's role (caller or callee, anchor or not) comes from the stored CallExtraInfo. Once the call
 * connects, startReckonTimer posts one tick per second to the UI thread. Each tick advances the
 * duration display and counts down the paid time. At fixed points in each minute it queries the
 * server to charge or check the balance, and every five seconds it samples link quality. Gift and
 * camera-state messages go to the peer as call notifications, and messages from the peer arrive
 * through onValueChanged.
 */
package com.yc.liaolive.videocall.view;

import android.app.Activity;
import android.content.Context;
import android.net.TrafficStats;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.TIMConversationType;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallNotification;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.tools.quality.ILiveQualityData;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.bean.ActionLogInfo;
import com.yc.liaolive.bean.CallLogInfo;
import com.yc.liaolive.bean.CallResultInfo;
import com.yc.liaolive.bean.CallStateMsgInfo;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.callback.DebouncedClickListener;
import com.yc.liaolive.callback.KeyValueCallback;
import com.yc.liaolive.gift.manager.RoomGiftAnimationManager;
import com.yc.liaolive.gift.manager.RoomGiftGroupManager;
import com.yc.liaolive.gift.ui.dialog.GiftSendDialog;
import com.yc.liaolive.gift.view.CountdownGiftView;
import com.yc.liaolive.live.bean.CommonJson;
import com.yc.liaolive.live.bean.CustomMsgExtra;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.live.util.AvatarLoader;
import com.yc.liaolive.media.bean.CallExtraInfo;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.ui.dialog.ConfirmDialog;
import com.yc.liaolive.ui.presenter.ChatPresenter;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.TimeFormatUtils;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.videocall.manager.CallSessionManager;
import com.yc.liaolive.videocall.manager.MakeCallManager;
import com.yc.liaolive.videocall.manager.SpeedUtil;
import com.yc.liaolive.videocall.ui.activity.CallRechargeActivity;
import com.yc.liaolive.videocall.ui.activity.LiveCallActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频通话-视图控制器
 */

public class LiveCallController extends FrameLayout implements KeyValueCallback {
    /**
     * Receives every button, exit, cancel and error event; it may be null, so every call site
     * checks it first, and onDestroy clears it.
     */
    private CallControlListener functionListener;
    private FrameLayout outCallContainer;
    private LiveCallOutLayout outCallLayout;
    private TextView unreckonTimeView;
    private TextView reckonTimeView;
    private ChatPresenter chatConversation;
    private ConfirmDialog rechargeDialog;
    private boolean timerStarted;
    private ReckonTimerTask reckonTask;
    private long reckonDurtion=0;
    /**
     * Seconds of paid time left. It starts at 60, each tick subtracts one, and each server reply
     * overwrites it with limit_time. It may go negative during the 15-second grace period.
     */
    private long countdownDurtion =60;
    private long limitDurtion =60;
    private long refreshTick;
    private String toUserAvater;
    private String toUserNickname;
    private String toUserUserID;
    private RoomGiftAnimationManager liveGiftManager;
    private CallExtraInfo callInfo;
    private int callId;
    private ImageView netIcon;
    private TextView netTips;
    private TextView netContent;
    /**
     * Position within the current minute. Each tick moves it through 1..60: when it reaches 60 it
     * is reset to 0 and then incremented, so the billing checks keyed to 1 and 2 fire once every
     * 60 ticks.
     */
    private long second=0;
    private long lastRxBytes=0;
    private long lastSampleTime=0;
    /**
     * Counts the charge retries made each second while paymentFailed is set; the call ends when it
     * reaches 15.
     */
    private long retryCount =0;
    /**
     * Set when the caller's prepayment was not taken, either because the server reported is_paid 0
     * or because the request failed. While it is true, the caller retries the charge every tick.
     */
    private boolean paymentFailed=false;
    /**
     * Running sum of chat_integral from the balance queries (isSelect 1), which only the
     * non-caller side makes.
     */
    private long chatIntegral;
    /**
     * Running sum of chat_deplete from successful charges (isSelect 0 with is_paid 1), which only
     * the caller side makes.
     */
    private long chatDeplete;
    private String groupId;
    private Timer timer;
    private long countdownStart;
    private RoomGiftGroupManager giftGroupManager;
    private CountdownGiftView countdownGiftView;

    public LiveCallController(@NonNull Context context) {
        this(context,null);
    }

    public LiveCallController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the layout, wires all buttons to one shared listener and sets up both gift views.
     * It also registers this view as the CallSessionManager listener, so peer messages reach
     * onValueChanged until onDestroy removes it.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.view_call_controller_layout, this);
        View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.view_btn_camera:
                        // Only the caller (identity 1) may turn the camera off; the other side
                        // just sees a toast.
                        if (getUserIndetity()==1){
                            if (functionListener!=null){
                                functionListener.onCameraClick((ImageView) v);
                            }
                        }else {
                            ToastUtil.showToast("主播不允许关闭摄像头");
                        }
                        break;
                    case R.id.view_btn_switch_camera:
                        if (functionListener!=null){
                            functionListener.onSwitchCameraClick();
                        }
                        break;
                    case R.id.view_btn_mic:
                        if (getUserIndetity()==1){
                            if (functionListener!=null){
                                functionListener.onMicClick((ImageView) v);
                            }
                        }else {
                            ToastUtil.showToast("主播不允许关闭声音");
                        }
                        break;
                    case R.id.view_btn_speaker:
                        if (functionListener!=null){
                            functionListener.onSpeakerClick((ImageView) v);
                        }
                        break;
                    case R.id.view_btn_beauty:
                        if (functionListener!=null){
                            functionListener.onBeautyClick();
                        }
                        break;
                    case R.id.view_btn_recharge:
                        // Recharge opens an Activity, so it does nothing when the view is not
                        // hosted by one.
                        if (getContext()==null||!(getContext() instanceof Activity))return;
                        CallRechargeActivity.start((Activity) getContext());
                        break;
                    case R.id.view_btn_gift:
                        // The gift target is always the other party, built from the values set in
                        // setCallUserInfo.
                        PusherInfo info=new PusherInfo();
                        info.setUserName(getToUserNickname());
                        info.setUserID(getToUserUserID());
                        info.setUserAvatar(getToUserAvater());
                        showGiftDialog(info);
                        break;
                }
            }
        };
        findViewById(R.id.view_btn_camera).setOnClickListener(clickListener);
        findViewById(R.id.view_btn_switch_camera).setOnClickListener(clickListener);
        findViewById(R.id.view_btn_mic).setOnClickListener(clickListener);
        findViewById(R.id.view_btn_speaker).setOnClickListener(clickListener);
        findViewById(R.id.view_btn_beauty).setOnClickListener(clickListener);
        findViewById(R.id.view_btn_recharge).setOnClickListener(clickListener);
        findViewById(R.id.view_btn_gift).setOnClickListener(clickListener);
        // Exit is debounced to one second so a double tap does not report onExit twice.
        findViewById(R.id.view_btn_exit).setOnClickListener(new DebouncedClickListener(1000) {
            @Override
            protected void onDebouncedClick(View v) {
                if (functionListener!=null){
                    functionListener.onExit(true,getIdType(),"您结束了视频通话");
                }
            }
        });
        unreckonTimeView= (TextView) findViewById(R.id.view_unreckon_time);
        reckonTimeView= (TextView) findViewById(R.id.view_reckon_time);
        SVGAImageView giftSvgaView= (SVGAImageView) findViewById(R.id.svga_image);
        giftGroupManager= (RoomGiftGroupManager) findViewById(R.id.room_gift_manager);
        giftGroupManager.setOnFunctionListener(new RoomGiftGroupManager.OnFunctionListener() {
            @Override
            public void onFansSelected(FansInfo info) {
                // Tapping a fan in the gift group opens the gift dialog aimed at that user instead
                // of the call partner.
                showGiftDialog(new PusherInfo(info.getUserid(),info.getNickname(),info.getAvatar(),null));
            }
        });
        //倒计时礼物
        countdownGiftView = (CountdownGiftView) findViewById(R.id.view_countdown_view);
        // The countdown view lets a just-sent gift be resent quickly. Each resend is wrapped the
        // same way as in showGiftDialog and sent through sendGiftMessage, so it shows locally and
        // on the peer's screen.
        countdownGiftView.setApiMode(1);
        countdownGiftView.setOnGiftSendListener(new CountdownGiftView.GiftSentListener() {
            @Override
            public void onGiftSent(GiftInfo giftInfo, int count, int totalCount, PusherInfo mCurPusherInfo) {
                CustomMsgExtra customMsgExtra=new CustomMsgExtra();
                customMsgExtra.setCmd("msg_custom_gift");
                if (mCurPusherInfo!=null){
                    customMsgExtra.setAccapUserID(mCurPusherInfo.getUserID());
                    customMsgExtra.setAccapUserName(mCurPusherInfo.getUserName());
                    customMsgExtra.setAccapUserHeader(mCurPusherInfo.getUserAvatar());
                }
                giftInfo.setCount(count);
                CustomMsgInfo msgInfo= AvatarLoader.buildGiftMessage(customMsgExtra,giftInfo);
                msgInfo.setAccapGroupID(groupId);
                sendGiftMessage(msgInfo);
            }
        });
        //礼物特效动画
        liveGiftManager = new RoomGiftAnimationManager(getContext());
        liveGiftManager.setOnFunctionListener(new RoomGiftGroupManager.OnFunctionListener() {
            @Override
            public void onFansSelected(FansInfo info) {
                showGiftDialog(new PusherInfo(info.getUserid(),info.getNickname(),info.getAvatar(),null));
            }
        });
        // Only the SVGA view is bound here; the other animation slots are passed as null.
        liveGiftManager.bindViews(giftSvgaView,null, null,null,null);
        //注册信息回调
        CallSessionManager.getInstance().setListener(this);
        netIcon = (ImageView) findViewById(R.id.view_tv_net_icon);
        netContent = (TextView) findViewById(R.id.view_tv_net_content);
        netTips = (TextView) findViewById(R.id.view_tv_net_tips);
    }

    /**
     * Stores the call description and copies the partner's id, avatar and name from it. Setting
     * the id also builds the C2C chat presenter. A null callInfo leaves the earlier partner values
     * in place.
     */
    public void setCallUserInfo(CallExtraInfo callInfo){
        this.callInfo =callInfo;
        if (this.callInfo!=null){
            setToUserUserID(this.callInfo.getUserID());
            setToUserAvater(this.callInfo.getAvatar());
            setToUserNickname(this.callInfo.getNickName());
        }
    }
    /**
     * 显示界面
     */
    public void initView(){
        //用户身份区分计时状态
        findViewById(R.id.view_durtion_bg).setBackgroundResource(TextUtils.equals(callInfo.getCallAnchorID(), UserManager.getInstance().getUserId())?R.drawable.shape_mackcall_hear_bg:0);
        // callInfo must be set before this call. When the current user is the anchor, the duration
        // area gets its background and the remaining-time view is shown; otherwise both are
        // hidden.
        findViewById(R.id.view_unreckon_time).setVisibility(TextUtils.equals(callInfo.getCallAnchorID(), UserManager.getInstance().getUserId())?View.VISIBLE:View.GONE);
    }

    /**
     * 显示等待呼叫界面
     */
    public void showOutCallLayout(){
        // Without call info there is nothing to show on the waiting screen, so nothing is added.
        if (callInfo==null)return;
        outCallContainer= (FrameLayout) findViewById(R.id.view_out_call_layout);
        outCallLayout=new LiveCallOutLayout(getContext());
        outCallLayout.setOnFunctionListener(new LiveCallOutLayout.CancelListener() {
            @Override
            public void onCancel() {
                if (functionListener!=null){
                    functionListener.onCancel(getIdType(),"您取消了视频通话");
                }
            }
        });
        outCallContainer.addView(outCallLayout);
        // The waiting layout receives the caller/callee flag so it can show the right state for
        // each side.
        outCallLayout.bindCallInfo(callInfo,getUserIndetity());
    }

    /**
     * 判断呼叫接听用户身份
     * @return 0：接听方  1：呼叫方
     */
    public int getUserIndetity(){
        // Returns 1 only when callInfo exists and its caller id equals the logged-in user; if
        // callInfo is missing, the user counts as the answering side (0).
        return callInfo!=null&&TextUtils.equals(callInfo.getCallUserID(), UserManager.getInstance().getUserId())?1:0;
    }

    /**
     * 呼叫成功
     */
    public void onCallConnected(){
        // The waiting screen is removed first so the live controls are visible.
        clearOutCallLayout();
        if (getUserIndetity()==1){
            //首次连接成功，如果是呼叫方，必须强制开启摄像头
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The caller's camera is switched on after a one-second delay by sending the
                    // camera button to onCameraClick, the same path a tap takes.
                    if (functionListener!=null) {
                        ImageView view= (ImageView) findViewById(R.id.view_btn_camera);
                        functionListener.onCameraClick(view);
                    }
                }
            },1000);
        }
    }

    /**
     * 开始计时
     */
    public void startReckonTimer() {
        // Calling this while the timer already runs does nothing. cancelTimers runs first and sets
        // timerStarted to false, so the flag has to be set to true after it.
        if (!timerStarted) {
            cancelTimers();
            timerStarted = true;
            if (null == timer) {
                // This is a daemon timer, so it does not keep the process alive. The task starts
                // with no delay, which means the first tick, and so the caller's first charge,
                // happens immediately.
                timer = new Timer(true);
            }
            reckonTask = new ReckonTimerTask();
            //每秒执行一次
            timer.schedule(reckonTask, 0, 1000);
            if (liveGiftManager!=null){
                liveGiftManager.setGroupManager(giftGroupManager);
                // Gift animations run only while the clock runs; cancelTimers clears them.
                liveGiftManager.startAll(false);
            }
        }
    }

    public void pauseTimers() {
        cancelTimers();
    }

    /**
     * Stops the timer and its task and clears gift animations. A new Timer is created on the next
     * start, since a cancelled Timer cannot schedule again.
     */
    public void cancelTimers() {
        timerStarted = false;
        if (timer!=null){
            timer.cancel();
        }
        timer=null;
        if (reckonTask!=null){
            reckonTask.cancel();
        }
        reckonTask=null;
        if (liveGiftManager!=null){
            liveGiftManager.clearAll();
        }
    }

    /**
     * 通话时间统计
     */
    private class ReckonTimerTask extends TimerTask {

        @Override
        public void run() {
            // The Timer thread only posts; all counter updates and view changes happen on the UI
            // thread, in the order the ticks were posted.
            LiveCallController.this.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            //正计时
                            reckonDurtion++;
                            //剩余时间倒计时
                            countdownDurtion--;
                            //正计时间
                            if (reckonTimeView!=null)reckonTimeView.setText(TimeFormatUtils.formatAutoDuration(reckonDurtion*1000));
                            if (second==60)second=0;
                            second++;
                            LogUtils.d("LiveCallController","run：second:"+second+",mReckonDurtion:"+reckonDurtion+",mCountdownDurtion:"+countdownDurtion);
                            //接听方显示剩余时长
                            if (getUserIndetity()==0&&unreckonTimeView!=null){
                                unreckonTimeView.setText(TimeFormatUtils.formatAutoDuration(countdownDurtion>=0?countdownDurtion*1000:0));
                                //挂机（通话容错时间为15s）
                                if (countdownDurtion<=-15){
                                    if (functionListener!=null){
                                        functionListener.onError(getIdType(),"您的余额不足，请充值后使用");
                                    }
                                    return;
                                }
                            }else {
                                //通话时间，挂机（通话容错时间为15s）
                                if (countdownDurtion<=-15){
                                    // The caller's recharge prompt is closed before the call ends
                                    // for lack of balance.
                                    if (rechargeDialog!=null){
                                        rechargeDialog.dismiss();
                                    }
                                    if (functionListener!=null){
                                        functionListener.onError(getIdType(),"您的余额不足，请充值后使用");
                                    }
                                    return;
                                }
                            }
                            //定时请求接口，扣费
                            if (1==second){
                                if (1==getUserIndetity()){
                                    queryCallDuration(0);
                                }
                            }
                            //主播端定时查询对方剩余时长
                            if (2==second){
                                if (getUserIndetity()==0){
                                    LogUtils.d("LiveCallController","主播端检查对方用户剩余的通话时长");
                                    queryCallDuration(1);
                                }
                            }
                            if (1==getUserIndetity()&&paymentFailed){
                                //重复请求15次，超过15次自动挂断
                                if (retryCount==15){
                                    retryCount =0;
                                    if (functionListener!=null){
                                        functionListener.onError(getIdType(),"视频通话结束，预付费失败!");
                                    }
                                    return;
                                }
                                if (paymentFailed){
                                    LogUtils.d("LiveCallController","发起方预付费失败了，需要重新付费");
                                    retryCount++;
                                    queryCallDuration(0);
                                }
                            }
                            refreshTick++;
                            // Every 16 ticks the call state for this caller and anchor pair is
                            // pushed to the server.
                            if (refreshTick ==16){
                                UserManager.getInstance().updateCallState(getInitiatorUserID(),getAnchorUserID(),getIdType(),null);
                                refreshTick =0;
                            }
                            //通话质量统计
                            if (0==(reckonDurtion%5)){
                                if (liveGiftManager!=null)liveGiftManager.processEnterQueue();
                                int sendBitrate=0;
                                int recvBitrate=0;
                                int upFPS=0;
                                int sendLossRate=0;
                                int recvLossRate=0;
                                int appCPURate=0;
                                int sysCPURate=0;

                                boolean flowLow=false;
                                ILiveQualityData data = ILiveRoomManager.getInstance().getQualityData();
                                if (data != null) {
                                    sendBitrate=data.getSendKbps();
                                    recvBitrate=data.getRecvKbps();
                                    upFPS=data.getUpFPS();
                                    sendLossRate=data.getSendLossRate();
                                    recvLossRate=data.getRecvLossRate();
                                    appCPURate=data.getAppCPURate();
                                    sysCPURate=data.getSysCPURate();
                                    //网速实时显示
                                    long down=SpeedUtil.getInstance().getSpeed(SpeedUtil.SpeedType.DOWN)/1024;
                                    long up=SpeedUtil.getInstance().getSpeed(SpeedUtil.SpeedType.UP)/1024;
                                    LogUtils.d("LiveCallController","下载速率："+SpeedUtil.getInstance().formatSpeed(down)+",上传速率:"+SpeedUtil.getInstance().formatSpeed(up));//KB
                                    //判断网络状态，接听方看上传速度，发起方看下载速度
                                    if (getUserIndetity()==0){
                                        // The answering side is judged on upload and the caller on
                                        // download. Example: upload 120 against a threshold of 150
                                        // marks the link weak and shows the red badge.
                                        flowLow=up<150;
                                        updateNetQuality(up,150);
                                    }else {
                                        flowLow=down<80;
                                        updateNetQuality(down,80);
                                    }
                                    //网络质量非良好数据，上传统计
                                    if (flowLow&&callInfo!=null){
                                        CallLogInfo callLog=new CallLogInfo();
                                        callLog.setUserid(callInfo.getCallUserID());
                                        callLog.setAnchorid(callInfo.getCallAnchorID());
                                        callLog.setSendKbps(sendBitrate);
                                        callLog.setRecvKbps(recvBitrate);
                                        callLog.setSendRate(sendLossRate);
                                        callLog.setRecvRate(recvLossRate);
                                        callLog.setAppCPURate(appCPURate);
                                        callLog.setSysCPURate(sysCPURate);
                                        callLog.setNetSpeedDown(down);
                                        callLog.setNetSpeedUp(up);
                                        ActionLogInfo actionLog=new ActionLogInfo();
                                        actionLog.setData(callLog);
                                        UserManager.getInstance().uploadActionLog(10002,actionLog,null);
                                    }
                                }
                            }
                        }
            });
        }
    }

    /**
     * 离线移除预览布局
     */
    public void clearOutCallLayout(){
        // Stops the waiting layout before it is dropped. It is called again on connect and on
        // destroy, and the null checks make repeat calls do nothing.
        if (outCallLayout!=null){
            outCallLayout.onStop();
            outCallLayout=null;
        }
        if (outCallContainer!=null)outCallContainer.removeAllViews();
        outCallContainer=null;
    }

    /**
     * 获取计费ID，区分呼叫与接听
     * @return
     */
    public int getIdType(){
        // Billing side: 1 for the caller, 2 otherwise. callInfo must already be set, because its
        // caller id is read without a null check.
        return UserManager.getInstance().getUserId().equals(callInfo.getCallUserID())?1:2;
    }

    /**
     * 获取网速
     * @return
     */
    public long getNetSpeed() {
        // Derives KB/s from the change in received kilobytes divided by the milliseconds since the
        // previous sample. Example: 300 KB over 2000 ms gives 150. Each call replaces the stored
        // sample, so results depend on how often it is called.
        long nowRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        long speed = ((nowRxBytes - lastRxBytes) * 1000 / (nowTimeStamp - lastSampleTime));
        lastRxBytes = nowRxBytes;
        lastSampleTime = nowTimeStamp;
        return speed;//kb/s
    }

    public long getTotalRxBytes() {
        // Returns 0 when per-UID counters are not supported; otherwise it returns the device-wide
        // received total in kilobytes.
        return TrafficStats.getUidRxBytes(getContext().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

    /**
     * 更新网络质量色统计
     * @param speed
     */
    private void updateNetQuality(long speed,int stand) {
        // speed at or above stand means a strong signal: network icon, white "信号强" text and the
        // tip hidden. Below stand it shows the weak icon, red text and the tip.
        if (netIcon!=null) netIcon.setImageResource(speed>=stand?R.drawable.ic_network_true:R.drawable.ic_network_false);
        netContent.setText(speed>=stand?"信号强":"信号弱");
        netContent.setTextColor(speed>=stand?getContext().getResources().getColor(R.color.white):getContext().getResources().getColor(R.color.red_ff7575));
        if (netTips!=null)netTips.setVisibility(speed>=stand?GONE:VISIBLE);
        if (netTips!=null&&netTips.getVisibility()==VISIBLE){
            // The weak-signal tip disappears again after two seconds; the next five-second sample
            // shows it again if the link is still weak.
            netTips.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (netTips!=null)netTips.setVisibility(GONE);
                }
            },2000);
        }
    }

    /**
     * Every callback has an empty default, so the host overrides only the events it handles;
     * idType carries getIdType's 1/2 billing side.
     */
    public abstract static class CallControlListener {
        public void onCameraClick(ImageView view){}
        public void onSwitchCameraClick(){}
        public void onMicClick(ImageView view){}
        public void onSpeakerClick(ImageView view){}
        public void onBeautyClick(){}
        public void onExit(boolean exit, int idType,String msg){}
        public void onCancel(int idType,String msg){}
        public void onError(int idType,String msg){}
    }

    /**
     * The id that sendGiftMessage and sendCameraState address their call notifications to; it must
     * be set before either is used.
     */
    public void setCallID(int callId) {
        this.callId = callId;
    }

    public int getCallID() {
        return callId;
    }

    @Override
    public void onValueChanged(String key, Object value) {
        if (!TextUtils.isEmpty(key)){
            // Gifts from the peer and group system messages share the same handler.
            // needCheckSender is true so that copies of this user's own gifts are not replayed.
            if (key.equals("private_call_gift")||key.equals("room_group_sys")){
                LogUtils.d("LiveCallController","自定义群组消息");
                if (value!=null&&value instanceof CustomMsgInfo){
                    handleCustomMsg((CustomMsgInfo) value,true);
                }
            }else if (key.equals("private_call_camera_close")){
                //摄像头开关
                LogUtils.d("LiveCallController","摄像头发生了变化-新版本");
                if (value!=null&&value instanceof CustomMsgInfo){//New
                    LogUtils.d("LiveCallController","摄像头发生了变化-新版本");
                    CustomMsgInfo customMsgInfo= (CustomMsgInfo) value;
                    // Camera state 1 hides the "camera closed" overlay and any other value shows
                    // it. Both the CustomMsgInfo and the CallStateMsgInfo payload forms are
                    // handled the same way.
                    findViewById(R.id.ll_camera_close).setVisibility((1==customMsgInfo.getCameraState())?GONE:VISIBLE);
                }else if (value!=null&&value instanceof CallStateMsgInfo){//Old
                    LogUtils.d("LiveCallController","摄像头发生了变化，旧版本");
                    CallStateMsgInfo stateMsgInfo= (CallStateMsgInfo) value;
                    findViewById(R.id.ll_camera_close).setVisibility((1==stateMsgInfo.getCameraState())?GONE:VISIBLE);
                }
            }
        }
    }

    /**
     * 查询扣费
     * @param isSelect 是否查询0：扣费 1：剩余
     */
    private void queryCallDuration(final int isSelect) {
        LogUtils.d("LiveCallController","getCallDurtion---USER_ID:"+getInitiatorUserID()+",ANCHOR_ID:"+getAnchorUserID()+",IS_SELECT:"+isSelect+",retryCount:"+retryCount);
        // The reservation id is sent as an empty string when there is no call info. The callback
        // runs later, so its result lands on a later tick.
        MakeCallManager.getInstance().getCallDuration(getInitiatorUserID(), getAnchorUserID(), callInfo==null?"":callInfo.getReserve_id(), isSelect, new MakeCallManager.CallQueryCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data!=null&&data instanceof CallResultInfo){
                    CallResultInfo callResultInfo= (CallResultInfo) data;
                    // Every successful reply replaces the countdown with the server's limit_time,
                    // whatever was asked for.
                    countdownDurtion= callResultInfo.getLimit_time();
                    if (1==isSelect){
                        chatIntegral = chatIntegral +callResultInfo.getChat_integral();
                    }
                    // A confirmed charge adds its cost to chatDeplete and clears the retry state,
                    // which stops the once-per-second retries.
                    if (isSelect==0&&1==callResultInfo.getIs_paid()){//0：扣费 1：剩余
                        chatDeplete = chatDeplete +callResultInfo.getChat_deplete();//已扣费用
                        paymentFailed =false;//标记可以正常计费
                        retryCount =0;//重置重试次数
                    }else {
                        LogUtils.d("LiveCallController",getUserIndetity()==1?"发起付费":"查询通话余额成功：剩余时长："+callResultInfo.getLimit_time()+",IS_PAID:"+callResultInfo.getIs_paid());
                        // An unpaid charge reply on the caller side starts or restarts the retry
                        // sequence with retryCount back at 0.
                        if (callResultInfo.getIs_paid()==0&&getUserIndetity()==1){//发起者余额不足，并且 查询正常(服务器并没有扣费发起者的费用)，需要标记，以便重试
                            LogUtils.d("LiveCallController","发起用户方预付费失败，标记重试");
                            paymentFailed=true;
                            retryCount =0;
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String desc) {
                // On the caller side a failed request counts as unpaid. The retry count is kept if
                // a retry sequence is already running, and code 1303 shows the recharge prompt
                // instead of an error.
                if (getUserIndetity()==1){//发起方扣费失败，标记重试
                    if (!paymentFailed)retryCount =0;
                    paymentFailed=true;
                    if (1303==code){
                        showDiamondShortage();
                    }else {
                        if (functionListener!=null)functionListener.onError(getIdType(),desc);
                    }
                }else {
                    if (functionListener!=null)functionListener.onError(getIdType(),desc);
                }
            }
        });
    }

    /**
     * 显示充值提示
     */
    private void showDiamondShortage() {
        // At most one prompt at a time: it is shown only if none is open and the hosting Activity
        // is not finishing. The context is then treated as a LiveCallActivity.
        if (rechargeDialog==null&&getContext()!=null&&getContext() instanceof Activity&&!((Activity) getContext()).isFinishing()){
            final LiveCallActivity activity = (LiveCallActivity) getContext();
            // No dialog is shown while the Activity is not resumed; the next failed charge can try
            // again.
            if (!activity.isActivityResumed())return;
            rechargeDialog = ConfirmDialog.create(activity);
            rechargeDialog.setTitle("钻石不足").setMessage("是否充值钻石?")
                    .setConfirmText("充值")
                    .setCancelText("取消")
                    .setBackCancelable(false)
                    .setOutsideCancelable(false)
                    .setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            rechargeDialog =null;
                            if (getContext()!=null)
                                CallRechargeActivity.start((Activity) getContext());
                        }
                        @Override
                        public void onCancel() {
                            rechargeDialog =null;
                        }
                    }).show();
        }
    }

    /**
     * 显示打赏送礼物D
     * @param info
     */
    private void showGiftDialog(PusherInfo info) {
        if (getContext()==null)return;
        // The host context must be a FragmentActivity for the gift dialog to attach.
        final FragmentActivity activity= (FragmentActivity) getContext();
        if (activity.isFinishing())return;
        GiftSendDialog dialog=GiftSendDialog.newInstance(activity,info,groupId,1,true);
        dialog.setGiftSendCallback(new GiftSendDialog.GiftSendCallback() {
            @Override
            public void onSendGift(GiftInfo giftInfo, int count,int totalCount, PusherInfo pusherInfo) {
                CustomMsgExtra customMsgExtra=new CustomMsgExtra();
                customMsgExtra.setCmd("msg_custom_gift");
                if (pusherInfo!=null){
                    customMsgExtra.setAccapUserID(pusherInfo.getUserID());
                    customMsgExtra.setAccapUserName(pusherInfo.getUserName());
                    customMsgExtra.setAccapUserHeader(pusherInfo.getUserAvatar());
                }
                giftInfo.setCount(count);
                CustomMsgInfo msgInfo= AvatarLoader.buildGiftMessage(customMsgExtra,giftInfo);
                msgInfo.setAccapGroupID(groupId);
                // The countdown view is given the gift just sent so it can offer a quick resend.
                if (countdownGiftView!=null)countdownGiftView.setGift(giftInfo,groupId,count,pusherInfo);
                sendGiftMessage(msgInfo);
            }

            @Override
            public void onCountdownGift(GiftInfo giftInfo, int count, PusherInfo pusherInfo) {
                if (countdownGiftView!=null)countdownGiftView.setGift(giftInfo,groupId,count,pusherInfo);
            }

            @Override
            public void onDismiss() {
                findViewById(R.id.view_empty_layout).setVisibility(GONE);
            }
        });
        dialog.show();
        // view_empty_layout stays visible while the dialog is open; onDismiss hides it again.
        findViewById(R.id.view_empty_layout).setVisibility(VISIBLE);
    }

    private void sendGiftMessage(CustomMsgInfo customMsgInfo) {
        if (customMsgInfo!=null){
            // The sender shows their own gift locally right away (no sender check), then sends the
            // same message to the peer.
            handleCustomMsg(customMsgInfo,false);
            //同步对方界面
            CommonJson commonJson=new CommonJson();
            commonJson.cmd="private_call_gift";
            commonJson.data=customMsgInfo;
            ILVCallNotification callExtension= new ILVCallNotification();
            callExtension.setSender(UserManager.getInstance().getUserId());
            callExtension.setTimeStamp(System.currentTimeMillis());
            // The notification payload is the JSON of a CommonJson holding cmd "private_call_gift"
            // and the gift message, which the receiver routes back to handleCustomMsg.
            callExtension.setUserInfo(new Gson().toJsonTree(commonJson).toString());
            ILVCallManager.getInstance().postNotification(getCallID(), callExtension);
        }
    }

    /**
     * 发送摄像头状态
     * @param close
     */
    public void sendCameraState(boolean close){
        CommonJson commonJson=new CommonJson();
        CustomMsgInfo customMsgInfo=new CustomMsgInfo();
        // close true sends state 1 and false sends 2. In onValueChanged, 1 hides the "camera
        // closed" overlay and any other value shows it.
        customMsgInfo.setCameraState(close?1:2);//1 开 2 关
        commonJson.data=customMsgInfo;
        commonJson.cmd="private_call_camera_close";
        ILVCallNotification callExtension= new ILVCallNotification();
        callExtension.setSender(UserManager.getInstance().getUserId());
        callExtension.setTimeStamp(System.currentTimeMillis());
        callExtension.setUserInfo(new Gson().toJsonTree(commonJson).toString());
        ILVCallManager.getInstance().postNotification(getCallID(), callExtension);
    }


    /**
     * 自定义消息处理
     * @param message
     * @param needCheckSender
     */
    public void handleCustomMsg(CustomMsgInfo message,boolean needCheckSender) {
        if (null == message||null==message.getCmd()) return;
        try {
            // One message can carry several commands. Each is handled in turn, with setChildCmd
            // recording which one is current.
            for (String cmd : message.getCmd()) {
                message.setChildCmd(cmd);
                if (cmd.equals("msg_custom_gift")) {//赠送礼物
                    GiftInfo giftInfo = message.getGift();
                    //是否来自自己，自己的直接路过
                    if (giftInfo==null) continue;
                    // When needCheckSender is set, gifts sent by this user are skipped, since
                    // sendGiftMessage already showed them locally.
                    if (needCheckSender&&UserManager.getInstance().getUserId().equals(message.getSendUserID()))continue;
                    if (liveGiftManager!=null)liveGiftManager.dispatchToGroup(message);
                    // Every gift goes to the group view, but the full-screen animation is queued
                    // only when the gift has a big-animation URL ending in ".svga".
                    if (giftInfo.getBigSvga()!=null&&giftInfo.getBigSvga().endsWith(".svga")&&liveGiftManager!=null){
                        liveGiftManager.addGiftMessage(message);
                    }
                } else if (cmd.equals("msg_custom_lottery")) {//赠送宝箱
                    GiftInfo giftInfo = message.getGift();
                    // A lottery message without a gift returns from the whole method, so any
                    // commands after it in the list are not handled.
                    if (null == giftInfo) return;
                    if (message.getSendUserID().equals(UserManager.getInstance().getUserId())){
                        // When this user sent the lottery, the drawn integral is added to the
                        // locally cached balance and a change event is broadcast.
                        UserManager.getInstance().setIntegral(UserManager.getInstance().getIntegral()+giftInfo.getDrawIntegral());
                        CacheManager.getInstance().sendEvent("observer_cmd_user_location_integral_changed");
                        VideoApplication.getInstance().setIntegralChanged(true);
                    }
                    if (liveGiftManager!=null)liveGiftManager.dispatchToGroup(message);
                }
            }
        } catch (RuntimeException e) {
        } catch (Exception e) {
        }
    }

    public void onResume() {
        if (liveGiftManager!=null)liveGiftManager.onResume();
    }

    public void onPause() {
        if (liveGiftManager!=null)liveGiftManager.onPause();
    }

    /**
     * Final teardown: removes the waiting screen, stops the clock and unregisters from
     * CallSessionManager. It then zeroes all counters and drops the listener so that late
     * callbacks report nothing.
     */
    public void onDestroy() {
        clearOutCallLayout();
        cancelTimers();
        if (netTips!=null){
            netTips.setVisibility(GONE);
        }
        CallSessionManager.getInstance().removeListener();
        reckonDurtion=0;
        countdownDurtion =0;
        limitDurtion=0;
        countdownStart=0;
        refreshTick=0;
        second=0;
        chatIntegral=0;
        chatDeplete=0;
        functionListener=null;
        if (liveGiftManager!=null)liveGiftManager.onDestroy();
        if (countdownGiftView!=null)countdownGiftView.onDestroy();
    }

    public void setOnFunctionListener(CallControlListener functionListener) {
        this.functionListener=functionListener;
    }

    public String getToUserAvater() {
        return toUserAvater;
    }

    public void setToUserAvater(String toUserAvater) {
        this.toUserAvater = toUserAvater;
    }

    public String getToUserNickname() {
        return toUserNickname;
    }

    public void setToUserNickname(String toUserNickname) {
        this.toUserNickname = toUserNickname;
    }

    public String getToUserUserID() {
        return toUserUserID;
    }

    public void setToUserUserID(String toUserUserID) {
        this.toUserUserID = toUserUserID;
        // Each new partner id replaces the chat presenter with a new C2C conversation for that
        // user.
        chatConversation=new ChatPresenter(null,this.toUserUserID, TIMConversationType.C2C);
    }

    public String getAnchorUserID() {
        // Without call info the current user stands in as the anchor; getInitiatorUserID applies
        // the same fallback for the caller.
        return callInfo == null?UserManager.getInstance().getUserId():callInfo.getCallAnchorID();
    }

    public String getInitiatorUserID(){
        return callInfo == null?UserManager.getInstance().getUserId():callInfo.getCallUserID();
    }

    public long getChat_integral() {
        return chatIntegral;
    }

    public void setChat_integral(long chat_integral) {
        this.chatIntegral = chat_integral;
    }

    public long getChat_deplete() {
        return chatDeplete;
    }

    public void setChat_deplete(long chat_deplete) {
        this.chatDeplete = chat_deplete;
    }

    public long getReckonDurtion() {
        return reckonDurtion;
    }

    public String getReserveID() {
        return callInfo == null?"":callInfo.getReserve_id();
    }

    public void setGroupID(String groupId) {
        this.groupId=groupId;
    }
}
