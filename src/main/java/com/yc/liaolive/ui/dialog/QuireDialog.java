/*
 * Shows a centered yes/no dialog whose setters return the dialog for chaining. initViews starts
 * with the head icon, sub-content and close button hidden, and showHeadView and showCloseBtn
 * reveal them. Both buttons dismiss before calling the listener, and because dismiss also notifies
 * the listener, it sees onDissmiss first and then onConsent or onRefuse.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.QuireDialogBinding;
import com.yc.liaolive.live.util.LiveUtils;
import com.yc.liaolive.util.NumberFormatUtils;

/**
 * 询问对话框: 标题、内容、可选的头像，确定/取消两个按钮。确定回调 onConsent，取消回调 onRefuse，
 * 每次关闭都回调 onDissmiss。
 */
public class QuireDialog extends BaseDialog<QuireDialogBinding> {

    private OnQueraConsentListener mListener;

    public static QuireDialog getInstance(Activity activity) {
        return new QuireDialog(activity);
    }

    public QuireDialog(@NonNull Activity activity) {
        super(activity, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_quire_layout);
        NumberFormatUtils.initDialogStyle(this);
    }

    @Override
    public void initViews() {
        binding.icon.setVisibility(View.GONE);
        binding.subContent.setVisibility(View.GONE);
        // Hidden by default, but its click handler below is still set, so showCloseBtn(true) gives
        // a working close that reports only onDissmiss.
        binding.closeButton.setVisibility(View.GONE);
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) mListener.onConsent();
            }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) mListener.onRefuse();
            }
        });
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public QuireDialog setTitleText(String title) {
        binding.title.setText(title);
        return this;
    }

    public QuireDialog setContentText(String content) {
        // Content is parsed as HTML, so tags such as b or font format the text; null becomes an
        // empty string before parsing.
        binding.content.setText(Html.fromHtml(content == null ? "" : content));
        return this;
    }

    public QuireDialog setContentTextColor(int color) {
        binding.content.setTextColor(color);
        return this;
    }

    public QuireDialog setSubmitTitleText(String text) {
        binding.submitButton.setText(text);
        return this;
    }

    public QuireDialog setSubmitTitleTextColor(int color) {
        binding.submitButton.setTextColor(color);
        return this;
    }

    public QuireDialog setCancelTitleText(String text) {
        binding.cancelButton.setText(text);
        return this;
    }

    /**
     * Passes through to Dialog.setCancelable, which governs cancelling by the back key.
     */
    public QuireDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public QuireDialog setDialogCanceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public QuireDialog showCloseBtn(boolean show) {
        binding.closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public QuireDialog showHeadView(boolean show) {
        binding.icon.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Loads the image at url into the icon, passing the default head drawable to LiveUtils; the
     * icon stays hidden unless showHeadView(true) is also called.
     */
    public QuireDialog setHeadCover(String url) {
        LiveUtils.showPicWithUrl(getContext(), binding.icon, url, R.drawable.ic_user_head_default);
        return this;
    }

    public QuireDialog setOnQueraConsentListener(OnQueraConsentListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Reached from both buttons, the close button and any other dismissal, so onDissmiss fires on
     * each close while a listener is set.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mListener != null) mListener.onDissmiss();
    }

    /**
     * An abstract class so onDissmiss can have an empty default; onConsent and onRefuse must be
     * implemented.
     */
    public abstract static class OnQueraConsentListener {
        public abstract void onConsent();

        public abstract void onRefuse();

        public void onDissmiss() {
        }
    }
}
