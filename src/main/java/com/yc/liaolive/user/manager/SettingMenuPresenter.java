/*
 * Fetches the settings menu and hands it to the settings view on the main thread, with the
 * subscription registered through the base presenter. Only a non-null result with code 1 reaches
 * showSettingMenu. Errors and other codes leave the view untouched, so it gets no failure signal.
 */
package com.yc.liaolive.user.manager;

import android.app.Activity;

import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.user.contract.SettingMenuContract;
import com.yc.liaolive.user.model.SettingMenuModel;
import com.yc.liaolive.user.model.bean.SettingActivityMenuBean;

import rx.Subscriber;

public class SettingMenuPresenter extends BasePresenter2<SettingMenuContract.SettingMenuView> {

    private SettingMenuModel settingModel;

    public SettingMenuPresenter(Activity activity) {
        this.settingModel = new SettingMenuModel(activity);
    }

    public void loadSettingMenu() {
        addSubscription(settingModel.loadSettingMenu()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<SettingActivityMenuBean>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(ResultInfo<SettingActivityMenuBean> result) {
                        handleSettingMenu(result);
                    }
                }));
    }

    private void handleSettingMenu(ResultInfo<SettingActivityMenuBean> result) {
        if (result != null && result.getCode() == 1) {
            // getData is passed as it is, so a code-1 result with null data gives the view null.
            view.showSettingMenu(result.getData());
        }
    }
}
