/*
 * Bottom navigation bar with equal-width tabs built from a list of titles. The tabs list mirrors
 * the child views one for one, and currentIndex marks the selected tab, or -1 when there are none.
 * Clicks pass through onTabClick, which fires either onTabReselected or the selection path. The
 * selection path runs setCurrentIndex, then updateSelected, then onTabSelected. Each tab has its
 * own badge, used either as a number (setMessageCount) or as a plain dot (setDotVisible). Index
 * arguments out of range are ignored.
 */
package com.yc.liaolive.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页底部导航栏：等宽的若干个 TAB（默认 首页/发现/消息/我的），每个 TAB 有图标、文字和角标。
 * 点击或 setCurrentIndex 选中 TAB，并通过 OnTabChangeListener 通知宿主切换页面；
 * setMessageCount / setDotVisible 在 TAB 上显示未读数或小红点。
 */
public class MainTabItem extends LinearLayout {

    public static final String[] DEFAULT_TITLES = {"首页", "发现", "消息", "我的"};

    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    private static final int COLOR_SELECTED = Color.parseColor("#FF7575");

    /**
     * TabHolder i always matches child view i, because both are rebuilt together in setTabTitles.
     */
    private final List<TabHolder> tabs = new ArrayList<>();
    private int currentIndex = -1;
    private OnTabChangeListener tabChangeListener;

    public MainTabItem(Context context) {
        this(context, null);
    }

    public MainTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Leaves a background that came from XML or a style unchanged.
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        setMinimumHeight(dp(50));
        setTabTitles(DEFAULT_TITLES);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 重新设置 TAB 标题（即 TAB 个数），选中第 0 个但不回调
     */
    public void setTabTitles(String... titles) {
        // Clears views, holders and the selection together, so an empty or null title list leaves
        // no tabs and currentIndex -1.
        removeAllViews();
        tabs.clear();
        currentIndex = -1;
        if (titles == null) return;
        for (int i = 0; i < titles.length; i++) {
            TabHolder holder = new TabHolder(getContext(), titles[i]);
            // A final copy of i is needed so each click listener keeps its own tab position.
            final int index = i;
            holder.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            // Zero width with weight 1 makes the tabs share the bar width equally.
            addView(holder.root, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(holder);
        }
        // This selects the tab directly, skipping setCurrentIndex, so no listener is called during
        // setup.
        if (!tabs.isEmpty()) updateSelected(0);
    }

    /**
     * 设置某个 TAB 的图标
     * @param normalRes   未选中图标
     * @param selectedRes 选中图标
     */
    public void setTabIcon(int index, int normalRes, int selectedRes) {
        if (index < 0 || index >= tabs.size()) return;
        TabHolder holder = tabs.get(index);
        holder.normalRes = normalRes;
        holder.selectedRes = selectedRes;
        holder.icon.setVisibility(VISIBLE);
        // Refreshes this tab at once, so the new icon matches its current selected state.
        holder.setSelected(index == currentIndex);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 选中 TAB 并回调 onTabSelected（已选中时不回调）
     */
    public void setCurrentIndex(int index) {
        // Selecting the tab that is already selected returns early, so onTabSelected fires only on
        // a real change.
        if (index < 0 || index >= tabs.size() || index == currentIndex) return;
        updateSelected(index);
        if (tabChangeListener != null) tabChangeListener.onTabSelected(index);
    }

    private void onTabClick(int index) {
        // A second tap on the selected tab fires onTabReselected instead of selecting it again.
        if (index == currentIndex) {
            if (tabChangeListener != null) tabChangeListener.onTabReselected(index);
        } else {
            setCurrentIndex(index);
        }
    }

    private void updateSelected(int index) {
        currentIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
    }

    /**
     * 设置 TAB 角标数字，小于等于 0 隐藏，超过 99 显示 99+
     */
    public void setMessageCount(int index, int count) {
        if (index < 0 || index >= tabs.size()) return;
        TextView badge = tabs.get(index).badge;
        if (count <= 0) {
            badge.setVisibility(GONE);
            return;
        }
        // For example, a count of 150 shows "99+" and a count of 7 shows "7".
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        // The minimum sizes are set again here because setDotVisible shrinks the same badge to
        // 8dp.
        badge.setMinWidth(dp(16));
        badge.setMinHeight(dp(16));
        badge.setVisibility(VISIBLE);
    }

    /**
     * 在 TAB 上显示或隐藏无数字的小红点
     */
    public void setDotVisible(int index, boolean visible) {
        if (index < 0 || index >= tabs.size()) return;
        TextView badge = tabs.get(index).badge;
        // The text is cleared so that an earlier count does not show inside the dot.
        badge.setText("");
        badge.setMinWidth(dp(8));
        badge.setMinHeight(dp(8));
        badge.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    /**
     * An inner class, so it can use the outer dp helper. It holds one tab's views and its two icon
     * resources, where 0 means none set.
     */
    private class TabHolder {
        final FrameLayout root;
        final ImageView icon;
        final TextView title;
        final TextView badge;
        int normalRes;
        int selectedRes;

        TabHolder(Context context, String text) {
            root = new FrameLayout(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            icon = new ImageView(context);
            icon.setVisibility(GONE);
            // The icon stays GONE until setTabIcon is called, so a tab with no icon shows only its
            // title, centred.
            content.addView(icon, new LayoutParams(dp(24), dp(24)));
            title = new TextView(context);
            title.setText(text);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            content.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            badge = new TextView(context);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            badge.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable badgeBg = new GradientDrawable();
            badgeBg.setColor(Color.parseColor("#FF3B30"));
            badgeBg.setCornerRadius(dp(8));
            badge.setBackgroundDrawable(badgeBg);
            badge.setVisibility(GONE);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // The badge is first centred at the top. The 20dp left margin then moves it right so
            // that it sits at the icon's upper corner.
            badgeParams.leftMargin = dp(20);
            badgeParams.topMargin = dp(3);
            root.addView(badge, badgeParams);
        }

        void setSelected(boolean selected) {
            title.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            int res = selected ? selectedRes : normalRes;
            // A resource of 0 keeps the current image instead of clearing it.
            if (res != 0) icon.setImageResource(res);
            root.setSelected(selected);
        }
    }

    /**
     * TAB 切换回调
     */
    public interface OnTabChangeListener {
        /** 选中了新的 TAB */
        void onTabSelected(int index);

        /** 再次点击已选中的 TAB */
        void onTabReselected(int index);
    }
}
