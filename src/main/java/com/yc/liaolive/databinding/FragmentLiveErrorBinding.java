/*
 * Holds typed references to the live error screen's icon, message text and cancel text view, all
 * taken from one pass over the inflated tree. The bind method rejects a root whose tag names
 * another layout, and the constructor casts array slots 0 to 3. invalidateAll sets the dirty flag
 * and executeBindings clears it, both under the object's lock.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

public class FragmentLiveErrorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ic_icon, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
    }

    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView contentText;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so a new binding reports pending work even before the
     * constructor's invalidateAll sets the flag to 1.
     */
    private long dirtyFlags = -1;

    public FragmentLiveErrorBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Slot 3 holds the cancel view, which is the highest id entry, so the array needs 4 slots
        // once the root is counted.
        final Object[] bindings = FragmentLiveErrorBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cancelButton = (TextView) bindings[3];
        this.iconImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared here, while the three children are looked up by id and
        // this code leaves their tags as they are.
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[2];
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentLiveErrorBinding bindFragmentLiveError(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated without this exact tag throws, and a null tag, for example, gives a
        // message ending in null.
        if (!"layout/fragment_live_error_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLiveErrorBinding(bindingComponent, view);
    }
}
