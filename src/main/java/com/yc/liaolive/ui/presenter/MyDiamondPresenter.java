/*
 * Loads one page of the current user's diamond records through MyDiamondEngine and routes the
 * outcome to the contract view. getDiamondInfoList subscribes to the engine's observable for the
 * user id from UserManager, and the subscription is registered with the base presenter. Page 1
 * drives the full-screen states (loading, no data, no network), while later pages only append
 * items or signal the end of the list.
 */
package com.yc.liaolive.ui.presenter;

import android.app.Activity;

import com.yc.liaolive.base.RxBasePresenter;
import com.yc.liaolive.bean.DiamondInfoWrapper;
import com.yc.liaolive.bean.ResultInfo;
import com.yc.liaolive.engine.MyDiamondEngine;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.ui.contract.MyDiamondContract;

import rx.Subscriber;
import rx.Subscription;

/**
 * 我的余额
 */

public class MyDiamondPresenter extends RxBasePresenter<MyDiamondContract.View>
        implements MyDiamondContract.Presenter<MyDiamondContract.View> {

    private MyDiamondEngine mEngine;

    public MyDiamondPresenter(Activity activity) {
        mEngine = new MyDiamondEngine(activity);
    }

    @Override
    public void getDiamondInfoList(String type, final int page, int assetsType, boolean isFresh) {
        // The loading state appears only for a first page that is not a refresh: page 1 with
        // isFresh false shows it, while a pull-to-refresh or page 2 skips it.
        if(page == 1 && !isFresh) {
            mView.showLoading();
        }
        Subscription subscription = mEngine.getDiamondInfoList(UserManager.getInstance().getUserId(),type,page,assetsType)
                .subscribe(new Subscriber<ResultInfo<DiamondInfoWrapper>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors on later pages are ignored, so the items already shown stay as
                        // they are.
                        if(page == 1){
                            mView.showNoNet();
                        }
                    }
                    @Override
                    public void onNext(ResultInfo<DiamondInfoWrapper> diamondInfoWrapperResultInfo) {
                        if(diamondInfoWrapperResultInfo != null ) {
                            if(diamondInfoWrapperResultInfo.getCode() == 1) {
                                // A success code with null data returns without any view change,
                                // not even hiding the loading state.
                                if(diamondInfoWrapperResultInfo.getData()==null) return;
                                // The summary info is shown whether or not the list has entries.
                                if(diamondInfoWrapperResultInfo.getData().getInfo() != null) {
                                    mView.showDiamondInfoDetail(diamondInfoWrapperResultInfo.getData().getInfo());
                                }
                                if(diamondInfoWrapperResultInfo.getData().getList() != null && diamondInfoWrapperResultInfo.getData().getList().size()>0) {
                                    mView.showDiamondInfoList(diamondInfoWrapperResultInfo.getData().getList());
                                    mView.hide();
                                } else {
                                    // An empty list on page 1 means there are no records at all,
                                    // and on later pages it means paging reached the end.
                                    if(page == 1){
                                        mView.showNoData();
                                    } else {
                                        mView.loadEnd();
                                    }
                                }
                            } else if(page == 1){
                                // A code other than 1 counts as a network failure on page 1 only,
                                // and later pages get no callback.
                                mView.showNoNet();
                            }
                        } else {
                            if(page == 1){
                                mView.showNoNet();
                            } else {
                                mView.loadEnd();
                            }
                        }
                    }
                });
        // Registering the subscription lets the base presenter keep track of it along with its
        // other requests.
        addSubscrebe(subscription);
    }
}
