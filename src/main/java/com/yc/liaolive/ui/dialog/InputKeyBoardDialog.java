/*
 * Positions itself at the bottom through setTopGravity and hides the face button and picker in
 * initViews, so only text input remains. On submit, blank input shows a toast and keeps the dialog
 * open; otherwise the field is cleared before dismissing, so the next show starts empty.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.DialogInputKeyboardLayoutBinding;
import com.yc.liaolive.util.ToastUtils;

/**
 * 直播间底部的文字输入框: 发送时把去掉首尾空白的内容交给 OnKeyBoardChangeListener 并关闭
 */
public class InputKeyBoardDialog extends BaseDialog<DialogInputKeyboardLayoutBinding> {

    private OnKeyBoardChangeListener mListener;

    public InputKeyBoardDialog(@NonNull Activity activity) {
        super(activity, R.style.ButtomDialogAnimationStyle);
        setContentView(R.layout.dialog_input_keyboard_layout);
        setTopGravity(Gravity.BOTTOM);
    }

    @Override
    public void initViews() {
        binding.ivBtnFace.setVisibility(View.GONE);
        binding.llFacechoose.setVisibility(View.GONE);
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = binding.inputEditText.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showCenterToast("请输入内容");
                    return;
                }
                binding.inputEditText.setText("");
                dismiss();
                // The second argument is always false from this dialog.
                if (mListener != null) mListener.onSubmit(msg, false);
            }
        });
    }

    /**
     * 弹出时窗口背景的暗度，0 为不变暗
     */
    public void setBackgroundWindown(int dimAmount) {
        // The int is widened to the float setDimAmount takes, so only whole values reach it: 0
        // leaves the background undimmed and 1 makes it fully dark.
        getWindow().setDimAmount(dimAmount);
    }

    public void setHintText(String hint) {
        binding.inputEditText.setHint(hint);
    }

    public void setOnKeyBoardChangeListener(OnKeyBoardChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnKeyBoardChangeListener {
        void onSubmit(String msg, boolean showDanmu);
    }
}
