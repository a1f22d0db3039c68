/*
 * Settings screen: it restores its switches from SpUtil preferences and PrivateLiveConfig, writes
 * each change back through one shared checked-change listener, and routes row clicks to other
 * screens, to cache cleaning or to logout. SettingMenuPresenter loads extra menu rows and hands
 * them back through showSettingMenu, which appends them to menuLayout. Cache size and cache
 * deletion run on plain worker threads after RxPermissions grants storage access, and the results
 * come back through mHandler: message 101 shows the size, and message 102 shows a toast and
 * recomputes the size. onDestroy clears and nulls mHandler and detaches the presenter.
 */
package com.yc.liaolive.user.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.databinding.SettingBinding;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.observer2.PrivateLiveConfig;
import com.yc.liaolive.router.UrlRouter;
import com.yc.liaolive.ui.activity.OpinionFeedActivity;
import com.yc.liaolive.user.contract.SettingMenuContract;
import com.yc.liaolive.user.manager.SettingMenuPresenter;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.user.model.bean.SettingActivityMenuBean;
import com.yc.liaolive.util.AppUtils;
import com.yc.liaolive.util.FileUtil;
import com.yc.liaolive.util.NumberFormatUtils;
import com.yc.liaolive.util.SpUtil;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.view.widget.CommentTitleView;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity<SettingBinding> implements SettingMenuContract.SettingMenuView {

    /**
     * Last computed cache size, with "M" appended when shown. A worker thread in
     * calculateCacheSize writes it, and cleanCache reads it to decide whether there is anything to
     * delete. It starts at 0, so cleaning before the first size result shows the no-cache tip.
     */
    private double cacheSizeMb;
    private SettingMenuPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        presenter = new SettingMenuPresenter(this);
        // The view is attached before loadSettingMenu so that the presenter's showSettingMenu
        // callback has a view to reach.
        presenter.attachView(this); //绑定View
        presenter.loadSettingMenu();
        calculateCacheSize();
    }

    /**
     * Restores the stored switch states before any checked-change listener is attached, so
     * restoring them writes nothing back. Keys "sound_switch", "vibrate_switch" and "msg_switch"
     * default to false when they were never saved.
     */
    @Override
    public void initViews() {
        //初始化声音状态
        bindingView.soundSwitch.setChecked(SpUtil.getInstance().getBoolean("sound_switch",false));
        //初始化震动状态
        bindingView.vibrateSwitch.setChecked(SpUtil.getInstance().getBoolean("vibrate_switch",false));
        //初始化免打扰状态
        bindingView.msgSwitch.setChecked(SpUtil.getInstance().getBoolean("msg_switch",false));
        bindingView.videoMsgSwitch.setChecked(PrivateLiveConfig.getInstance().isPrivateLiveOpen());
        bindingView.logoutText.setOnClickListener(menuClickListener);
        bindingView.blacklistLayout.setOnClickListener(menuClickListener);
        bindingView.cleanCacheLayout.setOnClickListener(menuClickListener);
        bindingView.feedbackLayout.setOnClickListener(menuClickListener);
        bindingView.harassLayout.setOnClickListener(menuClickListener);
        bindingView.msgNotifyLayout.setOnClickListener(menuClickListener);
        bindingView.noMsgLayout.setOnClickListener(menuClickListener);
        bindingView.soundLayout.setOnClickListener(menuClickListener);
        bindingView.vibrateLayout.setOnClickListener(menuClickListener);
        // This switch gets both the click listener and the checked-change listener, and both paths
        // write the current checked state to PrivateLiveConfig.
        bindingView.videoMsgSwitch.setOnClickListener(menuClickListener);
        bindingView.titleView.setTitle(getResources().getString(R.string.setting_title));
        // Shows the per-minute chat price, for example a value of 20 becomes "20钻石/1分钟".
        bindingView.priceText.setText((String.valueOf(UserManager.getInstance().getChat_deplete()+"钻石/1分钟")));

        //监听开关的状态
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists a switch change by view id: three ids go to SpUtil booleans and the
                // video-message id goes to PrivateLiveConfig. Any other id is ignored.
                int mID = buttonView.getId();
                switch (mID){
                    case R.id.msg_switch:
                        SpUtil.getInstance().putBoolean("msg_switch",isChecked);
                        break;
                    case R.id.switch_sound:
                        SpUtil.getInstance().putBoolean("sound_switch",isChecked);
                        break;
                    case R.id.switch_vibrate:
                        SpUtil.getInstance().putBoolean("vibrate_switch",isChecked);
                        break;
                    case R.id.switch_video_msg:
                        PrivateLiveConfig.getInstance().setPrivateLiveOpen(isChecked);
                        break;
                }
            }
        };
        bindingView.msgSwitch.setOnCheckedChangeListener(checkedChangeListener);
        bindingView.soundSwitch.setOnCheckedChangeListener(checkedChangeListener);
        bindingView.vibrateSwitch.setOnCheckedChangeListener(checkedChangeListener);
        bindingView.videoMsgSwitch.setOnCheckedChangeListener(checkedChangeListener);

        bindingView.titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onBack(View view) {
                // Makes the title bar's back action behave like the system back key.
                super.onBack(view);
                SettingActivity.this.onBackPressed();
            }
        });
        //重新刷新私信消息状态
        bindingView.videoMsgSwitch.setChecked(PrivateLiveConfig.getInstance().isPrivateLiveOpen());
    }

    @Override
    public void initData() {

    }

    /**
     * Created with the activity, before initViews attaches it to the rows. The sound, vibrate and
     * no-message rows only flip their switch with setChecked, which fires the checked-change
     * listener, so the preference is saved there and not here.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                //开启关闭视频私信
                case R.id.switch_video_msg:
                    PrivateLiveConfig.getInstance().setPrivateLiveOpen(bindingView.videoMsgSwitch.isChecked());
                    break;
                //开启黑名单
                case R.id.btn_blacklist:
                    startActivity(new Intent(SettingActivity.this, BlacklistActivity.class));
                    break;
                //设置免打扰
                case R.id.btn_nomsg:
                    bindingView.msgSwitch.setChecked(!bindingView.msgSwitch.isChecked());
                    break;
                //开启提示声音
                case R.id.btn_sound:
                    bindingView.soundSwitch.setChecked(!bindingView.soundSwitch.isChecked());
                    break;
                //开启声音震动
                case R.id.btn_vibrate:
                    bindingView.vibrateSwitch.setChecked(!bindingView.vibrateSwitch.isChecked());
                    break;
                //进入意见反馈
                case R.id.btn_feedback:
                    startActivity(new Intent(SettingActivity.this, OpinionFeedActivity.class));
                    break;
                //清除缓存
                case R.id.btn_clean_cache:
                    cleanCache();
                    break;
                //登出
                case R.id.btn_loginout:
                    // Without a network the click returns early, so no push alias is unbound and
                    // no local logout state is written.
                    if (!NumberFormatUtils.isNetworkAvailable()) {
                        ToastUtil.showToast("未检测到可用网络");
                        return;
                    }
                    // Unbinds the push alias tied to the current user id before the local logout
                    // steps run.
                    PushManager.getInstance().unBindAlias(SettingActivity.this, UserManager.getInstance().getUserId(),false);
                    logout();
                    break;
            }
        }
    };

    /**
     * Writes sp_start_first as 0 and sp_setting_exit as 1, closes this screen, then broadcasts
     * "observer_login_out" through CacheManager so that registered observers can react to the
     * logout.
     */
    private void logout() {
        SpUtil.getInstance().putInt("sp_start_first",0);
        SpUtil.getInstance().putInt("sp_setting_exit",1);
        finish();
        CacheManager.getInstance().notifyObservers("observer_login_out");
    }

    /**
     * Runs from onCreate and again after every successful clean. The permission result is observed
     * on the main thread so that the denial dialog is built there, while the folder scan itself
     * runs on a new thread.
     */
    private void calculateCacheSize(){
        RxPermissions.getInstance(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The raw Action1 receives an Object, which is cast to the Boolean that
                        // RxPermissions emits for the request.
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean aBoolean) {
                        if (aBoolean != null && aBoolean) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // If the scan throws a RuntimeException, it is swallowed: no
                                    // 101 message is sent and the size text keeps its old value.
                                    // This includes a NullPointerException from mHandler once
                                    // onDestroy has nulled it.
                                    try{
                                        cacheSizeMb = FileUtil.getFolderSize(CacheManager.getInstance().getCacheDirPath(),3);
                                        mHandler.sendEmptyMessage(101);
                                    }catch (RuntimeException e){
                                    }
                                }
                            }).start();
                        } else {
                            // On denial, a dialog offers a button that opens the app's system
                            // settings with request code 123, where the user can grant the
                            // permission.
                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this)
                                    .setTitle(getResources().getString(R.string.setting_permission_error_title))
                                    .setMessage(getResources().getString(R.string.setting_permission_error_tips));
                            builder.setNegativeButton(getResources().getString(R.string.setting_permission_setting), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppUtils.getInstance().openAppSettings(SettingActivity.this,123);
                                }
                            });
                            builder.show();
                        }
                    }
                });
    }
    
    /**
     * Asks for both read and write storage access, because cleaning deletes files and does not
     * only measure them.
     */
    private void cleanCache(){
        RxPermissions.getInstance(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // As in calculateCacheSize, the emitted Object is cast to the Boolean
                        // permission result.
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean aBoolean) {
                        if (aBoolean != null && aBoolean) {
                            // Relies on the last computed size. For example, 0.0 (never computed
                            // or an empty folder) shows the no-cache tip, while 12.5 starts the
                            // delete thread.
                            if(cacheSizeMb > 0){
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        NumberFormatUtils.deleteFile(new File(CacheManager.getInstance().getCacheDirPath()));
                                        // The field is copied to a local first because onDestroy
                                        // may null it while the delete is still running, and the
                                        // null check then drops the 102 message.
                                        Handler handler = mHandler;
                                        if (handler != null) {
                                            handler.sendEmptyMessage(102);
                                        }
                                    }
                                }).start();
                            }else {
                                // Both leading arguments are passed as null, and only the no-cache
                                // message text is supplied.
                                showErrorToast(null, null, getResources().getString(R.string.setting_no_cache_tips));
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this)
                                    .setTitle(getResources().getString(R.string.setting_permission_error_title))
                                    .setMessage(getResources().getString(R.string.setting_permission_error_tips));
                            builder.setNegativeButton(getResources().getString(R.string.setting_permission_setting), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppUtils.getInstance().openAppSettings(SettingActivity.this,123);
                                }
                            });
                            builder.show();
                        }
                    }
                });
    }

    /**
     * Created with the no-argument Handler constructor during activity construction, so it is
     * bound to the main looper and its messages update views on the UI thread. For example,
     * message 101 with cacheSizeMb at 3.25 shows "3.25M".
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(101 == msg.what){
                if(bindingView !=null){
                    bindingView.cacheMoreDespText.setText(cacheSizeMb + "M");
                }
            }else if(102 == msg.what){
                showSuccessToast(null, null, getResources().getString(R.string.setting_cache_clean_finlish));
                // Recomputing after deletion refreshes the displayed size, which is usually 0
                // after a full delete.
                calculateCacheSize();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages and nulling the field stops worker threads from touching views
        // after destruction. The clean thread checks for null, and the size thread's failure is
        // caught by its try block.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null); mHandler = null;
        if(presenter != null)presenter.detachView();
    }

    @Override
    public void showSettingMenu(final SettingActivityMenuBean menuBean) {
        // Returns without adding anything when the bean, its list or its items are missing, so
        // menuLayout keeps only its static rows and does not get the trailing 10dp gap.
        if(menuBean == null || menuBean.getList() == null || menuBean.getList().size() <= 0)return;
        int hSpaces = NumberFormatUtils.dip2px(16);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NumberFormatUtils.dip2px(48));
        TypedValue mTypedValue = new TypedValue();
        /*获取主题的ID*/
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, mTypedValue,true);
        int[] attribute = new int[] { android.R.attr.selectableItemBackground };
        TypedArray array = getContext().getTheme().obtainStyledAttributes(mTypedValue.resourceId, attribute);
        // Each item becomes a 48dp-high row with 16dp side padding and a trailing arrow. A 0.5dp
        // divider goes only between rows, for example three items give two dividers after indices
        // 0 and 1.
        for (int i = 0;i<menuBean.getList().size();i++){
            final SettingActivityMenuBean.ListBean listBean = menuBean.getList().get(i);
            TextView textView = new TextView(SettingActivity.this);
            textView.setBackground(array.getDrawable(0));
            textView.setTextSize(14);
            textView.setTextColor(Color.parseColor("#313131"));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.ic_mine_more),null);
            textView.setText(listBean.getContent());
            textView.setPadding(hSpaces,0, hSpaces,0);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items without a URL stay clickable but do nothing when tapped.
                    if(TextUtils.isEmpty(listBean.getUrl()))return;
                    UrlRouter.start(listBean.getUrl());
                }
            });
            bindingView.menuLayout.addView(textView,layoutParams);
            if (i < menuBean.getList().size()-1){
                View line = new View(SettingActivity.this);
                line.setMinimumHeight(NumberFormatUtils.dip2px(0.5f));
                line.setBackgroundColor(getResources().getColor(R.color.background_dark));
                bindingView.menuLayout.addView(line);
            }
        }
        // The TypedArray is recycled only after the loop because every row reads its background
        // from it.
        array.recycle();

        // A 10dp full-width band in the dark background color is appended after the last item to
        // close the dynamic menu section.
        View securityLineView = new View(SettingActivity.this);
        securityLineView.setBackgroundColor(getResources().getColor(R.color.background_dark));
        bindingView.menuLayout.addView(securityLineView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NumberFormatUtils.dip2px(10)));
    }

    @Override
    public void complete() {

    }
}
