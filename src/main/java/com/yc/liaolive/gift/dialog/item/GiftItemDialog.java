/*
 * Shows one page of gifts for a single gift category: the constructor keeps the category id, page
 * index, refresh flag and callback, and initViews builds a GiftBoardView from them and adds it to
 * the layout's container. onResume always refreshes the board, while onRefresh does so only for
 * page 0 or the page that GiftSelectionHolder marks as current. While registered with
 * CacheManager, the dialog clears the board's selections when the matching message arrives.
 */
package com.yc.liaolive.gift.dialog.item;

import android.app.Activity;
import android.text.TextUtils;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BasePage;
import com.yc.liaolive.databinding.DialogGiftItemBinding;
import com.yc.liaolive.gift.interfaceView.GiftInterfaceView;
import com.yc.liaolive.gift.manager.GiftSelectionHolder;
import com.yc.liaolive.gift.view.GiftBoardView;
import com.yc.liaolive.live.bean.GiftTypeInfo;
import com.yc.liaolive.observer2.CacheManager;

import java.util.Observable;
import java.util.Observer;

/**
 * 礼物列表对话框
 */

public class GiftItemDialog extends BasePage<DialogGiftItemBinding> implements Observer {

    private int mIndex;
    /**
     * Callback passed to this dialog; initViews hands it to the board.
     */
    private GiftInterfaceView interfaceView;
    /**
     * Passed unchanged to every boardView.refresh call, from both onResume and onRefresh.
     */
    private boolean refreshOnResume;
    private int giftClassId;
    private GiftBoardView boardView ;

    public GiftItemDialog(Activity activity, GiftTypeInfo bean, int index,boolean refreshOnResume,GiftInterfaceView interfaceView) {
        super(activity);
        this.giftClassId = bean.getId();
        this.mIndex = index;
        this.refreshOnResume = refreshOnResume;
        this.interfaceView = interfaceView;
        setContentView(R.layout.dialog_gift_item);
    }

    @Override
    public void initViews() {
        // Registration is undone in onDestroy; until then update may be called at any time, so it
        // checks boardView for null.
        CacheManager.getInstance().addObserver(this);
        boardView = new GiftBoardView(getActivity());
        boardView.setGiftClassID(giftClassId);
        boardView.setInterFaceView(interfaceView);
        boardView.setFragmentIndex(mIndex);
        binding.itemContainer.addView(boardView);
    }

    @Override
    public void onRefresh() {
        // Page 0 refreshes whenever its board exists; any other page refreshes only when its index
        // equals the holder's fragment index, e.g. mIndex 2 refreshes only while
        // getFragmentIndex() returns 2.
        if((mIndex == 0 && boardView!=null) || (mIndex == GiftSelectionHolder.getInstance().getFragmentIndex())){
            if(boardView!=null) {
                boardView.refresh(refreshOnResume);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(boardView!=null) {
            boardView.refresh(refreshOnResume);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        CacheManager.getInstance().removeObserver(this);
        if(boardView!=null) {
            boardView.onDestroy();
            boardView = null;
        }
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
        if(arg!=null && arg instanceof String){
            if(TextUtils.equals("observer_gift_clean_selected_rest",(String)arg) && boardView!=null){
                boardView.clearSelectedRest();
            }
        }
    }
}
