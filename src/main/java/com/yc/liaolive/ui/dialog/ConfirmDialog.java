/*
 * Builds a reusable confirm/cancel dialog. A static factory creates it, chained setters fill in
 * the title, the HTML message, the button texts, colors and visibilities, and an optional
 * ConfirmListener hears the result. One click handler serves the close, submit and cancel buttons,
 * and each path dismisses first. The overridden dismiss fires onDismiss whenever a listener is
 * set, so a submit yields onDismiss then onConfirm, a cancel yields onDismiss then onCancel, and
 * the close button yields only onDismiss. Setters that touch views skip the change when binding is
 * null and return this for chaining.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.QuireDialogBinding;

public class ConfirmDialog extends BaseDialog<QuireDialogBinding>{

    /**
     * Null until setListener is called; every callback site checks it, so a dialog without a
     * listener just closes.
     */
    private ConfirmListener listener;

    public static ConfirmDialog create(Activity context) {
        return new ConfirmDialog(context);
    }

    public ConfirmDialog(@NonNull Activity context) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_quire_layout);
    }

    @Override
    public void initViews() {
        // One instance is registered on all three buttons and branches on the clicked view's id;
        // an id that matches no case does nothing.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_close:
                        dismiss();
                        break;
                    case R.id.tv_submit:
                        dismiss();
                        if (ConfirmDialog.this.listener!=null){
                            ConfirmDialog.this.listener.onConfirm();
                        }
                        break;
                    case R.id.tv_cancel:
                        dismiss();
                        if (ConfirmDialog.this.listener!=null){
                            ConfirmDialog.this.listener.onCancel();
                        }
                        break;
                }
            }
        };
        binding.submitButton.setOnClickListener(listener);
        binding.cancelButton.setOnClickListener(listener);
        binding.closeButton.setOnClickListener(listener);
        // Lets a message taller than the content view scroll inside it instead of being cut off.
        binding.content.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener!=null){
            listener.onDismiss();
        }
    }

    public ConfirmDialog setTitle(String title) {
        if (binding!= null){
            binding.title.setText(title);
        }
        return this;
    }

    public ConfirmDialog setConfirmText(String confirmText) {
        if (binding!= null){
            binding.submitButton.setText(confirmText);
        }
        return this;
    }

    public ConfirmDialog setButtonVisibility(int visibility) {
        if (binding!= null){
            // Only GONE swaps the submit button's background. The divider line always follows the
            // cancel button, so no stray separator is left beside a lone submit button.
            if (visibility==View.GONE){
                binding.submitButton.setBackgroundResource(R.drawable.bt_save_btn_selector);
            }
            binding.cancelButton.setVisibility(visibility);
            binding.buttonLine.setVisibility(visibility);
        }
        return this;
    }

    public ConfirmDialog setCancelText(String cancelText) {
        if (binding!= null){
            binding.cancelButton.setText(cancelText);
        }
        return this;
    }


    public ConfirmDialog setMessage(String message) {
        if (binding!= null){
            // The message is parsed as HTML, so markup such as line breaks or font tags renders,
            // and a literal '<' in plain text is read as markup.
            binding.content.setText(Html.fromHtml(message));
        }
        return this;
    }

    public ConfirmDialog setSubMessage(String subMessage) {
        if (binding!= null){
            // Null or empty hides the sub line and stores the raw value; anything else is shown
            // and parsed as HTML. For example, "" gives GONE, while "<b>2</b>" shows a bold 2.
            binding.subContent.setVisibility(TextUtils.isEmpty(subMessage) ? View.GONE : View.VISIBLE);
            binding.subContent.setText(TextUtils.isEmpty(subMessage) ? subMessage : Html.fromHtml(subMessage));
        }
        return this;
    }

    public ConfirmDialog setConfirmTextColor(int confirmTextColor) {
        if (binding!= null){
            binding.submitButton.setTextColor(confirmTextColor);
        }
        return this;
    }

    public ConfirmDialog setCancelTextColor(int cancelTextColor) {
        if (binding!= null){
            binding.cancelButton.setTextColor(cancelTextColor);
        }
        return this;
    }
    public ConfirmDialog setMessageColor(int messageColor) {
        if (binding!= null){
            binding.content.setTextColor(messageColor);
        }
        return this;
    }

    public ConfirmDialog setCloseVisible(boolean isCloseButtonVisibility) {
        if (binding!= null){
            binding.closeButton.setVisibility(isCloseButtonVisibility ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Controls the back key only; taps outside the dialog are set separately with
     * setOutsideCancelable.
     */
    public ConfirmDialog setBackCancelable(boolean isCanceled) {
        setCancelable(isCanceled);
        return this;
    }

    public ConfirmDialog setOutsideCancelable(boolean isCanceledOnTouchEvent) {
        setCanceledOnTouchOutside(isCanceledOnTouchEvent);
        return this;
    }

    public ConfirmDialog setTitleVisible(boolean visibility) {
        if (binding!= null){
            binding.title.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public ConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Abstract with empty bodies, so a caller overrides just the callbacks it needs.
     */
    public static abstract class ConfirmListener{
        public void onConfirm()  {};
        public void onCancel()  {};
        public void onDismiss()  {};
    }
}
