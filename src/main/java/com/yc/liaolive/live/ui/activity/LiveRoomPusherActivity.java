/*
 * Runs the broadcaster side of a live room: it shows a publish form over a camera preview, creates
 * the room on the server when the form is submitted, and then drives the pusher reached through
 * LiveRoomFactory. initViews wires the controller bar buttons to the camera, flash, exposure,
 * beauty and chat actions. It also builds the beauty panel before setupPreview reads its settings,
 * and adds the publish form. Lifecycle callbacks pause and resume the pusher and background music.
 * The activity also observes CacheManager, so server notices can close the room or end the session
 * after an account ban.
 */
package com.yc.liaolive.live.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseLiveActivity;
import com.yc.liaolive.bean.CreateRoomInfo;
import com.yc.liaolive.bean.NoticeInfo;
import com.yc.liaolive.bean.NumberChangedInfo;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.databinding.ActivityLivePusherBinding;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.observer2.KeyboardHeightObserver;
import com.yc.liaolive.live.adapter.BeautyPanel;
import com.yc.liaolive.live.bean.CustomMsgExtra;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.live.bean.RoomOutBean;
import com.yc.liaolive.live.room.LivePusher;
import com.yc.liaolive.live.manager.LiveRoomFactory;
import com.yc.liaolive.live.ui.dialog.RoomOutDialog;
import com.yc.liaolive.live.ui.fragment.LiveBeautyFragment;
import com.yc.liaolive.live.ui.fragment.LiveExposureFragment;
import com.yc.liaolive.live.util.AvatarLoader;
import com.yc.liaolive.live.view.LivePublishEditLayout;
import com.yc.liaolive.live.view.VideoLiveControllerView;
import com.yc.liaolive.msg.ui.fragment.ChatMessageFragment;
import com.yc.liaolive.ui.dialog.ConfirmDialog;
import com.yc.liaolive.ui.dialog.NoticeDialog;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.PermissionManager;
import com.yc.liaolive.util.ToastUtils;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * 直播间(主播端)视图
 */
public class LiveRoomPusherActivity extends BaseLiveActivity<ActivityLivePusherBinding> implements Observer {

    /**
     * Set by launch and cleared in both onCreate and onDestroy; while it is true, further launch
     * calls start nothing, so a double tap opens one activity.
     */
    private static boolean launching = false;
    private boolean flashOn=false;//是否打开闪光灯

