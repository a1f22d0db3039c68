/*
 * Binds a tree rooted at a ConstraintLayout with three views found by id: a TagFlowLayout and two
 * TextViews. The constructor maps them into a four-slot array and casts each into its final field
 * before calling invalidateAll. bind accepts only a view tagged for this layout. The flag methods
 * share mDirtyFlags under the object's lock.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FragmentUserTagBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(R.id.tag_flow, 1);
    viewsWithIds.put(R.id.tv_image_tips, 2);
    // tag_flow, tv_image_tips and btn_submit take slots 1 to 3 and the root keeps 0, which gives
    // the size 4 passed to mapBindings.
    viewsWithIds.put(R.id.btn_submit, 3);
  }
  // views
  @NonNull
  public final TextView submitButton;
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  public final TagFlowLayout tagFlowLayout;
  @NonNull
  public final TextView imageTipsText;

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
    // Sets a single dirty bit under the lock, then has the base class schedule executeBindings,
    // which clears the bit again.
    synchronized(this) {
            mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until the first executeBindings, and again after each
        // invalidateAll.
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
  public FragmentUserTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
    this.submitButton = (TextView) bindings[3];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tagFlowLayout = (TagFlowLayout) bindings[1];
    this.imageTipsText = (TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  private long mDirtyFlags = -1L;

  @NonNull
  public static FragmentUserTagBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
      {
    Object tag = view.getTag();
    if ("layout/fragment_user_tag_0".equals(tag)) {
      return new FragmentUserTagBinding(bindingComponent, view);
    }
    throw new RuntimeException("view tag isn't correct on view:" + tag);
  }

}
