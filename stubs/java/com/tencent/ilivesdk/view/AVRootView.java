/*
 * Stand-in for Tencent iLiveSDK (not served by a registry): the layout of a call's video
 * pictures. It holds MAX_VIEWS AVVideoViews: index 0 fills the view, the others are small
 * pictures. The call manager binds user ids to them; a picture without a user stays hidden.
 */
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class AVRootView extends FrameLayout {

    public static final int MAX_VIEWS = 10;

    private final AVVideoView[] views = new AVVideoView[MAX_VIEWS];
    private int gravity;
    private int subMarginX;
    private int subMarginY;
    private int subPadding;
    private boolean autoOrientation = true;

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < MAX_VIEWS; i++) {
            views[i] = new AVVideoView(context);
            views[i].setVisibility(View.GONE);
            addView(views[i]);
        }
        layoutViews();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        layoutViews();
    }

    public void setSubMarginX(int marginX) {
        subMarginX = marginX;
        layoutViews();
    }

    public void setSubMarginY(int marginY) {
        subMarginY = marginY;
        layoutViews();
    }

    public void setSubPadding(int padding) {
        subPadding = padding;
        layoutViews();
    }

    public void setAutoOrientation(boolean auto) {
        autoOrientation = auto;
    }

    public AVVideoView getViewByIndex(int index) {
        return index >= 0 && index < MAX_VIEWS ? views[index] : null;
    }

    /** Swaps the users (and mirroring) shown at two indexes. */
    public boolean swapVideoView(int first, int second) {
        AVVideoView a = getViewByIndex(first);
        AVVideoView b = getViewByIndex(second);
        if (a == null || b == null) return false;
        String id = a.getIdentifier();
        boolean mirror = a.isMirror();
        int visibility = a.getVisibility();
        a.setIdentifier(b.getIdentifier());
        a.setMirror(b.isMirror());
        a.setVisibility(b.getVisibility());
        b.setIdentifier(id);
        b.setMirror(mirror);
        b.setVisibility(visibility);
        return true;
    }

    /** Hides the picture of the given user; it stays bound to the user. */
    public boolean closeUserView(String identifier, int srcType, boolean remove) {
        AVVideoView v = findUserView(identifier);
        if (v == null) return false;
        v.setVisibility(View.INVISIBLE);
        return true;
    }

    /** The picture bound to a user, or null. */
    public AVVideoView findUserView(String identifier) {
        if (identifier == null || identifier.isEmpty()) return null;
        for (AVVideoView v : views) {
            if (identifier.equals(v.getIdentifier())) return v;
        }
        return null;
    }

    /** Binds a user to the picture at index and shows it ("" frees and hides it). */
    public void bindUser(int index, String identifier) {
        AVVideoView v = getViewByIndex(index);
        if (v == null) return;
        v.setIdentifier(identifier);
        v.setVisibility(v.getIdentifier().isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void layoutViews() {
        int size = (int) (getResources().getDisplayMetrics().density * 120);
        for (int i = 0; i < MAX_VIEWS; i++) {
            LayoutParams lp;
            if (i == 0) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else {
                lp = new LayoutParams(size, size * 4 / 3, Gravity.TOP | Gravity.END);
                lp.rightMargin = subMarginX;
                lp.topMargin = subMarginY + (i - 1) * (size * 4 / 3 + subPadding);
            }
            views[i].setLayoutParams(lp);
        }
    }
}
