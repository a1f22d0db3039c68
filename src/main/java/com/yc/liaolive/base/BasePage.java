package com.yc.liaolive.base;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A page built on an activity (e.g. one page of a pager inside a dialog): setContentView inflates
 * its layout through data binding and calls initViews; the host forwards the life-cycle hooks.
 */
public abstract class BasePage<V extends ViewDataBinding> {

    protected V binding;
    private Activity mActivity;

    public BasePage(Activity activity) {
        this.mActivity = activity;
    }

    public abstract void initViews();

    protected void setContentView(int layoutId) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), layoutId, null, false);
        initViews();
    }

    public View getView() {
        return binding == null ? null : binding.getRoot();
    }

    protected Activity getActivity() {
        return mActivity;
    }

    /** Asks the page to show its data again. */
    public void onRefresh() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mActivity = null;
    }
}
