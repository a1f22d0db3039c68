/*
 * Loads the profile data of a given user, as seen by the current user, and passes it to the view.
 * Failures are reported with an error code and message. The inherited requesting flag keeps only
 * one load in flight and is cleared on both error and result.
 */
package com.yc.liaolive.ui.presenter;

import android.app.Activity;

import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.PersonCenterInfo;
import com.yc.liaolive.request.PersonCenterRequest;
import com.yc.liaolive.ui.contract.PersonCenterContract;
import com.yc.liaolive.user.manager.UserManager;

public class PersonCenterPresenter extends BasePresenter2<PersonCenterContract.View2> {

    /**
     * Request helper created from the activity in the constructor and used for every load.
     */
    private final PersonCenterRequest personCenterApi;

    public PersonCenterPresenter(Activity context) {
        this.personCenterApi = new PersonCenterRequest(context);
    }

    /**
     * 加载个人中心信息
     */
    public void loadPersonCenter(String to_userid){
        // Calls made while a load is pending are ignored, not queued.
        if(requesting) return;
        requesting = true;
        // The current user's id is sent together with the target user id.
        addSubscription(personCenterApi.getPersonCenterInfo(UserManager.getCurrentUser().getUserId() , to_userid)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        requesting = false;
                        if(view != null){
                            view.onPersonCenterError(-1,"请求失败");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultInfo<PersonCenterInfo>) o);
                    }

                    public void handleResult(ResultInfo<PersonCenterInfo> info){
                        requesting = false;
                        if(info != null){
                            if(info.getCode() == 1){
                                // Code 1 hands the data to the view as it is, even when it is
                                // null.
                                view.showPersonCenter(info.getData());
                            }else{
                                view.onPersonCenterError(info.getCode(),info.getMsg());
                            }
                        }else{
                            view.onPersonCenterError(-1,"请求失败");
                        }
                    }
                }));
    }
}
