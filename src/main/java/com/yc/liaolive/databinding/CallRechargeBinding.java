/*
 * Holds typed references to the views of a recharge screen inside a FrameLayout root: a
 * PayWebView, a close image, a RecyclerView, a PayChanlSelectedLayout, an amount text and a
 * recharge button. The constructor fills those fields from a seven-slot array built by mapBindings
 * and then schedules a rebind. That rebind only clears the dirty flag, because there are no
 * variables. bindCallRecharge checks the root's tag before building an instance.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.PayChanlSelectedLayout;
import com.yc.liaolive.view.widget.PayWebView;

public class CallRechargeBinding extends ViewDataBinding {
    /**
     * There are no include layouts, so null goes to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives the six id'd views slots 1 to 6; the root is slot 0.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final TextView btnRecharge;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final PayWebView payWebView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvMonery;
    @NonNull
    public final PayChanlSelectedLayout viewPayChannel;

    /**
     * Every bit set marks the binding pending until the constructor resets it to 1.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.pay_web_view, 1);
        viewsWithIds.put(R.id.btn_close, 2);
        viewsWithIds.put(R.id.recycler_view, 3);
        viewsWithIds.put(R.id.view_pay_channel, 4);
        viewsWithIds.put(R.id.tv_monery, 5);
        viewsWithIds.put(R.id.btn_recharge, 6);
    }

    public CallRechargeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A length of 7 is six ids plus the root; e.g. pay_web_view was put at 1, so bindings[1]
        // becomes payWebView.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.btnClose = (ImageView) bindings[2];
        this.btnRecharge = (TextView) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the layout tag from the root after mapping has read it.
        this.rootLayout.setTag(null);
        this.payWebView = (PayWebView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[3];
        this.tvMonery = (TextView) bindings[5];
        this.viewPayChannel = (PayChanlSelectedLayout) bindings[4];
        setRootTag(root);
        // Runs after every field is set, marking the binding dirty and requesting its first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit, then requests a pass that ends in executeBindings.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Non-zero until executeBindings clears the flag.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so any id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this reports no rebind for any change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear happen under one lock so a concurrent invalidateAll survives; no
            // expression work follows.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static CallRechargeBinding bindCallRecharge(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails the check and throws a RuntimeException that shows the
        // tag.
        if (!"layout/activity_call_recharge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CallRechargeBinding(bindingComponent, view);
    }
}
