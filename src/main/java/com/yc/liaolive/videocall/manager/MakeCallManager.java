package com.yc.liaolive.videocall.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallNotification;
import com.tencent.callsdk.ILVCallNotificationListener;
import com.tencent.callsdk.ILVIncomingListener;
import com.tencent.callsdk.ILVIncomingNotification;
import com.yc.liaolive.bean.CallResultInfo;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.live.bean.CommonJson;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.bean.VideoCallOlder;
import com.yc.liaolive.media.bean.CallExtraInfo;
import com.yc.liaolive.observer2.ActivityLifecycleTracker;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.recharge.ui.VipActivity;
import com.yc.liaolive.ui.contract.VideoCallContract;
import com.yc.liaolive.ui.dialog.ConfirmDialog;
import com.yc.liaolive.ui.presenter.VideoCallPresenter;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.videocall.ui.activity.LiveCallActivity;
import com.yc.liaolive.videocall.ui.dialog.CallInDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频通话管理: places a call (the server makes the call record, refusing a caller who cannot pay
 * the first minute, then the call screen dials), shows the ringing card for incoming calls, and
 * tells the server how a call goes on (the per-minute charge, its state, its end), and hands what
 * the other side posts during a call (its gifts, its camera state) to CallSessionManager.
 */
public class MakeCallManager implements VideoCallContract.View2, ILVIncomingListener, ILVCallListener, ILVCallNotificationListener {

    private static final String CALL_DURATION = "call/duration";
    private static final String CALL_END = "call/end";
    private static MakeCallManager instance;
    private final VideoCallPresenter presenter = new VideoCallPresenter();
    private Activity activity;
    private UserInfo pendingCall;
    private boolean initialized;

    public enum CallState {
        CALL_END(0);

        private final int code;

        CallState(int code) {
            this.code = code;
        }
    }

    /**
     * Answer of a call request: the server's data (a CallResultInfo for getCallDuration), or its
     * code and message.
     */
    public interface CallQueryCallback {
        void onSuccess(Object data);

        void onFailure(int code, String msg);
    }

    private MakeCallManager() {
        presenter.attachView(this);
    }

    public static synchronized MakeCallManager getInstance() {
        if (instance == null) instance = new MakeCallManager();
        return instance;
    }

    /**
     * Starts listening for incoming calls; the application calls this once at start.
     */
    public void init() {
        if (initialized) return;
        initialized = true;
        ILVCallManager.getInstance().addIncomingListener(this);
        ILVCallManager.getInstance().addCallListener(this);
        ILVCallManager.getInstance().addNotificationListener(this);
    }

    /** A note the other side posted in the call: its cmd and data go to the call screen. */
    @Override
    public void onRecvNotification(int callId, ILVCallNotification notification) {
        CommonJson<CustomMsgInfo> note = null;
        try {
            note = new Gson().fromJson(notification.getUserInfo(), new TypeToken<CommonJson<CustomMsgInfo>>() {}.getType());
        } catch (JsonSyntaxException e) {
            // not a note of this app
        }
        if (note != null) CallSessionManager.getInstance().log(note.cmd, note.data);
    }

    @Override
    public void onCallEstablish(int callId) {
    }

    /** A call ended or failed (e.g. the caller gave up while it rang here): a ringing card closes. */
    @Override
    public void onCallEnd(int callId, int endResult, String endInfo) {
        CacheManager.getInstance().notifyObservers("observer_cmd_call_exception");
    }

    @Override
    public void onException(int iExceptionId, int errCode, String errMsg) {
        CacheManager.getInstance().notifyObservers("observer_cmd_call_exception");
    }

    /**
     * The screen the next makeCall starts from (its dialogs show there).
     */
    public MakeCallManager attachActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * 向userInfo发起视频通话: the call record first; with it the call screen dials the user.
     */
    public void makeCall(UserInfo userInfo) {
        if (activity == null || userInfo == null || pendingCall != null) return;
        if (!UserManager.getInstance().isExistUser()) {
            ToastUtil.showToast("请先登录");
            return;
        }
        pendingCall = userInfo;
        presenter.sendCallRequest(UserManager.getInstance().getUserId(), userInfo.getUserid(), 0, 0);
    }

    @Override
    public void showVideoCallOlder(VideoCallOlder record) {
        UserInfo call = pendingCall;
        pendingCall = null;
        if (call == null || activity == null || activity.isFinishing()) return;
        call.setCallUserID(UserManager.getInstance().getUserId());
        call.setCallAnchorID(call.getUserid());
        call.setChat_deplete(record.getChat_deplete());
        LiveCallActivity.start(activity, call);
    }

