/*
 * Wraps the view tree of dialog_live_callin in typed fields. The static id table assigns slots 1
 * to 8, mapBindings fills a nine-slot array from the inflated root, and the constructor casts each
 * slot, including two CircleRadarLayout widgets, into its field. Every inflate and bind path ends
 * in the constructor, and bind and bindView first require the root's layout tag. Dirty tracking is
 * one long guarded by the instance lock. With no variables or observed fields, executeBindings
 * only clears it.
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
import com.yc.liaolive.view.widget.CircleRadarLayout;

public class DialogLiveCallinBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CircleRadarLayout btnAnswer;
    @NonNull
    public final CircleRadarLayout btnCancel;
    @NonNull
    public final TextView dialogTvTips;
    @NonNull
    public final ImageView dialogUserHead;
    @NonNull
    public final TextView dialogUserName;
    private long mDirtyFlags;
    @NonNull
    public final TextView pwTvContent;
    @NonNull
    public final FrameLayout reRootView;
    @NonNull
    public final TextView viewCallOutPrice;
    @NonNull
    public final FrameLayout viewCallTips;

    static {
        sIncludes = null;
        // Every non-root view has an entry here, so apart from the root at slot 0, each field is
        // located by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_user_head, 1);
        sViewsWithIds.put(R.id.dialog_user_name, 2);
        sViewsWithIds.put(R.id.dialog_tv_tips, 3);
        sViewsWithIds.put(R.id.view_call_out_price, 4);
        sViewsWithIds.put(R.id.view_call_tips, 5);
        sViewsWithIds.put(R.id.pw_tv_content, 6);
        sViewsWithIds.put(R.id.btn_cancel, 7);
        sViewsWithIds.put(R.id.btn_answer, 8);
    }

    public DialogLiveCallinBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Nine slots: the root at 0 plus the eight id entries.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Each cast must match the widget type declared in the layout. A different type there
        // fails here with a ClassCastException.
        this.btnAnswer = (CircleRadarLayout) bindings[8];
        this.btnCancel = (CircleRadarLayout) bindings[7];
        this.dialogTvTips = (TextView) bindings[3];
        this.dialogUserHead = (ImageView) bindings[1];
        this.dialogUserName = (TextView) bindings[2];
        this.pwTvContent = (TextView) bindings[6];
        this.reRootView = (FrameLayout) bindings[0];
        // The root keeps its layout marker only until this line, so the tag check in bind fails if
        // this view is bound a second time.
        this.reRootView.setTag(null);
        this.viewCallOutPrice = (TextView) bindings[4];
        this.viewCallTips = (FrameLayout) bindings[5];
        // setRootTag stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty. The constructor's -1 is overwritten here before any rebind
            // runs.
            this.mDirtyFlags = 1;
        }
        // Scheduling happens after the lock is released.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings zeroes the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id and value are accepted and discarded.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field observers exist, so nothing reaching this method triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Reading and resetting happen together under the lock, so a later invalidateAll sets
            // the flags again rather than being lost in the reset.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogLiveCallinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLiveCallinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which maps the layout id to this binding class and can
        // attach the result to root.
        return (DialogLiveCallinBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_live_callin, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogLiveCallinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLiveCallinBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, then hands the tree to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.dialog_live_callin, null, false), bindingComponent);
    }

    @NonNull
    public static DialogLiveCallinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLiveCallinBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is null, or whose tag names another layout, is rejected, with the tag
        // found in the message.
        if ("layout/dialog_live_callin_0".equals(view.getTag())) {
            return new DialogLiveCallinBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static DialogLiveCallinBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Mirrors bind exactly.
        if ("layout/dialog_live_callin_0".equals(view.getTag())) {
            return new DialogLiveCallinBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
