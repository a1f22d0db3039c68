/*
 * Supplies dialog fragments with a data-binding layout and window placement. The framework calls
 * onCreateView, which removes the title and inflates the layout. It then calls onViewCreated,
 * which hands off to the subclass's initViews. Finally onStart makes the window transparent and
 * places it. Placement is read only in onStart, so setGravity and setCentered take effect the next
 * time the dialog starts.
 */
package com.yc.liaolive.base;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.yc.liaolive.bean.UserInfo;

/**
 * DialogFragment base: inflates getLayoutId() through data binding, calls initViews once the view
 * exists; setGravity/setCentered place the window (full width at the bottom by default).
 */
public abstract class BaseDialogFragment<V extends ViewDataBinding, P> extends DialogFragment {

    protected V bindingView;
    protected V binding;
    /**
     * Neither presenter field is assigned here; subclasses that use one set it themselves.
     */
    protected P presenter;
    protected P mPresenter;
    private int gravity = Gravity.BOTTOM;
    private boolean centered;
    protected OnFunctionClickListener mOnFunctionClickListener;

    public abstract int getLayoutId();

    protected abstract void initViews();

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Done before any content is added, since a window feature cannot be requested after
        // content exists.
        if (dialog != null) dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bindingView = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        binding = bindingView;
        return bindingView.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) return;
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // centered overrides any gravity that was set: setGravity(Gravity.TOP) with
        // setCentered(true) still shows in the center, wrapping its width instead of filling the
        // screen.
        params.gravity = centered ? Gravity.CENTER : gravity;
        params.width = centered ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Returns this so the call can be chained after creating the dialog.
     */
    public BaseDialogFragment setOnFunctionClickListener(OnFunctionClickListener listener) {
        this.mOnFunctionClickListener = listener;
        return this;
    }

    /**
     * Actions of a user card that its host handles.
     */
    public static class OnFunctionClickListener {

        /**
         * Both callbacks are empty, so a host overrides only the ones it handles.
         */
        public void onSendGift(UserInfo userInfo) {
        }

        public void onFollowChanged(int state) {
        }
    }
}
