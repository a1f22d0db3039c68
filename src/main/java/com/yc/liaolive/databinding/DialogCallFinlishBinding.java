/*
 * Exposes the eight views of the dialog_call_finlish card: close and submit buttons, the user's
 * icon and nickname, a VIP icon, and the duration and cost lines. Each view is looked up once in
 * the constructor and stored in a final field. The constructor maps the eight ids to slots 1 to 8
 * of a nine-entry array, clears the root's marker tag and marks the binding dirty. No values are
 * bound, so the dirty flag only moves between set and cleared. Callers obtain the binding through
 * an inflate overload or through bind, and bind accepts only this layout's tagged root.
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

/**
 * Binds dialog_call_finlish: the call settlement card (user, duration, cost).
 */
public class DialogCallFinlishBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The eight ids take slots 1 to 8 in layout order, from close_button at 1 to submit_button at
     * 8; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView closeButton;
    /**
     * costIcon and costText are only located here; no value is written to them in this code.
     */
    @NonNull
    public final ImageView costIcon;
    @NonNull
    public final TextView costText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final ImageView userIcon;
    @NonNull
    public final ImageView vipIcon;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Read and written under synchronized(this); nonzero means a rebind is pending.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.user_icon, 2);
        sViewsWithIds.put(R.id.nickname, 3);
        sViewsWithIds.put(R.id.vip_icon, 4);
        sViewsWithIds.put(R.id.duration_text, 5);
        sViewsWithIds.put(R.id.cost_icon, 6);
        sViewsWithIds.put(R.id.cost_text, 7);
        sViewsWithIds.put(R.id.submit_button, 8);
    }

    public DialogCallFinlishBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable local fields, so onFieldChange is
        // never given one.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Nine entries: the root plus eight ids. An id mapped to slot 9 or higher would not fit in
        // this array.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Each field reads the slot its id received above. For example, durationText reads slot 5
        // because duration_text was put as 5.
        this.closeButton = (ImageView) bindings[1];
        this.costIcon = (ImageView) bindings[6];
        this.costText = (TextView) bindings[7];
        this.durationText = (TextView) bindings[5];
        this.nickname = (TextView) bindings[3];
        // submitButton is typed TextView, so the layout element at submit_button must be a
        // TextView or a subclass of it.
        this.submitButton = (TextView) bindings[8];
        this.userIcon = (ImageView) bindings[2];
        this.vipIcon = (ImageView) bindings[4];
        // The root must be a FrameLayout for this cast to succeed.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the marker tag means a second static bind on the same root fails the check and
        // throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with 1; requestRebind then asks the library to run
            // executeBindings, which returns the flag to zero.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Keeps no variable; returns true for every id and value.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // No variables are bound, so a pass only clears the flag.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Zeroing is the whole pass, so hasPendingBindings turns false afterwards.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogCallFinlishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCallFinlishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The result is cast, so a different binding class for dialog_call_finlish raises
        // ClassCastException.
        return (DialogCallFinlishBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_call_finlish, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogCallFinlishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCallFinlishBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied until the
        // caller adds the view to a parent.
        return bind(inflater.inflate(R.layout.dialog_call_finlish, null, false), bindingComponent);
    }

    @NonNull
    public static DialogCallFinlishBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCallFinlishBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted.
        if ("layout/dialog_call_finlish_0".equals(view.getTag())) {
            return new DialogCallFinlishBinding(bindingComponent, view);
        }
        // The message names the tag that was found, which is null for an untagged view.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
