/*
 * Holds the views of a login-choice layout: a FrameLayout root over a SurfaceView, a background
 * image and view, a login icon, the phone, visitor, other-login, weixin and qq entries, and a
 * protocol text. The constructor looks up eleven ids in a twelve-slot array, casts each one to its
 * field and requests a first rebind. Rebinding resets the dirty flag only, as no data is bound to
 * any view. bind accepts only a view whose tag names this layout.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

public class ActivityOtherRegisterBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives each id its slot in the bindings array; slot 0 is left for the root, so eleven ids
     * need an array of 12.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout btnWeixinLogin;
    @NonNull
    public final ImageView icLoginBg;
    @NonNull
    public final ImageView ivLoginIcon;
    @NonNull
    public final LinearLayout llOtherLogin;
    @NonNull
    public final LinearLayout llPhone;
    @NonNull
    public final LinearLayout llQq;
    @NonNull
    public final LinearLayout llVisitor;
    /**
     * Nonzero means a rebind is pending; reset to 0 by executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final SurfaceView surfaceView;
    @NonNull
    public final TextView tvLoginProtocol;
    @NonNull
    public final TextView tvOtherLoginTips;
    @NonNull
    public final View viewBg;

    static {
        // The SurfaceView gets slot 1 as the first entry, and the protocol text the last slot, 11.
        sViewsWithIds.put(R.id.surface_view, 1);
        sViewsWithIds.put(R.id.ic_login_bg, 2);
        sViewsWithIds.put(R.id.view_bg, 3);
        sViewsWithIds.put(R.id.iv_login_icon, 4);
        sViewsWithIds.put(R.id.ll_phone, 5);
        sViewsWithIds.put(R.id.ll_visitor, 6);
        sViewsWithIds.put(R.id.ll_other_login, 7);
        sViewsWithIds.put(R.id.tv_other_login_tips, 8);
        sViewsWithIds.put(R.id.btn_weixin_login, 9);
        sViewsWithIds.put(R.id.ll_qq, 10);
        sViewsWithIds.put(R.id.tv_login_protocol, 11);
    }

    public ActivityOtherRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Each field below reads the slot its id was given in the table, e.g. btnWeixinLogin at 9
        // and llQq at 10.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnWeixinLogin = (LinearLayout) bindings[9];
        this.icLoginBg = (ImageView) bindings[2];
        this.ivLoginIcon = (ImageView) bindings[4];
        this.llOtherLogin = (LinearLayout) bindings[7];
        this.llPhone = (LinearLayout) bindings[5];
        this.llQq = (LinearLayout) bindings[10];
        this.llVisitor = (LinearLayout) bindings[6];
        // Slot 0 is the root because bind only builds this object when the root carries this
        // layout's tag.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.surfaceView = (SurfaceView) bindings[1];
        this.tvLoginProtocol = (TextView) bindings[11];
        this.tvOtherLoginTips = (TextView) bindings[8];
        this.viewBg = (View) bindings[3];
        // Attaches this binding to the root after the layout tag has been cleared just above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting the flag under the lock keeps it from racing with executeBindings, which reads
        // and clears it under the same lock.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the id and value and returns true, since this binding has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change because the super call registered 0 observable
        // fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            // Only resets the flag; no view is updated, so after this hasPendingBindings returns
            // false.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityOtherRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_other_register_0".equals(view.getTag())) {
            return new ActivityOtherRegisterBinding(bindingComponent, view);
        }
        // The message includes the actual tag, or null when the view has none.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
