/*
 * Base for the app's dialogs that build their layout through data binding. setContentView(int)
 * inflates the layout, keeps the binding in both binding and bindingView, fills the window with
 * its root, then calls the subclass's initViews. Two helpers set the window's width, height and
 * gravity. dismiss drops the held Activity reference.
 */
package com.yc.liaolive.base;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Dialog顶层封装基类
 */

public abstract class BaseDialog<V extends ViewDataBinding> extends AppCompatDialog {

    /**
     * 布局对应的DataBinding实例
     */
    protected V binding;

    /** The same binding, under the name some dialogs read. */
    protected V bindingView;

    /**
     * 绑定的Activity实例 提供上下文
     */
    protected Activity mActivity;

    public BaseDialog(@NonNull Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
    }


    public BaseDialog(@NonNull Activity mActivity, int themeResId) {
        super(mActivity, themeResId);
        this.mActivity = mActivity;
    }

    /**
     * Called by setContentView(int) once the binding exists, so subclasses can look up their views
     * here.
     */
    public abstract void initViews();

    @Override
    public void setContentView(int layoutId) {
        // Inflated with a null parent, so the root gets no layout params from a container; the
        // MATCH_PARENT params set below supply them.
        binding = DataBindingUtil.inflate(getLayoutInflater(),layoutId,null,false);
        bindingView = binding;
        FrameLayout.LayoutParams  lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        binding.getRoot().setLayoutParams(lp);
        getWindow().setContentView(binding.getRoot());
        // Runs last so that binding and bindingView are already set when the subclass reads them.
        initViews();
    }

    /**
     * Dialog宽度铺满屏幕，高度自适应，并设置对齐方式
     * @param topcenter 对齐方式
     */
    protected void setTopGravity(int topcenter) {
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is the full display width in pixels, and height wraps the content.
        lp.width = wm.getDefaultDisplay().getWidth();
        lp.gravity = topcenter;
    }

    /**
     * Dialog宽度为屏幕宽度减去120像素，高度自适应，并设置对齐方式
     * @param topcenter 对齐方式
     */
    protected void setTopGravityWithMargin(int topcenter) {
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Example: on a display 1080 pixels wide, the dialog is 960 pixels wide.
        lp.width = wm.getDefaultDisplay().getWidth() - 120;
        lp.gravity = topcenter;
    }

    protected Activity getActivity(){
        return mActivity;
    }

    /**
     * 防止主动Dismiss调用，而没有解除引用的问题
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // After dismiss, getActivity returns null, so code that runs later must not depend on it.
        mActivity = null;
    }
}
