/*
 * Holds typed references to the root frame and sixteen child views of the fragment_call_out
 * layout, among them a RadioButton, a plain View and a set of tips_ prefixed text views with an
 * image. The constructor runs mapBindings with the static id table, which fills a seventeen-slot
 * array, then casts it field by field. The static inflate overloads either hand the work to
 * DataBindingUtil or inflate without a parent and pass the root to bind. bind checks the layout
 * tag before constructing. A lock-guarded dirty-flag word tracks pending rebinds, and
 * executeBindings only resets it because it writes to no view.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.yc.liaolive.R;

public class FragmentCallOutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to a slot index; slot 0 is reserved for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_layout_content, 1);
        sViewsWithIds.put(R.id.ic_front_cover, 2);
        sViewsWithIds.put(R.id.iv_user_head, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.tv_tips, 5);
        sViewsWithIds.put(R.id.tv_desp_title, 6);
        sViewsWithIds.put(R.id.tv_desp_price, 7);
        sViewsWithIds.put(R.id.btn_radio_button, 8);
        sViewsWithIds.put(R.id.btn_cancle, 9);
        sViewsWithIds.put(R.id.frame_query, 10);
        sViewsWithIds.put(R.id.view_bg, 11);
        sViewsWithIds.put(R.id.tips_tv_ttile, 12);
        sViewsWithIds.put(R.id.tips_tv_content, 13);
        sViewsWithIds.put(R.id.tips_tv_cancle, 14);
        sViewsWithIds.put(R.id.tips_tv_submit, 15);
        sViewsWithIds.put(R.id.tips_iv_header, 16);
    }

    @NonNull
    public final ImageView btnCancle;
    @NonNull
    public final RadioButton btnRadioButton;
    @NonNull
    public final FrameLayout frameLayoutContent;
    @NonNull
    public final FrameLayout frameQuery;
    @NonNull
    public final ImageView icFrontCover;
    @NonNull
    public final ImageView ivUserHead;
    @NonNull
    public final FrameLayout reRootView;
    @NonNull
    public final ImageView tipsIvHeader;
    @NonNull
    public final TextView tipsTvCancle;
    @NonNull
    public final TextView tipsTvContent;
    @NonNull
    public final TextView tipsTvSubmit;
    @NonNull
    public final TextView tipsTvTtile;
    @NonNull
    public final TextView tvDespPrice;
    @NonNull
    public final TextView tvDespTitle;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final View viewBg;
    /**
     * All bits set at construction means pending; the constructor's invalidateAll narrows this to
     * bit 0 before any rebind runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentCallOutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot count must exceed the largest index in the table, which is 16 for
        // tips_iv_header, so 17 covers the root plus sixteen ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnCancle = (ImageView) bindings[9];
        // Each cast relies on the layout declaring that view type under that id; a mismatch throws
        // ClassCastException here.
        this.btnRadioButton = (RadioButton) bindings[8];
        this.frameLayoutContent = (FrameLayout) bindings[1];
        this.frameQuery = (FrameLayout) bindings[10];
        this.icFrontCover = (ImageView) bindings[2];
        this.ivUserHead = (ImageView) bindings[3];
        this.reRootView = (FrameLayout) bindings[0];
        // Removes the layout tag from the root now that the tree has been mapped; setRootTag then
        // stores this binding on the root view.
        this.reRootView.setTag(null);
        this.tipsIvHeader = (ImageView) bindings[16];
        this.tipsTvCancle = (TextView) bindings[14];
        this.tipsTvContent = (TextView) bindings[13];
        this.tipsTvSubmit = (TextView) bindings[15];
        this.tipsTvTtile = (TextView) bindings[12];
        this.tvDespPrice = (TextView) bindings[7];
        this.tvDespTitle = (TextView) bindings[6];
        this.tvTips = (TextView) bindings[5];
        this.tvUserName = (TextView) bindings[4];
        this.viewBg = (View) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag before requestRebind makes the scheduled executeBindings see work
            // pending.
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
        // Returns true for every id while keeping nothing, as no variable field exists here.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, change callbacks never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under one lock, so a flag set by invalidateAll on another
        // thread is not cleared without being seen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCallOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCallOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCallOutBinding>inflate(inflater, R.layout.fragment_call_out, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCallOutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCallOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the root gets no layout parameters from a container; bind then
        // validates the tag.
        return bind(inflater.inflate(R.layout.fragment_call_out, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCallOutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCallOutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view not inflated from this layout, including one with a null tag, and
        // names the tag found.
        if (!"layout/fragment_call_out_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCallOutBinding(bindingComponent, view);
    }
}
