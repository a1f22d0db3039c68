/*
 * One activity serves two layouts, chosen by whether the intent carries a non-empty key extra.
 * isFieldEditor is checked in onCreate, initViews and onResume, and the binding is cast to the
 * matching generated type each time. The profile layout loads the user from the server on every
 * resume and opens the field editor (this same activity again), the sex dialog or other screens.
 * Both modes save through submit, which shows a progress dialog, treats code 1 as success and then
 * logs the account in again so UserManager holds the new values. Pending saves live in a
 * CompositeSubscription that onDestroy unsubscribes.
 */
package com.yc.liaolive.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.ResultInfo;
import com.yc.liaolive.contants.NetContants;
import com.yc.liaolive.databinding.ActivityEditUserinfoBinding;
import com.yc.liaolive.databinding.ActivityModifyUserInfoBinding;
import com.yc.liaolive.engine.ModifyInfoEngine;
import com.yc.liaolive.ui.activity.ContentFragmentActivity;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.dialog.SexEditDialog;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.view.widget.CommentTitleView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 编辑资料。不带参数打开时是资料页（昵称、性别、签名、标签、手机、认证）；带 key 打开时编辑资料的一项文字
 * （"nickname" 或 "signature"）：标题、原值、最大长度、提示，保存后提交服务器。
 */
public class ModifyDataInfoActivity extends BaseActivity<ViewDataBinding> {

    /**
     * Signature length limit passed to the field editor. The nickname uses 12, which is also the
     * editor's default.
     */
    private static final int MAX_SIGNATURE = 30;
    private ModifyInfoEngine engine;
    /**
     * Holds each pending save so that onDestroy can drop its callbacks.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Profile data from the last successful load or sex save. While it is null, every profile row
     * ignores clicks.
     */
    private FansInfo userInfo;

