/*
 * Gives typed access to the six views of the dialog_diamond_select layout and ties them into the
 * data binding lifecycle without binding any data. A binding comes from an inflate overload or
 * from bind on a root that is already inflated. Either way the constructor runs mapBindings over
 * the tree, fills the public view fields from slots 0 to 5 and calls invalidateAll. The only
 * mutable state is mDirtyFlags: invalidateAll marks it pending and executeBindings clears it when
 * the library runs the scheduled rebind.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.contrarywind.view.WheelView;

/**
 * Binds dialog_diamond_select: the call price wheel with its hint and buttons.
 */
public class DialogDiamondSelectBinding extends ViewDataBinding {
    /**
     * No included layout carries its own binding, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the ids
     * take slots 1 to 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvCharge;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvNoSettingTint;
    @NonNull
    public final WheelView wheelView;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 1 set means a rebind is pending; it is read and written only inside synchronized (this)
     * blocks.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_charge, 1);
        sViewsWithIds.put(R.id.wheel_view, 2);
        sViewsWithIds.put(R.id.tv_no_setting_tint, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
    }

    public DialogDiamondSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set until invalidateAll below replaces them with 1; either value makes
        // hasPendingBindings report true.
        this.mDirtyFlags = -1;
        // The 6 is the slot count: the root in slot 0 plus the five ids in sViewsWithIds.
        // mapBindings walks the tree and puts each view in its slot, so the view with
        // R.id.wheel_view lands at 2 and is cast to WheelView below.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.tvCancel = (TextView) bindings[4];
        this.tvCharge = (TextView) bindings[1];
        this.tvConfirm = (TextView) bindings[5];
        this.tvNoSettingTint = (TextView) bindings[3];
        this.wheelView = (WheelView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Slot 0 is the root found through its _0 layout tag; clearing that tag means a later bind
        // on this same view sees null and throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 1 and asks the library to schedule executeBindings; calling it again before
     * that pass just sets the same bit.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings pass, and again after each
     * invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts any id and value without storing either and reports true; the layout declares no
     * variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are registered, so a field change never marks this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // No variables are bound, so a pass only clears the flag.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogDiamondSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDiamondSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogDiamondSelectBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_diamond_select, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogDiamondSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent; the view then goes
     * through bind and its tag check.
     */
    @NonNull
    public static DialogDiamondSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_diamond_select, null, false), bindingComponent);
    }

    @NonNull
    public static DialogDiamondSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDiamondSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted.
        if ("layout/dialog_diamond_select_0".equals(view.getTag())) {
            return new DialogDiamondSelectBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
