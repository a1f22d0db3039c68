/*
 * Builds a centered dialog with a title, optional content text, a confirm button and a close
 * button, configured by chained setters that each return the dialog. Clicking confirm reports
 * onConfirm to the registered listener and then closes the dialog, and every call to dismiss()
 * reports onDismiss. Text and visibility setters do nothing when binding is null but still return
 * the dialog.
 */
package com.yc.liaolive.videocall.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.QuireVideoDialogBinding;
import com.yc.liaolive.util.NumberFormatUtils;

public class QuireVideoDialog extends BaseDialog<QuireVideoDialogBinding> {

    private OnQuireActionListener listener;

    public static QuireVideoDialog newInstance(Activity activity){
        return new QuireVideoDialog(activity);
    }

    public QuireVideoDialog(@NonNull Activity activity) {
        super(activity, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_quire_video_layout);
        NumberFormatUtils.initDialog(this);
    }

    @Override
    public void initViews() {
        //设置关闭按钮点击事件
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //设置确定按钮点击事件
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onConfirm fires before dismiss(), so a listener always sees onConfirm and then
                // onDismiss for a confirm click.
                if(listener != null){
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * 设置标题、内容和按钮的显示文字
     */
    public QuireVideoDialog setTexts(String title, String content, String btn){
        if(binding !=null){
            binding.title.setText(title);
            binding.submitButton.setText(btn);
            // Null or empty content hides the content view entirely; for example "" gives GONE,
            // while "Hi" gives VISIBLE.
            binding.content.setVisibility(TextUtils.isEmpty(content)?View.GONE:View.VISIBLE);
            binding.content.setText(content);
        }
        return this;
    }


    /**
     * 设置关闭按钮是否显示
     */
    public QuireVideoDialog setCloseVisible(boolean isSet){
        if(binding != null){
            binding.closeButton.setVisibility(isSet?View.VISIBLE:View.GONE);
        }
        return this;
    }

    /**
     * 设置返回按钮是否可关闭弹窗
     */
    public QuireVideoDialog setBackCancelable(boolean cancelable){
        this.setCancelable(cancelable);
        return this;
    }

    /**
     * 锁定弹窗外部按键
     */
    public QuireVideoDialog lockOutsideTouch(boolean lock){
        // The flag is inverted: lock true stops outside touches from cancelling, and lock false
        // allows it.
        this.setCanceledOnTouchOutside(!lock);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss(), so the dialog is already closing when onDismiss runs,
        // whether triggered by close, confirm or a direct call.
        if(listener != null){
            listener.onDismiss();
        }
    }

    public QuireVideoDialog setListener(OnQuireActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Both callbacks have empty bodies, so callers override only the ones they need.
     */
    public abstract static class OnQuireActionListener{

        /**
         * 点击确认按钮的回调
         */
        public void onConfirm(){}
        /**
         * 弹窗关闭的回调
         */
        public void onDismiss(){}
    }
}
