/*
 * Shows up to four overlapping round avatars in a horizontal row, aligned to the end. Each call to
 * setUserData rebuilds the row from scratch. It adds one CircleImageView for each non-null entry
 * among the first MAX_COUNT items and loads each avatar image with Glide.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.view.CircleImageView;

import java.util.List;

/**
 * "我的"页条目里的一排粉丝头像：左右相叠，最多显示 MAX_COUNT 个。
 */
public class IndexMineFansListLayout extends LinearLayout {

    private static final int MAX_COUNT = 4;

    public IndexMineFansListLayout(Context context) {
        this(context, null);
    }

    public IndexMineFansListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexMineFansListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
    }

    /**
     * Converts dp to pixels, truncating toward zero.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 显示粉丝头像，null 或空列表时清空
     */
    public void setUserData(List<FansInfo> fansInfos) {
        // Old avatars are cleared first, so a null or empty list leaves the row empty.
        removeAllViews();
        if (fansInfos == null || fansInfos.isEmpty()) return;
        int size = dp(26);
        // The limit counts list entries, not avatars shown. A null among the first four means
        // fewer than four avatars appear.
        int count = Math.min(MAX_COUNT, fansInfos.size());
        for (int i = 0; i < count; i++) {
            FansInfo fansInfo = fansInfos.get(i);
            if (fansInfo == null) continue;
            CircleImageView avatar = new CircleImageView(getContext());
            avatar.setBorderWidth(dp(1));
            avatar.setBorderColor(Color.WHITE);
            LayoutParams params = new LayoutParams(size, size);
            // The overlap is based on the child count rather than i, so the first avatar added
            // never gets the negative margin, even when earlier entries were skipped. The -8dp
            // left margin makes each later avatar overlap the one before it.
            if (getChildCount() > 0) params.leftMargin = -dp(8);
            addView(avatar, params);
            // The same grey drawable is used both while loading and on failure. dontAnimate skips
            // Glide's crossfade.
            Glide.with(getContext())
                    .load(fansInfo.getAvatar())
                    .placeholder(new ColorDrawable(Color.parseColor("#EEEEEE")))
                    .error(new ColorDrawable(Color.parseColor("#EEEEEE")))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(avatar);
        }
    }
}
