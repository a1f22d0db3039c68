/*
 * Launches the system image-capture screen with an output Uri for a given file, and builds that
 * Uri in the form the running Android version needs.
 */
package com.yc.liaolive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 相机工具
 */

public class CameraUtils {

    private static String filesDir="files";
    private static String cameraDir="xinqu_camera";

    /**
     * Returns silently on a null activity and swallows any exception, so a failure to build the
     * Uri or start the activity is never reported to the caller.
     */
    public static void startCamera(Activity mActivity, File file, int requestCode){
        if (mActivity==null) return;
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(mActivity,file));
            mActivity.startActivityForResult(intent,requestCode);
        } catch (Exception e) {

        }
    }

    /**
     * 获取Uri
     */
    public static Uri getFileUri(Context context,File file) {
        if (null == context || null == file) {
            return null;
        }
        // From API 24 on, the Uri comes from FileProvider with authority packageName +
        // ".provider"; older versions get a plain file Uri.
        return Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(
                context.getApplicationContext(),
                context.getPackageName() + ".provider", file) : Uri
                .fromFile(file);

    }

}
