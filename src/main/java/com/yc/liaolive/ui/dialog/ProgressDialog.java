/*
 * Centered loading dialog with an animated icon and a message; it ignores outside taps and by
 * default turns back presses into a cancel callback. initViews takes the icon's AnimationDrawable;
 * show and showWithMessage put the view back into its loading state and start the animation, and
 * dismiss stops it and clears the reference. setDialogCancelable switches the back key and outside
 * taps together.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.ProgressDialogBinding;

/*************************************************************************
 * 名称：进度弹出框
 *************************************************************************/

public class ProgressDialog extends BaseDialog<ProgressDialogBinding> {

    private boolean cancelable = false;
    private ProgressCancelListener cancelListener;
    private AnimationDrawable animation;

    public ProgressDialog(Activity activity) {
        super(activity, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_progress_layout);
        setCanceledOnTouchOutside(false);
        // Repeats the outside-touch setting and also sets cancelable to false for the back key.
        setDialogCancelable(false);
    }

    @Override
    public void initViews() {
        // The cast fails if the icon's drawable is not an AnimationDrawable.
        animation = (AnimationDrawable) binding.loadingIcon.getDrawable();
    }

    @Override
    public void show() {
        super.show();
        if(binding != null){
            binding.finlishView.setVisibility(View.GONE);
            binding.loadingIcon.setVisibility(View.VISIBLE);
            if (animation != null && !animation.isRunning()) {
                animation.start();
            }
        }
    }

    public void showWithMessage(String message){
        // Calls super.show directly rather than the overridden show, then sets the message and
        // repeats the same loading-state steps.
        super.show();
        if(binding != null){
            binding.msgContent.setText(message);
            binding.finlishView.setVisibility(View.GONE);
            binding.loadingIcon.setVisibility(View.VISIBLE);
            if (animation != null && !animation.isRunning()) {
                animation.start();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
        animation = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键取消Progress
            // When not cancelable, the back press goes to cancelListener and super is not called,
            // so the default back handling is skipped.
            if (!cancelable) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setMessage(String ava) {
        if(binding != null){
            binding.msgContent.setText(ava);
        }
    }

    // 控制返回键能否关闭弹窗，同时设置点击外部是否关闭
    public void setDialogCancelable(boolean bt) {
        cancelable = bt;
        setCanceledOnTouchOutside(bt);
    }

    public interface ProgressCancelListener{
        void onCancel();
    }
}
