/*
 * Binds a tree rooted at a ConstraintLayout with one DataChangeView found by id, which is exposed
 * as dataChangeView while the root stays private. The constructor maps both views into a two-slot
 * array, casts them into final fields and calls invalidateAll. bind builds an instance only for a
 * view carrying this layout's tag. The flag methods share mDirtyFlags under the object's lock.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.view.layout.DataChangeView;

public class IndexFollowFooterLayoutBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(R.id.view_loading_layout, 1);
  }
  // views
  @NonNull
  public final DataChangeView dataChangeView;
  @NonNull
  private final ConstraintLayout rootLayout;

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
            // hasPendingBindings checks for any nonzero value, so setting the single bit 1 is
            // enough to mark the binding dirty.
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
  public IndexFollowFooterLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The cast requires the view with id view_loading_layout to be a DataChangeView; otherwise
    // construction fails with ClassCastException.
    this.dataChangeView = (DataChangeView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Set to -1 right after super returns and before the rest of the constructor body runs, then
   * overwritten with 1 by invalidateAll.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  public static IndexFollowFooterLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
      {
    Object tag = view.getTag();
    if ("layout/index_follow_footer_layout_0".equals(tag)) {
      return new IndexFollowFooterLayoutBinding(bindingComponent, view);
    }
    throw new RuntimeException("view tag isn't correct on view:" + tag);
  }

}
