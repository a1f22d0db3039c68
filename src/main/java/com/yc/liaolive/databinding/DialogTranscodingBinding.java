/*
 * Binds the dialog_transcoding layout, exposing a progress wheel, a circular progress view, a
 * message text view and the root RelativeLayout. bindView checks the layout tag. The constructor
 * then has mapBindings fill four slots, and each slot is cast to the custom widget type at that
 * position. No variables or observable fields exist, so the flag methods only report and clear a
 * pending rebind.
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
import com.yc.liaolive.view.widget.ProgressWheel;

public class DialogTranscodingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * progress takes slot 1, circleProgressbar slot 2 and tv_loading_message slot 3; slot 0 is the
     * root.
     */
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.progress, 1);
        viewIds.put(R.id.circleProgressbar, 2);
        viewIds.put(R.id.tv_loading_message, 3);
    }

    @NonNull
    public final CircleProgressView circleProgressbar;

    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    @NonNull
    public final ProgressWheel progress;

    @NonNull
    public final TextView tvLoadingMessage;

    public DialogTranscodingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The 0 is the number of observed local fields, matching the empty onFieldChange.
        super(bindingComponent, view, 0);
        mDirtyFlags = -1L;
        // Four slots cover the root and three ids; a cast fails if the layout's widget at a slot
        // has a different class.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, includedLayouts, viewIds);
        this.circleProgressbar = ((CircleProgressView) bindings[2]);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        // Clearing the layout tag makes later bindView calls on this root throw.
        this.rootLayout.setTag(null);
        this.progress = ((ProgressWheel) bindings[1]);
        this.tvLoadingMessage = ((TextView) bindings[3]);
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Accepts only views tagged with the dialog_transcoding layout tag and throws for anything
     * else.
     */
    @NonNull
    public static DialogTranscodingBinding bindView(@NonNull View view, @Nullable DataBindingComponent parent) {
        if (!"layout/dialog_transcoding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogTranscodingBinding(parent, view);
    }
}
