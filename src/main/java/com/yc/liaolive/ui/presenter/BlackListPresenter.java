/*
 * Loads the current user's black list page by page and removes single entries from it, using
 * BlackListRequest and reporting to a FansDetailContract.View2. Both calls take the user id from
 * UserManager, register through addSubscription and handle replies on the Android main thread.
 * Only the first page drives the view's loading states: page 1 calls refresh before the request,
 * then retry or load on failure or emptiness, while later pages only deliver rows. A
 * ProgressDialog made with the presenter covers each removal and is dismissed when the request
 * completes or fails.
 */
package com.yc.liaolive.ui.presenter;

import android.app.Activity;

import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.BlackListWrapper;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.request.BlackListRequest;
import com.yc.liaolive.ui.contract.FansDetailContract;
import com.yc.liaolive.ui.dialog.ProgressDialog;
import com.yc.liaolive.user.manager.UserManager;

import rx.Subscriber;

/**
 * 黑名单管理
 */

public class BlackListPresenter extends BasePresenter2<FansDetailContract.View2> {

    private final BlackListRequest api;
    /**
     * Created once in the constructor and reused for every removal; shown before the request and
     * dismissed in onCompleted or onError.
     */
    private ProgressDialog dialog;

    public BlackListPresenter(Activity activity) {
        this.api = new BlackListRequest(activity);
        this.dialog = new ProgressDialog(activity);
    }

    /**
     * 加载黑名单列表
     * @param page
     * @param pageSize
     */
    public void loadBlackList(final int page, final int pageSize) {
        // Only the first page resets the view, so loading later pages keeps the rows already
        // shown.
        if(page == 1){
            mView.refresh();
        }
        addSubscription(api.getBlackList(UserManager.getInstance().getUserId(),page,pageSize)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultInfo<BlackListWrapper>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(page == 1){
                            mView.retry();
                        }
                    }

                    public void handleResult(ResultInfo<BlackListWrapper> result) {
                        if(result!=null){
                            // Success needs code 1 and a non-empty list; code 1 with an empty or
                            // missing list falls to the else branch, so an empty black list on
                            // page 1 calls load rather than showing rows.
                            if(result.getCode() == 1 && result.getData()!=null && result.getData().getList()!=null && result.getData().getList().size()>0){
                                mView.showFansDetails(result.getData().getList());
                                mView.hide();
                            }else{
                                //继续显示Loading
                                if(page == 1){
                                    mView.load();
                                }
                            }
                        }else{
                            //显示加载失败
                            if(page == 1){
                                mView.retry();
                            }
                        }
                    }
                }));
    }

    public void removeFromBlackList(final FansInfo fans) {
        if(dialog != null){
            dialog.showWithMessage("正在将"+fans.getNickname()+"移除黑名单，请稍候...");
        }
        // The user id and the entry's black user id are sent through addBlackList, and the
        // progress message names the fan by nickname.
        addSubscription(api.addBlackList(UserManager.getInstance().getUserId(),fans.getBlack_userid())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultInfo<String>) o);
                    }

                    @Override
                    public void onCompleted() {
                        BlackListPresenter.this.dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        BlackListPresenter.this.dialog.dismiss();
                    }

                    public void handleResult(ResultInfo<String> result) {
                        // Only code 1 updates the view, handing back the same FansInfo; any other
                        // code, or a null result, only closes the dialog.
                        if(result!=null && result.getCode() == 1){
                            mView.showFansInfo(fans);
                        }
                    }
                }));
    }
}
