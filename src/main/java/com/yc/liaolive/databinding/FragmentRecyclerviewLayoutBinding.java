/*
 * Binds a tree rooted at a RelativeLayout that holds one RecyclerView under the id recyer_view.
 * The constructor maps the tree into a two-slot array, with the root in slot 0 and the list in
 * slot 1, copies the slots into final fields and calls invalidateAll. bind builds an instance only
 * for a view carrying this layout's tag. The flag methods share mDirtyFlags under the object's
 * lock.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.yc.liaolive.R;

public class FragmentRecyclerviewLayoutBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(R.id.recyer_view, 1);
  }
  // views
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  private final RelativeLayout rootLayout;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reads and resets the flags in one locked step, so an invalidateAll on another thread is
        // not lost between the read and the reset. With no variables to apply, nothing else
        // follows.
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
  public FragmentRecyclerviewLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView = (RecyclerView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  private long mDirtyFlags = -1L;

  @NonNull
  public static FragmentRecyclerviewLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
      {
    Object tag = view.getTag();
    if ("layout/fragment_recyclerview_layout_0".equals(tag)) {
      return new FragmentRecyclerviewLayoutBinding(bindingComponent, view);
    }
    // Any other tag ends here, including null; for a null tag the message reads "view tag isn't
    // correct on view:null".
    throw new RuntimeException("view tag isn't correct on view:" + tag);
  }

}