    /**
     * Set only by onPause, so onResume resumes the pusher only after a real pause and not on the
     * first resume after creation.
     */
    protected boolean paused;//页面是否暂停的标识
    private boolean cameraReady = false;
    /**观察者监听当前界面弹出键盘状态**/
    private KeyboardHeightObserver orientationHelper ;
    //美颜效果展示窗体
    private BeautyPanel beautyPanel;
    //曝光补偿
    private int exposureCompensation=0;
    /**
     * Render target for the camera preview; setupPreview clears it and hands it to the live room.
     */
    public TXCloudVideoView mTXCloudVideoView;
    public static void launch(Context context) {
        if (!launching) {
            launching = true;
            Intent intent = new Intent(context, LiveRoomPusherActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_pusher);
        // Reaching onCreate means the launch went through, so the guard is released here.
        launching = false;
        // Prepares the shared live room object that every later call in this class reaches through
        // LiveRoomFactory.
        LiveRoomFactory.getInstance().getLiveRoom().onCreate();//创建直播房间管理
        // Registers for the CacheManager notices handled in update; onDestroy removes the
        // registration.
        CacheManager.getInstance().addObserver(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Anchor card data is built from the signed-in user. The cover falls back to the avatar
        // when no cover is set, so an empty cover string yields the avatar value.
        final UserInfo userInfo = new UserInfo();
        userInfo.setAvatar(UserManager.getInstance().getAvatar());
        userInfo.setUserid(UserManager.getInstance().getUserId());
        userInfo.setNickname(UserManager.getInstance().getNickname());
        userInfo.setFrontcover(TextUtils.isEmpty(UserManager.getInstance().getFrontcover())?UserManager.getInstance().getAvatar():UserManager.getInstance().getFrontcover());
        //设置主播房间信息
        controllerView.setIdentityType(0);
        controllerView.setAnchorUserData(userInfo);
        // Starts the card at a duration of 00:00:00 and 0 viewers; later timer ticks and
        // number-change messages replace these.
        controllerView.initLiveInfo(String.format(Locale.US,"%s","00:00:00"), String.format(Locale.CHINA,"%d观众",0),UserManager.getInstance().getAvatar());
        controllerView.setOnViewClickListener(new VideoLiveControllerView.ControllerClickListener() {
            @Override
            public void onItemClick(int id) {
                // Ids follow the controller bar: 0 more menu, 1 messages, 3 exposure, 4 flash, 5
                // camera flip, 6 beauty; any other id, such as 2, does nothing here.
                switch (id) {
                    case 0:
                        showMoreMenu();
                        break;
                    case 1://消息
                        ChatMessageFragment.newInstance("消息").show(getSupportFragmentManager(),"msg");
                        break;
                    case 3://曝光亮度
                        // The dialog opens at the last chosen value kept in exposureCompensation.
                        // Each change is stored and applied to the camera as a float.
                        LiveExposureFragment.newInstance(exposureCompensation).setExposureListener(new LiveExposureFragment.ExposureListener() {
                            @Override
                            public void onExposureChanged(int percent) {
                                exposureCompensation=percent;
                                LiveRoomFactory.getInstance().getLiveRoom().setExposureCompensation(Float.valueOf(percent));
                            }
                        }).show(getSupportFragmentManager(),"Exposure");
                        break;
                    case 4://闪光灯
                        // The flag is flipped before the call, so the light state and the icon
                        // both follow it; while the light is on, the icon shows the off button.
                        flashOn = !flashOn;
                        LiveRoomFactory.getInstance().getLiveRoom().turnOnFlashLight(flashOn);
                        controllerView.setItemIcon(4,flashOn? R.drawable.btn_live_flash_off_selector:R.drawable.btn_live_flash_selector);
                        break;
                    case 5://翻转摄像头
                        LiveRoomFactory.getInstance().getLiveRoom().switchCamera();
                        break;
                    case 6://美颜
                        // Toggles the panel: a tap while it is added closes it instead of showing
                        // it a second time.
                        if(beautyPanel.isAdded()){
                            beautyPanel.dismiss();
                        }else{
                            beautyPanel.show(getFragmentManager(),"");
                        }
                        break;
                }
            }

            @Override
            public void onExitClick() {
                showExitDialog("当前正在直播，确定要结束直播吗？");
            }
        });
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);
        // The panel must exist before setupPreview, which reads its beauty state, and before the
        // beauty button is tapped.
        beautyPanel = new BeautyPanel(LiveRoomFactory.getInstance().getLiveRoom());
        // Starts from beauty mode 0; setupPreview then applies the panel's detailed levels.
        LiveRoomFactory.getInstance().getLiveRoom().setBeautyMode(0);//初始化当前美颜效果
        //房间初始化完成，创建直播间准备界面
        LivePublishEditLayout liveEditLayout=new LivePublishEditLayout(this);
        liveEditLayout.setOnFunctionListener(new LivePublishEditLayout.OnFunctionListener() {
            @Override
            public void onCloseClick() {
                // Both form actions remove the publish form first, so it no longer covers the
                // screen.
                binding.viewEditView.removeAllViews();
                onBackPressed();
            }

            @Override
            public void onPublishClick() {
                //创建直播间
                binding.viewEditView.removeAllViews();
                // Creation runs only if the live parameters are ready; otherwise the tap just
                // removes the form.
                createRoomIfReady();
            }
        });
        liveEditLayout.init(TextUtils.isEmpty(UserManager.getInstance().getFrontcover())?UserManager.getInstance().getAvatar():UserManager.getInstance().getFrontcover());
        binding.viewEditView.addView(liveEditLayout);
        // Starts the camera preview while the publish form is still shown.
        setupPreview();
        // Keyboard show and hide heights are passed to the controller bar; the helper is kept so
        // onDestroy can detach it.
        orientationHelper = KeyboardHeightObserver.attach(this).setListener(new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {//键盘显示状态

                if (controllerView != null) {
                    controllerView.onKeyboardChanged(true,height);
                }
            }

            @Override
            public void onKeyboardHidden(int height) {//键盘隐藏状态

                if (controllerView != null) {
                    controllerView.onKeyboardChanged(false,height);
                }
            }
        });

    }

