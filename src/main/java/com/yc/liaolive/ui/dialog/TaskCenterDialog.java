/*
 * Bottom-sheet task center that loads the user's task list through a TaskPresenter and shows it
 * with a loading, empty and error state view. A tap on an unclaimed task submits a reward claim,
 * and on success it updates the button, broadcasts a CacheManager message, closes the sheet and
 * reports the coins to the listener. A tap on a claimed task is routed by its app id to a listener
 * callback, a profile or binding screen, or a platform authorization that reloads the list
 * afterwards. The dialog also observes CacheManager and reloads or closes itself on two message
 * strings, and it unregisters from both the presenter and CacheManager in dismiss.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.bean.RoomTaskDataInfo;
import com.yc.liaolive.bean.TaskInfo;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.observer2.LoginManager;
import com.yc.liaolive.router.UrlRouter;
import com.yc.liaolive.ui.adapter.TaskListAdapter;
import com.yc.liaolive.ui.contract.FeedbackOrderContract;
import com.yc.liaolive.ui.contract.RoomTaskContract;
import com.yc.liaolive.ui.presenter.TaskPresenter;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.user.ui.ModifyDataInfoActivity;
import com.yc.liaolive.util.DateUtils;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.view.layout.DataChangeView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 任务中心
 */
public class TaskCenterDialog extends BottomSheetDialog implements RoomTaskContract.View2, FeedbackOrderContract.View2 , Observer {

    public static TaskCenterDialog create(Activity mActivity){
        return new TaskCenterDialog(mActivity);
    }

    private final TaskPresenter presenter;
    private TaskListAdapter adapter;
    /**
     * Used to build the state view, start activities and post work to the UI thread, and it must
     * not be null for the routing and authorization paths to act.
     */
    private final Activity mActivity;
    private DataChangeView dataChangeView;
    private TaskCenterListener listener;

    /**
     * Setup order matters: views are built first so the adapter and state view exist before the
     * presenter's first load can call back into showRoomTasks or onRoomTaskError.
     */
    public TaskCenterDialog(Activity mActivity) {
        super(mActivity, R.style.ButtomDialogAnimationStyle);
        this.mActivity=mActivity;
        setContentView(R.layout.dialog_task_center);
        setupWindow();
        initViews();
        // Registration is undone in dismiss, so a dialog that is never dismissed stays registered
        // with the shared CacheManager.
        CacheManager.getInstance().addObserver(this);
        this.presenter = new TaskPresenter();
        presenter.attachView(this);
        presenter.loadRoomTasks();
    }

