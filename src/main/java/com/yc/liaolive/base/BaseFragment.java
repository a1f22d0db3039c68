/*
 * Gives fragments a data-binding layout and a set of visibility hooks for subclasses to override.
 * Two signals drive the hooks. One is the user-visible hint, set by a pager when a page is shown
 * or hidden; the other is resume and pause. viewCreated links them, so lazyLoad runs only once a
 * view exists, whichever signal comes first.
 */
package com.yc.liaolive.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base: inflates getLayoutId() through data binding (held under the names subclasses
 * read), calls initViews once the view exists, and reports visibility: onVisible/onInvisible and
 * lazyLoad follow the user-visible hint (pager pages), onFragmentVisible/onFragmentInvisible follow
 * resume and pause while visible.
 */
public abstract class BaseFragment<V extends ViewDataBinding, P> extends Fragment {

    protected V bindingView;
    protected V binding;
    protected V mBinding;
    protected P mPresenter;
    protected P presenter;
    /**
     * True from onViewCreated until onDestroyView; lets setUserVisibleHint tell whether lazyLoad
     * can touch the views yet.
     */
    private boolean viewCreated;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bindingView = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        binding = bindingView;
        mBinding = bindingView;
        return bindingView.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        initViews();
        // Covers a page made visible before its view existed: the hint was set first, so lazyLoad
        // was held back until now.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
            // Runs on every change to visible once the view exists, not only the first, so
            // lazyLoad can run many times for one view.
            if (viewCreated) lazyLoad();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) onFragmentVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) onFragmentInvisible();
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    /** Runs when the page becomes visible once its view exists. */
    public void lazyLoad() {
    }

    protected void onFragmentVisible() {
    }

    protected void onFragmentInvisible() {
    }

    public void refreshData() {
    }

    protected void onPullRefresh() {
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view is torn down, so a later hint does not call lazyLoad on a
        // fragment without a view.
        viewCreated = false;
        super.onDestroyView();
    }
}