    /**
     * 发送开启直播间
     */
    private void createRoom() {
        if (controllerView !=null) {
            // Clears the room info on the controller bar before the request is sent.
            controllerView.updateRoomInfo(null);
        }
        // The progress dialog stays up until the success or error callback closes it.
        showProgressDialog("请稍后...", true);
        UserManager.getInstance().createRoom(new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object response) {
                // Callbacks that arrive after the activity has begun finishing are ignored, so no
                // dialog opens on a closing window.
                if(!isFinishing()){
                    closeProgressDialog();//取消Dialog
                    // A response of any other type only closes the dialog and goes no further.
                    if(response!=null && response instanceof CreateRoomInfo){
                        CreateRoomInfo info= (CreateRoomInfo) response;
                        findViewById(R.id.view_edit_view).setVisibility(View.GONE);
                        onRoomCreated(info);//创建直播间成功
                    }
                }
            }
            @Override
            public void onError(int errorCode, String msg) {
                if(!isFinishing()){
                    // Error 1202 ends the flow: a notice dialog is shown, and dismissing it leaves
                    // the activity.
                    if(errorCode==1202){
                        closeProgressDialog();
                        NoticeDialog noticeDialog=NoticeDialog.create(LiveRoomPusherActivity.this)
                                .setContent("创建直播间失败", msg, "关闭");
                        noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                onBackPressed();
                            }
                        });
                        noticeDialog.show();
                    }else{
                        closeProgressDialog();
                        // Other errors offer a retry that goes back through the readiness check.
                        // Back press and outside taps are disabled, so the user must pick retry or
                        // close.
                        ConfirmDialog.create(LiveRoomPusherActivity.this).setTitle("创建直播间失败").setMessage(msg)
                                .setConfirmText("重试").setCancelText("关闭").setBackCancelable(false).setOutsideCancelable(false)
                                .setListener(new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        createRoomIfReady();
                                    }
                                    @Override
                                    public void onCancel() {
                                        onBackPressed();
                                    }
                                }).show();
                    }
                }
            }
        });
    }

    /**
     * 创建直播间
     */
    private void createRoomIfReady() {
        // The same readiness check gates preview setup; when it is false, neither creation nor
        // preview does anything.
        if(!isLiveParamsReady()){//直播参数是否准备
            return;
        }
        createRoom();
    }

    //设置视频渲染view(不设置可能会出现只有声音没有图像的情况)
    private void setupPreview() {
        if (!isLiveParamsReady()) {
            return;
        }
        // view to render，填入 TXCloudVideoView 控件
        mTXCloudVideoView.removeVideoView();
        mTXCloudVideoView.setVisibility(View.VISIBLE);
        // Beauty levels are read from the panel, so a re-entered preview keeps the user's current
        // settings.
        LiveBeautyFragment.BeautySettings beautyState = beautyPanel.getBeautyState();
        LiveRoomFactory.getInstance().getLiveRoom().startPreview(mTXCloudVideoView);//设置预览窗口
        // Image the live room uses while the pusher is paused, decoded from a bundled drawable.
        LiveRoomFactory.getInstance().getLiveRoom().setPauseImage(BitmapFactory.decodeResource(getResources(), R.drawable.bg_live_transit));
        //美颜滤镜
        LiveRoomFactory.getInstance().getLiveRoom().setBeautyFilter(beautyState.beautyStyle, beautyState.beautyLevel, beautyState.whiteningLevel, beautyState.ruddyLevel);
        //瘦脸
        LiveRoomFactory.getInstance().getLiveRoom().setFaceSlimLevel(beautyState.faceSlimLevel);
        //大眼
        LiveRoomFactory.getInstance().getLiveRoom().setEyeScaleLevel(beautyState.eyeScaleLevel);
    }

    /**
     * 确认关闭直播间
     */
    @Override
    protected void exitRoom(final LivePusher.LiveRequestCallback callback) {
        // The base exit runs first; the controller bar's live state is then stopped.
        super.exitRoom(callback);
        if(controllerView !=null){
            controllerView.onLiveStop();
        }
    }

    /**
     * 显示警告信息
     */
    @Override
    protected void showRuleNotice(String msg) {
        // After the base notice, the live timer starts and the controllers appear. A system rule
        // message is also added locally to the chat, tagged with the current group ID.
        super.showRuleNotice(msg);
        if(controllerView !=null) {
            controllerView.startLiveTimer();
            controllerView.showControllers();
            CustomMsgExtra msgExtra = new CustomMsgExtra();
            msgExtra.setCmd("msg_custom_adduser_sys");
            msgExtra.setMsgContent("系统消息：请不要违规直播，平台会24小时进行巡查。");
            CustomMsgInfo customMsgInfo = AvatarLoader.createCustomMsg(msgExtra, null);
            customMsgInfo.setAccapGroupID(LiveRoomFactory.getInstance().getLiveRoom().getGroupId());
            addMessage(customMsgInfo, false);
        }
    }

    /**
     * 推流来源变更
     */
    @Override
    public void onPusherChanged(PusherInfo newPusher) {}

    /**
     * 群组详细变动
     */
    @Override
    public void onGroupEvent(String groupId, String userid, String message) {
    }

    /**
     * 当前连麦状态发生变化
     */
    @Override
    public void onLinkStateChanged() {
    }

    /**
     * 连麦意外结束
     */
    @Override
    public void onLinkEnded(String groupId, String userid, String message) {
        // Shown only while the activity is not finishing; its confirm button just closes the
        // dialog.
        if(!isFinishing()) {
            NoticeDialog.create(this).setContent("下麦通知", "您房间的小主播：" + userid + "已结束了连麦！","确定").setCallback(new NoticeDialog.NoticeDialogListener() {
                @Override
                public void onConfirm() {

                }
            }).show();
        }
    }

    @Override
    public void onLiveReady() {

    }

    /**
     *信息数量变化
     */
    @Override
    public void onNumberChanged(String userId, String groupId,String message) {
        // Empty payloads are ignored. Otherwise the JSON is parsed with Gson into
        // NumberChangedInfo and passed with both ids to the controller bar.
        if(TextUtils.isEmpty(message)) return;
        NumberChangedInfo data= new Gson().fromJson(message, NumberChangedInfo.class);
        if (controllerView !=null) {
            controllerView.updateNumber(userId, groupId, data);
        }
    }

    //返回到主播页面，继续启动摄像头进行预览
    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            LiveRoomFactory.getInstance().getLiveRoom().resumePusher();
        }
        // Background music resumes on every resume, including the first one.
        LiveRoomFactory.getInstance().getLiveRoom().resumeBGM();
    }

    //从主播页面退出回到后台，停止摄像头的预览
    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set before pausing, so the next onResume knows to resume the pusher.
        paused = true;
        LiveRoomFactory.getInstance().getLiveRoom().pauseBGM();
        LiveRoomFactory.getInstance().getLiveRoom().pausePusher();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //停止直播 注销资源
    @Override
    public void onDestroy() {
        // The keyboard observer is released before super.onDestroy; the rest of the cleanup runs
        // after it.
        if(orientationHelper!=null){
            orientationHelper.onDestroy();
        }
        super.onDestroy();
        PermissionManager.getInstance().onDestroy();
        // Removing the registration keeps CacheManager from calling update on a destroyed
        // activity.
        CacheManager.getInstance().removeObserver(this);
        this.exposureCompensation=0;
        this.orientationHelper =null;
        if(controllerView !=null) {
            controllerView.onDestroy();
        }
        if (mHandler != null) {
            // Drops every pending callback and message on the inherited handler.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Releases the launch guard so a later launch can start the activity again.
        launching=false;
    }

    @Override
    protected void onRoomError(int errorCode, String errorInfo) {
        // The controller bar is stopped before the base error handling runs.
        if(controllerView !=null) {
            controllerView.onLiveStop();
        }
        super.onRoomError(errorCode, errorInfo);
    }

    @Override
    public void triggerSearch(String query, Bundle appSearchData) {
        super.triggerSearch(query, appSearchData);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//是否拦截TouchEvent事件分发
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both activity results and permission results are forwarded to PermissionManager, which
        // onDestroy also releases.
        PermissionManager.getInstance().onActivityResult(requestCode, resultCode, data);//运行时权限
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onReenterPreview() {
        super.onReenterPreview();
        // Rebuilds the preview with the current beauty settings whenever the base class re-enters
        // preview.
        setupPreview();
    }

    /**
     * Only NoticeInfo arguments are handled. A String, such as the one broadcast for the task
     * command, fails the instanceof test and is ignored, so that broadcast does no further work
     * here.
     */
    @Override
    public void update(Observable o, Object arg) {
        //监听直播间是否被关闭
        if(arg!=null && arg instanceof NoticeInfo){
            final NoticeInfo linkNoticeInfo= (NoticeInfo) arg;
            if(TextUtils.equals("notice_cmd_room_close",linkNoticeInfo.getCmd())){//直播间已经被关闭了
                // The full exit with the summary dialog needs a controller bar and an activity
                // that is not finishing; otherwise the activity just finishes.
                if(controllerView !=null && !isFinishing()) {//两个条件，保证监听能调用有效
                    // runOnUiThread runs the block at once on the main thread and posts it from
                    // any other thread, so dialogs and views are only touched on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            exitRoom(new LivePusher.LiveRequestCallback() {
                                @Override
                                public void onError(int errMsg, String errorInfo) {
                                    // When the exit fails, the activity stays open and the user is
                                    // asked to retry.
                                    ToastUtils.showToast("结束直播失败，请重试");
                                }
                                @Override
                                public void onSuccess(Object data) {
                                    // On success the group is cleared and the result is read as
                                    // RoomOutBean. The activity finishes only when the summary
                                    // dialog is dismissed.
                                    LiveRoomFactory.getInstance().getLiveRoom().clearGroup();//清空群组
                                    RoomOutBean outInfo= (RoomOutBean) data;
                                    //显示推出房间窗口
                                    RoomOutDialog roomOutDialog=RoomOutDialog.create(LiveRoomPusherActivity.this, UserManager.getInstance().getUserId(),1,outInfo,linkNoticeInfo.getContent());
                                    roomOutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            finish();
                                        }
                                    });
                                    roomOutDialog.show();
                                    if(controllerView !=null) {
                                        controllerView.onLiveStop();
                                    }
                                }
                            });
                        }
                    });
                }else{
                    finish();
                }
            }else if("notice_cmd_account_close".equals(linkNoticeInfo.getCmd())){//账号已经被封禁
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A banned account exits without a callback and finishes at once, with
                            // no summary dialog.
                            exitRoom(null);
                            if(controllerView !=null) {
                                controllerView.onLiveStop();
                            }
                            ToastUtils.showToast("账号封禁,请联系官方客服");
                            finish();
                        }
                    });
                }catch (RuntimeException ex){
                    // If posting to the main thread throws, the activity still finishes.
                    finish();
                }
            }else if("notice_cmd_room_task_finlish".equals(linkNoticeInfo.getCmd())){//直播间新任务可领取
                // An open task list reloads on this command.
                CacheManager.getInstance().notifyObservers("observer_live_room_task_update");
            }
        }
    }
}
