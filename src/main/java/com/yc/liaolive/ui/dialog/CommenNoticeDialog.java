/*
 * Shows a centered notice with a title, body and one submit button; callers chain setTipsData and
 * setOnSubmitClickListener, both of which return the dialog. Clicks on close or submit go through
 * dismiss, whose override notifies the listener, so a submit click yields onDissmiss first and
 * then onSubmit.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.NoticeDialogBinding;
import com.yc.liaolive.util.NumberFormatUtils;

/**
 * 通知对话框: 标题、内容和一个按钮。按钮回调 onSubmit，每次关闭都回调 onDissmiss。
 */
public class CommenNoticeDialog extends BaseDialog<NoticeDialogBinding> {

    /**
     * Set through setOnSubmitClickListener; while it is null, clicks only close the dialog.
     */
    private OnSubmitClickListener mListener;

    public static CommenNoticeDialog getInstance(Activity activity) {
        return new CommenNoticeDialog(activity);
    }

    public CommenNoticeDialog(@NonNull Activity activity) {
        super(activity, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_notice_layout);
        NumberFormatUtils.initDialogStyle(this);
    }

    @Override
    public void initViews() {
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) mListener.onSubmit();
            }
        });
    }

    public CommenNoticeDialog setTipsData(String title, String content, String submitText) {
        binding.title.setText(title);
        binding.subtitle.setText(content);
        binding.submitButton.setText(submitText);
        return this;
    }

    public CommenNoticeDialog setOnSubmitClickListener(OnSubmitClickListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Every dismissal path, the close button included, reaches here and calls onDissmiss when a
     * listener is set.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mListener != null) mListener.onDissmiss();
    }

    /**
     * An abstract class rather than an interface so callers need override only onSubmit;
     * onDissmiss defaults to doing nothing.
     */
    public abstract static class OnSubmitClickListener {
        public abstract void onSubmit();

        public void onDissmiss() {
        }
    }
}
