/*
 * Signs in with a phone number and SMS code through UserBindPhonePresenter, which checks the input
 * and reports back through the View methods. If this device has no account yet, login first
 * registers a guest account and only binds the phone once that succeeds. Focus moves to the faulty
 * field on input errors, and showResult hands over to UserDataComplementActivity.
 */
package com.yc.liaolive.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.databinding.PhoneRegisterBinding;
import com.yc.liaolive.ui.contract.UserBindPhoneContract;
import com.yc.liaolive.ui.presenter.UserBindPhonePresenter;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ToastUtil;

/**
 * Phone login: the number and its SMS code are checked as UserBindPhonePresenter checks them, the
 * device's account is signed in and the number bound to it; the profile completion follows.
 */
public class PhoneLoginActivity extends BaseActivity<PhoneRegisterBinding> implements UserBindPhoneContract.View {

    private UserBindPhonePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached here and detached in onDestroy, so its callbacks cannot reach
        // a destroyed activity.
        presenter = new UserBindPhonePresenter(this);
        presenter.attachView(this);
        setContentView(R.layout.activity_phone_register);
    }

    @Override
    public void initViews() {
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter receives the trimmed number and does the checking, calling
                // showErrorPhone or startCount.
                presenter.getCode(binding.etPhone.getText().toString().trim());
            }
        });
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Reads both fields once, as final copies, so the guest-registration callback binds the same
     * values that were on screen when login was tapped.
     */
    private void login() {
        final String phone = binding.etPhone.getText().toString().trim();
        final String code = binding.etCode.getText().toString().trim();
        // With an existing account the phone is bound right away; otherwise a guest account must
        // exist before anything can be bound to it.
        if (UserManager.getInstance().isExistUser()) {
            presenter.bindPhone(phone, code, true);
            return;
        }
        UserManager.getInstance().registerGuestAccount(new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                presenter.bindPhone(phone, code, true);
            }

            @Override
            public void onError(int code, String message) {
                // Registration failure ends the attempt here; the message is shown and no bind is
                // tried.
                ToastUtil.showCenterToast(message);
            }
        });
    }

    @Override
    public void showErrorPhone() {
        binding.etPhone.requestFocus();
    }

    @Override
    public void showErrorCode() {
        binding.etCode.requestFocus();
    }

    @Override
    public void startCount() {
        // Disables the get-code button once the presenter starts its count.
        binding.btnGetCode.setEnabled(false);
    }

    /** The number is bound to the signed-in account, whose profile is then completed. */
    @Override
    public void showResult(String data) {
        // Closes any progress dialog before leaving; finish removes this screen, so back from the
        // next one does not return here.
        closeProgressDialog();
        UserDataComplementActivity.start(this);
        finish();
    }

    @Override
    public void onDestroy() {
        // Pairs with attachView in onCreate.
        presenter.detachView();
        super.onDestroy();
    }
}
