/*
 * Keeps the back button, keyword field, search button and result list of activity_search in fields
 * once the root view has passed its tag check. The constructor has mapBindings place each view
 * into a five-slot array, with the root in slot 0, and casts every slot into its field. It then
 * stores the binding on the root and schedules one rebind. No variables are declared, so the flag
 * only moves between set and cleared. The public bind overloads pass through bindView.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

/**
 * Holds the views of activity_search: back button, keyword input, search button and the result list.
 */
public class SearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView btnSearch;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EditText searchEdit;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Each id maps to a slot: btn_back goes to slot 1, so the constructor reads btnBack from
        // bindings[1]. The same pairing holds for the other three ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.search_edit, 2);
        sViewsWithIds.put(R.id.btn_search, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public SearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Five slots: one root plus the four ids, so the highest slot, 4, still falls inside the
        // array.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView) bindings[1];
        this.btnSearch = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag means a later bind on the same view throws instead of
        // building a second binding.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.searchEdit = (EditText) bindings[2];
        // Stores this binding on the root so it can be found later from the view.
        setRootTag(root);
        // Runs last, after every field is set, so the pass it schedules finds a finished object.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asks for executeBindings to run later; calling it again before then just leaves the flag
        // at 1.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true from construction until executeBindings clears the flag to 0.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, so callers see every variable as accepted even though nothing
        // is kept.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // No variables are declared, so there is nothing to apply; only the flag is cleared.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding by layout id; the cast assumes activity_search maps to
        // this class.
        return (SearchBinding) DataBindingUtil.inflate(inflater, R.layout.activity_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the caller adds the returned root to the
        // screen.
        return bind(inflater.inflate(R.layout.activity_search, null, false), bindingComponent);
    }

    @NonNull
    public static SearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return bindView(view, bindingComponent);
    }

    /**
     * The factory DataBinderMapper calls for layout activity_search.
     */
    @NonNull
    public static SearchBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag is the one on an unbound activity_search root. A child view, or a root
        // this class already bound, throws with its actual tag in the message.
        if ("layout/activity_search_0".equals(view.getTag())) {
            return new SearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
