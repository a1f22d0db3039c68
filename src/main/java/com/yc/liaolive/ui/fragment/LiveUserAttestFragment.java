/*
 * Collects a name, an ID number, an expiry value and two ID-card photos, then uploads both photos
 * and submits them with the details. Each picked image is first copied into the app cache, and its
 * path stays in the photo view until submit() reads it. submit() chains three requests in order:
 * front photo upload, back photo upload, then the submission carrying both returned addresses. Any
 * failure stops the chain and re-enables the button. The running chain is kept in subscription,
 * which both blocks a second submit and is cancelled when the view goes away.
 */
package com.yc.liaolive.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.R;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.bean.UploadInfo;
import com.yc.liaolive.databinding.ActivityUsreAuthenticationBinding;
import com.yc.liaolive.request.UploadRequest;
import com.yc.liaolive.ui.dialog.IdentityDateSelectDialog;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 主播（实名）认证：姓名、身份证号、证件有效期、身份证正反面照片；照片先上传，再提交认证资料
 */
public class LiveUserAttestFragment extends BaseFragment<ActivityUsreAuthenticationBinding, Object> {

    /**
     * Request codes also form part of the file name, so the front photo is cached as attest_1.jpg
     * and the back one as attest_2.jpg. A new pick for the same side overwrites the earlier copy.
     */
    private static final int REQUEST_FRONT = 1;
    private static final int REQUEST_BACK = 2;
    /**
     * Expiry text shown, and later submitted, when the date dialog's cancel path is taken.
     */
    private static final String FOREVER = "长期";
    /**
     * The running upload-and-submit chain, or null before the first submit.
     */
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_usre_authentication;
    }

    @Override
    protected void initViews() {
        // 标题由所在页面显示；资料项在编辑资料页
        for (View view : new View[]{binding.commentTitleView, binding.recyclerView, binding.tvImageTips, binding.itemNickname,
                binding.itemSex, binding.itemCity, binding.itemUserDesp, binding.itemUserHeight, binding.itemUserWeight,
                binding.itemUserStart, binding.itemUserTag, binding.itemUserSingtrue, binding.itemBindPhone}) {
            view.setVisibility(View.GONE);
        }
        binding.authentFront.setTitle("身份证正面照");
        binding.authentUnfront.setTitle("身份证反面照");
        // An already authenticated user sees the form with submit disabled from the start.
        if (UserManager.getInstance().isAuthenticated()) {
            binding.authenTips.setText("您已通过主播认证");
            binding.btnSubmit.setEnabled(false);
        } else {
            binding.authenTips.setText("请填写真实身份信息，审核通过后即可成为主播");
        }
        // One listener serves all four clickable views and tells them apart by comparing the
        // clicked view by identity.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == binding.authentFront) {
                    pickImage(REQUEST_FRONT);
                } else if (v == binding.authentUnfront) {
                    pickImage(REQUEST_BACK);
                } else if (v == binding.btnSelectDate) {
                    selectDate();
                } else if (v == binding.btnSubmit) {
                    submit();
                }
            }
        };
        binding.authentFront.setOnClickListener(listener);
        binding.authentUnfront.setOnClickListener(listener);
        binding.btnSelectDate.setOnClickListener(listener);
        binding.btnSubmit.setOnClickListener(listener);
    }

    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing changes when the picker is backed out of or returns no content address.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        File file = copyImage(data.getData(), "attest_" + requestCode + ".jpg");
        if (file == null) return;
        if (requestCode == REQUEST_FRONT) binding.authentFront.setImagePath(file.getAbsolutePath());
        if (requestCode == REQUEST_BACK) binding.authentUnfront.setImagePath(file.getAbsolutePath());
    }

    /** The picked image as a file of the app's cache, or null when it can't be read. */
    private File copyImage(Uri uri, String name) {
        // The copy is needed because the picker returns a content address, while the uploader
        // takes a File path. try-with-resources closes both streams on every path, including the
        // early null return. Any read or write failure shows a toast and returns null, so
        // onActivityResult leaves the photo unchanged.
        File file = new File(getActivity().getCacheDir(), name);
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return file;
        } catch (Exception e) {
            ToastUtil.showCenterToast("图片读取失败");
            return null;
        }
    }

    /** 有效期：长期，或选择截止日期 */
    private void selectDate() {
        // The dialog's two callbacks decide the expiry text. onConfirm opens a date picker preset
        // to today, and onCancel writes the fixed long-term value.
        final IdentityDateSelectDialog dialog = new IdentityDateSelectDialog(getActivity());
        dialog.setListener(new IdentityDateSelectDialog.IdentityDateSelectListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                Calendar today = Calendar.getInstance();
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months start at 0, hence month + 1. Picking the third month
                        // gives month 2, written as 03, and day 5 is padded to 05.
                        binding.tvExpire.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
            }

            @Override
            public void onCancel() {
                binding.tvExpire.setText(FOREVER);
            }
        });
        dialog.show();
    }

    private void submit() {
        final String name = binding.inputName.getText().toString().trim();
        final String idNumber = binding.inputNumber.getText().toString().trim();
        final String expire = binding.tvExpire.getText().toString().trim();
        final String front = binding.authentFront.getImagePath();
        final String back = binding.authentUnfront.getImagePath();
        // The checks run in this order, and only the first failing one is shown. The ID check only
        // counts the characters of the trimmed text, so any 18 characters pass it.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showCenterToast("请填写真实姓名");
        } else if (idNumber.length() != 18) {
            ToastUtil.showCenterToast("请输入18位身份证号码");
        } else if (TextUtils.isEmpty(expire)) {
            ToastUtil.showCenterToast("请选择证件有效期");
        } else if (TextUtils.isEmpty(front) || TextUtils.isEmpty(back)) {
            ToastUtil.showCenterToast("请上传身份证正反面照片");
        } else if (subscription == null || subscription.isUnsubscribed()) {
            // Stays disabled for the whole chain. onError turns it back on, and success closes the
            // screen instead.
            binding.btnSubmit.setEnabled(false);
            final UploadRequest request = new UploadRequest(getActivity());
            final String userId = UserManager.getInstance().getUserId();
            // flatMap makes the steps strictly sequential. The back photo uploads only after the
            // front one yields its address, and frontUrl is captured for the final submission.
            subscription = upload(request, userId, front).flatMap(new Func1<String, Observable<String>>() {
                @Override
                public Observable<String> call(final String frontUrl) {
                    return upload(request, userId, back).flatMap(new Func1<String, Observable<ResultInfo<String>>>() {
                        @Override
                        public Observable<ResultInfo<String>> call(String backUrl) {
                            return request.submitRealNameAuth(userId, name, idNumber, expire, frontUrl, backUrl);
                        }
                    }).map(new Func1<ResultInfo<String>, String>() {
                        @Override
                        public String call(ResultInfo<String> info) {
                            // A reply without code 1 becomes an IllegalStateException carrying the
                            // server message, which onError shows unchanged. Every other error
                            // gets the generic network message.
                            if (info == null || info.getCode() != 1) throw new IllegalStateException(ApiConstants.getErrorMsg(info));
                            return info.getData();
                        }
                    });
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    binding.btnSubmit.setEnabled(true);
                    ToastUtil.showCenterToast(e instanceof IllegalStateException ? e.getMessage() : "请求失败,请检查网络连接状态");
                }

                @Override
                public void onNext(String msg) {
                    // Sets the local user's audit state to 2 after a successful submission, then
                    // shows the text the server returned.
                    UserManager.getInstance().setIdentity_audit(2);
                    ToastUtil.showCenterToast(msg);
                    // getActivity() is checked because the reply can arrive after the fragment has
                    // been detached.
                    if (getActivity() != null) getActivity().finish();
                }
            });
        }
    }

    /** Uploads one photo; emits its address, or fails with the server's message. */
    private Observable<String> upload(UploadRequest request, String userId, String path) {
        // A reply without code 1 or without data turns into an IllegalStateException, which ends
        // the whole chain in submit().
        return request.uploadFile(userId, new File(path)).map(new Func1<ResultInfo<UploadInfo>, String>() {
            @Override
            public String call(ResultInfo<UploadInfo> info) {
                if (info == null || info.getCode() != 1 || info.getData() == null) {
                    throw new IllegalStateException(ApiConstants.getErrorMsg(info));
                }
                return info.getData().getUrl();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels any chain still running, so no callback touches the binding after the view is
        // gone.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroyView();
    }
}
