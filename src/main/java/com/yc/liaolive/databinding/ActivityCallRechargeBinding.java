/*
 * Ties the activity_call_recharge layout to typed fields for a recharge screen holding a
 * PayWebView, a close image, a RecyclerView, a PayChanlSelectedLayout, an amount text and a
 * recharge button inside a FrameLayout root. The constructor passes a static ID-to-slot table to
 * mapBindings and casts each filled slot into its field. Each inflate and bind path ends in that
 * constructor; bind checks the root's layout tag first. No variables are bound, so the dirty flag
 * only records whether invalidateAll has run since executeBindings.
 */
package com.yc.liaolive.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yc.liaolive.R;

public class ActivityCallRechargeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * IDs map to slots 1 to 6; slot 0 is the FrameLayout root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pay_web_view, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.view_pay_chanl, 4);
        sViewsWithIds.put(R.id.tv_monery, 5);
        sViewsWithIds.put(R.id.btn_recharge, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView btnClose;
    @NonNull
    public final android.widget.TextView btnRecharge;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final com.yc.liaolive.view.widget.PayWebView payWebView;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvMonery;
    @NonNull
    public final com.yc.liaolive.view.widget.PayChanlSelectedLayout viewPayChanl;

    /**
     * Every bit set initially, so hasPendingBindings is true before the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public ActivityCallRechargeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: six from the table plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnClose = (android.widget.ImageView) bindings[2];
        this.btnRecharge = (android.widget.TextView) bindings[6];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag after mapping, so bind() on the same view would now throw.
        this.mboundView0.setTag(null);
        // pay_web_view is slot 1, so bindings[1] must be a PayWebView or the cast throws
        // ClassCastException.
        this.payWebView = (com.yc.liaolive.view.widget.PayWebView) bindings[1];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.tvMonery = (android.widget.TextView) bindings[5];
        this.viewPayChanl = (com.yc.liaolive.view.widget.PayChanlSelectedLayout) bindings[4];
        setRootTag(root);
        // Sets the dirty bit and requests a rebind after all fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Takes any ID and value without storing them; the binding has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since no observable fields exist.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resets the flag to zero under the lock, which is all a rebind does here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityCallRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCallRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityCallRechargeBinding>inflate(inflater, R.layout.activity_call_recharge, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCallRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCallRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent and no attachment; bind then checks the layout tag.
        return bind(inflater.inflate(R.layout.activity_call_recharge, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCallRechargeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCallRechargeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged exactly layout/activity_call_recharge_0 is accepted; others,
        // including null, throw.
        if (!"layout/activity_call_recharge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCallRechargeBinding(bindingComponent, view);
    }
}
