/*
 * Fetches VIP information about to_userid on behalf of the current user and hands it to the view.
 * A loading dialog is shown before the request and closed when the stream ends.
 */
package com.yc.liaolive.ui.presenter;

import android.app.Activity;

import com.yc.liaolive.base.RxBasePresenter;
import com.yc.liaolive.bean.MyVipInfo;
import com.yc.liaolive.bean.ResultInfo;
import com.yc.liaolive.engine.MyVipEngine;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.ui.contract.MyVipContract;
import com.yc.liaolive.ui.dialog.LoadingProgressView;

import rx.Subscriber;
import rx.Subscription;

/**
 * VIP信息
 */

public class MyVipPresenter extends RxBasePresenter<MyVipContract.View>
        implements MyVipContract.Presenter<MyVipContract.View> {

    private MyVipEngine mEngine;
    private LoadingProgressView progressView;

    public MyVipPresenter(Activity activity) {
        mEngine = new MyVipEngine(activity);
        // One dialog is created per presenter and reused by every getMyVipInfo call.
        progressView = new LoadingProgressView(activity);
    }

    @Override
    public void getMyVipInfo(String to_userid) {
        progressView.showMessage("正在加载...");
        Subscription subscription = mEngine.getMyVipInfo(UserManager.getInstance().getUserId(), to_userid)
                .subscribe(new Subscriber<ResultInfo<MyVipInfo>>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed on both completion and error, so it closes
                        // however the request ends.
                        progressView.dismiss();
                    }
                    @Override
                    public void onError(Throwable e) {
                        progressView.dismiss();
                    }
                    @Override
                    public void onNext(ResultInfo<MyVipInfo> myVipInfoResultInfo) {
                        // Only code 1 with non-null data reaches the view, and any other response
                        // just leaves the dismissed dialog.
                        if(myVipInfoResultInfo != null && myVipInfoResultInfo.getCode()==1 && myVipInfoResultInfo.getData()!=null) {
                            mView.showMyVipInfo(myVipInfoResultInfo.getData());
                        }
                    }
                });
        addSubscrebe(subscription);
    }
}
