/*
 * Gives typed access to the views of the dialog_input_keyboard_layout layout. The static table
 * maps view ids to slot numbers, and the constructor has mapBindings walk the inflated tree into
 * an eight-slot array, then copies each slot into a field. The inflate overloads either go through
 * DataBindingUtil or inflate without a parent and hand the result to bind, which checks the root's
 * tag before constructing. One dirty-flag word, guarded by the instance lock, links invalidateAll,
 * hasPendingBindings and executeBindings. No variables or observed fields are bound, so a rebind
 * only clears the flags.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

public class DialogInputKeyboardLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView btnSubmit;
    @NonNull
    public final EditText inputEditText;
    @NonNull
    public final ImageView ivBtnFace;
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout llBottomInputBoart;
    @NonNull
    public final LinearLayout llFacechoose;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recylerView;
    @Nullable
    public final View viewLine;

    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the array built by mapBindings. Slots 0 (the
        // root) and 1 (llFacechoose) have no entry here, so those two views are found through
        // their tags rather than their ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_line, 2);
        sViewsWithIds.put(R.id.ll_bottom_input_boart, 3);
        sViewsWithIds.put(R.id.iv_btn_face, 4);
        sViewsWithIds.put(R.id.input_edit_text, 5);
        sViewsWithIds.put(R.id.btn_submit, 6);
        sViewsWithIds.put(R.id.recyler_view, 7);
    }

    public DialogInputKeyboardLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 8 is the highest slot in use (7, recylerView) plus one.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnSubmit = (TextView) bindings[6];
        this.inputEditText = (EditText) bindings[5];
        this.ivBtnFace = (ImageView) bindings[4];
        this.llBottomInputBoart = (LinearLayout) bindings[3];
        this.llFacechoose = (LinearLayout) bindings[1];
        // This view was located by its tag, not its id, so the tag is cleared once the field holds
        // the view.
        this.llFacechoose.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout marker that bind checks, so calling bind
        // again on this same view throws instead of creating a second binding.
        this.mboundView0.setTag(null);
        this.recylerView = (RecyclerView) bindings[7];
        this.viewLine = (View) bindings[2];
        // setRootTag records this binding on the root view. invalidateAll then marks everything
        // dirty and asks for the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending. This 1 replaces the -1 set in the constructor.
            this.mDirtyFlags = 1;
        }
        // The rebind is requested after the lock is released, and the flag is already set when
        // executeBindings later reads it.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings resets the flags to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and value without storing them, so nothing set here changes what
        // the views show.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field is registered, so this reports that no change needs a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and zeroed in one locked step, so an invalidateAll that comes
            // afterwards sets them non-zero again instead of being wiped.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogInputKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogInputKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, so this cast relies on that
        // layout resource mapping to this class.
        return (DialogInputKeyboardLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_input_keyboard_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogInputKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogInputKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters are not resolved against a
        // container. The result then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.dialog_input_keyboard_layout, null, false), bindingComponent);
    }

    @NonNull
    public static DialogInputKeyboardLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogInputKeyboardLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker exactly. A null or different tag, including the
        // tag of a view that is already bound, falls through to the exception.
        if ("layout/dialog_input_keyboard_layout_0".equals(view.getTag())) {
            return new DialogInputKeyboardLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static DialogInputKeyboardLayoutBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Same check and construction as bind.
        if ("layout/dialog_input_keyboard_layout_0".equals(view.getTag())) {
            return new DialogInputKeyboardLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
