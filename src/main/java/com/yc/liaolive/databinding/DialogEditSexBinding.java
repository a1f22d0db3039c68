/*
 * Gives typed access to the sex radio group, its two radio buttons and the cancel and confirm
 * buttons of dialog_edit_sex, with no data bound to them. Creating a binding runs mapBindings over
 * the inflated tree into six slots, fills the public fields by slot index, stores the binding on
 * the root and schedules a first rebind. The mDirtyFlags bit is the only state shared by
 * invalidateAll, hasPendingBindings and executeBindings. bind turns away any root whose tag is not
 * this layout's marker.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yc.liaolive.R;

/**
 * Binds dialog_edit_sex: the two sex choices and the cancel and confirm buttons.
 */
public class DialogEditSexBinding extends ViewDataBinding {
    /**
     * Null: this layout has no included layouts with bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers for the five view ids, 1 to 5 in layout order; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnConfirm;
    @NonNull
    public final RadioButton btnRadioSexMan;
    @NonNull
    public final RadioButton btnRadioSexWomen;
    @NonNull
    public final RadioGroup radioGroupSex;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Non-zero while a rebind is pending; guarded by synchronized (this).
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radio_group_sex, 1);
        sViewsWithIds.put(R.id.btn_radio_sex_man, 2);
        sViewsWithIds.put(R.id.btn_radio_sex_women, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.btn_confirm, 5);
    }

    public DialogEditSexBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: the root plus five ids. For example, R.id.radio_group_sex maps to 1, so
        // bindings[1] becomes radioGroupSex, and the women button sits at 3.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnCancel = (TextView) bindings[4];
        this.btnConfirm = (TextView) bindings[5];
        this.btnRadioSexMan = (RadioButton) bindings[2];
        this.btnRadioSexWomen = (RadioButton) bindings[3];
        this.radioGroupSex = (RadioGroup) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the _0 layout tag from the root once it is mapped; a second bind on this view
        // then finds a null tag and throws.
        this.mboundView0.setTag(null);
        // Saves this binding on the root for DataBindingUtil.getBinding.
        setRootTag(root);
        // Moves mDirtyFlags from -1 to 1 and requests the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Only bit 1 is ever set, so repeated calls before a pass collapse into one rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports true while bit 1 is still set after a construction or an invalidateAll.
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
     * Any variable is ignored and true is returned; there is nothing in the layout to receive it.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Returns false for every field, as no observable is registered.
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
    public static DialogEditSexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflation and binding both go through DataBindingUtil; attachToRoot true also adds the view
     * to root.
     */
    @NonNull
    public static DialogEditSexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogEditSexBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_edit_sex, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogEditSexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing null as parent means the root's layout params are not generated from a parent before
     * bind checks the tag.
     */
    @NonNull
    public static DialogEditSexBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_edit_sex, null, false), bindingComponent);
    }

    @NonNull
    public static DialogEditSexBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogEditSexBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted.
        if ("layout/dialog_edit_sex_0".equals(view.getTag())) {
            return new DialogEditSexBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
