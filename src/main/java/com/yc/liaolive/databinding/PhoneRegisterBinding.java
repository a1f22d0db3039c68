/*
 * Gives typed access to the phone-number layout's back button, phone and code inputs, code button
 * and login button through public final fields. The constructor walks the inflated tree once with
 * mapBindings, using the id-to-slot table built in the static block, and casts each slot to its
 * field. The layout binds no variables, so the only state is a dirty flag: it is set at
 * construction and cleared by the first binding pass. The ViewGroup inflate overloads hand off to
 * DataBindingUtil, while the others inflate without a parent and reach the tag check in bindView
 * directly.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

/**
 * Holds the views of activity_phone_register: phone number and code inputs, the code button and login.
 */
public class PhoneRegisterBinding extends ViewDataBinding {
    /**
     * Null because no included layout is given its own binding here; views are found by id only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 holds the root, so
     * the ids take slots 1 to 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView btnGetCode;
    @NonNull
    public final TextView btnLogin;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etPhone;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit set of work still to apply. Only the value 1 is ever set, and it is read and written
     * under this object's lock.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.et_code, 3);
        sViewsWithIds.put(R.id.btn_get_code, 4);
        sViewsWithIds.put(R.id.btn_login, 5);
    }

    public PhoneRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 6 slots are the root at 0 plus the five ids above. Each cast below must match the view
        // class the layout declares for that id, or the constructor throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView) bindings[1];
        this.btnGetCode = (TextView) bindings[4];
        this.btnLogin = (TextView) bindings[5];
        this.etCode = (EditText) bindings[3];
        this.etPhone = (EditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the "layout/activity_phone_register_0" tag that bindView checked, so a second
        // bind(view) on this same root sees a null tag and throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root under the binding key, so DataBindingUtil can find it
        // from the view later.
        setRootTag(root);
        // Trace of the flag: the -1 set above becomes 1 here, and then 0 once executeBindings
        // runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Runs after the lock is released, so scheduling the pass never happens while this monitor
        // is held.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing; any id and any value, null included, gets true.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observable fields, so there is never a field change to
        // act on.
        return false;
    }

    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PhoneRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil applies the parent's layout params and attachToRoot, then returns the
        // binding it built; the cast fails if that layout maps to another binding class.
        return (PhoneRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_phone_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PhoneRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root's layout_ attributes get no LayoutParams from a container; the
        // view then goes straight to the tag check.
        return bind(inflater.inflate(R.layout.activity_phone_register, null, false), bindingComponent);
    }

    @NonNull
    public static PhoneRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return bindView(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout activity_phone_register.
     */
    @NonNull
    public static PhoneRegisterBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The data binding build step tags the layout root with this string. A view from another
        // layout, or with no tag, falls through to the exception, whose message shows the tag
        // found ("null" if absent).
        if ("layout/activity_phone_register_0".equals(view.getTag())) {
            return new PhoneRegisterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
