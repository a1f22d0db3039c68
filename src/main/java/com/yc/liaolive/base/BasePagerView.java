package com.yc.liaolive.base;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A page of a vertical pager (one room of the room list): setContentView inflates the layout
 * through data binding and calls initViews; lazyLoad runs when the page is shown; the host
 * forwards the life-cycle hooks.
 */
public abstract class BasePagerView<V extends ViewDataBinding> {

    protected V binding;
    private final Activity mActivity;

    public BasePagerView(Activity activity) {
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

    public Context getContext() {
        return mActivity;
    }

    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    public void lazyLoad() {
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** Back on a page leaves the host screen. */
    public void onBackPressed() {
        mActivity.finish();
    }

    public void onDestroy() {
    }
}
