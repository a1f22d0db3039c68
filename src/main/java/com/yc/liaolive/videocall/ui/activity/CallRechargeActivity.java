package com.yc.liaolive.videocall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.databinding.CallRechargeBinding;
import com.yc.liaolive.recharge.ui.VipActivity;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;

/**
 * 通话中充值: opened over the call screen (which goes on underneath) when the diamonds run low;
 * shows the balance, sends the user to the diamond recharge and shows the new balance on return.
 */
public class CallRechargeActivity extends BaseActivity<CallRechargeBinding> {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CallRechargeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_recharge);
    }

    @Override
    public void initViews() {
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipActivity.start(CallRechargeActivity.this, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDiamonds();
        // The balance may have changed while the recharge screen was open.
        UserManager.getInstance().login(new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                showDiamonds();
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    private void showDiamonds() {
        if (binding == null || isFinishing()) return;
        binding.tvMonery.setText(Html.fromHtml("我的钻石：<font color='#E3575B'>" + UserManager.getInstance().getDiamonds() + "</font>"));
    }
}
