package com.yc.liaolive.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A pager page (a view with its own life cycle, forwarded by its host): setContentView inflates
 * the layout through data binding, then calls initViews and initData.
 */
public abstract class BasePager<V extends ViewDataBinding> {

    protected V bindingView;
    private final Context mContext;

    public BasePager(Context context) {
        this.mContext = context;
    }

    public abstract void initViews();

    public abstract void initData();

    protected void setContentView(int layoutId) {
        bindingView = DataBindingUtil.inflate(LayoutInflater.from(mContext), layoutId, null, false);
        initViews();
        initData();
    }

    public View getView() {
        return bindingView == null ? null : bindingView.getRoot();
    }

    public Context getContext() {
        return mContext;
    }

    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onBackPressed() {
    }

    public void onDestroy() {
    }
}
