/*
 * Holds direct references to the views of the Alipay interim layout. The constructor finds them
 * once with mapBindings, using the id-to-slot table filled in the static block. setVariable,
 * onFieldChange and executeBindings touch no views, so the only state that changes afterwards is
 * the dirty flag that marks a rebind as pending. bindView is the entry point for an already
 * inflated view and accepts it only when the view's tag names this layout.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

public class ActivityAlipayInterimBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView goPayButton;
    @NonNull
    public final TextView successView;
    @NonNull
    public final TextView timeCountText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView payBackButton;
    private long mDirtyFlags;

    public ActivityAlipayInterimBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set so the object counts as dirty until invalidateAll, further down,
        // replaces the value with 1.
        this.mDirtyFlags = -1L;
        // 5 is the slot count: the root plus the four ids in sViewsWithIds. For example,
        // R.id.alipay_go_pay maps to 3, so bindings[3] becomes goPayButton.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.goPayButton = (TextView) bindings[3];
        this.successView = (TextView) bindings[4];
        this.timeCountText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout-name tag that bindView checked; setRootTag then links the root view to
        // this binding.
        this.rootLayout.setTag(null);
        this.payBackButton = (ImageView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only a single dirty bit is used. requestRebind leads to executeBindings, which
            // clears it again.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until executeBindings has run once after the last
            // invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and ignored, and returning true reports it as handled.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never marks this binding dirty.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and reset under the lock, and nothing is applied afterwards.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ActivityAlipayInterimBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A tag mismatch means the view came from another layout; the RuntimeException reports the
        // tag that was found.
        if (!"layout/activity_alipay_interim_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityAlipayInterimBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pay_back_btn, 1);
        sViewsWithIds.put(R.id.alipay_timecount_tv, 2);
        sViewsWithIds.put(R.id.alipay_go_pay, 3);
        sViewsWithIds.put(R.id.alipay_success, 4);
    }
}
