/*
 * Exposes the phone verification screen's views: a tips text, the phone number text, a code input,
 * a get-code text view and a submit button. The bind method checks the root's tag, and then the
 * constructor maps six slots and casts each one. Its methods only track a pending-rebind flag
 * under the object's lock, since there are no variables.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

public class FragmentPhoneCheckedBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id gets a fixed slot, and the constructor's casts depend on these numbers matching.
        sViewsWithIds.put(R.id.tv_tips, 1);
        sViewsWithIds.put(R.id.tv_phone_number, 2);
        sViewsWithIds.put(R.id.et_code, 3);
        sViewsWithIds.put(R.id.btn_get_code, 4);
        sViewsWithIds.put(R.id.btn_submit, 5);
    }

    @NonNull
    public final TextView getCodeText;
    @NonNull
    public final EditText codeInput;
    @NonNull
    public final TextView phoneNumberText;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextView tipsText;
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public FragmentPhoneCheckedBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Six slots cover the root at 0 and the five ids at 1 to 5.
        final Object[] bindings = FragmentPhoneCheckedBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Each cast must agree with the view type in the layout, or construction throws a
        // ClassCastException.
        this.getCodeText = (TextView) bindings[4];
        this.codeInput = (EditText) bindings[3];
        this.submitButton = (Button) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneNumberText = (TextView) bindings[2];
        this.tipsText = (TextView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable is accepted and dropped, and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flag is read and zeroed in one locked step, so an invalidateAll call running at
            // the same time is not lost.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentPhoneCheckedBinding bindFragmentPhoneChecked(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes, and anything else throws with the actual tag
        // in the message.
        if (!"layout/fragment_phone_checked_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPhoneCheckedBinding(bindingComponent, view);
    }
}
