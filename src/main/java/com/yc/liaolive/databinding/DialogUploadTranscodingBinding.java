/*
 * Holds typed references to the dialog_upload_transcoding views: a circular progress view, two
 * text views and the root. bindView checks the layout tag. The constructor then lets mapBindings
 * fill four slots and casts each slot into its field. With no variables or observable fields,
 * invalidateAll, hasPendingBindings and executeBindings only cycle a flag between 1 and 0.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.CircleProgressView;

public class DialogUploadTranscodingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * circleProgressbar is slot 1, tv_loading_message slot 2 and tv_details slot 3; these indices
     * must match the constructor casts.
     */
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.circleProgressbar, 1);
        viewIds.put(R.id.tv_loading_message, 2);
        viewIds.put(R.id.tv_details, 3);
    }

    @NonNull
    public final CircleProgressView circleProgressbar;

    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    @NonNull
    public final TextView tvDetails;

    @NonNull
    public final TextView tvLoadingMessage;

    public DialogUploadTranscodingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        mDirtyFlags = -1L;
        // Four slots: the root at index 0 and the three mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, includedLayouts, viewIds);
        this.circleProgressbar = ((CircleProgressView) bindings[1]);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        // The root loses its layout tag here, so bindView on it a second time throws.
        this.rootLayout.setTag(null);
        this.tvDetails = ((TextView) bindings[3]);
        this.tvLoadingMessage = ((TextView) bindings[2]);
        setRootTag(view);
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

    /**
     * Takes the flags and zeroes them under the instance lock. Afterward hasPendingBindings
     * returns false until invalidateAll sets them again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * The view's tag must equal this layout's tag; otherwise a RuntimeException is thrown before
     * construction.
     */
    @NonNull
    public static DialogUploadTranscodingBinding bindView(@NonNull View view, @Nullable DataBindingComponent parent) {
        if (!"layout/dialog_upload_transcoding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogUploadTranscodingBinding(parent, view);
    }
}
