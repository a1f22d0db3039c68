/*
 * Wraps ConfirmDialog with setters that return NetworkTipDialog, so a caller can chain title,
 * message, button texts, cancel rules and listener in one expression. setDialogListener adapts a
 * NetworkTipListener into a ConfirmListener that forwards confirm and cancel.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * 非WIFI网络下播放前的提示：确定或取消。
 */
public class NetworkTipDialog extends ConfirmDialog {

    public static NetworkTipDialog getInstance(Activity activity) {
        return new NetworkTipDialog(activity);
    }

    public NetworkTipDialog(@NonNull Activity context) {
        super(context);
    }

    public NetworkTipDialog setTitleText(String title) {
        setTitle(title);
        return this;
    }

    public NetworkTipDialog setContentText(String content) {
        setMessage(content);
        return this;
    }

    public NetworkTipDialog setSubmitText(String submitText) {
        setConfirmText(submitText);
        return this;
    }

    /**
     * Overridden only to narrow the return type for chaining; the work is done by the parent.
     */
    @Override
    public NetworkTipDialog setCancelText(String cancelText) {
        super.setCancelText(cancelText);
        return this;
    }

    @Override
    public NetworkTipDialog setBackCancelable(boolean cancelable) {
        super.setBackCancelable(cancelable);
        return this;
    }

    /**
     * Maps to the parent's setOutsideCancelable, which controls whether a touch outside the dialog
     * cancels it.
     */
    public NetworkTipDialog setTouchOutsideCancelable(boolean cancelable) {
        setOutsideCancelable(cancelable);
        return this;
    }

    public NetworkTipDialog setDialogListener(final NetworkTipListener listener) {
        setListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                // A null listener is accepted; both callbacks then do nothing.
                if (listener != null) listener.onConfirm();
            }

            @Override
            public void onCancel() {
                if (listener != null) listener.onCancel();
            }
        });
        return this;
    }

    public interface NetworkTipListener {
        void onConfirm();

        void onCancel();
    }
}
