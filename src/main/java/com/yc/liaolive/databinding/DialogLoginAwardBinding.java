/*
 * Exposes the views of dialog_login_award as typed fields. The id table at the end of the class
 * gives slots 1 to 7, mapBindings fills an eight-slot array with the root at 0, and the
 * constructor casts each slot into its field. Every inflate overload reaches the constructor,
 * either through DataBindingUtil or through bind, which first requires the root's layout tag. Only
 * the dirty flag, read and written under the instance lock, is shared by invalidateAll,
 * hasPendingBindings and executeBindings. The class binds no variables, so a rebind just clears
 * the flag.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

public class DialogLoginAwardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final ImageView dialogBg;
    @NonNull
    public final TextView digTvContent;
    @NonNull
    public final TextView digTvSubmit;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final LinearLayout llUserView;
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView tvMoneryCount;

    public DialogLoginAwardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Eight slots: the root at 0 plus the seven ids, the highest being btnClose at 7.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Swapping two slot numbers in the table would place a view in the wrong field or fail its
        // cast.
        this.btnClose = (ImageView) bindings[7];
        this.dialogBg = (ImageView) bindings[4];
        this.digTvContent = (TextView) bindings[5];
        this.digTvSubmit = (TextView) bindings[6];
        this.frameLayout = (FrameLayout) bindings[1];
        this.llUserView = (LinearLayout) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the root's plain tag removes the marker that bind looks for, so the same root
        // cannot be bound twice.
        this.mboundView0.setTag(null);
        this.tvMoneryCount = (TextView) bindings[2];
        // Stores this binding on the root, then requests the first rebind through invalidateAll.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 replaces the constructor's -1. Either value is non-zero and so counts as pending.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings resets the flags to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the value and reports success for any id.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and reset under the lock, so a concurrent invalidateAll is not
            // overwritten.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogLoginAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLoginAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, and the cast assumes it
        // chose this one.
        return (DialogLoginAwardBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_login_award, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogLoginAwardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLoginAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and passes the tree to bind for the tag check.
        return bind(inflater.inflate(R.layout.dialog_login_award, null, false), bindingComponent);
    }

    @NonNull
    public static DialogLoginAwardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLoginAwardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or another layout's marker ends in the RuntimeException.
        if ("layout/dialog_login_award_0".equals(view.getTag())) {
            return new DialogLoginAwardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static DialogLoginAwardBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Applies the same tag rule as bind.
        if ("layout/dialog_login_award_0".equals(view.getTag())) {
            return new DialogLoginAwardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The table sits after the methods but is filled at class initialization, before any
        // constructor reads it.
        sViewsWithIds.put(R.id.frame_layout, 1);
        sViewsWithIds.put(R.id.tv_monery_count, 2);
        sViewsWithIds.put(R.id.ll_user_view, 3);
        sViewsWithIds.put(R.id.dialog_bg, 4);
        sViewsWithIds.put(R.id.dig_tv_content, 5);
        sViewsWithIds.put(R.id.dig_tv_submit, 6);
        sViewsWithIds.put(R.id.btn_close, 7);
    }
}
