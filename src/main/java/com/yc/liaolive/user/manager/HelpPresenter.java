/*
 * Loads the current user's help entries and maps the outcome onto the help view's states.
 * loadHelpList puts the view into its refresh state, requests the list for the user id, and
 * handles results on the main thread. The subscription is registered with the base presenter.
 * Errors and null results call retry, a non-1 code or a missing list calls load, and a valid list
 * is shown before the view is hidden.
 */
package com.yc.liaolive.user.manager;

import android.app.Activity;

import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.HelpInfoWrapper;
import com.yc.liaolive.request.HelpListRequest;
import com.yc.liaolive.user.contract.HelpContract;

import rx.Subscriber;

public class HelpPresenter extends BasePresenter2<HelpContract.HelpView> {

    private HelpListRequest helpModel;

    public HelpPresenter(Activity activity) {
        this.helpModel = new HelpListRequest(activity);
    }

    public void loadHelpList() {
        view.refresh();
        addSubscription(helpModel.getHelpList(UserManager.getUserInfo().getUserId())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<HelpInfoWrapper>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) { view.retry(); }

                    @Override
                    public void onNext(ResultInfo<HelpInfoWrapper> result) {
                        handleHelpList(result);
                    }
                }));
    }

    private void handleHelpList(ResultInfo<HelpInfoWrapper> result) {
        if (result == null) {
            view.retry();
            return;
        }
        // Only code 1 counts as success; for example, code 0, or code 1 with null data, both go to
        // load rather than retry.
        if (result.getCode() != 1 || result.getData() == null || result.getData().getList() == null) {
            view.load();
            return;
        }
        view.showHelpList(result.getData().getList());
        view.hide();
    }
}
