/*
 * Binds the single list of the vip_recharge layout to a field so a screen can attach its adapter.
 * The constructor has mapBindings fill a two-slot array, with the root in 0 and the list in 1. It
 * stores the binding on the root and schedules one rebind, which only clears the dirty flag
 * because no variables exist. The bind overloads check the root's tag before building the object.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yc.liaolive.R;

/**
 * Holds the views of vip_recharge: the list of VIP goods.
 */
public class VipRechargeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // recycler_view takes slot 1, which is the slot the constructor casts into recyclerView.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public VipRechargeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Two slots: the root plus one id.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag so the same view cannot be bound twice.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        // Moves the flag from all bits set to 1 and schedules executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without keeping the value.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static VipRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The lookup by layout id must return this class for the cast to hold.
        return (VipRechargeBinding) DataBindingUtil.inflate(inflater, R.layout.vip_recharge, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static VipRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached; the returned root still needs a parent.
        return bind(inflater.inflate(R.layout.vip_recharge, null, false), bindingComponent);
    }

    @NonNull
    public static VipRechargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipRechargeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that is not an unbound vip_recharge root fails here, and the exception shows its
        // tag.
        if ("layout/vip_recharge_0".equals(view.getTag())) {
            return new VipRechargeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
