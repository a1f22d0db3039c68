/*
 * A bottom-sheet dialog lists room tasks from RoomTaskPresenter and lets the user either claim a
 * task's reward or go to where the task is done. It reports results to the host through
 * OnFunctionListener. The constructor sets up the window, the list and its loading/empty view,
 * registers with ApplicationManager, attaches the presenter and requests tasks; results come back
 * through showTasks, showTaskEmpty or showTaskError. Strings broadcast by ApplicationManager
 * either reload the list or close the dialog. dismiss is the one teardown step: it detaches the
 * presenter and unregisters the observer.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.adapter.RoomTaskListAdapter;
import com.yc.liaolive.bean.RoomTaskDataInfo;
import com.yc.liaolive.bean.TaskInfo;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.manager.ApplicationManager;
import com.yc.liaolive.mode.PlatformAccountBindHelp;
import com.yc.liaolive.ui.activity.BindPhoneTaskActivity;
import com.yc.liaolive.ui.activity.ModifyDataInfoActivity;
import com.yc.liaolive.ui.contract.ShareContract;
import com.yc.liaolive.ui.contract.TaskRoomContract;
import com.yc.liaolive.ui.presenter.RoomTaskPresenter;
import com.yc.liaolive.util.DataFactory;
import com.yc.liaolive.util.Logger;
import com.yc.liaolive.util.ToastUtils;
import com.yc.liaolive.view.layout.DataChangeView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 任务中心
 */

public class RoomTaskDialog extends BottomSheetDialog implements ShareContract.View, TaskRoomContract.View, Observer {

    private static final String TAG = "RoomTaskDialog";
    /**
     * Host activity, used to start activities, drive the account-bind helper and post to the UI
     * thread; startTask and bindPlatfromAccount do nothing when it is null.
     */
    private final Activity mActivity;
    private final RoomTaskPresenter mPresenter;
    private RoomTaskListAdapter mAdapter;
    private DataChangeView mDataChangeView;
    /**
     * Optional host callback; every use checks for null first.
     */
    private OnFunctionListener mOnFunctionListener;

    /**
     * Builds a new dialog on each call; nothing is cached.
     */
    public static RoomTaskDialog getInstance(Activity activity) {
        return new RoomTaskDialog(activity);
    }

    /**
     * setContentView must run before initViews so findViewById finds the list. getTasks runs last,
     * so the adapter and loading view exist before any result arrives.
     */
    public RoomTaskDialog(Activity context) {
        super(context, R.style.ButtomDialogAnimationStyle);
        this.mActivity = context;
        setContentView(R.layout.dialog_task_center);
        initLayoutPrams();
        initViews();
        // Paired with removeObserver in dismiss.
        ApplicationManager.getInstance().addObserver(this);
        mPresenter = new RoomTaskPresenter();
        mPresenter.attachView(this);
        mPresenter.getTasks();
    }

