/*
 * Wraps the dialog_today_water_layout views in typed fields: three content text views, a title, a
 * subtitle, a close image and the root. bindView checks the root's layout tag. The constructor has
 * mapBindings fill seven slots and casts each one into its field. Since the layout declares no
 * variables or observable fields, the flag methods only mark a rebind as pending and then cleared.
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

public class DialogTodayWaterLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * tv_title through btn_close take slots 1 to 6 in declaration order; the root uses slot 0.
     */
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_title, 1);
        viewIds.put(R.id.tv_sub_title, 2);
        viewIds.put(R.id.tv_content1, 3);
        viewIds.put(R.id.tv_content2, 4);
        viewIds.put(R.id.tv_content3, 5);
        viewIds.put(R.id.btn_close, 6);
    }

    @NonNull
    public final ImageView btnClose;

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    @NonNull
    public final TextView tvContent1;

    @NonNull
    public final TextView tvContent2;

    @NonNull
    public final TextView tvContent3;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    public DialogTodayWaterLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        mDirtyFlags = -1L;
        // Seven slots: the root plus six ids, so btnClose reads the last index, 6.
        final Object[] bindings = mapBindings(bindingComponent, view, 7, includedLayouts, viewIds);
        this.btnClose = ((ImageView) bindings[6]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Removes the layout tag, so this view cannot be passed to bindView a second time.
        this.rootLayout.setTag(null);
        this.tvContent1 = ((TextView) bindings[3]);
        this.tvContent2 = ((TextView) bindings[4]);
        this.tvContent3 = ((TextView) bindings[5]);
        this.tvSubTitle = ((TextView) bindings[2]);
        this.tvTitle = ((TextView) bindings[1]);
        setRootTag(view);
        // Puts the flags at 1, so hasPendingBindings is true right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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

    /**
     * Returns true for any id without keeping the value, since there is nowhere to store it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock; nothing is written to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogTodayWaterLayoutBinding bindView(@NonNull View view, @Nullable DataBindingComponent parent) {
        if (!"layout/dialog_today_water_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogTodayWaterLayoutBinding(parent, view);
    }
}
