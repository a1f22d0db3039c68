/*
 * Centered, non-cancelable dialog that shows download progress and passes back presses to a
 * listener. The progress bar is set to 0 at construction and again each time the dialog is shown,
 * so a reused instance starts empty; the caller then drives it through setMax and setProgress.
 */
package com.yc.liaolive.ui.dialog;

import android.app.Activity;
import android.view.KeyEvent;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialog;
import com.yc.liaolive.databinding.DialogDownloadTranscodingBinding;
import com.yc.liaolive.util.NumberFormatUtils;

/*************************************************************************
 * 名称：文件下载进度条弹窗
 * 描述：不自动消失
 *************************************************************************/

public class DownloadDialog extends BaseDialog<DialogDownloadTranscodingBinding> {

    /**
     * Starts false and nothing in this class sets it, so the back key always takes the listener
     * branch in onKeyDown.
     */
    private boolean cancelable = false;
    private DownloadCancelListener cancelListener;

    public DownloadDialog(Activity activity) {
        super(activity, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_download_transcoding);
        NumberFormatUtils.initDialogStyle(this);
        setCancelable(false);
        binding.progressBar.setProgress(0);
    }

    @Override
    public void initViews() {

    }

    public void setTitle(String ava) {
        binding.tvTitle.setText(ava);
    }

    public void setProgress(int progress){
        if(binding != null){
            binding.progressBar.setProgressNotInUiThread(progress);
        }
    }

    @Override
    public void show() {
        super.show();
        if(binding != null){
            binding.progressBar.setProgress(0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setMax(int maxValue){
        if(binding != null){
            binding.progressBar.setMaxProgress(maxValue);
        }
    }

    public void setCancelListener(DownloadCancelListener listener){
        this.cancelListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键取消Progress
            // The back press is reported to cancelListener and super is not called, so the default
            // back handling is skipped and closing the dialog is left to the caller.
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

    public interface DownloadCancelListener{
        void onCancel();
    }

}
