/*
 * Shows a dialog that binds a phone number to the current user and then claims a newbie task
 * reward. The submit button's tag drives a small state machine: 0 runs the bind, 1 retries the
 * task query, 2 retries the reward claim and 3 closes the dialog. Each network callback sets the
 * next tag and button text. A bind success calls queryUserTask, which passes the first returned
 * task to getTaskAward, and that shows the diamond amount kept in mMonery. While SMSSDK sends the
 * code, a Handler countdown locks the code button; dismiss stops the countdown and resets the
 * shared fields.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.bean.TaskInfo;
import com.yc.liaolive.databinding.DialogBindPhoneBinding;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.manager.ApplicationManager;
import com.yc.liaolive.ui.contract.UserServerContract;
import com.yc.liaolive.util.Logger;
import com.yc.liaolive.util.ToastUtils;
import com.yc.liaolive.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机弹窗类
 */
public class BindPhoneDialog extends BaseDialog<DialogBindPhoneBinding>{

    /**
     * Created in the constructor; it posts taskRunnable once per second for the code button
     * countdown.
     */
    private final Handler mHandler;                                                                                             //倒计时
    private static final String TAG = "BindPhoneDialog";
    /**
     * Diamond amount shown after a claim. It is set by setMonery or copied from the first task's
     * coin in queryUserTask, and dismiss sets it back to zero.
     */
    private int mMonery;                                                                                                        //奖励钻石数量
    /**
     * Seconds left on the code button. startCountdown sets it to 60 and stopCountdown sets it to
     * 0.
     */
    private int COUNT_DOWN_TIME = 60;
    /**
     * Task ID of the last claim attempt, kept so that tag 2 retries the same task.
     */
    private int currentTaskID;                                                                                                  //当前新手任务ID
    /**
     * 验证码按钮倒计时
     */
    Runnable taskRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick shows the current value and then decrements it, so starting from 60 the
            // button reads 60S down to 0S over 61 ticks. Once the value drops to -1, the countdown
            // stops and the button is restored instead of posting another tick.
            if (null!=bindingView){
                bindingView.btnGetCode.setText(COUNT_DOWN_TIME+"S后重试");
                COUNT_DOWN_TIME--;
                if (COUNT_DOWN_TIME<0){
                    stopCountdown();
                }else {
                    if (null!=mHandler) mHandler.postDelayed(this,1000);
                }
            }
        }
    };
    /**
     * Only MODE_SUCCESS together with a non-zero mTaskID changes behaviour, making initViews claim
     * the reward at once.
     */
    private int mMode;                                                                                                          //显示模式
    public static final int MODE_SUCCESS = 1;                                                                                   //直接绑定成功
    private int mTaskID;                                                                                                        //任务ID
    private Animation mInputAnimation;

    /**
     * Loads the shake animation used to flag empty inputs and turns off closing by touching
     * outside the dialog.
     */
    public BindPhoneDialog(@NonNull Activity context,int mode,int taskID) {
        super(context, R.style.CenterDialogAnimationStyle);
        this.mMode = mode;
        this.mTaskID = taskID;
        setContentView(R.layout.dialog_bind_phone);
        Utils.setDialogWidth(this);
        mInputAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
        mHandler = new Handler();
        setCanceledOnTouchOutside(false);
    }

    public static BindPhoneDialog getInstance(Activity activity,int mode,int taskID){
        return new BindPhoneDialog(activity,mode,taskID);
    }

    /**
     * Plain bind flow: mode 0 and task ID 0 make initViews start in the bind state.
     */
    public static BindPhoneDialog getInstance(Activity activity){
        return new BindPhoneDialog(activity,0,0);
    }

    @Override
    public void initViews() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.btn_close:
                        dismiss();
                        break;
                    case R.id.btn_get_code:
                        getCode();
                        break;
                    case R.id.btn_submit:
                        // The tag always holds a step set in initViews or by a callback: 0 bind, 1
                        // retry the task query, 2 retry the claim of currentTaskID, 3 close.
                        Integer tag = (Integer) v.getTag();
                        switch (tag){
                            case 0:
                                bindPhone();
                                break;
                            case 1:
                                queryUserTask();
                                break;
                            case 2:
                                getTaskAward(currentTaskID);
                                break;
                            case 3:
                                dismiss();
                                break;
                        }
                        break;
                }
            }
        };
        bindingView.btnSubmit.setOnClickListener(onClickListener);
        bindingView.btnGetCode.setOnClickListener(onClickListener);
        bindingView.btnClose.setOnClickListener(onClickListener);
        bindingView.btnGetCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        bindingView.btnGetCode.getPaint().setAntiAlias(true);
        // With MODE_SUCCESS and a task ID the bind step is skipped and the claim starts
        // immediately under tag 2, so a failed claim can be retried.
        if (mMode==MODE_SUCCESS&&mTaskID!=0){
            bindingView.btnSubmit.setTag(2);
            bindingView.btnSubmit.setText("领取中..");
            getTaskAward(mTaskID);
        }else {
            bindingView.btnSubmit.setTag(0);
            bindingView.btnSubmit.setText("绑定");
        }
    }

    private void bindPhone() {
        if (null!=bindingView){
            final String account = bindingView.inputAccount.getText().toString().trim();
            String code = bindingView.inputCode.getText().toString().trim();
            // Checks run in order: empty number, number format, then empty code. The first failure
            // shows a toast and returns, and an empty field also shakes.
            if (TextUtils.isEmpty(account)){
                ToastUtils.showCenterToast("手机号码不能为空");
                if (null!=mInputAnimation)bindingView.inputAccount.startAnimation(mInputAnimation);
                return;
            }
            if (!Utils.isPhoneNumber(account)){
                ToastUtils.showCenterToast("手机号码格式不正确");
                return;
            }
            if (TextUtils.isEmpty(code)){
                ToastUtils.showCenterToast("验证码不能为空");
                if (null!=mInputAnimation)bindingView.inputCode.startAnimation(mInputAnimation);
                return;
            }
            //验证码验证
            UserManager.getInstance().bindPhone(account, code, "86", new UserServerContract.OnNetCallBackListener() {
                @Override
                public void onSuccess(Object object) {
                    // The tag stays 0 while the task query runs; only a query failure or a claim
                    // result changes it.
                    ToastUtils.showCenterToast("绑定成功");
                    //保存手机号码
                    UserManager.getInstance().setPhone(account);
                    //绑定成功分发任务
                    queryUserTask();
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    ToastUtils.showCenterToast(errorMsg);
                    if (null!=bindingView) {
                        // Resets to the bind step so the user can edit the inputs and submit
                        // again.
                        bindingView.btnSubmit.setTag(0);
                        bindingView.btnSubmit.setText("绑定");
                    }
                }
            });
        }
    }

    private void queryUserTask() {
        if (null!=bindingView){
            bindingView.tvTitle.setText("查询新手奖励中");
        }
        // Only the first element of a non-empty list is checked. If its is_get is not 0, or the
        // result is empty or not a List, no claim starts and the title keeps its querying text.
        UserManager.getInstance().getTasks("2", new UserServerContract.OnNetCallBackListener() {
            @Override
            public void onSuccess(Object object) {
                if (null!=object&&object instanceof List&&!((List) object).isEmpty()){
                    List<TaskInfo> infoList = (List<TaskInfo>) object;
                    TaskInfo taskInfo = infoList.get(0);
                    Logger.d(TAG,"taskInfo:"+taskInfo.toString());
                    if (taskInfo.getIs_get()==0){
                        //有待领取任务
                        Logger.d(TAG,"有新手任务可领取");
                        // Copied before the claim so that the success message shows this task's
                        // coin amount.
                        mMonery = taskInfo.getCoin();
                        getTaskAward(taskInfo.getApp_id());
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                ToastUtils.showCenterToast(errorMsg);
                if (null!=bindingView){
                    bindingView.tvTitle.setText("查询失败");
                    // Error code 101 closes the dialog; any other failure switches the button to
                    // tag 1 so the user can retry.
                    if (101==code){
                        dismiss();
                    }else {
                        bindingView.btnSubmit.setTag(1);
                        bindingView.btnSubmit.setText("查询失败，轻触重试");
                    }
                }
            }
        });
    }


    public void getTaskAward(int taskID){
        if (null!=bindingView){
            bindingView.tvTitle.setText("领取中...");
        }
        // Stored before the request so that tag 2 retries use this ID, whether the claim came from
        // initViews or queryUserTask.
        this.currentTaskID = taskID;
        UserManager.getInstance().getTaskDraw(taskID, new UserServerContract.OnNetCallBackListener() {
            @Override
            public void onSuccess(Object object) {
                Logger.d(TAG,"领取成功");
                if (null!=bindingView){
                    bindingView.tvTitle.setText("太幸运啦");
                    bindingView.llBindPhone.setVisibility(View.INVISIBLE);
                    bindingView.llBindSuccess.setVisibility(View.VISIBLE);
                    // Html.fromHtml renders the amount in red. It reads mMonery when the callback
                    // runs, so 0 is shown if neither setMonery nor queryUserTask set it.
                    bindingView.tvMoneryNum.setText(Html.fromHtml("您获得了<font color='#FF0000'>"+mMonery+"钻石</font>的新手奖励!"));
                    bindingView.btnSubmit.setTag(3);
                    bindingView.btnSubmit.setText("已领取");
                }
                //通知观察者任务领取成功
                ApplicationManager.getInstance().observerUpdata("bind_phone_get_task_success");
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                ToastUtils.showCenterToast(errorMsg);
                if (null!=bindingView){
                    bindingView.tvTitle.setText("领取失败");
                    bindingView.btnSubmit.setTag(2);
                    bindingView.btnSubmit.setText("领取失败，轻触重试");
                }
            }
        });
    }

    /**
     * Returns this so the amount can be chained onto getInstance.
     */
    public BindPhoneDialog setMonery(int monery){
        this.mMonery = monery;
        return this;
    }

    private void getCode() {
        // Same number checks as bindPhone, then the code is sent with "86" as the country.
        String account = bindingView.inputAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)){
            ToastUtils.showCenterToast("手机号码不能为空");
            if (null!=mInputAnimation)bindingView.inputAccount.startAnimation(mInputAnimation);
            return;
        }
        if (!Utils.isPhoneNumber(account)){
            ToastUtils.showCenterToast("手机号码格式不正确");
            return;
        }
        sendCode("86",account);
    }

    public void sendCode(final String country, final String phone) {
        // The button is locked before the request; the countdown unlocks it only when it expires
        // or when sending fails.
        bindingView.btnGetCode.setClickable(false);
        startCountdown();
        // 注册一个事件回调，监听短信验证结果
        SMSSDK.unregisterAllEventHandler();
        // Clearing all handlers first leaves only this one registered, so repeated sends do not
        // stack callbacks; dismiss clears it again.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(final int event, final int result, final Object data) {
                Logger.d(TAG,"event："+event);
                if (null!=mActivity) {
                    // Results are moved to the UI thread because they show toasts and change the
                    // code button. Nothing happens if mActivity is null.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result == SMSSDK.RESULT_COMPLETE) {
                                ToastUtils.showCenterToast("验证码已发送至您的手机");
                            } else {
                                Logger.d(TAG, "验证码发送失败:"+String.valueOf(data));
                                stopCountdown();
                                if (null!=data){
                                    // On failure the data is cast to Throwable and its message is
                                    // parsed as JSON so that the description field can be shown.
                                    // org.json's getString throws JSONException when that field is
                                    // absent, and the catch then shows a generic message with the
                                    // parse error.
                                    Throwable throwable = (Throwable) data;
                                    String jsonString = throwable.getMessage();
                                    try {
                                        JSONObject jsonObject = new JSONObject(jsonString);
                                        if (null!=jsonObject&&jsonObject.length()>0){
                                            if (null!=jsonObject.getString("description")){
                                                ToastUtils.showCenterToast(jsonObject.getString("description"));
                                            }else {
                                                ToastUtils.showCenterToast("发送验证码失败");
                                            }
                                        }else {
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
            }
        });
        // 请求发送验证码
        SMSSDK.getVerificationCode("12300769", country, phone);
    }

    public void startCountdown() {
        // Stopping first removes any pending tick, so two runnables never count at the same time.
        stopCountdown();
        if (null!=bindingView){
            bindingView.btnGetCode.setClickable(false);
            bindingView.btnGetCode.setTextColor(getContext().getResources().getColor(R.color.gray));
            COUNT_DOWN_TIME = 60;
            if (null!=mHandler&&null!=taskRunnable){
                // A zero delay runs the first tick on the next handler pass, so 60S appears right
                // away.
                mHandler.postDelayed(taskRunnable,0);
            }
        }
    }

    public void stopCountdown() {
        // Removes pending ticks and restores the button's clickability, text and colour. It can be
        // called repeatedly, and startCountdown, the failure path and dismiss all call it.
        COUNT_DOWN_TIME = 0;
        if (null!=taskRunnable&&null!=mHandler)mHandler.removeCallbacks(taskRunnable);
        if (null!=mHandler)mHandler.removeMessages(0);
        if (null!=bindingView){
            bindingView.btnGetCode.setClickable(true);
            bindingView.btnGetCode.setText("获取验证码");
            bindingView.btnGetCode.setTextColor(getContext().getResources().getColor(R.color.get_code_color));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopCountdown();
        SMSSDK.unregisterAllEventHandler();
        if (null!=mInputAnimation)mInputAnimation.cancel();
        // Clears the task, amount and mode state and drops the animation. The shake calls check
        // for null, so input checks after this point skip the shake.
        mTaskID = mMonery=mMode=currentTaskID=0;
        mInputAnimation = null;
    }
}
