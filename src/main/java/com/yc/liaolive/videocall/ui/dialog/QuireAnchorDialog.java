/*
 * Shows a centered prompt with a message, a submit button with a subtitle and a round avatar, and
 * reports taps through ActionListener. The caller builds it with create and fills it through the
 * chainable setters, each of which does nothing without a binding. Every tap closes the dialog
 * through dismiss, which fires onDismiss, so onSubmit and onAvatarClick are always paired with
 * onDismiss.
 */
package com.yc.liaolive.videocall.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Spanned;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.QuireAnchorDialogBinding;
import com.yc.liaolive.model.ImageTransformation;
import com.yc.liaolive.util.NumberFormatUtils;

public class QuireAnchorDialog extends BaseDialog<QuireAnchorDialogBinding> {

    private ActionListener listener;

    public QuireAnchorDialog(@NonNull Activity context) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_quire_anchor_layout);
        NumberFormatUtils.initDialogWindow(this);
    }

    public static QuireAnchorDialog create(Activity mContext){
        return new QuireAnchorDialog(mContext);
    }

    @Override
    public void initViews() {
        // This local name shadows the field, which is why the field is reached as
        // QuireAnchorDialog.this.listener below.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    // onSubmit runs before dismiss, so it comes before onDismiss.
                    case R.id.btn_submit:
                        if (QuireAnchorDialog.this.listener != null){
                            QuireAnchorDialog.this.listener.onSubmit();
                        }
                        dismiss();
                        break;
                    case R.id.btn_close:
                         // Close reports only onDismiss.
                         dismiss();
                         break;
                    // Here dismiss comes first, so onDismiss fires before onAvatarClick.
                    case R.id.user_icon:
                        //关闭窗口
                        dismiss();
                        if (QuireAnchorDialog.this.listener != null){
                            QuireAnchorDialog.this.listener.onAvatarClick();
                        }
                        break;
                }
            }
        };
        binding.userIcon.setOnClickListener(listener);
        binding.submitButton.setOnClickListener(listener);
        binding.closeButton.setOnClickListener(listener);
    }

    public QuireAnchorDialog setMessage(Spanned msg){
        if (binding != null){
            binding.title.setText(msg);
        }
        return this;
    }

    public QuireAnchorDialog setButtonText(String text,String subText){
        if (binding != null){
            binding.submitButton.setText(text);
            binding.subTitle.setText(subText);
        }
        return this;
    }

    public QuireAnchorDialog setAvatar(String url){
        if (binding != null){
            // The current drawable is the placeholder, so the old avatar stays visible while the
            // new one loads; a failed load shows the default head image.
            Glide.with(getContext())
                    .load(url)
                    .placeholder(binding.userIcon.getDrawable())
                    .error(R.drawable.ic_user_head_default)
                    .crossFade()
                    .animate(R.anim.item_alpha_in)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .bitmapTransform(new ImageTransformation(getContext()))
                    .into(binding.userIcon);
        }
        return this;
    }

    public QuireAnchorDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Its no-op defaults let callers override only the callbacks they need.
     */
    public abstract static class ActionListener{
        public void onSubmit(){}
        public void onDismiss(){}
        public void onAvatarClick(){}
    }

    @Override
    public void dismiss() {
        // onDismiss fires after the window closes on every path, including outside calls to
        // dismiss.
        super.dismiss();
        if (listener != null){
            listener.onDismiss();
        }
    }
}
