/*
 * Gives typed access to the fragment_attest_user layout: an icon, a title, a description, an
 * action text view and the root RelativeLayout. bindView verifies the root's layout tag, and the
 * constructor maps the tree into five slots through mapBindings. There are no variables or
 * observable fields, so the dirty-flag cycle never writes to a view.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

public class FragmentAttestUserBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * iv_icon through btn_attest occupy slots 1 to 4, and the root is slot 0.
     */
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.iv_icon, 1);
        viewIds.put(R.id.tv_attest_title, 2);
        viewIds.put(R.id.tv_attest_desp, 3);
        viewIds.put(R.id.btn_attest, 4);
    }

    @NonNull
    public final TextView btnAttest;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    @NonNull
    public final TextView tvAttestDesp;

    @NonNull
    public final TextView tvAttestTitle;

    public FragmentAttestUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        mDirtyFlags = -1L;
        // Five slots cover the root plus four ids; btnAttest reads slot 4.
        final Object[] bindings = mapBindings(bindingComponent, view, 5, includedLayouts, viewIds);
        this.btnAttest = ((TextView) bindings[4]);
        this.ivIcon = ((ImageView) bindings[1]);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        // Clearing the layout tag means this root no longer passes the bindView check.
        this.rootLayout.setTag(null);
        this.tvAttestDesp = ((TextView) bindings[3]);
        this.tvAttestTitle = ((TextView) bindings[2]);
        setRootTag(view);
        // The flag becomes 1, so a new binding reports pending work until executeBindings clears
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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

    /**
     * Holds no variables, so the value is dropped and true is returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Rejects any view not tagged with the fragment_attest_user layout tag, including a view
     * already bound once.
     */
    @NonNull
    public static FragmentAttestUserBinding bindView(@NonNull View view, @Nullable DataBindingComponent parent) {
        if (!"layout/fragment_attest_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAttestUserBinding(parent, view);
    }
}
