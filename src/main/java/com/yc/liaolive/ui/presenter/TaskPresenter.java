/*
 * Loads the list of room tasks for the view and submits a claim for a single task. The claim is
 * reported through a callback supplied by the caller, not the view. Each operation has its own
 * busy flag, so a list load and a claim can run at the same time, but two of the same kind cannot.
 * Both flags are cleared when a result or error arrives, and the submit flag is exposed so callers
 * can check whether a claim is pending.
 */
package com.yc.liaolive.ui.presenter;

import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.bean.RoomTaskDataInfo;
import com.yc.liaolive.bean.TaskInfo;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.ui.contract.RoomTaskContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 房间任务控制器
 */

public class TaskPresenter extends BasePresenter2<RoomTaskContract.View2>{

    /**
     * True from the start of submitTask until its response or error is handled.
     */
    private boolean taskSubmitting = false;//任务提交标志
    /**
     * True while loadRoomTasks waits for a response; kept apart from the inherited requesting
     * flag.
     */
    private boolean roomTasksLoading = false;//房间任务加载标志

    public boolean getTaskSubmitting() {
        return taskSubmitting;
    }

    /**
     * 获取房间任务
     */
    public void loadRoomTasks() {
        // Repeated calls made while a load is pending are dropped.
        if(roomTasksLoading) return;
        roomTasksLoading = true;
        Map<String, String> params = createParams(ApiConstants.ROOM_TASK_LIST);
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ApiConstants.ROOM_TASK_LIST,new com.google.gson.reflect.TypeToken<ResultInfo<ResultList<RoomTaskDataInfo>>>() {}.getType(), params,getHeaders(), useCache, showProgress, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        roomTasksLoading = false;
                        if(view != null){
                            view.onRoomTaskError(-1,"请求失败,请检查网络连接状态");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultInfo<ResultList<RoomTaskDataInfo>>) o);
                    }

                    public void handleResult(ResultInfo<ResultList<RoomTaskDataInfo>> info) {
                        roomTasksLoading = false;
                        if(info != null){
                            if(1 == info.getCode()){
                                // A non-empty list is shown, an empty one reports empty, and null
                                // data or a null list is reported as a format error with code -1.
                                if(info.getData()!=null && info.getData().getList()!=null && info.getData().getList().size() >0){
                                    if(view!=null){
                                        view.showRoomTasks(info.getData().getList());
                                    }
                                }else if(info.getData()!=null && info.getData().getList()!=null && info.getData().getList().size() <=0){
                                    if(view!=null){
                                        view.showRoomTaskEmpty();
                                    }
                                }else{
                                    if(view!=null){
                                        view.onRoomTaskError(-1,"服务器返回数据格式不正确");
                                    }
                                }
                            }else{
                                if(view!=null){
                                    // Server failure codes and messages are passed through
                                    // unchanged.
                                    view.onRoomTaskError(info.getCode(), info.getMsg());
                                }
                            }
                        }else{
                            if(view!=null){
                                view.onRoomTaskError(-1,"请求失败,请检查网络连接状态");
                            }
                        }
                    }
                }));
    }

    /**
     * 提交任务领取请求
     * @param info 任务对象
     */
    public void submitTask(final TaskInfo info , final RoomTaskContract.Callback callback){
        // A second claim while one is pending returns at once, without calling the callback.
        if(taskSubmitting) return;
        taskSubmitting = true;
        Map<String, String> params = createParams(ApiConstants.SUBMIT_TASK);
        // The task id sent is the value of the task's getApp_id().
        params.put("task_id", String.valueOf(info.getApp_id()));
        addSubscription(GenericHttpRequest.create(mContext)
                .fetchWithHeadersAndFlags(ApiConstants.SUBMIT_TASK,new com.google.gson.reflect.TypeToken<ResultInfo<String>>() {}.getType(), params,getHeaders(), useCache, showProgress, isEncryptResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Cleared here as well, although handleResult and onError already reset
                        // it.
                        taskSubmitting = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        taskSubmitting = false;
                        if(callback != null){
                            callback.onFailed(-1,"请求失败,请检查网络连接状态");
                        }

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultInfo<String>) o);
                    }

                    public void handleResult(ResultInfo<String> result) {
                        taskSubmitting = false;
                        // With a null callback the flag is still cleared, but the result is
                        // dropped.
                        if(callback != null){
                            if(result != null){
                                if(1 == result.getCode()){
                                    // On success the same task object that was passed in is handed
                                    // back to the caller.
                                    callback.onSuccess(info);
                                }else{
                                    callback.onFailed(result.getCode(),result.getMsg());
                                }
                            }else{
                                callback.onFailed(-1,"请求失败,请检查网络连接状态");
                            }
                        }
                    }
                }));
    }
}
