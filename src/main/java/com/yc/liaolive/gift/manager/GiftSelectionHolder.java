/*
 * Keeps the current gift selection in one process-wide instance: the chosen gift, its position and
 * count, the page (fragment) index it belongs to, and an anchor view. Setters store values without
 * checks, and GiftItemDialog reads the fragment index to decide which page refreshes. onDestroy
 * puts every field back to the value a new instance starts with.
 */
package com.yc.liaolive.gift.manager;

import android.view.View;

import com.yc.liaolive.live.bean.GiftInfo;

/**
 * 记录礼物的点选
 */
public class GiftSelectionHolder {
    private static GiftSelectionHolder instance;//单例
    private GiftInfo gift;
    private int selectedPosition;
    private int fragmentIndex;
    private int selectedCount;
    /**
     * Holds a View reference until onDestroy or a later setAnchorView replaces it.
     */
    private View anchorView;

    public synchronized static GiftSelectionHolder getInstance() {
        synchronized (GiftSelectionHolder.class) {
            if (instance == null) {
                instance = new GiftSelectionHolder();
            }
        }
        return instance;
    }

    /**
     * True while gift is non-null; onDestroy and setGift(null) make it false.
     */
    public boolean hasGift() {
        return gift != null;
    }

    public GiftInfo getGift() {
        return gift;
    }

    public void setGift(GiftInfo gift) {
        this.gift = gift;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getFragmentIndex() {
        return fragmentIndex;
    }

    public void setFragmentIndex(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setAnchorView(View view){
        anchorView = view;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public void onDestroy(){
        gift = null;
        selectedPosition = 0;
        fragmentIndex = 0;
        selectedCount = 0;
        anchorView = null;
    }

}
