/*
 * Wraps a tree that is a single FrameLayout, with no views looked up by id, so the only reference
 * kept is the private root. The constructor maps a one-slot array, stores slot 0, clears its
 * layout tag and calls invalidateAll. bind accepts only a view tagged for this layout. The flag
 * methods share mDirtyFlags under the object's lock and never have variables to apply.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class FragmentWaterDetailsBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = null;
  // views
  @NonNull
  private final FrameLayout rootLayout;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
  public FragmentWaterDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // A size of 1 covers just the root, at slot 0.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private long mDirtyFlags = -1L;

  @NonNull
  public static FragmentWaterDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
      {
    Object tag = view.getTag();
    // Only the exact tag for this layout passes; any other tag, or none, reaches the exception
    // below.
    if ("layout/fragment_water_details_0".equals(tag)) {
      return new FragmentWaterDetailsBinding(bindingComponent, view);
    }
    throw new RuntimeException("view tag isn't correct on view:" + tag);
  }

}
