/*
 * Centered first-charge dialog with two payment buttons and a close button that reports the choice
 * as an integer pay type. mMode, given at construction and 0 when built through create(activity),
 * decides in initViews which of two tags is visible. Touching outside the dialog does not close
 * it.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.DialogFirstChargeBinding;
import com.yc.liaolive.util.NumberFormatUtils;

/*************************************************************************
 * 名称：首充弹窗
 *************************************************************************/

public class FirstChargeDialog extends BaseDialog<DialogFirstChargeBinding> {

    private PayTypeListener listener;
    /**
     * Read in initViews to set the tags; a value other than 0 or 1 leaves both tags invisible.
     */
    public int mMode;

    public static FirstChargeDialog create(Activity activity){
        return new FirstChargeDialog(activity,0);
    }

    public static FirstChargeDialog create(Activity activity, int payMode){
        return new FirstChargeDialog(activity, payMode);
    }


    public FirstChargeDialog(@NonNull Activity activity, int payMode) {
        super(activity, R.style.CenterDialogAnimationStyle);
        this.mMode = payMode;
        setContentView(R.layout.dialog_first_charge);
        NumberFormatUtils.initDialogStyle(this);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initViews() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.btn_weixin:
                        // btn_weixin reports 1 before dismissing, while btn_zhifubao dismisses
                        // first and then reports 0; btn_close dismisses without telling the
                        // listener.
                        if(null != listener) listener.onPayTypeSelected(1);
                        dismiss();
                        break;
                    case R.id.btn_zhifubao:
                        dismiss();
                        if(null != listener) listener.onPayTypeSelected(0);
                        break;
                    case R.id.btn_close:
                        dismiss();
                        break;
                }
            }
        };
        binding.btnWeixin.setOnClickListener(clickListener);
        binding.btnZhifubao.setOnClickListener(clickListener);
        binding.btnClose.setOnClickListener(clickListener);
        // INVISIBLE rather than GONE, so a hidden tag keeps its space in the layout; with mode 1,
        // only modeOneTag shows.
        binding.modeZeroTag.setVisibility(mMode != 0 ? View.INVISIBLE : View.VISIBLE);
        binding.modeOneTag.setVisibility(mMode != 1 ? View.INVISIBLE : View.VISIBLE);
    }

    public FirstChargeDialog setListener(PayTypeListener listener) {
        this.listener = listener;
        return this;
    }

    public interface PayTypeListener {
        void onPayTypeSelected(int payMode);
    }
}
