/*
 * Maps the views of the activity_vip layout into typed fields: a PayWebView, a back button, a tab
 * strip, a text button and a ViewPager under a CoordinatorLayout root. A single mapBindings walk
 * fills a six-slot array that the constructor casts field by field. Unlike the other root views
 * here, this root stays public, as coordinatorLayout. No variables are bound, so the dirty flags
 * only mark whether a rebind is still pending.
 */
package com.yc.liaolive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.yc.liaolive.R;
import com.yc.liaolive.view.widget.PayWebView;

public class ActivityVipBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.pay_web_view, 1);
		sViewsWithIds.put(R.id.btn_back, 2);
		sViewsWithIds.put(R.id.tab_layout, 3);
		sViewsWithIds.put(R.id.btn_server, 4);
		// The mapped slots run 1 to 5, which fits the array count of 6 used in the constructor.
		// Slot 0 is the root, which needs no id entry.
		sViewsWithIds.put(R.id.vip_viewpager, 5);
	}

	@NonNull
	public final ImageView btnBack;
	@NonNull
	public final TextView btnServer;
	@NonNull
	public final CoordinatorLayout coordinatorLayout;
	@NonNull
	public final PayWebView payWebView;
	private long mDirtyFlags;
	@NonNull
	public final XTabLayout tabLayout;
	@NonNull
	public final ViewPager vipViewPager;

	public ActivityVipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		this.mDirtyFlags = -1L;
		// The count of 6 covers slots 0 to 5. Lowering it without renumbering the ids above would
		// drop vip_viewpager's slot.
		Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
		this.btnBack = (ImageView) bindings[2];
		this.btnServer = (TextView) bindings[4];
		this.coordinatorLayout = (CoordinatorLayout) bindings[0];
		// The root comes from slot 0 like every root here, but it is exposed to callers. Its
		// marker tag is cleared so a second bind() call fails.
		this.coordinatorLayout.setTag(null);
		this.payWebView = (PayWebView) bindings[1];
		this.tabLayout = (XTabLayout) bindings[3];
		this.vipViewPager = (ViewPager) bindings[5];
		setRootTag(root);

		// Marks the binding dirty and schedules the first executeBindings pass through
		// requestRebind.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Reads the flag under the same lock used by invalidateAll and executeBindings, so a
			// value written by another thread is seen.
			return this.mDirtyFlags != 0L;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@NonNull
	public static ActivityVipBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The tag must be the exact activity_vip marker string. A null tag also fails this check,
		// because equals is called on the literal.
		if (!"layout/activity_vip_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityVipBinding(bindingComponent, view);
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			long tmp = this.mDirtyFlags;
			// Resets the flag to 0 so hasPendingBindings turns false. No view is written, because
			// the layout declares no expressions.
			this.mDirtyFlags = 0L;
		}
	}
}
