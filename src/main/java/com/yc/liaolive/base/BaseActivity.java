package com.yc.liaolive.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.WindowManager;

import com.yc.liaolive.util.ToastUtil;

/**
 * Activity base of the newer screens: setContentView(layoutId) inflates the layout through data
 * binding (the binding is held under the three names subclasses read) and calls initViews, then
 * initData. The activity stack and the progress dialog are TopBaseActivity's.
 */
public abstract class BaseActivity<V extends ViewDataBinding> extends TopBaseActivity {

    protected V binding;
    protected V bindingView;
    protected V mBinding;

    public abstract void initViews();

    public void initData() {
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

    public void showErrorToast(String title, String subTitle, String message) {
        ToastUtil.showCenterToast(TextUtils.isEmpty(message) ? title : message);
    }

    public void showSuccessToast(String title, String subTitle, String message) {
        ToastUtil.showCenterToast(TextUtils.isEmpty(message) ? title : message);
    }

    /** Public, as the screens declare their own. */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
