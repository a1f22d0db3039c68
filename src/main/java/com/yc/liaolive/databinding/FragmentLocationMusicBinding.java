/*
 * Exposes the local music screen's views: a back icon and title in an app bar, a recycler view, a
 * side bar and a dialog text view. The constructor maps seven slots from the tree and clears the
 * tags on the root frame and on the app bar, which is held in a private field. There are no
 * variables or expressions, so a rebind only resets the dirty flag.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.SideBar;

public class FragmentLocationMusicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 has no id entry here, yet the constructor still reads that slot as the app bar
        // and clears that view's tag just as it does the root's.
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.recyer_view, 4);
        sViewsWithIds.put(R.id.dialog_text, 5);
        sViewsWithIds.put(R.id.sidebar, 6);
    }

    @NonNull
    public final TextView dialogText;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SideBar sideBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final AppBarLayout appBarLayout;
    private long dirtyFlags = -1;

    public FragmentLocationMusicBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Seven slots are needed: the root at 0, the app bar at 1 and the ids at 2 to 6.
        final Object[] bindings = FragmentLocationMusicBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.dialogText = (TextView) bindings[5];
        this.backIcon = (ImageView) bindings[2];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.appBarLayout = (AppBarLayout) bindings[1];
        // This tag is cleared just as the root's is, while the id-mapped children keep theirs.
        this.appBarLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.sideBar = (SideBar) bindings[6];
        this.titleText = (TextView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Asks the base class for a rebind after the flag is set, outside the lock.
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
        // With no observed fields, changes are never reported.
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
    public static FragmentLocationMusicBinding bindFragmentLocationMusic(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match exactly, so a root from another layout file, such as the video list,
        // throws before any cast runs.
        if (!"layout/fragment_location_music_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLocationMusicBinding(bindingComponent, view);
    }
}
