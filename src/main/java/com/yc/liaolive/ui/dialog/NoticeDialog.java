/*
 * Centered message dialog with a title, a description, a submit button and a close button. Both
 * buttons go through dismiss, which calls onDismiss, so a submit tap fires onConfirm and then
 * onDismiss, while closing fires only onDismiss.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.NoticeDialogBinding;
import com.yc.liaolive.util.NumberFormatUtils;

/*************************************************************************
 * 名称：消息提示
 *************************************************************************/

public class NoticeDialog extends BaseDialog<NoticeDialogBinding> {

    private NoticeDialogListener callback;

    public static NoticeDialog create(Activity context){
        return new NoticeDialog(context);
    }

    public NoticeDialog(@NonNull Activity activity) {
        super(activity,R.style.CenterDialogAnimationStyle);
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
                if(callback != null){
                    callback.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * Does nothing to the views when binding is null and returns the dialog either way.
     */
    public NoticeDialog setContent(String title, String desc, String submitStr){
        if(binding != null){
            binding.title.setText(title);
            binding.subtitle.setText(desc);
            binding.submitButton.setText(submitStr);
        }
        return this;
    }

    @Override
    public void dismiss() {
        // super runs first, so onDismiss is called after the dialog has closed, for every path
        // that goes through dismiss.
        super.dismiss();
        if(callback != null){
            callback.onDismiss();
        }
    }

    public NoticeDialog setCallback(NoticeDialogListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * An abstract class with empty defaults, so callers override only the callbacks they need.
     */
    public static abstract class NoticeDialogListener{
        public void onConfirm(){}
        public void onDismiss(){}
    }
}
