/*
 * Offers a choice between a limited validity period and a permanent one and reports it through a
 * listener, and only the permanent choice also closes the dialog.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.DialogIdentityDateSelectBinding;

/*************************************************************************
 * 名称：认证有效期选择
 *************************************************************************/
public class IdentityDateSelectDialog extends BaseDialog<DialogIdentityDateSelectBinding> {

    /**
     * Optional; with none set, the limited option does nothing and the permanent option only
     * dismisses.
     */
    private IdentityDateSelectListener listener;

    public IdentityDateSelectDialog(@NonNull Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_identity_date_select);
    }

    @Override
    public void initViews() {
        // Calls onConfirm but leaves the dialog open, so the caller decides when to dismiss it.
        binding.selectDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择有限期
                if(listener != null) listener.onConfirm();
            }
        });
        binding.foreverText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择永久有效期
                if(listener != null) listener.onCancel();
                // Runs after onCancel, so the listener is called while the dialog is still
                // showing.
                dismiss();
            }
        });
    }

    public void setListener(IdentityDateSelectListener listener) {
        this.listener = listener;
    }

    public interface IdentityDateSelectListener{
        void onConfirm();
        void onCancel();
    }
}