    private void initViews() {
        RecyclerView recyclerView= (RecyclerView) findViewById(R.id.recyler_view);
        // Starts with no rows; showTasks fills them later with setNewData.
        mAdapter = new RoomTaskListAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        mAdapter.setOnGiftChangedListener(new RoomTaskListAdapter.OnGiftChangedListener() {
            @Override
            public void onDraw(View view, int pisition, TaskInfo taskInfo) {
                // Rows whose complete value is 1 ignore taps entirely. The tapped view is treated
                // as the row's TextView button, and its current label decides the action.
                if(taskInfo != null && 1 != taskInfo.getComplete()){
                    // 是否是领取按钮
                    TextView textView = (TextView) view;
                    String string = textView.getText().toString();
                    // A button already labelled as claimed only shows a toast and sends no
                    // request.
                    if (TextUtils.equals("已领取", string)){
                        ToastUtils.showCenterToast("不可重复领取");
                    }else {
                        // is_get 0 sends a claim request; any other value goes to startTask.
                        if(taskInfo.getIs_get() == 0){
                            // 去领取
                            if(mPresenter != null && !mPresenter.isGet()){
                                mPresenter.getTaskDraw(taskInfo, new TaskRoomContract.OnCallBackListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        // The claimed task is marked is_get 1 and complete 1, so
                                        // later taps on its row stop at the complete check.
                                        if(object != null && object instanceof TaskInfo){
                                            TaskInfo taskInfo = (TaskInfo) object;
                                            taskInfo.setIs_get(1);
                                            taskInfo.setComplete(1);
                                            // If the button is still a TextView, it is relabelled
                                            // and greyed in place, the mine refresh flag is set
                                            // and the claim is broadcast. dismiss runs before
                                            // onSuccess, so the host hears about the coin after
                                            // the presenter and observer are released.
                                            if(view != null && view instanceof TextView){
                                                TextView textView = (TextView) view;
                                                textView.setText("已领取");
                                                textView.setBackgroundResource(R.drawable.bt_bg_app_gray_radius_noimal);
                                                VideoApplication.getInstance().setMineRefresh(true);
                                                ApplicationManager.getInstance().observerUpdata("observer_live_room_task_get");
                                                dismiss();
                                                if(mOnFunctionListener != null){
                                                    mOnFunctionListener.onSuccess(taskInfo.getCoin());
                                                }
                                            }else {
                                                // Any other result redraws the whole list from the
                                                // adapter's data.
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }else {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String errorMsg) {
                                        // The server message is shown and the row stays unchanged.
                                        ToastUtils.showCenterToast(errorMsg);
                                    }
                                });
                            }
                        }else {
                            // 去完成
                            startTask(taskInfo);
                        }
                    }
                }
            }
        });
        // Serves as the adapter's empty view. A refresh shows loading and reloads the tasks; the
        // show* callbacks later replace the loading state.
        mDataChangeView = new DataChangeView(mActivity);
        mDataChangeView.setOnRefreshListener(new DataChangeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(mPresenter != null){
                    mDataChangeView.showLoadingView();
                    mPresenter.getTasks();
                }
            }
        });
        // Loading is shown at once because the constructor already requests tasks.
        mDataChangeView.showLoadingView();
        mAdapter.setEmptyView(mDataChangeView);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 跳转到对应的界面完成任务
     * @param taskInfo
     */
    private void startTask(TaskInfo taskInfo) {
        if(mActivity == null){
            return;
        }
        // app_id picks the action. Cases 3, 5 and 7 close the dialog first. Cases 8 and 9 open an
        // activity without closing it. Cases 10 and 11 bind platform ids 2 and 1; for example,
        // app_id 10 calls bindPlatfromAccount(2). Any other id does nothing.
        switch (taskInfo.getApp_id()){

            case 3:
                dismiss();
                break;
            case 5:
                dismiss();
                if(mOnFunctionListener != null){
                    mOnFunctionListener.onSendGift();
                }
                break;
            case 7:
                // 直播间分享
                dismiss();
                if(mOnFunctionListener != null){
                    mOnFunctionListener.onShare();
                }
                break;
            case 8:
                // 昵称
                ModifyDataInfoActivity.start(mActivity, getContext().getResources().getString(R.string.edit_nickname),
                        UserManager.getInstance().getNickname(),
                        12, null, "nickname");
                break;
            case 9:
                // 绑定手机号
                BindPhoneTaskActivity.start(mActivity);
                break;
            case 10:
                bindPlatfromAccount(2);
                break;
            case 11:
                bindPlatfromAccount(1);
                break;
            default:
                break;
        }
    }

    /**
     * Adds FLAG_TRANSLUCENT_STATUS to the dialog window and sets its layout attributes to
     * wrap-content height, the display's full width and bottom gravity.
     */
    protected void initLayoutPrams(){
        Window dialogWindow = getWindow();
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(d);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = wm.getDefaultDisplay().getWidth();
        lp.gravity = Gravity.BOTTOM;
    }

    /**
     * The helper singleton is attached to the host activity. A successful bind reloads the task
     * list so the bind task's state can refresh, while a failure is only logged. The callback's
     * platfromID parameter shadows this method's argument.
     */
    private void bindPlatfromAccount(int platfromID){
        if(mActivity != null){
            PlatformAccountBindHelp.getInstance().attachActivity(mActivity).setOnBindChangedListener(new PlatformAccountBindHelp.OnBindChangedListener() {
                @Override
                public void onSuccess(int platfromID, String content) {
                    Logger.d(TAG,"onSuccess---platfromID:"+platfromID+",content:"+content);
                    if(mPresenter != null){
                        mPresenter.getTasks();
                    }
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    Logger.d(TAG,"onFailure---code:"+code+",errorMsg:"+errorMsg);
                }
            }).onBindPlatformAccount(platfromID);
        }
    }

    /**
     * Every close path goes through here: a claim success, startTask, the close broadcast and the
     * host. Detaching first keeps later presenter results from reaching a closed dialog.
     */
    @Override
    public void dismiss() {
        if(mPresenter != null){
            mPresenter.detachView();
        }
        ApplicationManager.getInstance().removeObserver(this);
        super.dismiss();
    }

    /**
     * This callback is left empty; failures of the task list arrive through showTaskError.
     */
    @Override
    public void showErrorView() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showWebResult(String data) {
        Logger.d(TAG,"showWebResult："+data);
    }

    @Override
    public void showWebResultError(int code, String data) {

    }

    /**
     * Stops the loading view, turns the RoomTaskDataInfo list into the TaskInfo rows with
     * DataFactory.shortList and replaces every row at once.
     */
    @Override
    public void showTasks(List<RoomTaskDataInfo> data) {
        if(mDataChangeView != null) mDataChangeView.stopLoading();
        List<TaskInfo> taskInfos = DataFactory.shortList(data);
        if(mAdapter != null){
            mAdapter.setNewData(taskInfos);
        }
    }

    /**
     * Clearing the data makes the adapter fall back to its empty view, which now shows the empty
     * state.
     */
    @Override
    public void showTaskEmpty() {
        if(mDataChangeView != null) mDataChangeView.showEmptyView(false);
        if(mAdapter != null){
            mAdapter.setNewData(null);
        }
    }

    /**
     * Switches the data view to its error state; its refresh listener can then request the tasks
     * again.
     */
    @Override
    public void showTaskError(int code, String errorMsg) {
        if(mDataChangeView != null) mDataChangeView.showErrorView();
    }

    @Override
    public void update(Observable o, Object arg) {
        if(arg == null || !(arg instanceof String)) return;
        if(TextUtils.equals("observer_live_room_task_update", (String) arg)){
            try {
                if(isShowing()){
                    if(mPresenter != null && mActivity != null){
                        // Posting through runOnUiThread starts the reload on the main thread,
                        // whichever thread sent the notification.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.getTasks();
                            }
                        });
                    }else {
                        mPresenter.getTasks();
                    }
                }
            } catch (RuntimeException r){
            } catch (Exception e){

            }
        }else if(TextUtils.equals("observer_close_task_dialog", (String) arg)){
            if(isShowing()){
                dismiss();
            }
        }
    }

    /**
     * Returns this so it can be chained after getInstance.
     */
    public RoomTaskDialog setOnFunctionListener(OnFunctionListener listener) {
        this.mOnFunctionListener = listener;
        return this;
    }

    /**
     * onSendGift answers app_id 5 and onShare answers app_id 7, each after the dialog closes;
     * onSuccess receives the claimed task's coin value.
     */
    public interface OnFunctionListener{

        void onSendGift();

        void onShare();

        void onSuccess(int give_coin);
    }


}
