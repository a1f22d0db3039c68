/*
 * Loads the current user's level through UserLevelEngine and drives the view's loading, empty,
 * no-network and result states from the RxJava response.
 */
package com.yc.liaolive.ui.presenter;

import android.content.Context;

import com.yc.liaolive.base.RxBasePresenter;
import com.yc.liaolive.bean.ResultInfo;
import com.yc.liaolive.bean.UserLevelInfo;
import com.yc.liaolive.engine.UserLevelEngine;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.ui.contract.UserLevelContract;

import rx.Subscriber;
import rx.Subscription;

public class UserLevelPresenter extends RxBasePresenter<UserLevelContract.View> implements UserLevelContract.Presenter<UserLevelContract.View> {

    private UserLevelEngine mEngine;

    public UserLevelPresenter(Context mContext) {
        this.mEngine = new UserLevelEngine(mContext);
    }

    /**
     * 获取用户等级
     */
    @Override
    public void getUserLevel() {
        // The loading state is shown before subscribing; hide is called only on a successful
        // result.
        mView.showLoading();
        Subscription subscription = mEngine.getUserLevel(UserManager.getInstance().getUserId()).subscribe(new Subscriber<ResultInfo<UserLevelInfo>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // A request error and a null response both show the no-network state.
                mView.showNoNet();
            }
            @Override
            public void onNext(ResultInfo<UserLevelInfo> resultInfo) {
                if(resultInfo!=null){
                    // The data is shown only when the code is 1 and the payload is non-null; any
                    // other response shows the empty state.
                    if(resultInfo.getCode()==1&&resultInfo.getData()!=null){
                        mView.hide();
                        mView.showResult(resultInfo.getData());
                    }else{
                        mView.showNoData();
                    }
                }else{
                    mView.showNoNet();
                }
            }
        });
        addSubscrebe(subscription);
    }
}
