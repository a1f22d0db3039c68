package com.yc.liaolive.base;

import android.app.Activity;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * A page of a vertical pager (one room of the room list): a BasePage whose layout is inflated
 * through data binding; lazyLoad runs when the page is shown; the host forwards the life-cycle
 * hooks.
 */
public abstract class BasePagerView<V extends ViewDataBinding> extends BasePage<V> {

    public BasePagerView(Activity activity) {
        super(activity);
    }

    public Context getContext() {
        return getActivity();
    }

    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    public void lazyLoad() {
    }

    public void onCreate() {
    }

    public void onStop() {
    }

    /** Back on a page leaves the host screen. */
    public void onBackPressed() {
        getActivity().finish();
    }
}
