/*
 * Runs the phone-binding screen: the presenter requests an SMS code and submits the phone and
 * code, then calls back into showErrorPhone, showErrorCode, startCount or showResult. On success
 * the screen switches to its success view, logs the stored account in again and emits true on
 * BindPhoneHelper's bind subject. If the screen is destroyed without success, it emits false, so
 * whoever waits on that subject hears an outcome either way.
 */
package com.yc.liaolive.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.databinding.ActivityBindPhoneBinding;
import com.yc.liaolive.ui.contract.UserBindPhoneContract;
import com.yc.liaolive.ui.presenter.UserBindPhonePresenter;
import com.yc.liaolive.user.manager.BindPhoneHelper;
import com.yc.liaolive.user.manager.UserManager;

/**
 * 绑定手机号：获取短信验证码，提交手机号和验证码；结果交给 BindPhoneHelper 的等待者
 */
public class BindPhoneTaskActivity extends BaseActivity<ActivityBindPhoneBinding> implements UserBindPhoneContract.View {

    private UserBindPhonePresenter presenter;
    /**
     * Set only by showResult, and read in onDestroy to decide whether a failure is reported.
     */
    private boolean bound;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BindPhoneTaskActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UserBindPhonePresenter(this);
        presenter.attachView(this);
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    public void initViews() {
        binding.llBindsuccessView.setVisibility(View.GONE);
        binding.tvBindTips.setText("绑定手机号码，账号更安全");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button and btnGetDraw both just close the screen.
                if (v == binding.btnBack || v == binding.btnGetDraw) {
                    finish();
                } else if (v == binding.btnGetCode) {
                    // Taps during the 60-second countdown are ignored, so no second code is
                    // requested until it ends.
                    if (!binding.btnGetCode.isCounting()) presenter.getCode(phone());
                } else if (v == binding.btnSubmit) {
                    // Both inputs are trimmed before the presenter gets them.
                    presenter.bindPhone(phone(), binding.inputCode.getText().toString().trim(), true);
                }
            }
        };
        binding.btnBack.setOnClickListener(listener);
        binding.btnGetDraw.setOnClickListener(listener);
        binding.btnGetCode.setOnClickListener(listener);
        binding.btnSubmit.setOnClickListener(listener);
    }

    private String phone() {
        return binding.inputAccount.getText().toString().trim();
    }

    @Override
    public void showErrorPhone() {
        binding.inputAccount.requestFocus();
    }

    @Override
    public void showErrorCode() {
        binding.inputCode.requestFocus();
    }

    @Override
    public void startCount() {
        binding.btnGetCode.startCountdown(60);
    }

    @Override
    public void showResult(String data) {
        bound = true;
        binding.llBindView.setVisibility(View.GONE);
        binding.llBindsuccessView.setVisibility(View.VISIBLE);
        // Reads the phone field again, which still holds the number that was just bound.
        binding.tvBindsuccessTips.setText("手机号码 " + phone() + " 绑定成功");
        // 重新读取账号，各界面显示绑定后的手机号
        UserManager.getInstance().login(null);
        BindPhoneHelper.getInstance().getBindSubject().onNext(true);
    }

    @Override
    public void onDestroy() {
        // Emits false only when showResult never ran, so success and cancel are never both
        // reported for one screen.
        if (!bound) BindPhoneHelper.getInstance().getBindSubject().onNext(false);
        // Stops the countdown so it does not keep running after the screen is gone.
        binding.btnGetCode.stopCountdown();
        if (presenter != null) presenter.detachView();
        super.onDestroy();
    }
}
