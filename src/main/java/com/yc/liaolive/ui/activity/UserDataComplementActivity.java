/*
 * Lets the newly signed-in user set a nickname and sex, prefilled from UserManager together with
 * the avatar. Saving chains two requests through ModifyInfoEngine: the nickname first, then the
 * sex only if the nickname succeeded. Either way, success and skipping both end in
 * LoginActivity.onLoggedIn; a failed save keeps the user on this screen with a toast.
 */
package com.yc.liaolive.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.ResultInfo;
import com.yc.liaolive.contants.NetContants;
import com.yc.liaolive.databinding.ActivityUserDataComplementBinding;
import com.yc.liaolive.engine.ModifyInfoEngine;
import com.yc.liaolive.live.util.AvatarLoader;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.view.widget.CommentTitleView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Profile completion after a phone login: the account's avatar, its nickname and sex. "Next" saves
 * them as the profile editor does and opens the main screen; back skips it.
 */
public class UserDataComplementActivity extends BaseActivity<ActivityUserDataComplementBinding> {

    /**
     * Holds the save request so onDestroy can cancel it.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private ModifyInfoEngine engine;
    /**
     * The value sent to updateSex; selectSex keeps it in step with the two highlighted options.
     */
    private int sex;//0：男 1：女

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserDataComplementActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new ModifyInfoEngine(this);
        setContentView(R.layout.activity_user_data_complement);
    }

    @Override
    public void initViews() {
        binding.titleView.setTitle("完善资料");
        binding.titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }
        });
        AvatarLoader.loadAvatar(this, binding.ivUserIcon, UserManager.getInstance().getAvatar(), R.drawable.ic_user_head_default);
        binding.etInput.setText(UserManager.getInstance().getNickname());
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == binding.btnNext) {
                    next();
                } else {
                    // The listener is shared, so any view other than the next button counts as a
                    // sex option, man for tvMan and woman otherwise.
                    selectSex(v == binding.tvMan ? 0 : 1);
                }
            }
        };
        binding.tvMan.setOnClickListener(listener);
        binding.tvWumen.setOnClickListener(listener);
        binding.btnNext.setOnClickListener(listener);
        // Starts from the sex stored in UserManager; the field takes that value as it is, even
        // when it is neither 0 nor 1.
        selectSex(UserManager.getInstance().getSex());
    }

    private void selectSex(int sex) {
        this.sex = sex;
        binding.tvMan.setSelected(sex == 0);
        // Any value other than 0 highlights tvWumen, e.g. a stored 2 shows the woman option while
        // the field stays 2.
        binding.tvWumen.setSelected(sex != 0);
    }

    private void next() {
        final String nickname = binding.etInput.getText().toString().trim();
        // An empty nickname after trim stops the save before any request or dialog.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showCenterToast("昵称不能为空");
            return;
        }
        final String userId = UserManager.getInstance().getUserId();
        showProgressDialog("正在保存,请稍候...", false);
        // Only the nickname is passed to updateInfo; the two null arguments are left for the
        // engine to handle.
        subscriptions.add(engine.updateInfo(userId, nickname, null, null)
                .flatMap(new Func1<ResultInfo<FansInfo>, Observable<ResultInfo<FansInfo>>>() {
                    @Override
                    public Observable<ResultInfo<FansInfo>> call(ResultInfo<FansInfo> info) {
                        // Sex is sent only after the nickname request returns code 1; a null or
                        // failed result skips it and reaches onNext unchanged, so one check there
                        // covers both requests.
                        return info != null && info.getCode() == 1 ? engine.updateSex(userId, String.valueOf(sex)) : Observable.just(info);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultInfo<FansInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeProgressDialog();
                        ToastUtil.showCenterToast("请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(ResultInfo<FansInfo> info) {
                        // Failure here may come from either request; the dialog closes and the
                        // error text from NetContants.getErrorMsg is shown.
                        if (info == null || info.getCode() != 1) {
                            closeProgressDialog();
                            ToastUtil.showCenterToast(NetContants.getErrorMsg(info));
                            return;
                        }
                        // After both saves succeed, UserManager.login is called with null before
                        // leaving for the logged-in flow.
                        UserManager.getInstance().login(null);
                        LoginActivity.onLoggedIn(UserDataComplementActivity.this);
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the login screen; it continues the logged-in flow without saving
        // the fields.
        LoginActivity.onLoggedIn(this);
    }

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