    @Override
    public void onVideoCallFailed(int code, String errorMsg) {
        pendingCall = null;
        if (code != 1303 || activity == null || activity.isFinishing()) {
            ToastUtil.showToast(errorMsg);
            return;
        }
        final Activity host = activity;
        ConfirmDialog.create(host).setTitle("钻石不足").setMessage("余额不足一分钟通话,是否充值钻石?")
                .setConfirmText("充值").setCancelText("取消")
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        VipActivity.start(host, 0);
                    }
                }).show();
    }

    @Override
    public void onNewIncomingCall(final int callId, final int callType, ILVIncomingNotification notification) {
        final Activity host = ActivityLifecycleTracker.getInstance().getCurrentActivity();
        CallExtraInfo info = null;
        try {
            info = new Gson().fromJson(notification.getCustomParam(), CallExtraInfo.class);
        } catch (JsonSyntaxException e) {
            // the caller's details are missing; the card shows the caller's id only
        }
        if (info == null) info = new CallExtraInfo();
        if (TextUtils.isEmpty(info.getUserID())) info.setUserID(notification.getSponsorId());
        // Nowhere to ring: the call is turned down at once.
        if (host == null || host.isFinishing()) {
            ILVCallManager.getInstance().rejectCall(callId);
            return;
        }
        CallInDialog.newInstance(host, callId, callType, info).setListener(new CallInDialog.CallInListener() {
            @Override
            public void onAccept(int videoCallId, int type, CallExtraInfo callInfo) {
                LiveCallActivity.start(host, videoCallId, type, callInfo);
            }

            @Override
            public void onReject(int videoCallId) {
                ILVCallManager.getInstance().rejectCall(videoCallId);
            }
        }).show();
    }

    /**
     * 扣费或查询: isSelect 0, the caller pays the minute that starts now; 1, the anchor asks how
     * long the caller can still talk. The callback gets a CallResultInfo.
     */
    public void getCallDuration(String callUserID, String anchorID, String reserveID, int isSelect, CallQueryCallback callback) {
        Map<String, String> params = callParams(callUserID, anchorID, reserveID);
        params.put("is_select", String.valueOf(isSelect));
        post(CALL_DURATION, new TypeToken<ResultInfo<CallResultInfo>>() {}.getType(), params, callback);
    }

    /**
     * 结束通话: the server closes the call's record (its duration and cost, or cancelled when it
     * never started). idType: 1 caller, 2 anchor.
     */
    public void endCall(String callUserID, String anchorID, String reserveID, int idType, CallQueryCallback callback) {
        Map<String, String> params = callParams(callUserID, anchorID, reserveID);
        params.put("type", String.valueOf(idType));
        post(CALL_END, new TypeToken<ResultInfo<Object>>() {}.getType(), params, callback);
    }

    public void updateCallState(CallState state, String callUserID, String anchorID, String reserveID, int identity, final CallQueryCallback callback) {
        UserManager.getInstance().updateCallState(callUserID, anchorID, state.code, answerTo(callback));
    }

    /**
     * 来电超时未接: the call ends unanswered.
     */
    public void onCallTimeout(String callUserID, String anchorID, String reserveID, int identity, CallQueryCallback callback) {
        updateCallState(CallState.CALL_END, callUserID, anchorID, reserveID, identity, callback);
    }

    /**
     * @return 1 when the current user placed the call, 2 when it was called
     */
    public int getCallerIdentity(String callUserID) {
        return TextUtils.equals(callUserID, UserManager.getInstance().getUserId()) ? 1 : 2;
    }

    /**
     * The attached screen is gone: nothing more is shown there.
     */
    public void onDestroy() {
        activity = null;
        pendingCall = null;
    }

    private Map<String, String> callParams(String callUserID, String anchorID, String reserveID) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getUserId());
        params.put("caller_id", callUserID);
        params.put("anchor_id", anchorID);
        params.put("reserve_id", reserveID == null ? "" : reserveID);
        return params;
    }

    private void post(String path, Type type, Map<String, String> params, CallQueryCallback callback) {
        UserManager.getInstance().request(ServerUrlConfig.getInstance().getApiUrl() + path, type, params, answerTo(callback));
    }

    /** The user manager's answer handed to a CallQueryCallback (which may be null). */
    private static CallbackContracts.OperationCallback answerTo(final CallQueryCallback callback) {
        return new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) callback.onFailure(code, message);
            }
        };
    }

    @Override
    public void complete() {
    }

    @Override
    public void onVideoCallError(int code, String errorMsg) {
    }

    @Override
    public void setVideoCallEnabled(boolean isEnabled) {
    }

    @Override
    public void onVideoCallStatus(int code, int accountType) {
    }
}
