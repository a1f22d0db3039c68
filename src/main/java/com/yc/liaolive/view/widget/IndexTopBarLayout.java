/*
 * Builds the home top bar in code as a 48dp FrameLayout. It holds a search icon on the start side,
 * a VIP label on the end side and a centred TabLayout that the hosting page reaches through the
 * public field. Both side buttons start as GONE until the page shows them. One shared click
 * listener tells the buttons apart by identity and forwards each tap to OnTopbarChangedListener.
 * onDestroy drops that listener and the tab listeners.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 首页顶部栏：左侧搜索按钮、中间的 TabLayout（公开字段 tabLayout，由页面与 ViewPager 关联）、
 * 右侧 VIP 入口。左右按钮的点击通过 OnTopbarChangedListener 回调。
 */
public class IndexTopBarLayout extends FrameLayout {

    /**
     * Public so that the page can attach it to a pager and add tabs. This class only styles it and
     * changes its visibility.
     */
    public final TabLayout tabLayout;
    private final View leftMenu;
    private final View rightMenu;
    private OnTopbarChangedListener topbarChangedListener;

    public IndexTopBarLayout(Context context) {
        this(context, null);
    }

    public IndexTopBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexTopBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The bar height is also used as the square size of the search icon and as the side
        // margins of the tabs.
        int barHeight = dp(48);
        setMinimumHeight(barHeight);

        ImageView searchView = new ImageView(context);
        searchView.setImageResource(android.R.drawable.ic_menu_search);
        searchView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        searchView.setPadding(dp(12), dp(12), dp(12), dp(12));
        searchView.setVisibility(GONE);
        addView(searchView, new LayoutParams(barHeight, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));
        leftMenu = searchView;

        TextView vipView = new TextView(context);
        vipView.setText("VIP");
        vipView.setTextColor(Color.parseColor("#FF7575"));
        vipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        vipView.setGravity(Gravity.CENTER);
        vipView.setPadding(dp(12), 0, dp(12), 0);
        vipView.setVisibility(GONE);
        addView(vipView, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.END | Gravity.CENTER_VERTICAL));
        rightMenu = vipView;

        tabLayout = new TabLayout(context);
        tabLayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#333333"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FF7575"));
        tabLayout.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams tabParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER);
        // Margins equal to the bar height keep the centred tabs clear of the 48dp side areas where
        // the buttons sit.
        tabParams.leftMargin = barHeight;
        tabParams.rightMargin = barHeight;
        // The tabs are added last, so FrameLayout draws them above the side buttons wherever they
        // overlap.
        addView(tabLayout, tabParams);

        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set, or after onDestroy, are ignored.
                if (topbarChangedListener == null) return;
                // The two buttons share one listener, and the reference check picks which callback
                // to call.
                if (v == leftMenu) {
                    topbarChangedListener.onLeftMenuClick(v);
                } else if (v == rightMenu) {
                    topbarChangedListener.onRightMenuClick(v);
                }
            }
        };
        leftMenu.setOnClickListener(clickListener);
        rightMenu.setOnClickListener(clickListener);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTopbarChangedListener(OnTopbarChangedListener listener) {
        this.topbarChangedListener = listener;
    }

    /**
     * 设置顶部栏背景
     */
    public void setTollBarBackgroundResource(int resId) {
        // Sets the background of the whole bar, not only of the tabs, which are transparent.
        setBackgroundResource(resId);
    }

    public void setLeftMenuVisible(boolean visible) {
        leftMenu.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightMenuVisible(boolean visible) {
        rightMenu.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTabVisible(boolean visible) {
        tabLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 页面销毁时调用，解除回调
     */
    public void onDestroy() {
        topbarChangedListener = null;
        // Also removes every tab-selected listener that the page added to the TabLayout.
        tabLayout.clearOnTabSelectedListeners();
    }

    /**
     * 顶部栏菜单点击回调
     */
    public interface OnTopbarChangedListener {
        void onLeftMenuClick(View leftMenu);

        void onRightMenuClick(View rightMenu);
    }
}
