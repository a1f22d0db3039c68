/*
 * Runs a paged user search against the search endpoint and passes the outcome to the attached
 * SearchView as a result list, an empty notice or an error. A request flag kept by the base
 * presenter drops calls made while a search is in flight. That flag is cleared on completion, on
 * error and on each delivered result. Results are observed on the Android main thread, so the view
 * callbacks run there, and each callback first checks that a view is still attached.
 */
package com.yc.liaolive.search.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.search.ui.view.SearchContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class SearchPresenter extends BasePresenter2<SearchContract.SearchView>{

   public void search(final String keyword, int page) {
       // The call is dropped, not queued, so a search started while another is pending is never
       // answered.
       if(isRequesting) return;
       isRequesting = true;
       Map<String, String> map = getDefaultParams(ApiConstants.SEARCH_USER_URL);
       map.put("keyword", keyword);
       map.put("page", String.valueOf(page));
       // The page size is fixed at ten, and page is sent exactly as given by the caller.
       map.put("page_size", String.valueOf(10));
       Map<String, String> headers = getHeaders();
        // The cache, forced-refresh and response-encryption flags are taken from the base
        // presenter's fields rather than chosen per call.
        addSubscription(GenericHttpRequest.create(mContext)
               .fetchWithHeadersAndFlags(ApiConstants.SEARCH_USER_URL, new TypeToken<ResultInfo<ResultList<UserInfo>>>() {}.getType(),
                       map,headers,useCache,forceRefresh,isEncryptResponse)
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Subscriber() {
                   @Override
                   public void onCompleted() {
                       isRequesting = false;
                   }

                   @Override
                   public void onError(Throwable e) {
                       // RxJava does not call onCompleted after onError, so the flag must be
                       // cleared here or every later search would be dropped.
                       isRequesting = false;
                       if (mView != null)
                           mView.showError(-1, "请求失败,请检查网络连接状态");
                   }

                   @Override
                   public void onNext(Object o) {
                       // This is an unchecked cast that relies on the TypeToken passed to the
                       // request above.
                       handleResult((ResultInfo<ResultList<UserInfo>>)o);
                   }

                   public void handleResult(ResultInfo<ResultList<UserInfo>> info) {
                       isRequesting = false;
                       if (info != null) {
                           // A code of 1 counts as success; any other code is shown to the view
                           // together with the server's own message.
                           if (1 == info.getCode()) {
                               // A successful reply has three outcomes: a non-empty list shows
                               // results, an empty list shows the empty state for the searched
                               // keyword, and missing data or a missing list is reported as
                               // malformed.
                               if (info.getData() != null && info.getData().getList() != null && info.getData().getList().size() > 0) {
                                   if (mView != null)
                                       mView.showResults(info.getData().getList());
                               } else if (info.getData() != null && info.getData().getList() != null && info.getData().getList().size() <= 0) {
                                   if (mView != null) {
                                       mView.showEmpty(keyword);
                                   }
                               } else {
                                   if (mView != null)
                                       mView.showError(-1, "服务器返回数据格式不正确");
                               }
                           } else {
                               if (mView != null)
                                   mView.showError(info.getCode(), info.getMsg());
                           }
                       } else {
                           if (mView != null)
                               mView.showError(-1, "请求失败,请检查网络连接状态");
                       }
                   }
               }));
   }
}