    /** 打开资料页 */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ModifyDataInfoActivity.class));
    }

    /** 编辑资料的一项文字：key 为 "nickname" 或 "signature" */
    public static void start(Activity activity, String title, String value, int maxLength, String hint, String key) {
        Intent intent = new Intent(activity, ModifyDataInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("value", value);
        intent.putExtra("max_length", maxLength);
        intent.putExtra("hint", hint);
        intent.putExtra("key", key);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new ModifyInfoEngine(this);
        // The layout decides the binding type, so the casts in initViews and showProfile rely on
        // isFieldEditor giving the same answer as it does here.
        setContentView(isFieldEditor() ? R.layout.activity_edit_userinfo : R.layout.activity_modify_user_info);
    }

    private boolean isFieldEditor() {
        // Any non-empty key selects the editor. The intent is never replaced, so the answer is the
        // same for the activity's whole life.
        return !TextUtils.isEmpty(getIntent().getStringExtra("key"));
    }

    @Override
    public void initViews() {
        if (isFieldEditor()) {
            initFieldEditor((ActivityEditUserinfoBinding) binding);
        } else {
            initProfile((ActivityModifyUserInfoBinding) binding);
        }
    }

    private void initFieldEditor(final ActivityEditUserinfoBinding editBinding) {
        // 12 is used when the caller gave no max_length.
        final int maxLength = getIntent().getIntExtra("max_length", 12);
        editBinding.titleView.setTitle(getIntent().getStringExtra("title"));
        editBinding.titleView.setMoreTitle("保存");
        editBinding.titleView.setMoreTitleVisible(true);
        editBinding.etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editBinding.etInput.setHint(getIntent().getStringExtra("hint"));
        editBinding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editBinding.tvCount.setText(s.length() + "/" + maxLength);
            }
        });
        String value = getIntent().getStringExtra("value");
        // Set after the watcher is added so the counter shows the initial length; for example, a
        // 5-character nickname shows 5/12.
        editBinding.etInput.setText(value == null ? "" : value);
        editBinding.titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMoreTitleClick(View view) {
                // The key is read again from the intent. The text is trimmed, so input of only
                // spaces counts as empty.
                saveField(getIntent().getStringExtra("key"), editBinding.etInput.getText().toString().trim());
            }
        });
    }

    private void saveField(String key, String text) {
        // Only an empty nickname is refused; an empty signature is sent as it is.
        if ("nickname".equals(key) && TextUtils.isEmpty(text)) {
            ToastUtil.showCenterToast("昵称不能为空");
            return;
        }
        String userId = UserManager.getInstance().getUserId();
        // Any key other than "nickname" is saved as the signature, the fourth argument of
        // updateInfo, and the other two arguments are null.
        submit("nickname".equals(key) ? engine.updateInfo(userId, text, null, null)
                : engine.updateInfo(userId, null, null, text), true);
    }

    private void initProfile(final ActivityModifyUserInfoBinding profileBinding) {
        profileBinding.titleView.setTitle("编辑资料");
        profileBinding.titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
        // 资料页只编辑服务器保存的项
        for (View view : new View[]{profileBinding.recyclerView, profileBinding.tvImageTips, profileBinding.itemUserHeight,
                profileBinding.itemUserWeight, profileBinding.itemUserStart, profileBinding.itemCity, profileBinding.itemUserDesp,
                profileBinding.itemBindWx, profileBinding.itemBindQq}) {
            view.setVisibility(View.GONE);
        }
        profileBinding.itemId.setTitle("ID");
        // The id cannot be edited, so its row shows no arrow and gets no click listener.
        profileBinding.itemId.setArrowVisible(false);
        profileBinding.itemNickname.setTitle("昵称");
        profileBinding.itemSex.setTitle("性别");
        profileBinding.itemUserSingtrue.setTitle("个性签名");
        profileBinding.itemUserTag.setTitle("我的标签");
        profileBinding.itemBindPhone.setTitle("绑定手机");
        profileBinding.itemAuthentication.setTitle("主播认证");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the profile has loaded, every row ignores clicks.
                if (userInfo == null) return;
                if (v == profileBinding.itemNickname) {
                    // Opens this same activity in editor mode. When that finishes, onResume here
                    // reloads the profile and shows the new text.
                    start(ModifyDataInfoActivity.this, getString(R.string.edit_nickname), userInfo.getNickname(), 12, "请输入昵称", "nickname");
                } else if (v == profileBinding.itemUserSingtrue) {
                    start(ModifyDataInfoActivity.this, "修改签名", userInfo.getSignature(), MAX_SIGNATURE, "介绍一下自己吧", "signature");
                } else if (v == profileBinding.itemSex) {
                    editSex();
                } else if (v == profileBinding.itemUserTag) {
                    ContentFragmentActivity.startWithUrl(ModifyDataInfoActivity.this, 17, "我的标签", null, null);
                } else if (v == profileBinding.itemBindPhone) {
                    // Only a user without a phone can open binding; with a bound number, tapping
                    // does nothing.
                    if (TextUtils.isEmpty(userInfo.getPhone())) BindPhoneTaskActivity.start(ModifyDataInfoActivity.this);
                } else if (v == profileBinding.itemAuthentication) {
                    ContentFragmentActivity.startWithUrl(ModifyDataInfoActivity.this, 4, "主播认证", null, null);
                }
            }
        };
        for (View view : new View[]{profileBinding.itemNickname, profileBinding.itemSex, profileBinding.itemUserSingtrue,
                profileBinding.itemUserTag, profileBinding.itemBindPhone, profileBinding.itemAuthentication}) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 资料页每次回到前台都从服务器读取，显示刚编辑的内容
        if (!isFieldEditor()) loadProfile();
    }

    private void loadProfile() {
        String userId = UserManager.getInstance().getUserId();
        // Asks for the signed-in user as both the viewer and the viewed user.
        UserManager.getInstance().queryUserInfo(userId, userId, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                userInfo = (FansInfo) data;
                showProfile();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showCenterToast(message);
            }
        });
    }

    private void showProfile() {
        // Skips a late answer once the activity has started finishing, so the views of a closing
        // screen are not touched.
        if (userInfo == null || isFinishing()) return;
        ActivityModifyUserInfoBinding profileBinding = (ActivityModifyUserInfoBinding) binding;
        profileBinding.itemId.setContent(userInfo.getUserid());
        profileBinding.itemNickname.setContent(userInfo.getNickname());
        // A sex of 0 shows the male label, and any other value shows the female one.
        profileBinding.itemSex.setContent(userInfo.getSex() == 0 ? "男" : "女");
        profileBinding.itemUserSingtrue.setContent(TextUtils.isEmpty(userInfo.getSignature()) ? "未填写" : userInfo.getSignature());
        profileBinding.itemBindPhone.setContent(TextUtils.isEmpty(userInfo.getPhone()) ? "未绑定" : userInfo.getPhone());
        // Verification comes from the stored account, not from the loaded profile, so it changes
        // only after the account is refreshed.
        profileBinding.itemAuthentication.setContent(UserManager.getInstance().isAuthenticated() ? "已认证" : "未认证");
    }

    private void editSex() {
        SexEditDialog dialog = new SexEditDialog(this);
        dialog.setSexSelectedListener(new SexEditDialog.OnSexSelectedListener() {
            @Override
            public void onSexSelected(int selectedSexName) {
                // The selected int is sent as a string. The screen stays open and shows the
                // profile that comes back.
                submit(engine.updateSex(UserManager.getInstance().getUserId(), String.valueOf(selectedSexName)), false);
            }
        });
        dialog.show();
    }

    /** Sends an edit; on success the signed-in account is read again, so every screen shows the edit. */
    private void submit(Observable<ResultInfo<FansInfo>> request, final boolean finishOnSuccess) {
        showProgressDialog("正在保存,请稍候...", false);
        subscriptions.add(request.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultInfo<FansInfo>>() {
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
                closeProgressDialog();
                // Only code 1 is success. A null answer or any other code shows the server's
                // message and leaves the screen as it was.
                if (info == null || info.getCode() != 1) {
                    ToastUtil.showCenterToast(NetContants.getErrorMsg(info));
                    return;
                }
                ToastUtil.showCenterToast("修改成功");
                // The login runs with no callback, so a failure there is silent even though the
                // edit itself has succeeded.
                UserManager.getInstance().login(null);
                if (finishOnSuccess) {
                    finish();
                } else {
                    // A null data field empties userInfo, so the rows ignore clicks until the next
                    // resume reloads them.
                    userInfo = info.getData();
                    showProfile();
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Unsubscribing keeps pending saves from touching views or calling finish after destroy.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
