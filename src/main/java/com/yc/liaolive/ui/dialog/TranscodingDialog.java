/*
 * Centered, non-cancelable dialog with a circular progress bar and status text, shown while an
 * upload is transcoding. Callers set the maximum with setMax, push values with setProgress, and
 * can add detail text with showTip. The bar is reset to 0 when the views are set up and again on
 * every show, so the dialog can be reused for several uploads. Back presses do not close it; they
 * are passed to the cancel listener so the caller decides whether to stop.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.DialogUploadTranscodingBinding;
import com.yc.liaolive.util.NumberFormatUtils;

/**
 * 上传进度条
 */

public class TranscodingDialog extends BaseDialog<DialogUploadTranscodingBinding>{

    /**
     * Starts false and nothing in this class sets it, so the back key always goes to the cancel
     * listener.
     */
    private boolean allowBack=false;
    private TranscodingCancelListener cancelListener;

    public TranscodingDialog(Activity mActivity) {
        super(mActivity, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_upload_transcoding);
        // Outside touches and the back key cannot close the dialog, so only the caller can dismiss
        // it.
        NumberFormatUtils.adjustDialogWidth(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initViews() {
        binding.circleProgressbar.setProgress(0);
    }

    public void setStatusText(String statusText) {
        binding.tvLoadingMessage.setText(statusText);
    }

    public void setProgress( int progress){
        if(binding!=null){
            // setProgressNotInUiThread is used so progress can be pushed from the upload
            // callback's thread.
            binding.circleProgressbar.setProgressNotInUiThread(progress);
        }
    }

    @Override
    public void show() {
        super.show();
        if(binding!=null){
            // Resetting after super.show makes a reused dialog start from 0 instead of the last
            // upload's value.
            binding.circleProgressbar.setProgress(0);
        }
    }

    @Override
    public void dismiss(){
        super.dismiss();
    }

    /**
     * 设置最大进度值
     * @param max
     */
    public void setMax(int max){
        if(binding!=null){
            binding.circleProgressbar.setMaxProgress(max);
        }
    }

    public interface TranscodingCancelListener{
        void onCancelRequested();
    }

    public void showTip(String string){
        if(binding!=null){
            // The details line stays hidden until the first tip is shown, and it is never hidden
            // again here.
            if(binding.tvDetails.getVisibility()!=View.VISIBLE){
                binding.tvDetails.setVisibility(View.VISIBLE);
            }
            binding.tvDetails.setText(string);
        }
    }

    public void setCancelListener(TranscodingCancelListener cancelListener){
        this.cancelListener=cancelListener;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // The dialog stays open. It returns false without calling super, skipping the default
            // back handling, and lets the listener decide whether to cancel.
            if(!allowBack){
                if(cancelListener!=null){
                    cancelListener.onCancelRequested();
                }
                return false;
            }else {
                return super.onKeyDown(keyCode,event);
            }
        }else {
            return super.onKeyDown(keyCode,event);
        }
    }
}
