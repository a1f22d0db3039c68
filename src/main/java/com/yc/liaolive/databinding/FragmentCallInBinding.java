/*
 * Wraps the fragment_call_in view tree in an object holding typed references to its root frame and
 * six child views. Every inflate and bind factory ends in the constructor. The constructor fills a
 * slot array from the view tree through the static id table and casts each slot to its field. A
 * dirty-flag word guarded by the object's own lock records a pending rebind. The rebind evaluates
 * no expressions and only clears that flag.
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
import android.widget.TextView;

import com.yc.liaolive.R;

public class FragmentCallInBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 of the mapped array is kept for the root, so the six child ids take slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_front_cover, 1);
        sViewsWithIds.put(R.id.iv_user_head, 2);
        sViewsWithIds.put(R.id.tv_user_name, 3);
        sViewsWithIds.put(R.id.tv_tips, 4);
        sViewsWithIds.put(R.id.btn_reject, 5);
        sViewsWithIds.put(R.id.btn_acpet, 6);
    }

    @NonNull
    public final ImageView btnAcpet;
    @NonNull
    public final ImageView btnReject;
    @NonNull
    public final ImageView icFrontCover;
    @NonNull
    public final ImageView ivUserHead;
    @NonNull
    public final FrameLayout reRootView;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvUserName;
    /**
     * Starts with all bits set, so hasPendingBindings is true until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentCallInBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 7 is the root plus six mapped ids; the view with id btn_acpet, for example, lands
        // in slot 6 and becomes btnAcpet.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnAcpet = (ImageView) bindings[6];
        this.btnReject = (ImageView) bindings[5];
        this.icFrontCover = (ImageView) bindings[1];
        this.ivUserHead = (ImageView) bindings[2];
        this.reRootView = (FrameLayout) bindings[0];
        // Clears the root's layout tag once mapping is done; setRootTag below then records this
        // binding on the root.
        this.reRootView.setTag(null);
        this.tvTips = (TextView) bindings[4];
        this.tvUserName = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value but stores nothing, as the binding has no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step, so an invalidateAll on another thread is
        // not lost in between; no view is written afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCallInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCallInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCallInBinding>inflate(inflater, R.layout.fragment_call_in, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCallInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCallInBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_call_in, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCallInBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCallInBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout fails here; a null tag also throws, since equals on null is
        // false.
        if (!"layout/fragment_call_in_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCallInBinding(bindingComponent, view);
    }
}
