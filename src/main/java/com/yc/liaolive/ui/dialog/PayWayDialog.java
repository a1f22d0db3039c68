/*
 * Shows a centred dialog listing payment channels and reports the one the user picks. initViews
 * resets the PayChanlSelectedLayout's selection and listens for changes. When a channel changes
 * and a PayChannelListener is set, the dialog dismisses and then passes the channel number on.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.QuirePaywayDialogBinding;
import com.yc.liaolive.view.widget.PayChanlSelectedLayout;

public class PayWayDialog extends BaseDialog<QuirePaywayDialogBinding>{

    private PayChannelListener channelListener;

    public static PayWayDialog create(Activity context) {
        return new PayWayDialog(context);
    }

    public PayWayDialog(@NonNull Activity context) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_quire_payway_layout);
        setTopGravityWithMargin(Gravity.CENTER);
    }

    @Override
    public void initViews() {
        // Called before the listener is attached, so any change the reset makes cannot reach it.
        binding.payChannelLayout.resetPayChannel();
        binding.payChannelLayout.setOnPayChanlChangedListener(new PayChanlSelectedLayout.OnPayChanlChangedListener() {
            @Override
            public void onPayChannelChanged(int channel) {
                // Without a listener, a channel change is ignored and the dialog stays open, so
                // setPayChannelListener must be called before the user picks.
                if (channelListener!=null){
                    dismiss();
                    channelListener.onPayChannelSelected(channel);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public PayWayDialog setTitle(String title) {
        if (binding!= null){
            binding.title.setText(title);
        }
        return this;
    }

    public PayWayDialog setPayChannelListener(PayChannelListener channelListener){
        this.channelListener = channelListener;
        return this;
    }

    public PayWayDialog setOutsideCancelable(boolean isCanceledOnTouchEvent) {
        setCanceledOnTouchOutside(isCanceledOnTouchEvent);
        return this;
    }

    public interface PayChannelListener{
        void onPayChannelSelected(int channel);
    }

}
