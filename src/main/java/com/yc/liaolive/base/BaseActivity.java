package com.yc.liaolive.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.yc.liaolive.observer2.ActivityStack;
import com.yc.liaolive.ui.dialog.ProgressDialog;
import com.yc.liaolive.util.ToastUtil;

/**
 * Activity base of the newer screens: setContentView(layoutId) inflates the layout through data
 * binding (the binding is held under the three names subclasses read) and calls initViews, then
 * initData.
 */
public abstract class BaseActivity<V extends ViewDataBinding> extends AppCompatActivity {

    protected V binding;
    protected V bindingView;
    protected V mBinding;
    private ProgressDialog mProgressDialog;

    public abstract void initViews();

    public void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
        super.setContentView(binding.getRoot());
        bindingView = binding;
        mBinding = binding;
        initViews();
        initData();
    }

    public Context getContext() {
        return this;
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        if (isFinishing()) return;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setDialogCancelable(cancelable);
        mProgressDialog.showWithMessage(message);
    }

    public void closeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    public void showErrorToast(String title, String subTitle, String message) {
        ToastUtil.showCenterToast(TextUtils.isEmpty(message) ? title : message);
    }

    public void showSuccessToast(String title, String subTitle, String message) {
        ToastUtil.showCenterToast(TextUtils.isEmpty(message) ? title : message);
    }

    @Override
    public void onDestroy() {
        closeProgressDialog();
        ActivityStack.remove(this);
        super.onDestroy();
    }
}
