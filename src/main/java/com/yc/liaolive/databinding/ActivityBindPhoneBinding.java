/*
 * Ties the activity_bind_phone layout to typed view fields for a phone-binding screen with account
 * and code inputs, a countdown code button, a submit button and a success panel. The static table
 * gives each view ID a slot number. The constructor has mapBindings fill an array by those slots
 * and casts each slot into its field. Every inflate overload reaches the constructor, either
 * through DataBindingUtil.inflate or through bind, which first checks the root's layout tag. No
 * variables or expressions are bound, so the dirty flag is only set by invalidateAll and cleared
 * by executeBindings.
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

public class ActivityBindPhoneBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID in the layout to its slot in the array that mapBindings returns; slots 1
     * to 13 are used and slot 0 holds the root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.ll_bind_view, 2);
        sViewsWithIds.put(R.id.input_account, 3);
        sViewsWithIds.put(R.id.btn_get_code, 4);
        sViewsWithIds.put(R.id.input_code, 5);
        sViewsWithIds.put(R.id.btn_submit, 6);
        sViewsWithIds.put(R.id.ll_bindsuccess_view, 7);
        sViewsWithIds.put(R.id.tv_bindsuccess_tips, 8);
        sViewsWithIds.put(R.id.btn_get_draw, 9);
        sViewsWithIds.put(R.id.view_line, 10);
        sViewsWithIds.put(R.id.tv_bind_tips, 11);
        sViewsWithIds.put(R.id.btn_back, 12);
        sViewsWithIds.put(R.id.view_empty, 13);
    }
    // views
    @NonNull
    public final android.widget.ImageView btnBack;
    @NonNull
    public final com.yc.liaolive.view.widget.CountdownBotton btnGetCode;
    @NonNull
    public final android.widget.TextView btnGetDraw;
    @NonNull
    public final android.widget.TextView btnSubmit;
    @NonNull
    public final android.widget.EditText inputAccount;
    @NonNull
    public final android.widget.EditText inputCode;
    @NonNull
    public final android.widget.LinearLayout llBindView;
    @NonNull
    public final android.widget.LinearLayout llBindsuccessView;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.TextView tvBindTips;
    @NonNull
    public final android.widget.TextView tvBindsuccessTips;
    @NonNull
    public final android.view.View viewEmpty;
    @NonNull
    public final android.view.View viewLine;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    public ActivityBindPhoneBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 14 covers the 13 table slots plus slot 0 for the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnBack = (android.widget.ImageView) bindings[12];
        // Slot numbers must match the table: R.id.btn_get_code was put at 4, so bindings[4] is
        // cast to CountdownBotton, and a different view type there fails with ClassCastException.
        this.btnGetCode = (com.yc.liaolive.view.widget.CountdownBotton) bindings[4];
        this.btnGetDraw = (android.widget.TextView) bindings[9];
        this.btnSubmit = (android.widget.TextView) bindings[6];
        this.inputAccount = (android.widget.EditText) bindings[3];
        this.inputCode = (android.widget.EditText) bindings[5];
        this.llBindView = (android.widget.LinearLayout) bindings[2];
        this.llBindsuccessView = (android.widget.LinearLayout) bindings[7];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clears the layout tag that bind() checked on the root, so calling bind() on this same
        // view again would throw.
        this.mboundView0.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[1];
        this.tvBindTips = (android.widget.TextView) bindings[11];
        this.tvBindsuccessTips = (android.widget.TextView) bindings[8];
        this.viewEmpty = (android.view.View) bindings[13];
        this.viewLine = (android.view.View) bindings[10];
        // Stores this binding on the root first, then marks it dirty and asks for a rebind.
        setRootTag(root);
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
            // Any nonzero flag value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable ID and value and keeps nothing, since this binding has no variable
        // fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change triggers a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only swaps the dirty flag to zero under the lock; with no bound expressions this is the
        // whole effect, after which hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityBindPhoneBinding>inflate(inflater, R.layout.activity_bind_phone, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the inflated
        // root must carry the activity_bind_phone_0 tag.
        return bind(inflater.inflate(R.layout.activity_bind_phone, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBindPhoneBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBindPhoneBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view with no tag also fails here, and the message then shows null.
        if (!"layout/activity_bind_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindPhoneBinding(bindingComponent, view);
    }

    @NonNull
    public static ActivityBindPhoneBinding bindActivityBindPhone(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_bind_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindPhoneBinding(bindingComponent, view);
    }
}
