/*
 * Offers the ways to log in and sends a logged-in user to MainActivity. One click listener serves
 * all five controls. The visitor route registers a guest account and then logs in with it, both
 * through UserManager, while the phone route opens PhoneLoginActivity. onLoggedIn is the shared
 * end of a successful login: it closes the progress dialog, resets the settings' logout mark,
 * opens MainActivity with CLEAR_TOP and closes the calling screen.
 */
package com.yc.liaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.databinding.ActivityOtherRegisterBinding;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.SpUtil;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.webview.ui.WebViewActivity;

/**
 * The login screen: visitor login (the device's guest account), phone login, and the WeChat/QQ
 * sign-ins, which have no service here.
 */
public class LoginActivity extends BaseActivity<ActivityOtherRegisterBinding> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_register);
    }

    @Override
    public void initViews() {
        // Shared by all five controls; the view id picks the action.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_visitor:
                        visitorLogin();
                        break;
                    case R.id.ll_phone:
                        startActivity(new Intent(LoginActivity.this, PhoneLoginActivity.class));
                        break;
                    case R.id.btn_weixin_login:
                    case R.id.ll_qq:
                        // WeChat and QQ sign-in are outside services that this build has no access to.
                        ToastUtil.showCenterToast("暂不支持该登录方式");
                        break;
                    case R.id.tv_login_protocol:
                        // The user-service agreement opens from a server-configured URL.
                        WebViewActivity.start(LoginActivity.this, ServerUrlConfig.getInstance().getUserServiceUrl(), "用户服务协议");
                        break;
                }
            }
        };
        binding.llVisitor.setOnClickListener(listener);
        binding.llPhone.setOnClickListener(listener);
        binding.btnWeixinLogin.setOnClickListener(listener);
        binding.llQq.setOnClickListener(listener);
        binding.tvLoginProtocol.setOnClickListener(listener);
    }

    private void visitorLogin() {
        // Stays open across both requests; onLoggedIn closes it on success and onLoginFailed on
        // failure.
        showProgressDialog("登录中...", false);
        UserManager.getInstance().registerGuestAccount(new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                // The guest registration alone does not log in; login runs only after it succeeds.
                UserManager.getInstance().login(new CallbackContracts.OperationCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onLoggedIn(LoginActivity.this);
                    }

                    @Override
                    public void onError(int code, String message) {
                        onLoginFailed(message);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // A failed registration skips the login and shows the server's message.
                onLoginFailed(message);
            }
        });
    }

    private void onLoginFailed(String message) {
        closeProgressDialog();
        ToastUtil.showCenterToast(message);
    }

    /** A login made on a login screen: the settings' logout mark is cleared and the main screen opens. */
    static void onLoggedIn(BaseActivity<?> activity) {
        activity.closeProgressDialog();
        // Set back to 0 on every successful login from these screens.
        SpUtil.getInstance().putInt("sp_setting_exit", 0);
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity by removing screens above it, and finish
        // closes the login screen so Back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