    private void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_view);
        // The adapter starts with no data, so the empty view set below, which is showing loading,
        // appears until the first result arrives.
        adapter = new TaskListAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        adapter.setOnTaskClickListener(new TaskListAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(View view, int position, TaskInfo item) {
                // Tasks marked complete (complete == 1) ignore taps entirely.
                if(item == null||1==item.getComplete()) return;
                String text = ((TextView) view).getText().toString();
                // An empty button text marks a reward already claimed in this session, because the
                // success path below clears the text.
                if (TextUtils.equals("" , text)) {
                    ToastUtil.showToast("不可重复领取");
                } else {
                    // An is_get value of 0 means the reward can still be claimed. Any other value
                    // falls through to the per-app routing in handleTaskClick.
                    if(item.getIs_get() == 0){
                        // The isSubmitting check drops repeated taps while a claim request is in
                        // flight.
                        if(presenter!=null && !presenter.isSubmitting()){
                            presenter.submitTask(item, new RoomTaskContract.Callback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    if(obj!=null&&obj instanceof TaskInfo){
                                        TaskInfo taskInfo= (TaskInfo) obj;
                                        // Both flags are set on the returned object so a later tap
                                        // on this row is ignored by the complete check above.
                                        taskInfo.setIs_get(1);
                                        taskInfo.setComplete(1);
                                        if(view!=null&&view instanceof TextView){
                                            TextView tvView= (TextView) view;
                                            tvView.setText("");
                                            tvView.setBackgroundResource(R.drawable.bt_bg_app_gray_radius_noimal);
                                            // Marks cached user data as stale, since the claimed
                                            // coins change the balance.
                                            VideoApplication.getInstance().setUserDataChanged(true);
                                            //通知任务奖励已领取
                                            CacheManager.getInstance().postMessage("observer_live_room_task_get");
                                            // Broadcast first and dismiss second; dismiss removes
                                            // this dialog as an observer, and update does not
                                            // react to this message anyway.
                                            dismiss();
                                            if(listener!=null){
                                                listener.onCoinsEarned(taskInfo.getCoin());
                                            }
                                        }else {
                                            // When the tapped view is not a TextView the updated
                                            // flags are shown by rebinding the whole list instead.
                                            adapter.notifyDataSetChanged();
                                        }
                                    }else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onFailed(int errorCode, String errorMsg) {
                                    ToastUtil.showToast(errorMsg);
                                }
                            });
                        }
                    }else {
                        handleTaskClick(item);
                    }
                }
            }
        });
        // This state view doubles as the adapter's empty view, covering the loading, empty and
        // network-error states.
        dataChangeView = new DataChangeView(mActivity);
        dataChangeView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Retry shows loading again and reloads; showRoomTasks or onRoomTaskError then
                // swap the state.
                if(presenter!=null){
                    dataChangeView.showLoading();
                    presenter.loadRoomTasks();
                }
            }
        });
        dataChangeView.showLoading();
        adapter.setEmptyView(dataChangeView);
        recyclerView.setAdapter(adapter);
    }

    private void handleTaskClick(TaskInfo item) {
        if(mActivity==null) return;
        // Ids 3, 5 and 7 close the sheet, and 5 and 7 also notify the listener. Ids 8 to 11 keep
        // the sheet open while another screen or authorization runs. Any other id does nothing.
        switch (item.getApp_id()){
            case 3:
                dismiss();
                break;
            case 5:
                dismiss();
                if(listener!=null){
                    listener.onRoomTaskOpened();
                }
                break;
            case 7:
                dismiss();
                if(listener!=null){
                    listener.onLiveTaskOpened();
                }
                break;
            case 8:
                //昵称配置
                ModifyDataInfoActivity.start(mActivity,getContext().getResources().getString(R.string.edit_nickname), UserManager.getInstance().getNickname(),12,null,"nickname");
                break;
            case 9:
                //绑定手机号码
                UrlRouter.openActivity("com.yc.liaolive.user.ui.BindPhoneTaskActivity");
                break;
            case 10:
                // Ids 10 and 11 authorize platforms 2 and 1 respectively, and a successful
                // authorization reloads the task list.
                authorizePlatform(2);
                break;
            case 11:
                authorizePlatform(1);
                break;
        }
    }


    protected void setupWindow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams lp=window.getAttributes();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width=windowManager.getDefaultDisplay().getWidth();
        lp.gravity= Gravity.BOTTOM;
    }


    private void authorizePlatform(int platfromID){
        if(mActivity==null) return;
        LoginManager.getInstance().with(mActivity)
                .setOnLoginListener(new LoginManager.OnLoginListener() {
                    @Override
                    public void onSuccess(int platfromID, String content) {
                        LogUtils.d("RoomTaskDialog", "onSuccess---platfromID:" + platfromID + ",content:" + content);
                        if(presenter!=null){
                            //授权成功之后，刷新任务列表
                            presenter.loadRoomTasks();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.d("RoomTaskDialog", "onFailure---code:" + errorCode + ",errorMsg:" + errorMsg);
                    }
                }).authorize(platfromID);
    }


    @Override
    public void dismiss(){
        // The presenter is detached and the CacheManager observer removed before the window
        // closes, so no further callbacks reach this dialog afterwards.
        if(presenter!=null){
            presenter.detachView();
        }
        CacheManager.getInstance().removeObserver(this);
        super.dismiss();
    }

    @Override
    public void complete() {

    }

    /******************************网络请求回调start******************************************/

    @Override
    public void onOrderNotice(String message) {
        LogUtils.d("RoomTaskDialog","showWebResult："+message);
    }

    @Override
    public void onOrderError(int errorCode, String errorMsg) {
    }

    //任务列表加载成功
    @Override
    public void showRoomTasks(List<RoomTaskDataInfo> result) {
        if(dataChangeView!=null){
            dataChangeView.stopLoading();
        }
        // The raw grouped result is converted into the flat TaskInfo list that the adapter shows.
        List<TaskInfo> taskInfos = DateUtils.toTaskInfoList(result);
        if(adapter!=null){
            adapter.setNewData(taskInfos);
        }
    }

    //任务列表为空
    @Override
    public void showRoomTaskEmpty() {
        if(dataChangeView!=null){
            // The empty state is set on the view first, then clearing the adapter's data makes
            // that empty view visible.
            dataChangeView.showEmptyView(false);
        }
        if(adapter!=null){
            adapter.setNewData(null);
        }
    }

    //任务列表加载失败
    @Override
    public void onRoomTaskError(int errorCode, String errorMsg) {
        if(dataChangeView!=null){
            // Only the state view changes, so if the list already had data from an earlier load,
            // it stays in place.
            dataChangeView.showNetError();
        }
    }

    /******************************网络请求回调end******************************************/

    @Override
    public void update(Observable o, Object arg) {
        // Only String messages are handled, and every other argument is ignored.
        if(arg==null||!(arg instanceof String)) return;
        if(TextUtils.equals("observer_live_room_task_update",(String)arg)){
            //任务更新通知
            try {
                // Reloads happen only while the sheet is showing.
                if(isShowing()){
                    //更新信息
                    if(presenter!=null&&mActivity!=null){
                        // The reload is posted to the activity's UI thread because the thread that
                        // calls update is not controlled by this class.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                presenter.loadRoomTasks();
                            }
                        });
                    }else {
                        presenter.loadRoomTasks();
                    }
                }
            }catch (RuntimeException e){
            }catch (Exception e){
            }
        }else if(TextUtils.equals("observer_close_task_dialog",(String)arg)){
            // Another component can close the task center by posting this message.
            if(isShowing()){
                dismiss();
            }
        }
    }

    public interface TaskCenterListener{
        void onCoinsEarned(int coins);
        void onRoomTaskOpened();
        void onLiveTaskOpened();
    }

    public TaskCenterDialog setTaskListener(TaskCenterListener listener){
        this.listener=listener;
        return this;
    }

}
