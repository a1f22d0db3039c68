/*
 * Issues four room-related API requests: fetching a user's room, listing a room's fans, setting a
 * user's gag status, and leaving a room. Each method starts from the endpoint's default parameter
 * map and adds its own fields. It sends the request with the headers and the RSA, zip and
 * response-encryption flags inherited from BasePresenter2, observes the result on the Android main
 * thread, and registers the subscription with addSubscription. A helper c() in each subscriber
 * turns the ResultInfo into listener calls: code 1 counts as success, any other code forwards the
 * server's code and message, and a null response or a transport error reports -1 with a
 * check-your-network message.
 */
package com.yc.liaolive.live.manager;

import com.alibaba.fastjson.TypeReference;
import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.live.bean.RoomList;
import com.yc.liaolive.live.bean.RoomOutBean;
import com.yc.liaolive.live.room.LivePusher;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.FansPageContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * 仅api请求
 */

public class LiveRoomRepository extends BasePresenter2<FansPageContract.View2> {

    /**
     * 请求目标用户的房间
     * @param toRoomId  目标
     * @param listener  回调
     */
    public void loadUserRoom(String toRoomId,final FansPageContract.Callback listener){
        // The toRoomId argument is sent under the key to_user, on top of the endpoint defaults.
        Map<String, String> maps = getDefaultParams(ApiConstants.URL_USER_ROOM);
        maps.put("to_user",toRoomId);
        // The response type is built with a Gson TypeToken here, while the other three methods
        // build theirs with a fastjson TypeReference; both yield the generic Type that the request
        // uses to parse ResultInfo<RoomList>.
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ApiConstants.URL_USER_ROOM, new TypeToken<ResultInfo<RoomList>>() {}.getType(), maps, getHeaders(),isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<RoomList>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse failures always report -1 with the network message,
                        // never a server code.
                        if(listener!=null) listener.onFansPageFailed(-1,"请求失败,请检查网络连接状态");
                    }
                    @Override
                    public void onNext(ResultInfo<RoomList> resultInfo) {
                        c(resultInfo);
                    }
                    // Outcome mapping: with no listener nothing happens; a null response gives
                    // (-1, network message); code 1 with non-null data calls onSuccess; code 1
                    // with null data gives a failure carrying code 1 and a bad-format message; any
                    // other code passes the server's code and msg through, e.g. code 0 with msg
                    // "x" becomes onFansPageFailed(0, "x").
                    public void c(ResultInfo<RoomList> resultInfo){
                        if(listener!=null){
                            if(resultInfo!=null){
                                if(resultInfo.getCode()==1){
                                    if(resultInfo.getData()!=null){
                                        listener.onSuccess(resultInfo.getData());
                                    }else{
                                        listener.onFansPageFailed(resultInfo.getCode(),"服务器返回数据格式不正确");
                                    }
                                }else {
                                    listener.onFansPageFailed(resultInfo.getCode(), resultInfo.getMsg());
                                }
                            }else{
                                listener.onFansPageFailed(-1,"请求失败,请检查网络连接状态");
                            }
                        }
                    }
                }));
    }



    /**
     * 查询房间粉丝
     */
    public void loadFans(String roomId,final FansPageContract.Callback2 listener){
        // room_id is the only field added beyond the defaults.
        Map<String, String> maps = getDefaultParams(ApiConstants.URL_ROOM_FANS);
        maps.put("room_id",roomId);
        addSubscription( GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ApiConstants.URL_ROOM_FANS, new TypeReference<ResultInfo<ResultList<FansInfo>>>() {}.getType(), maps, getHeaders(),isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ResultList<FansInfo>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Callback2 reports failures through onFansPageError, not
                        // onFansPageFailed.
                        if(listener!=null) listener.onFansPageError(-1,"请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(ResultInfo<ResultList<FansInfo>> resultInfo) {
                        c(resultInfo);
                    }

                    public void c(ResultInfo<ResultList<FansInfo>> resultInfo){
                        if(listener!=null){
                            if(resultInfo!=null){
                                if(resultInfo.getCode()==1){
                                    // Success needs a non-null wrapper holding a non-null,
                                    // non-empty list. An empty list (size 0) therefore reaches
                                    // onFansPageError with code 1 and the bad-format message,
                                    // never onSuccess.
                                    if(resultInfo.getData()!=null&&resultInfo.getData().getList()!=null&&resultInfo.getData().getList().size()>0){
                                        listener.onSuccess(resultInfo.getData().getList());
                                    }else{
                                        listener.onFansPageError(resultInfo.getCode(),"服务器返回数据格式不正确");
                                    }
                                }else {
                                    listener.onFansPageError(resultInfo.getCode(), resultInfo.getMsg());
                                }
                            }else{
                                listener.onFansPageError(-1,"请求失败,请检查网络连接状态");
                            }
                        }
                    }
                }));
    }


    /**
     * 禁言
     */
    public void setUserGag(String toUserId,int status,final FansPageContract.Callback listener){
        // gag_userid identifies the user whose gag state is being changed.
        Map<String, String> maps = getDefaultParams(ApiConstants.URL_USER_GAG);
        maps.put("gag_userid",toUserId);
        // The int status is sent as its decimal string under key type, e.g. 1 becomes "1".
        maps.put("type",String.valueOf(status));
        addSubscription( GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ApiConstants.URL_USER_GAG, new TypeReference<ResultInfo<String>>() {}.getType(), maps, getHeaders(),isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<String>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        if(listener!=null) listener.onFansPageFailed(-1,"请求失败,请检查网络连接状态");
                    }
                    @Override
                    public void onNext(ResultInfo<String> resultInfo) {
                        c(resultInfo);
                    }

                    public void c(ResultInfo<String> resultInfo){
                        if(listener!=null){
                            if(resultInfo!=null){
                                if(resultInfo.getCode()==1){
                                    // Code 1 alone is not enough: a null String payload is
                                    // reported as a bad-format failure with code 1.
                                    if(resultInfo.getData()!=null){
                                        listener.onSuccess(resultInfo.getData());
                                    }else{
                                        listener.onFansPageFailed(resultInfo.getCode(),"服务器返回数据格式不正确");
                                    }
                                }else {
                                    listener.onFansPageFailed(resultInfo.getCode(), resultInfo.getMsg());
                                }
                            }else{
                                listener.onFansPageFailed(-1,"请求失败,请检查网络连接状态");
                            }
                        }
                    }
                }));
    }


    /**
     * 退出房间
     * @param roomId    房间号
     * @param userid    用户Id
     * @param listener  回调
     */
    public void exitRoom(String roomId, String userid, final LivePusher.LiveRequestCallback listener){
        // A null room id returns at once, so no request is made and the listener is never called.
        if(roomId==null) return;
        Map<String, String> maps = getDefaultParams(ApiConstants.URL_ROOM_EXIT);
        maps.put("room_id",roomId);
        maps.put("userid",userid);
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ApiConstants.URL_ROOM_EXIT, new TypeReference<ResultInfo<RoomOutBean>>() {}.getType(), maps, getHeaders(),isRsa, isZip, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<RoomOutBean>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        if(listener!=null) listener.onError(-1,"请求失败,请检查网络连接状态");
                    }
                    @Override
                    public void onNext(ResultInfo<RoomOutBean> resultInfo) {
                        c(resultInfo);
                    }
                    public void c(ResultInfo<RoomOutBean> resultInfo){
                        if(listener!=null){
                            if(resultInfo!=null){
                                // Unlike the other three methods, code 1 goes straight to
                                // onSuccess even when getData() is null, so the listener must
                                // accept a null RoomOutBean.
                                if(1==resultInfo.getCode()){
                                    if(listener!=null)listener.onSuccess(resultInfo.getData());
                                }else {
                                    if(listener!=null)listener.onError(resultInfo.getCode(), resultInfo.getMsg());
                                }
                            }else{
                                if(listener!=null)listener.onError(-1,"请求失败,请检查网络连接状态");
                            }
                        }
                    }
                }));
    }
}
