/*
 * Binds a phone number to the current user and requests the SMS verification code used for that
 * binding. getCode validates the number and sends a code through SMSSDK, whose result arrives in
 * an EventHandler and is handled on the Activity's UI thread. bindPhone validates the number and
 * code, then calls the engine's RxJava request and reports the outcome to the view. The isLoading
 * flag lets only one bind run at a time, and eventHandler keeps at most one SMSSDK handler
 * registered by this presenter until it fires or detachView releases it.
 */
package com.yc.liaolive.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.yc.liaolive.base.RxBasePresenter;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.ResultInfo;
import com.yc.liaolive.engine.UserPhoneBindEngine;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.manager.ApplicationManager;
import com.yc.liaolive.ui.contract.UserBindPhoneContract;
import com.yc.liaolive.ui.dialog.LoadingProgressView;
import com.yc.liaolive.util.Logger;
import com.yc.liaolive.util.ToastUtils;
import com.yc.liaolive.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

/**
 * 用户修改手机号码
 */

public class UserBindPhonePresenter extends RxBasePresenter<UserBindPhoneContract.View> implements UserBindPhoneContract.Presenter<UserBindPhoneContract.View> {

    private UserPhoneBindEngine mEngine;
    /**
     * Set only when the constructor's Context is an Activity; runOnUiThread is called on it to
     * move toasts and SMS results onto the UI thread.
     */
    private Activity activity;
    private LoadingProgressView loadingView;
    /**
     * The handler currently registered with SMSSDK, or null; sendCode and detachView unregister it
     * before registering another or detaching.
     */
    private EventHandler eventHandler;

    public UserBindPhonePresenter(Context mContext) {
        this.mEngine = new UserPhoneBindEngine(mContext);
        if(mContext instanceof Activity){
            activity= (Activity) mContext;
        }
        this.loadingView = new LoadingProgressView(activity);
    }

    /**
     * 绑定手机号
     */
    @Override
    public void bindPhone(String mPhone, String mCode, final boolean isFrom) {
        // The phone is checked before the code, so an empty phone with an empty code reports only
        // the phone error.
        if(!verifyPhone(mPhone)){//验证手机号码
            return;
        }
        if(TextUtils.isEmpty(mCode)){//验证验证码
            ToastUtils.showCenterToast("验证码不能为空");
            mView.showErrorCode();
            return;
        }
        // Rejects a repeated tap while a bind is pending; the flag is set before subscribing and
        // cleared in onCompleted or onError.
        if(isLoading()){
            return;
        }
        this.isLoading=true;
        if(loadingView!=null) loadingView.showMessage("正在绑定手机号，请稍候...");
        // The user id comes from UserManager, and "86" is the same country value that getCode
        // passes to sendCode.
        Subscription subscription = mEngine.bindPhone(UserManager.getInstance().getUserId(), mPhone, "86", mCode).subscribe(new Subscriber<ResultInfo<FansInfo>>() {
            @Override
            public void onCompleted() {
                isLoading=false;
            }
            @Override
            public void onError(Throwable e) {
                isLoading=false;
                // The loading dialog is dismissed here and in onNext, so it closes on both the
                // error path and the result path.
                loadingView.dismiss();
            }
            @Override
            public void onNext(ResultInfo<FansInfo> resultInfo) {
                loadingView.dismiss();
                if(resultInfo!=null){
                    // A code of 1 is success; isFrom chooses between reporting "success" to the
                    // view and broadcasting "success" plus the returned phone before finishing.
                    if(resultInfo.getCode()==1){
                        if(isFrom){
                            mView.showResult("success");
                        }else{
                            //发送更新通知
                            ApplicationManager.getInstance().observerUpdata("success"+resultInfo.getData().getPhone());
                            mView.finish();
                        }
                    }else{
                        // For any other code, the server's message is shown as a toast on the UI
                        // thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showCenterToast(resultInfo.getMsg());
                            }
                        });
                    }
                }else{
                    // A null result still counts as a failure and shows the generic "binding
                    // failed" toast.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showCenterToast("绑定失败");
                        }
                    });
                }
            }
        });
        // Handing the subscription to the base presenter keeps it tied to the presenter's
        // lifecycle.
        addSubscrebe(subscription);
    }

    /**
     * 验证手机号码
     */
    private boolean verifyPhone(String mPhone) {
        if(TextUtils.isEmpty(mPhone)){
            ToastUtils.showCenterToast("手机号码不能为空");
            mView.showErrorPhone();
            return false;
        }
        // The empty check runs first, so Utils.isPhoneNumber is only reached with non-empty text.
        if(!Utils.isPhoneNumber(mPhone)){
            ToastUtils.showCenterToast("手机号码格式不正确");
            mView.showErrorPhone();
            return false;
        }
        return true;
    }

    /**
     * 获取验证码
     */
    public void getCode(String mPhone) {
        if (verifyPhone(mPhone)) {// 验证手机号码
            sendCode("86", mPhone);
        }
    }

    @Override
    public void detachView() {
        // Unregistering before super.detachView keeps a late SMSSDK callback from reaching this
        // presenter after detach.
        if(eventHandler!=null) SMSSDK.unregisterEventHandler(eventHandler);
        eventHandler=null;
        super.detachView();
    }

    private void sendCode(String country, String phone) {
        // 注册一个事件回调，用于处理发送验证码操作的结果
        if(eventHandler!=null) SMSSDK.unregisterEventHandler(eventHandler);
        // The previous handler is unregistered first, so repeated code requests do not stack
        // handlers.
        eventHandler=new EventHandler() {
            @Override
            public void afterEvent(final int event, final int result, final Object data) {
                Logger.d("RxBasePresenter","event："+event);
                // Capturing this handler lets the runnable remove exactly it and clear the field
                // only if no newer request replaced it.
                final EventHandler self=this;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SMSSDK.unregisterEventHandler(self);
                        if(eventHandler==self) eventHandler=null;
                        if (result == SMSSDK.RESULT_COMPLETE) {// 回调完成
                            ToastUtils.showCenterToast("验证码已发送至您的手机");
                            // mView is checked because the result can arrive after the view is
                            // detached; startCount begins the resend countdown.
                            if(mView!=null) mView.startCount();
                        }else {
                            Logger.d("RxBasePresenter","验证码发送失败:"+data);
                            if(data!=null){
                                // On failure, data is treated as a Throwable whose message is
                                // parsed as JSON; its "description" is shown, and a parse error
                                // shows a generic message with the exception text. When data is
                                // null, no toast appears.
                                Throwable tr=(Throwable)data;
                                String throwMsg=tr.getMessage();
                                try {
                                    JSONObject jsonObject = new JSONObject(throwMsg);
                                    if(jsonObject!=null&&jsonObject.length()>0){
                                        if(jsonObject.getString("description")!=null){
                                            ToastUtils.showCenterToast(jsonObject.getString("description"));
                                        }else{
                                            ToastUtils.showCenterToast("发送验证码失败");
                                        }
                                    }else{
                                        ToastUtils.showCenterToast("发送验证码失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.showCenterToast("发送验证码失败："+e.getMessage());
                                }
                            }
                        }
                    }
                });
            }
        };
        // The handler is registered before the request, so the result event has a listener when it
        // arrives.
        SMSSDK.registerEventHandler(eventHandler);
        SMSSDK.getVerificationCode("12300769", country, phone);
    }
}
