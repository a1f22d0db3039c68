/*
 * Looks up the five child views of the recharge_gold layout once and keeps them in fields, so
 * callers reach the balance text, switch and submit buttons, goods list and pay channel view
 * without searching the tree again. Every inflate and bind call ends in the constructor. The
 * constructor has mapBindings fill an array of views by slot, casts each slot into its field, and
 * stores the binding on the root. The dirty flag is set during construction and cleared when the
 * scheduled executeBindings runs, and that pass writes nothing to the views.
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
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.PayChanlSelectedLayout;

/**
 * Holds the views of recharge_gold: balance, goods grid, pay channel and submit button.
 */
public class RechargeGoldBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView btnSubmit;
    @NonNull
    public final TextView btnSwitch;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final PayChanlSelectedLayout payView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvDiamondCount;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root, so
        // the five ids take slots 1 to 5, and the constructor's casts must use the same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_diamond_count, 1);
        sViewsWithIds.put(R.id.btn_switch, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.pay_view, 4);
        sViewsWithIds.put(R.id.btn_submit, 5);
    }

    public RechargeGoldBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The count 6 is one root plus five ids. It must be larger than the highest slot, 5, or
        // that slot would fall outside the array.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnSubmit = (TextView) bindings[5];
        this.btnSwitch = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Slot 0 is the root view passed in; clearing its tag means a second bind on the same view
        // fails the layout tag test.
        this.mboundView0.setTag(null);
        this.payView = (PayChanlSelectedLayout) bindings[4];
        this.recyclerView = (RecyclerView) bindings[3];
        this.tvDiamondCount = (TextView) bindings[1];
        setRootTag(root);
        // Sets the flag to 1 and schedules the first executeBindings, so hasPendingBindings
        // reports true until that pass runs.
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
        // Accepts any variable id and value without storing either.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RechargeGoldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RechargeGoldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RechargeGoldBinding) DataBindingUtil.inflate(inflater, R.layout.recharge_gold, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RechargeGoldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RechargeGoldBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and no attach, the root is returned detached and the caller must add
        // it to a parent.
        return bind(inflater.inflate(R.layout.recharge_gold, null, false), bindingComponent);
    }

    @NonNull
    public static RechargeGoldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RechargeGoldBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of recharge_gold carries this tag. A child such as btn_submit, or a root
        // whose tag the constructor already cleared, fails here, and the message shows the tag
        // that was found.
        if ("layout/recharge_gold_0".equals(view.getTag())) {
            return new RechargeGoldBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
