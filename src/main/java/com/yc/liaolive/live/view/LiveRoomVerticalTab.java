/*
 * A row of three selectable tabs whose layout is inflated in the constructor. setTabs must be
 * called before use: it sets the three labels, stores the three tab views and registers this view
 * as their click handler. A click then marks only the tapped tab as selected and reports its index
 * (0, 1 or 2) to the registered TabClickListener, if one is set.
 */
package com.yc.liaolive.live.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;

/**
 * 直播间三项TAB套件
 */

public class LiveRoomVerticalTab extends LinearLayout implements View.OnClickListener{
    /**
     * Assigned only in setTabs, so they stay null until it has run with at least three labels.
     */
    private RelativeLayout tabView1,tabView2,tabView3;
    private TabClickListener tabClickListener;

    public LiveRoomVerticalTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated layout as children of this LinearLayout, so findViewById on this
        // view can reach the tab and label views.
        inflate(context, R.layout.view_live_vertical_tab_layouty,this);
    }

    @Override
    public void onClick(View v) {
        // Each case sets the selected state on all three tabs, so exactly one tab stays selected
        // whichever was selected before.
        switch (v.getId()){
            case R.id.view_tab_1:
                tabView1.setSelected(true);
                tabView2.setSelected(false);
                tabView3.setSelected(false);
                if(tabClickListener != null){
                    tabClickListener.onTabSelected(0);
                }
                break;
            case R.id.view_tab_2:
                tabView1.setSelected(false);
                tabView2.setSelected(true);
                tabView3.setSelected(false);
                if(tabClickListener != null){
                    tabClickListener.onTabSelected(1);
                }
                break;
            case R.id.view_tab_3:
                tabView1.setSelected(false);
                tabView2.setSelected(false);
                tabView3.setSelected(true);
                if(tabClickListener != null){
                    tabClickListener.onTabSelected(2);
                }
                break;
        }
    }

    public void setTabs(String[] tabs){
        // With a null array or fewer than three labels nothing is bound, and the tabs never get a
        // click handler. Labels past the third are ignored.
        if(tabs == null || tabs.length < 3){
            return;
        }
        tabView1 = (RelativeLayout) this.findViewById(R.id.view_tab_1);
        tabView2 = (RelativeLayout) this.findViewById(R.id.view_tab_2);
        tabView3 = (RelativeLayout) this.findViewById(R.id.view_tab_3);
        ((TextView)this.findViewById(R.id.view_btn_tab_1)).setText(tabs[0]);
        ((TextView)this.findViewById(R.id.view_btn_tab_2)).setText(tabs[1]);
        ((TextView)this.findViewById(R.id.view_btn_tab_3)).setText(tabs[2]);
        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);
        tabView3.setOnClickListener(this);
    }
    /**
     * Passing null turns off the callback; onClick checks for null before each call.
     */
    public void setOnTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }

    public interface  TabClickListener{
        /**
         * The position is 0, 1 or 2, in the same order as the labels given to setTabs.
         */
        void onTabSelected(int position);
    }
}
