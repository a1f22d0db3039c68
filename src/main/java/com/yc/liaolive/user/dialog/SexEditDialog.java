/*
 * Shows a centered, title-less dialog for choosing the user's sex with a radio group. initViews
 * preselects the button that matches the stored sex, and the radio listener keeps selectedSex in
 * step with later changes. Confirm hands that value to the registered listener and then dismisses,
 * while cancel only dismisses. The listener must be set before confirm is tapped, or the choice is
 * dropped.
 */
package com.yc.liaolive.user.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.kk.securityhttp.utils.LogUtil;
import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.DialogEditSexBinding;
import com.yc.liaolive.user.manager.UserManager;

public class SexEditDialog extends BaseDialog<DialogEditSexBinding> {
    private OnSexSelectedListener listener;
    /**
     * Sent on confirm. Set from the stored sex in initViews and by the radio listener: 0 for man, 1 for women.
     */
    private int selectedSex = 0;
    /**
     * Counts checked-change callbacks and is used only in the log line; nothing resets it.
     */
    private int count = 0;

    public SexEditDialog(@NonNull Activity context) {
        super(context);
        // requestFeature has to run before setContentView below, because Android rejects window
        // features once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getWindow().setWindowAnimations(R.style.CenterAnimation); // 添加动画
        setContentView(R.layout.dialog_edit_sex);
    }

    @Override
    public void initViews() {
        // Any stored value other than 0 preselects women, so for example a stored 2 shows as women
        // and is sent as 1 if confirmed unchanged.
        if (UserManager.getUserInfo().getSex()==0){
            binding.btnRadioSexMan.setChecked(true);
            selectedSex = 0;
        }else{
            binding.btnRadioSexWomen.setChecked(true);
            selectedSex = 1;
        }

        binding.radioGroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                //判断单选按钮选中的是哪一个
                if (i == R.id.btn_radio_sex_man) {
                    selectedSex = 0;
                } else if (i == R.id.btn_radio_sex_women) {
                    selectedSex = 1;
                }
                count++;
                LogUtil.log("count:  " + count);
            }
        });

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the choice is discarded but the dialog still closes.
                if (null != listener) listener.onSexSelected(selectedSex);
                dismiss();
            }
        });
    }

    public void setSexSelectedListener(OnSexSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSexSelectedListener {
        void onSexSelected(int selectedSexName);
    }
}
