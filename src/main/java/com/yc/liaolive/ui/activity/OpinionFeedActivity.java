/*
 * Collects a feedback text, an optional contact and an optional picked image, and submits them
 * through FeedbackRequest. The image is picked with a system chooser, copied into the app cache by
 * copyImage, and kept in imageFile until submit sends it. The field subscription belongs to the
 * one request in flight: submit checks it to refuse a second request, and onDestroy cancels it. A
 * server code of 1 counts as success and closes the screen with a toast; any other result, or a
 * network error, only shows a toast.
 */
package com.yc.liaolive.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.R;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.databinding.ActivityFeedOpinionBinding;
import com.yc.liaolive.request.FeedbackRequest;
import com.yc.liaolive.ui.contract.FeedbackContract;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.view.widget.CommentTitleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 意见反馈：反馈内容（必填）、联系方式，可附一张图片
 */
public class OpinionFeedActivity extends BaseActivity<ActivityFeedOpinionBinding> implements FeedbackContract.View2 {

    /**
     * Request code for the image chooser; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_IMAGE = 101;
    /**
     * Null until an image is picked, so feedback can be sent without an attachment; each new pick
     * replaces it.
     */
    private File imageFile;
    /**
     * The current submit request; a live one blocks a second tap, and onDestroy unsubscribes it.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_opinion);
    }

    @Override
    public void initViews() {
        binding.titleView.setTitle("意见反馈");
        binding.titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
        binding.ivAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Checks the content, then sends the user id, content, image file and contact in one request
     * and reports the result on the main thread.
     */
    private void submit() {
        String content = binding.etContent.getText().toString().trim();
        // Only the content is required; the contact may be an empty string after trim.
        if (TextUtils.isEmpty(content)) {
            onError(0, "请输入您的反馈内容");
            return;
        }
        // Returns quietly while an earlier request is still running, so repeated taps send one
        // feedback.
        if (subscription != null && !subscription.isUnsubscribed()) return;
        showProgressDialog("正在提交,请稍候...", false);
        subscription = new FeedbackRequest(this).submitFeedback(UserManager.getInstance().getUserId(), content, imageFile,
                binding.etContact.getText().toString().trim())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeProgressDialog();
                        OpinionFeedActivity.this.onError(-1, "请求失败,请检查网络连接状态");
                    }

                    @Override
                    public void onNext(ResultInfo<String> info) {
                        closeProgressDialog();
                        // A result counts as success only when it is non-null and its code is 1.
                        if (info != null && info.getCode() == 1) {
                            onNotice(info.getData());
                        } else {
                            // A null result is reported with code -1; otherwise the server's code
                            // is passed on with the message from ApiConstants.getErrorMsg.
                            OpinionFeedActivity.this.onError(info == null ? -1 : info.getCode(), ApiConstants.getErrorMsg(info));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful chooser result that carries a Uri; a cancelled pick keeps any
        // earlier image.
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        imageFile = copyImage(data.getData());
        // The preview is shown in the add button itself, and only when the copy worked.
        if (imageFile != null) Glide.with(this).load(imageFile).into(binding.ivAddImage);
    }

    /** The picked image as a file of the app's cache, or null when it can't be read. */
    private File copyImage(Uri uri) {
        // One fixed file name in the cache directory, so each pick overwrites the last copy.
        File file = new File(getCacheDir(), "feedback_image.jpg");
        // Both streams close through try-with-resources on every path, including the early null
        // return and any exception.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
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

    @Override
    public void onNotice(String msg) {
        // An empty server message falls back to a default thank-you text; the screen closes in
        // both cases.
        ToastUtil.showCenterToast(TextUtils.isEmpty(msg) ? "感谢您的反馈" : msg);
        finish();
    }

    @Override
    public void onError(int errorCode, String msg) {
        ToastUtil.showCenterToast(msg);
    }

    @Override
    public void complete() {
    }

    @Override
    public void onDestroy() {
        // Stops the request's callbacks from reaching this activity after it is gone.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
    }
}
