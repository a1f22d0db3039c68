package com.yc.liaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.databinding.ActivitySplashBinding;
import com.yc.liaolive.ui.contract.PayResultContract;
import com.yc.liaolive.ui.presenter.SplashPresenter;

/**
 * The launcher: SplashPresenter logs the stored user in, or registers a guest account on first
 * run; once logged in MainActivity opens (with the live room a notification asked for, if any),
 * else the login screen.
 */
public class SplashActivity extends BaseActivity<ActivitySplashBinding> implements PayResultContract.View2 {

    private SplashPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        presenter = new SplashPresenter();
        presenter.attachView(this);
        presenter.onCreate();
    }

    @Override
    public void initViews() {
        binding.ivSplash.setImageResource(R.drawable.ic_user_head_default);
    }

    /** Logged in. */
    @Override
    public void onPaySuccess() {
        Intent intent = new Intent(this, MainActivity.class);
        Bundle liveBundle = getIntent().getBundleExtra("live_bundle");
        if (liveBundle != null) intent.putExtra("live_bundle", liveBundle);
        startActivity(intent);
        finish();
    }

    /** Not logged in: the login screen. */
    @Override
    public void onPayFailed() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
