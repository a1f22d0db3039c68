/*
 * Shows a full-screen incoming video call prompt that cannot be cancelled, built around a
 * LiveCallWakeLayout, and reports the user's choice through CallInListener. The constructor stores
 * the call id, call type and CallExtraInfo and subscribes to CacheManager. initViews builds the
 * ringing layout from that info, and show arms a 60-second timeout and starts the layout.
 * Accepting, rejecting, the timeout and a call-exception notice all end in dismiss, which cancels
 * pending timeout posts, destroys the layout and unsubscribes from CacheManager.
 */
package com.yc.liaolive.videocall.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.callsdk.ILVCallManager;
import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.databinding.DialogLiveCallinBinding;
import com.yc.liaolive.media.bean.CallExtraInfo;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.videocall.manager.MakeCallManager;
import com.yc.liaolive.videocall.view.LiveCallWakeLayout;

import java.util.Observable;
import java.util.Observer;

/**
 * 视频来电弹窗
 */

public class CallInDialog extends BaseDialog<DialogLiveCallinBinding> implements Observer {

    /**
     * Shared by all instances; the timeout runnable fires this long after show.
     */
    private static long callTimeoutMillis = 60000; //呼叫超时毫秒数
    private LiveCallWakeLayout wakeLayout;
    private Handler mHandler;
    /**
     * Passed back to the listener and used by rejectCall when the timeout fires.
     */
    private int callId;
    private int callType;//呼叫类型
    private CallExtraInfo callInfo;
    private CallInListener listener;

    /**
     * Both callbacks run after the dialog has been dismissed, so the pending timeout is already
     * cancelled when they run.
     */
    public interface CallInListener{
        void onAccept(int videoCallId, int callType, CallExtraInfo callInfo);
        void onReject(int videoCallId);
    }

    public static CallInDialog newInstance(Activity mContext, int videoCallId,int callType,CallExtraInfo callInfo){
        return new CallInDialog(mContext,videoCallId,callType,callInfo);
    }

    public CallInDialog(Activity context, int videoCallId,int callType,CallExtraInfo callInfo) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.callId = videoCallId;
        this.callType = callType;
        this.callInfo = callInfo;
        setContentView(R.layout.dialog_live_callin);
        this.mHandler = new Handler();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Lets update close the prompt when a call exception is broadcast; dismiss removes this
        // observer again.
        CacheManager.getInstance().addObserver(this);
    }

    @Override
    public void initViews() {
        // Without call info or a binding, no layout is built, so the prompt has no buttons and the
        // timeout or an exception notice closes it.
        if (callInfo == null || binding == null){
            return;
        }
        wakeLayout = new LiveCallWakeLayout(getContext());
        wakeLayout.setOnFunctionListener(new LiveCallWakeLayout.CallActionListener() {
            @Override
            public void onAccept() {
                // Stops the wake layout before dismiss destroys it, then notifies the listener.
                wakeLayout.onStop();
                dismiss();
                if (listener != null){
                    listener.onAccept(callId,callType,callInfo);
                }
            }
            @Override
            public void onReject() {
                wakeLayout.onStop();
                // The UserInfo only carries the caller and anchor ids that are used to mark the
                // call ended through MakeCallManager.
                UserInfo userInfo = new UserInfo();
                userInfo.setReserve_id(callInfo.getReserve_id());
                userInfo.setUserid(callInfo.getUserID());
                userInfo.setCallUserID(callInfo.getCallUserID());
                userInfo.setCallAnchorID(callInfo.getCallAnchorID());
                MakeCallManager.getInstance().updateCallState(MakeCallManager.CallState.CALL_END,userInfo.getCallUserID(),userInfo.getCallAnchorID(), callInfo.getReserve_id(),MakeCallManager.getInstance().getCallerIdentity(userInfo.getCallUserID()),null);
                dismiss();
                if (listener != null){
                    listener.onReject(callId);
                }
            }
        });
        wakeLayout.setBackgroundResource(R.drawable.shape_mackcall_bg);
        binding.reRootView.addView(wakeLayout);
        wakeLayout.setHeadImg(callInfo.getAvatar());
        wakeLayout.setNickname(callInfo.getNickName());
        wakeLayout.setDesc(TextUtils.isEmpty(callInfo.getDesp())?getContext().getResources().getString(R.string.call_in_tips):callInfo.getDesp());
        int chat_deplete = callInfo.getChat_deplete();
        // A missing or non-positive rate falls back to 4000 per minute.
        if (chat_deplete <= 0) chat_deplete = 4000;
        // True when the current user placed the call. The tip then shows a diamond charge, so a
        // rate of 0 reads as spending 4000 diamonds per minute. Otherwise it shows points earned,
        // and the tips line is visible only in the caller case.
        boolean diamondDeplete = TextUtils.equals(UserManager.getInstance().getUserId(), callInfo.getCallUserID());
        wakeLayout.setTips(Html.fromHtml(diamondDeplete ?"每分钟<font color='#FF7575'>支出</font>"+chat_deplete+"钻石"
                : "每分钟<font color='#FF7575'>收益</font>"+chat_deplete+"积分"));
        wakeLayout.setTipsVisible(diamondDeplete);
    }

    /**
     * 超时结束
     */
    private void startTimeout(){
        if (mHandler != null){
            // The target is an absolute uptime, so the runnable runs 60000 ms after show; dismiss
            // removes it on any earlier exit.
            mHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (callInfo != null){
                        // Reports the timeout to MakeCallManager before the call is rejected
                        // through the call SDK.
                        MakeCallManager.getInstance().onCallTimeout(callInfo.getCallUserID(), callInfo.getCallAnchorID(), callInfo.getReserve_id(), MakeCallManager.getInstance().getCallerIdentity(callInfo.getCallUserID()), null);
                    }
                    //超时拒绝
                    ILVCallManager.getInstance().rejectCall(callId);
                    ToastUtil.showToast("超时未接听");
                    dismiss();
                }
            }, SystemClock.uptimeMillis() + callTimeoutMillis);
        }
    }

    @Override
    public void dismiss() {
        if (mHandler != null){
            // Clears the timeout so it cannot reject a call that was already accepted or rejected.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (wakeLayout != null){
            wakeLayout.onDestroy();
        }
        super.dismiss();
        CacheManager.getInstance().removeObserver(this);
    }

    @Override
    public void show() {
        super.show();
        // The timeout is armed even when initViews built no layout.
        startTimeout();
        if (wakeLayout != null){
            wakeLayout.onStart();
        }
    }

    @Override
    public void update(Observable o, Object data) {
        // Only this exact command string closes the prompt; every other notification is ignored.
        if (data != null && data instanceof String && TextUtils.equals((String) data,"observer_cmd_call_exception")){
            dismiss();
        }
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public CallInDialog setListener(CallInListener listener) {
        this.listener = listener;
        return this;
    }
}
