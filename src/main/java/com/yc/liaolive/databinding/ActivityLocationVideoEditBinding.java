/*
 * Gives typed access to the views of the activity_location_video_edit layout: a root FrameLayout,
 * a CommentTitleView, a cover RelativeLayout with its ImageView, an EditText with a count
 * TextView, and an upload button. The inflate and bind entry points converge on the constructor,
 * which casts each view from a slot-indexed array produced by mapBindings. Pending rebinds are
 * tracked by a flag read and written under the instance lock. No variables are bound, so a rebind
 * just clears the flag.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.CommentTitleView;

public class ActivityLocationVideoEditBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView btnUpload;
    @NonNull
    public final EditText etInput;
    @NonNull
    public final RelativeLayout reVideoCover;
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final CommentTitleView titltView;
    @NonNull
    public final TextView tvTextCount;
    @NonNull
    public final ImageView videoCover;
    /**
     * Set to -1 so a fresh binding reports pending work; invalidateAll sets 1 and executeBindings
     * sets 0.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.titlt_view, 1);
        sViewsWithIds.put(R.id.re_video_cover, 2);
        sViewsWithIds.put(R.id.video_cover, 3);
        sViewsWithIds.put(R.id.et_input, 4);
        sViewsWithIds.put(R.id.tv_text_count, 5);
        sViewsWithIds.put(R.id.btn_upload, 6);
    }

    public ActivityLocationVideoEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Allocates 7 slots, the root plus six id-mapped views; for example etInput comes from
        // slot 4 because R.id.et_input was put at 4 in the table.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnUpload = (TextView)bindings[6];
        this.etInput = (EditText)bindings[4];
        this.reVideoCover = (RelativeLayout)bindings[2];
        this.rootView = (FrameLayout)bindings[0];
        // The root is found without a table id, so its tag is cleared here and then set to this
        // binding by setRootTag.
        this.rootView.setTag(null);
        this.titltView = (CommentTitleView)bindings[1];
        this.tvTextCount = (TextView)bindings[5];
        this.videoCover = (ImageView)bindings[3];
        setRootTag(root);
        // Called last so the first rebind is scheduled only after every field is assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        // Guarded by the same lock as hasPendingBindings and executeBindings, keeping the flag
        // consistent across threads.
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flag.
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Any variable id is accepted and ignored, and the call reports true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Nothing is observed, so no field change marks the binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // With no expressions to evaluate, resetting the flag to 0 completes the rebind.
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityLocationVideoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLocationVideoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLocationVideoEditBinding)DataBindingUtil.inflate(inflater, R.layout.activity_location_video_edit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLocationVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLocationVideoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then uses bind so the tag check applies here too.
        return bind(inflater.inflate(R.layout.activity_location_video_edit, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLocationVideoEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLocationVideoEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/activity_location_video_edit_0" is accepted; any other tag,
        // including none, throws with the found tag in the message.
        if(!"layout/activity_location_video_edit_0".equals(view.getTag())) {
            throw new RuntimeException((new StringBuilder()).append("view tag isn\'t correct on view:").append(view.getTag()).toString());
        } else {
            return new ActivityLocationVideoEditBinding(bindingComponent, view);
        }
    }
}
