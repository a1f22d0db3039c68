/*
 * Loads one page of diamond records for the current user and routes the result to the view. The
 * summary info and the record list are shown separately. An empty or missing page is reported
 * differently for the first page than for later pages. Network errors and non-success codes ask
 * the view to offer a retry.
 */
package com.yc.liaolive.ui.presenter;

import android.app.Activity;

import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.DiamondInfoWrapper;
import com.yc.liaolive.request.DiamondRecordRequest;
import com.yc.liaolive.ui.contract.DiamondDetailContract;
import com.yc.liaolive.user.manager.UserManager;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 铂金钻详情控制器
 */

public class DiamondPresenter2 extends BasePresenter2<DiamondDetailContract.View2> {

    /**
     * Request helper built once from the activity passed to the constructor and reused for every
     * page load.
     */
    private DiamondRecordRequest diamondApi;

    public DiamondPresenter2(Activity context) {
        this.diamondApi = new DiamondRecordRequest(context);
    }

    /**
     * 分页加载钻石明细
     */
    public void loadDiamonds(String type, int page ,int page_count ,boolean isFirst){
        // Page 1 with isFirst false is a reload of a list already on screen, so the view is told
        // to refresh before the request starts; the first load skips this.
        if(page == 1 && !isFirst) {
            view.refresh();
        }
        addSubscription(diamondApi.getDiamondRecords(UserManager.getCurrentUser().getUserId(), type,page, page_count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.retry();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast, unchecked, to the diamond wrapper result
                        // type.
                        handleResult((ResultInfo<DiamondInfoWrapper>) o);
                    }

                    public void handleResult(ResultInfo<DiamondInfoWrapper> info){
                        if(info != null){
                            // 成功
                            if(info.getCode() == 1 && info.getData() != null){
                                if(info.getData().getInfo() != null){
                                    view.showDiamondDetail(info.getData().getInfo());
                                }
                                // The list is shown and the loading state hidden only when at
                                // least one record came back; e.g. page 3 with zero records
                                // reaches onDiamondEmpty, while page 1 with zero records reaches
                                // load.
                                if(info.getData().getList()!=null && info.getData().getList().size() > 0){
                                    view.showDiamondDetails(info.getData().getList());
                                    view.hide();
                                }else{
                                    if(page == 1){
                                        view.load();
                                    }else{
                                        view.onDiamondEmpty();
                                    }
                                }
                            }else{
                                view.retry();
                            }
                        }else{
                            // A null result on page 1 asks for a retry; on a later page it is
                            // treated as the end of the data.
                            if(page == 1){
                                view.retry();
                            }else{
                                view.onDiamondEmpty();
                            }
                        }
                    }
                }));
    }
}
