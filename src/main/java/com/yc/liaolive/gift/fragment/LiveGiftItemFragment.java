/*
 * Shows one page of a gift panel by placing a GiftBoardView for one gift class into the fragment's
 * layout. newInstance stores the type ID, page index and recovery flag in the arguments, which
 * onCreate reads back, and keeps the callback interface in a field. The board is shown when the
 * page becomes visible. The fragment listens to ApplicationManager so that it can reset the board
 * while off-screen, and onDestroy unregisters it and releases the board.
 */
package com.yc.liaolive.gift.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.RxBasePresenter;
import com.yc.liaolive.databinding.FragmentGiftItemBinding;
import com.yc.liaolive.gift.interfaceView.GiftInterfaceView;
import com.yc.liaolive.gift.manager.GiftHelpManager;
import com.yc.liaolive.gift.view.GiftBoardView;
import com.yc.liaolive.manager.ApplicationManager;

import java.util.Observable;
import java.util.Observer;

public class LiveGiftItemFragment extends BaseFragment<FragmentGiftItemBinding,RxBasePresenter> implements Observer{

    private int mTypeID;
    private GiftBoardView mGiftBoardView;
    private int mIndex;
    /**
     * Held per instance, so each fragment uses the view passed to its own newInstance call.
     */
    private GiftInterfaceView mInterFaceView;
    private boolean mIsRecovery;

    public static LiveGiftItemFragment newInstance(int index, int typeID,GiftInterfaceView interFaceView,boolean isRecovery){
        LiveGiftItemFragment fragment = new LiveGiftItemFragment();
        Bundle args = new Bundle();
        args.putInt("typeID",typeID);
        args.putInt("index",index);
        args.putBoolean("isRecovery",isRecovery);
        fragment.setArguments(args);
        // The callback is not put in the Bundle, so a fragment recreated by the system has it as
        // null and falls back in initViews.
        fragment.mInterFaceView = interFaceView;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            mTypeID = arguments.getInt("typeID",0);
            mIndex = arguments.getInt("index",0);
            mIsRecovery = arguments.getBoolean("isRecovery",false);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_item;
    }

    @Override
    protected void initViews() {
        mGiftBoardView = new GiftBoardView(getActivity());
        mGiftBoardView.setGiftClassID(mTypeID);
        // The fallback checks the parent fragment first, then the hosting activity; if neither
        // implements GiftInterfaceView, the board gets null.
        if(mInterFaceView == null && getParentFragment() instanceof GiftInterfaceView) mInterFaceView = (GiftInterfaceView) getParentFragment();
        if(mInterFaceView == null && getActivity() instanceof GiftInterfaceView) mInterFaceView = (GiftInterfaceView) getActivity();
        mGiftBoardView.setInterFaceView(mInterFaceView);
        mGiftBoardView.setFragmentIndex(mIndex);
        bindingView.giftItemContent.addView(mGiftBoardView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ApplicationManager.getInstance().addObserver(this);
        // Page 0, or the page whose index matches GiftHelpManager's current index, is shown as
        // soon as its view exists rather than waiting for onVisible.
        if((mIndex == 0 && mGiftBoardView != null) || (mIndex == GiftHelpManager.getInstance().getFragmentIndex())){
            mGiftBoardView.onVisible(mIsRecovery);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if(mGiftBoardView != null)mGiftBoardView.onVisible(mIsRecovery);
    }

    @Override
    public void onDestroy() {
        // Removing the observer first stops update from reaching the board after it is destroyed
        // and set to null below.
        ApplicationManager.getInstance().removeObserver(this);
        if(mGiftBoardView != null){
            mGiftBoardView.onDestroy();
            mGiftBoardView = null;
        }
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
        if(arg != null && arg instanceof String){
            String cmdType = (String) arg;
            // Only the observer_gift_clean_selected_rest command, and only on a page not visible
            // to the user, resets its board, so the visible page keeps its state.
            if(TextUtils.equals("observer_gift_clean_selected_rest",cmdType) && !getUserVisibleHint()){
                if(mGiftBoardView != null)mGiftBoardView.initializtionView();
            }
        }
    }
}
