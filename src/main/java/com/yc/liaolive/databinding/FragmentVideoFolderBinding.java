/*
 * Binds a tree rooted at a RelativeLayout that holds one RecyclerView under recyer_view; both the
 * root and the list are public fields. The constructor maps the two views into a two-slot array,
 * copies them into final fields and calls invalidateAll. bind accepts only a view tagged for this
 * layout. The flag methods share mDirtyFlags under the object's lock.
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

public class FragmentVideoFolderBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(R.id.recyer_view, 1);
  }
  // views
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final RecyclerView recyclerView;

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
  public FragmentVideoFolderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
    // Slot 0 is the root that carried the layout tag. Its tag is cleared next, and setRootTag then
    // stores this binding on it.
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView = (RecyclerView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  private long mDirtyFlags = -1L;

  @NonNull
  public static FragmentVideoFolderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
      {
    Object tag = view.getTag();
    // equals is called on the literal, so a view with no tag falls through to the exception rather
    // than failing with a NullPointerException.
    if ("layout/fragment_video_folder_0".equals(tag)) {
      return new FragmentVideoFolderBinding(bindingComponent, view);
    }
    throw new RuntimeException("view tag isn't correct on view:" + tag);
  }

}
