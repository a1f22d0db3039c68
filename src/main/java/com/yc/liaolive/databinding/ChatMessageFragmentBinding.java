/*
 * Binds fragment_chat_message, a LinearLayout root holding a title TextView and a RecyclerView.
 * The constructor resolves both views through an id-to-slot map and stores them in final public
 * fields. It then clears the root's layout tag and leaves the dirty flag set for one empty rebind.
 * No variables or observed fields exist, so setVariable and onFieldChange change nothing. Every
 * static factory reaches either the cast after DataBindingUtil.inflate or the tag-checked bind.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

/**
 * Binds fragment_chat_message: the room message sheet (title and conversation list).
 */
public class ChatMessageFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The slot numbers follow layout order: tv_title is slot 1 and recycler_view is slot 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * The title text is not bound in this code; callers set it through this field.
     */
    @NonNull
    public final TextView tvTitle;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public ChatMessageFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // A size of 3 is the root plus two ids. Fields below are assigned by slot number, not in
        // declaration order.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // recyclerView reads slot 2 because sViewsWithIds gave recycler_view that number.
        this.recyclerView = (RecyclerView) bindings[2];
        this.tvTitle = (TextView) bindings[1];
        // The cast requires the layout's root element to be a LinearLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the marker tag is cleared, calling the static bind again on this same root view
        // throws instead of building a second binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Runs after the flag is set to 1, so hasPendingBindings answers true until the scheduled
        // pass clears it.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // No variables are bound, so a pass only clears the flag.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resets the flag to zero under the lock; there are no views to update.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ChatMessageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatMessageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil creating a ChatMessageFragmentBinding for this
        // layout.
        return (ChatMessageFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_chat_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatMessageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Skips DataBindingUtil.inflate and checks the detached root's tag through bind.
        return bind(inflater.inflate(R.layout.fragment_chat_message, null, false), bindingComponent);
    }

    @NonNull
    public static ChatMessageFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatMessageFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted.
        if ("layout/fragment_chat_message_0".equals(view.getTag())) {
            return new ChatMessageFragmentBinding(bindingComponent, view);
        }
        // The message includes the tag that was found, or "null" when the root has none.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
