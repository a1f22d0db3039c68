package com.yc.liaolive.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.yc.liaolive.observer2.ActivityStack;
import com.yc.liaolive.ui.dialog.CommenNoticeDialog;
import com.yc.liaolive.ui.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity base of the room and call screens: full screen, the camera and microphone permission
 * check (hasPermissChildAction runs once they are granted), a progress dialog and isFront, true
 * while the screen is resumed.
 */
public abstract class TopBaseActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 100;
    private static final String[] LIVE_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    protected boolean isFront;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * @return true when the camera, microphone and storage permissions are granted; else asks
     * for them and hasPermissChildAction runs when the user grants them.
     */
    protected boolean checkPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : LIVE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return true;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || grantResults.length == 0) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                onPermissionsRefused();
                return;
            }
        }
        hasPermissChildAction();
    }

    /** Runs when the permissions that checkPermissions asked for are granted. */
    protected void hasPermissChildAction() {
    }

    /** Runs when a permission is refused: the room cannot work without it. */
    protected void onPermissionsRefused() {
        finish();
    }

    /** Called by subclasses once their views and data are ready. */
    protected void onInitFinished() {
    }

    /** Tells that the live show has ended and why; the screen closes when the notice does. */
    protected void showEndNotice(String errorMsg) {
        CommenNoticeDialog dialog = CommenNoticeDialog.getInstance(this).setTipsData("直播已结束", errorMsg, "确定");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }

    public void showProgressDialog(String message, boolean cancelable) {
        if (isFinishing()) return;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setDialogCancelable(cancelable);
        mProgressDialog.showWithMessage(message);
    }

    public void closeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    @Override
    protected void onDestroy() {
        closeProgressDialog();
        ActivityStack.remove(this);
        super.onDestroy();
    }
}
