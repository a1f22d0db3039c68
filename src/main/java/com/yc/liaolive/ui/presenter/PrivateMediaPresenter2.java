/*
 * Lists, deletes and toggles the public or private state of media files through the generic HTTP
 * request, delivering results to the edit view on the main thread. The three calls share the
 * inherited requesting flag. Each returns at once if isLoading() is true, then sets the flag and
 * clears it in onError and in handleResult. Delete and toggle carry the media item and its list
 * position back to the view so that a single row can be updated.
 */
package com.yc.liaolive.ui.presenter;

import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.PrivateMediaEditContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 私有媒体库
 */

public class PrivateMediaPresenter2 extends BasePresenter2<PrivateMediaEditContract.View2> {

    /**
     * 分页加载私有媒体
     */
    public void loadPrivateMedia(String toUserId,int fileType,int page) {
        if(isLoading()) return;
        // Marks a request as in flight; it is cleared again in onError and in handleResult.
        requesting = true;
        Map<String, String> params = createParams(ApiConstants.PRIVATE_MEDIA_LIST);
        // file_type and page are sent as decimal strings, and to_userid selects whose media are
        // listed.
        params.put("file_type", String.valueOf(fileType));
        params.put("page", String.valueOf(page));
        params.put("to_userid", toUserId);
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ApiConstants.PRIVATE_MEDIA_LIST,new com.google.gson.reflect.TypeToken<ResultInfo<ResultList<PrivateMedia>>>() {}.getType(), params,getHeaders(), useCache, showProgress, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        requesting = false;
                        if(view != null){
                            view.onEditError(-1,"请求失败,请检查网络连接状态");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultInfo<ResultList<PrivateMedia>>) o);
                    }

                    public void handleResult(ResultInfo<ResultList<PrivateMedia>> info) {
                        requesting = false;
                        if(info != null){
                            if(1 == info.getCode()){
                                if(info.getData()!=null && info.getData().getList()!=null && info.getData().getList().size() >0){
                                    if(view!=null){
                                        view.showEditMedia(info.getData().getList());
                                    }
                                }else if(info.getData()!=null && info.getData().getList()!=null && info.getData().getList().size() <=0){
                                    if(view!=null){
                                        view.onEditEmpty();
                                    }
                                }else{
                                    if(view!=null){
                                        view.onEditError(-1,"服务器返回数据格式不正确");
                                    }
                                }
                            }else{
                                if(view!=null){
                                    // Error text comes from ApiConstants.getErrorMessage, not the
                                    // raw message field.
                                    view.onEditError(info.getCode(), ApiConstants.getErrorMessage(info));
                                }
                            }
                        }else{
                            if(view!=null){
                                view.onEditError(-1,"请求失败,请检查网络连接状态");
                            }
                        }
                    }
                }));
    }

    /**
     * 删除媒体
     */
    public void deleteMedia(final PrivateMedia media, final int position) {
        if(isLoading()) return;
        requesting = true;
        Map<String, String> params = createParams(ApiConstants.DELETE_MEDIA);
        // The media id is the only added parameter; the response is parsed as a string result and
        // only its code is used.
        params.put("id", String.valueOf(media.getId()));
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ApiConstants.DELETE_MEDIA,new com.google.gson.reflect.TypeToken<ResultInfo<String>>() {}.getType(), params,getHeaders(), useCache, showProgress, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        requesting = false;
                        // On a network error the view still receives the item and position, with
                        // code 0 and a fixed failure message.
                        view.onMediaDeleted(media, position ,0,"删除失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultInfo<String>) o);
                    }

                    public void handleResult(ResultInfo<String> info) {
                        requesting = false;
                        if(info != null){
                            if(1 == info.getCode()){
                                view.onMediaDeleted(media, position ,info.getCode(),"删除成功");
                            }else{
                                view.onMediaDeleted(media, position ,info.getCode(), ApiConstants.getErrorMessage(info));
                            }
                        }else{
                            view.onMediaDeleted(media, position ,0,"删除失败");
                        }
                    }
                }));
    }

    /**
     * 修改媒体公开/私有属性
     */
    public void togglePrivate(final PrivateMedia media, final int position) {
        if(isLoading()) return;
        requesting = true;
        Map<String, String> params = createParams(ApiConstants.TOGGLE_PRIVATE);
        params.put("ids", String.valueOf(media.getId()));
        // Sends the opposite of the current flag: any non-zero is_private requests 0, and 0
        // requests 1; e.g. is_private 2 sends 0.
        params.put("is_private", String.valueOf(media.getIs_private() != 0 ? 0:1));
        params.put("file_type", String.valueOf(media.getFile_type()));
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ApiConstants.TOGGLE_PRIVATE,new com.google.gson.reflect.TypeToken<ResultInfo<String>>() {}.getType(), params,getHeaders(), useCache, showProgress, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        requesting = false;
                        view.onMediaUpdated(media, position ,0,"修改失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultInfo<String>) o);
                    }

                    public void handleResult(ResultInfo<String> info) {
                        requesting = false;
                        if(info != null){
                            if(1 == info.getCode()){
                                // The local item is flipped the same way only after the server
                                // confirms, so a failed toggle leaves it unchanged; the updated
                                // object goes back to the view with its position.
                                media.setIs_private(media.getIs_private() != 0 ? 0:1);
                                view.onMediaUpdated(media, position ,info.getCode(),"修改成功");

                            }else{
                                view.onMediaUpdated(media, position ,info.getCode(),ApiConstants.getErrorMessage(info));
                            }
                        }else{
                            // A null result reports code 0 with the failure message, the same as a
                            // network error.
                            view.onMediaUpdated(media, position ,0,"修改失败");
                        }
                    }
                }));
    }
}
