/*
 * Shows a full-screen, non-cancellable incoming-call prompt with the caller's avatar, name, tip
 * text and a per-minute price line, then rings and vibrates until the user answers, rejects, or
 * the timeout fires. show() starts the timeout, the vibration and the looping ringtone, and every
 * exit path goes through dismiss(), which cancels them and unregisters from ApplicationManager.
 * Answering hands the call to the listener's onConsent, while rejecting first marks the call ended
 * through MakeCallManager and then calls onReject. The constructor registers the dialog as an
 * observer so an "observer_cmd_call_exception" broadcast closes it.
 */
package com.yc.liaolive.live.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.callsdk.ILVCallManager;
import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.databinding.DialogLiveCallinBinding;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.manager.ApplicationManager;
import com.yc.liaolive.manager.MakeCallManager;
import com.yc.liaolive.model.GlideCircleTransform;
import com.yc.liaolive.util.ToastUtils;
import com.yc.liaolive.media.bean.CallExtraInfo;

import java.util.Observable;
import java.util.Observer;

/**
 * 收到来电  展示接听或拒绝视图
 */

public class LiveCallInDialog extends BaseDialog<DialogLiveCallinBinding> implements Observer {

    private static final String TAG = LiveCallInDialog.class.getSimpleName();

    private MediaPlayer mPlayer;
    private Vibrator mVibrator;
    private Handler mHandler;
    private int callID;
    private int callType;
    private CallExtraInfo mExtraInfo;
    /**
     * Static, so a value set through setTimeOut applies to every dialog created afterwards, not
     * only this one.
     */
    private static long TIME_OUT = 15 * 1000;

    public static LiveCallInDialog newInstance(Activity context, int callID, int callType, CallExtraInfo extraInfo) {
        return new LiveCallInDialog(context,callID,callType,extraInfo);
    }

