/*
 * Exposes the profile menu's three TextView rows (report, blacklist, cancel), inside a root
 * LinearLayout, as typed fields. The inflate and bind paths all end in bindView, which checks the
 * root's layout tag before constructing. The constructor maps the tree once into a slot array,
 * takes the rows from it and schedules a first rebind. Pending work is one flag word read and
 * written under the instance lock. With no declared variables, executeBindings only clears it.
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

/**
 * Holds the views of person_center_menu: the report, blacklist and cancel rows of the profile menu.
 */
public class PersonCenterMenuBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView blacklistText;
    @NonNull
    public final TextView cancelText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView reportText;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Rows take slots 1 to 3 top to bottom as listed; slot 0 is the root carrying the layout
        // tag.
        sViewsWithIds.put(R.id.report_text, 1);
        sViewsWithIds.put(R.id.blacklist_text, 2);
        sViewsWithIds.put(R.id.cancel_text, 3);
    }

    public PersonCenterMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields are declared, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 4 spans the root plus three rows and must exceed the largest slot, 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Each row is read by slot; a view with id blacklist_text that is not a TextView breaks
        // this cast.
        this.blacklistText = (TextView) bindings[2];
        this.cancelText = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag bindView matched, so a second bindView call on this view throws.
        this.mboundView0.setTag(null);
        this.reportText = (TextView) bindings[1];
        // Links the root to this binding with a keyed tag, so DataBindingUtil can later return it
        // from the view.
        setRootTag(root);
        // Overwrites the -1 with 1 and asks for the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Flag trace: 1 here, hasPendingBindings true, then 0 after executeBindings; the lock
            // covers each step.
            this.mDirtyFlags = 1;
        }
        // Only requests the rebind; the work happens later.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and its value dropped.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PersonCenterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks this class by layout id; root provides layout params only when
        // attachToRoot is false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonCenterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PersonCenterMenuBinding) DataBindingUtil.inflate(inflater, R.layout.person_center_menu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PersonCenterMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonCenterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and wraps the view directly instead of going through
        // DataBindingUtil.
        return bind(inflater.inflate(R.layout.person_center_menu, null, false), bindingComponent);
    }

    @NonNull
    public static PersonCenterMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonCenterMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return bindView(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout person_center_menu.
     */
    @NonNull
    public static PersonCenterMenuBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's exact tag. Anything else throws, and the message shows
        // the tag found, often null on a plain or already bound view.
        if ("layout/person_center_menu_0".equals(view.getTag())) {
            return new PersonCenterMenuBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
