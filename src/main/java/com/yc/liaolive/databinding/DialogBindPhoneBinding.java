/*
 * Binds the views of the dialog_bind_phone layout to typed public fields so callers reach them
 * without id lookups. The static inflate and bind methods create or check the view tree and pass
 * it to the constructor. The constructor calls mapBindings with the id table to fill an array
 * whose slots are the numbers in sViewsWithIds, then casts each slot to its field. The layout
 * declares no variables, so mDirtyFlags is the only state: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reads it, all under the same lock.
 */
package com.yc.liaolive.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.yc.liaolive.R;

public class DialogBindPhoneBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so null is what mapBindings receives for them.
     */
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each resource id maps to a slot in the bindings array, and the constructor reads that
        // slot back; R.id.btn_close goes to slot 9 and becomes btnClose. Slot 0 is the root and
        // has no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.ll_bind_phone, 2);
        sViewsWithIds.put(R.id.input_account, 3);
        sViewsWithIds.put(R.id.btn_get_code, 4);
        sViewsWithIds.put(R.id.input_code, 5);
        sViewsWithIds.put(R.id.ll_bind_success, 6);
        sViewsWithIds.put(R.id.tv_monery_num, 7);
        sViewsWithIds.put(R.id.btn_submit, 8);
        sViewsWithIds.put(R.id.btn_close, 9);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.ImageView btnClose;
    @NonNull
    public final android.widget.TextView btnGetCode;
    @NonNull
    public final android.widget.TextView btnSubmit;
    @NonNull
    public final android.widget.EditText inputAccount;
    @NonNull
    public final android.widget.EditText inputCode;
    @NonNull
    public final android.widget.LinearLayout llBindPhone;
    @NonNull
    public final android.widget.LinearLayout llBindSuccess;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvMoneryNum;
    @NonNull
    public final android.widget.TextView tvTitle;

    public DialogBindPhoneBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 10 is the array size, the root in slot 0 plus the nine ids in slots 1 to 9. Adding a
        // view id means changing both the table and this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnClose = (android.widget.ImageView) bindings[9];
        this.btnGetCode = (android.widget.TextView) bindings[4];
        this.btnSubmit = (android.widget.TextView) bindings[8];
        this.inputAccount = (android.widget.EditText) bindings[3];
        this.inputCode = (android.widget.EditText) bindings[5];
        this.llBindPhone = (android.widget.LinearLayout) bindings[2];
        this.llBindSuccess = (android.widget.LinearLayout) bindings[6];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag on the root FrameLayout once the mapping has finished; setRootTag then
        // stores this binding on the root.
        this.mboundView0.setTag(null);
        this.tvMoneryNum = (android.widget.TextView) bindings[7];
        this.tvTitle = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Marks the bindings dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit is enough because the layout has no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and reset under the lock that invalidateAll uses, so hasPendingBindings returns
        // false afterwards. No view is updated, because the layout has no expressions.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogBindPhoneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogBindPhoneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true, and
        // builds the binding.
        return android.databinding.DataBindingUtil.<DialogBindPhoneBinding>inflate(inflater, R.layout.dialog_bind_phone, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogBindPhoneBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogBindPhoneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.dialog_bind_phone, null, false), bindingComponent);
    }
    @NonNull
    public static DialogBindPhoneBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogBindPhoneBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag naming this layout. A view from another layout, or one with
        // no tag, throws here.
        if (!"layout/dialog_bind_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogBindPhoneBinding(bindingComponent, view);
    }
}