    /**
     * Registers with ApplicationManager here, so each constructed dialog must reach dismiss() to
     * be removed as an observer again.
     */
    public LiveCallInDialog(Activity context, int callID, int callType, CallExtraInfo extraInfo) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.callID = callID;
        this.callType = callType;
        this.mExtraInfo = extraInfo;
        this.setContentView(R.layout.dialog_live_callin);
        mHandler = new Handler();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ApplicationManager.getInstance().addObserver(this);
    }

    @Override
    public void initViews() {
        // When no extra info is given, no click handlers are attached, so within this class the
        // dialog closes only through the timeout or the exception broadcast.
        if(mExtraInfo != null) {
            Glide.with(getActivity())
                    .load(mExtraInfo.getAvatar())
                    .error(R.drawable.ic_user_head_default)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .transform(new GlideCircleTransform(getContext()))
                    .into(bindingView.dialogUserHead);
            bindingView.dialogUserName.setText(mExtraInfo.getNickName());
            bindingView.dialogTvTips.setText(TextUtils.isEmpty(mExtraInfo.getDesp()) ? getContext().getResources().getString(R.string.call_in_tips) : mExtraInfo.getDesp());
            int chatDeplete = mExtraInfo.getChat_deplete();
            // A missing or non-positive rate falls back to 4000, so a server value of 0 still
            // displays as 4000 per minute.
            if(chatDeplete <= 0) chatDeplete = 4000;
            // If the current user placed the call, the line shows diamonds spent per minute and
            // the extra tip view; otherwise it shows points earned per minute and the tip is
            // hidden.
            boolean ismine = TextUtils.equals(UserManager.getInstance().getUserId(),mExtraInfo.getCallUserID());
            bindingView.viewCallOutPrice.setText(Html.fromHtml(ismine ? "每分钟<font color='#FF7575'>支出</font>" + chatDeplete + "钻石" : "每分钟<font color='#FF7575'>收益</font>" + chatDeplete + "积分"));
            bindingView.viewCallTips.setVisibility(ismine ? View.VISIBLE : View.GONE);
            // Tapping anywhere on the root view hides the caller tip once it has been shown.
            bindingView.reRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(bindingView.viewCallTips.getVisibility() != View.GONE){
                        bindingView.viewCallTips.setVisibility(View.GONE);
                    }
                }
            });

            bindingView.btnAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first stops the ring and vibration before the listener starts the
                    // actual call.
                    dismiss();
                    if(mOnQueraConsentListener != null) mOnQueraConsentListener.onConsent(callID, callType,mExtraInfo);
                }
            });
            bindingView.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the call user and anchor IDs read back from this object reach
                    // changedCallState; the reserve ID is taken directly from the extra info.
                    UserInfo userInfo = new UserInfo();
                    userInfo.setReserve_id(mExtraInfo.getReserve_id());
                    userInfo.setUserid(mExtraInfo.getUserID());
                    userInfo.setCallUserID(mExtraInfo.getCallUserID());
                    userInfo.setCallAnchorID(mExtraInfo.getCallAnchorID());
                    // The call is reported as ended before the dialog closes and onReject fires,
                    // so the other side learns of the rejection even with no listener set.
                    MakeCallManager.getInstance().changedCallState(MakeCallManager.CallState.CALL_END,userInfo.getCallUserID(), userInfo.getCallAnchorID(), mExtraInfo.getReserve_id(), MakeCallManager.getInstance().getIdType(userInfo.getCallUserID()),null);
                    dismiss();
                    if(mOnQueraConsentListener != null) mOnQueraConsentListener.onReject(callID);
                }
            });
        }
    }

    private void timingClose(){
        if(mHandler != null) {
            // Uses uptime plus TIME_OUT, so with the default of 15000 ms the call is ended,
            // rejected by callID and the "no answer" toast shown 15 seconds after show().
            mHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    if(mExtraInfo != null){
                        MakeCallManager.getInstance().endCall(mExtraInfo.getCallUserID(),mExtraInfo.getCallAnchorID(),mExtraInfo.getReserve_id(), MakeCallManager.getInstance().getIdType(mExtraInfo.getCallUserID()),null);
                    }
                    ILVCallManager.getInstance().rejectCall(callID);
                    ToastUtils.showCenterToast("超时未接听");
                    LiveCallInDialog.this.dismiss();
                }
            }, SystemClock.uptimeMillis() + TIME_OUT);
        }
    }

    @Override
    public void dismiss() {
        if(bindingView != null) bindingView.btnCancel.onStop();
        if(bindingView != null) bindingView.btnAnswer.onStop();
        if(mHandler != null){
            // A Runnable posted to a Handler carries message code 0, so this also drops the
            // pending timeout if the user acts first.
            mHandler.removeMessages(0);
        }
        if(mVibrator != null) mVibrator.cancel();
        if(mPlayer != null){
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        super.dismiss();
        // The observer is removed after the window closes; an exception broadcast arriving later
        // is therefore ignored.
        ApplicationManager.getInstance().removeObserver(this);
    }

    @Override
    public void show() {
        super.show();
        // The timeout is armed only when the dialog is shown, not when it is built.
        timingClose();
        mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        long [] pattern = {2000,1000};
        // The pattern waits 2000 ms then vibrates 1000 ms, and repeat index 0 loops it until
        // cancel() in dismiss().
        mVibrator.vibrate(pattern, 0);
        // Creating or starting the ringtone can fail, and the catch lets the dialog stay up with
        // vibration alone.
        try {
            mPlayer = MediaPlayer.create(getContext(), R.raw.mack_call_sound);
            mPlayer.setLooping(true);
            mPlayer.start();
        }catch (RuntimeException e){
        }
    }

    public LiveCallInDialog setTimeOut(long timeOut) {
        // Must be called before show() to change the delay used by timingClose.
        TIME_OUT = timeOut;
        return this;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only the exact string command is acted on; other notifications from ApplicationManager
        // are ignored.
        if(arg == null) return;
        if(arg instanceof String){
            String observerMsg = (String) arg;
            if(TextUtils.equals(observerMsg,"observer_cmd_call_exception")){
                dismiss();
            }
        }

    }

    /**
     * Receives the user's choice; onConsent gets the call type and extra info needed to start the
     * call, while onReject only gets the callID.
     */
    public interface OnQueraConsentListener{
        void onConsent(int callID, int callType, CallExtraInfo extraInfo);
        void onReject(int callID);
    }

    private OnQueraConsentListener mOnQueraConsentListener;

    public LiveCallInDialog setOnQueraConsentListener(OnQueraConsentListener listener){
        this.mOnQueraConsentListener = listener;
        return this;
    }
}
