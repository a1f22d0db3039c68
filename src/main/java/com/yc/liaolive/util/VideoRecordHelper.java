/*
 * Starts the system video recorder writing to a fixed file under external storage, after checking
 * storage and camera permissions, and reports the resulting path through a RecordCallback. The
 * host activity sets itself and a callback on the shared instance, calls startRecord, and forwards
 * its onActivityResult here, which matches the request code and hands either the recorded file
 * path or a "videoPath" extra from a picker result to the callback. onDestroy drops the activity,
 * callback and shared instance.
 */
package com.yc.liaolive.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.kk.securityhttp.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频录制工具
 */

public class VideoRecordHelper {

    private static VideoRecordHelper instance;
    private Activity mActivity;
    /**
     * Every recording targets this same file name inside outputDir, so each new recording uses the
     * path of the previous one.
     */
    private final String fileName="record_video.mp4";
    private String outputDir=null;
    private File outputFile;
    private RecordCallback callback;
    /**
     * selectRequestCode and selectResultCode mark a picker result, which must also carry a
     * "videoPath" string extra to be reported.
     */
    private final int recordRequestCode=0X083;
    private final int selectRequestCode=0X085;
    private final int selectResultCode=0X086;

    public VideoRecordHelper() {
        outputDir = Environment.getExternalStorageDirectory().getAbsoluteFile()
                + File.separator
                + "VideoLive"
                + File.separator+"Video"+ File.separator;
        LogUtil.msg("VideoSelectedUtil--outPathDir:" + outputDir);
    }

    /**
     * Creates the shared instance on first use; after onDestroy clears it, the next call builds a
     * fresh one.
     */
    public synchronized static VideoRecordHelper getInstance() {
        synchronized (VideoRecordHelper.class) {
            if (instance==null){
                instance=new VideoRecordHelper();
            }
        }
        return instance;
    }

    public VideoRecordHelper setActivity(Activity activity){
        this.mActivity=activity;
        return this;
    }

    public VideoRecordHelper setCallback(RecordCallback callback){
        this.callback=callback;
        return this;
    }

    /**
     * 开始录制
     */
    public void startRecord(){
        // When permissions are missing, checkPermissions has just requested them and nothing is
        // launched, so startRecord must be called again after the user grants them.
        if (mActivity!=null&&checkPermissions(mActivity)){
            File file=new File(outputDir);
            if(!file.exists()){
                file.mkdirs();
            }
            try {
                launchCamera();
            } catch (Exception e) {
                if (callback != null)
                    callback.onError(-1, "初始化文件失败:" + e.getMessage());
            }
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so true is returned at once. Otherwise
     * each missing permission among write storage, read storage and camera is collected, all are
     * requested together with request code 10001 and false is returned; true means all three are
     * held.
     */
    public static  boolean checkPermissions(Activity context) {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> requestPermission=new ArrayList<>();
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                requestPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                requestPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                requestPermission.add(Manifest.permission.CAMERA);
            }
            if (requestPermission.size() != 0) {
                String[] permissons = requestPermission.toArray(new String[0]);
                ActivityCompat.requestPermissions(context, permissons,10001);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * 启动录制
     */
    private void launchCamera() {
        if (mActivity!=null){
            // Rebuilds the same directory path the constructor set, then points outputFile at
            // record_video.mp4 inside it.
            outputDir = Environment.getExternalStorageDirectory().getAbsoluteFile()
                    + File.separator
                    + "VideoLive"
                    + File.separator+"Video"+ File.separator;
            outputFile = new File(outputDir,fileName);
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, EmojiConfigReader.getUriForFile(outputFile));
            // Quality 0 asks the recorder for low quality, and the duration limit is in seconds,
            // so recording stops at one minute.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY , 0);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT , 60);
            mActivity.startActivityForResult(intent, recordRequestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mActivity!=null){
            LogUtils.d("PhotoSelectedUtil", "requestCode:"+requestCode + ",resultCode:"+resultCode);
            // Cancelled results are ignored. A recorder result is reported only when outputFile
            // exists as a regular file; a picker result needs both the select request code and the
            // select result code.
            if (resultCode != Activity.RESULT_CANCELED) {
                if (requestCode == recordRequestCode&&outputFile!=null&&outputFile.isFile()) {
                    //系统录制
                    LogUtils.d("PhotoSelectedUtil", "系统录制文件返回：" + outputFile.getAbsolutePath());
                    if (callback!=null
                            &&outputFile.getAbsolutePath()!=null){
                        callback.onVideoSelected(outputFile.getAbsolutePath());
                    }
                } else if (requestCode == selectRequestCode&&resultCode == selectResultCode) {
                    //相册文件选择
                    LogUtils.d("PhotoSelectedUtil", "相册文件选择返回：" + data.getStringExtra("videoPath"));
                    if (data.getStringExtra("videoPath") != null&&callback!=null) {
                        callback.onVideoSelected(data.getStringExtra("videoPath"));
                    }

                }
            }
        }
    }

    /**
     * 回调
     */
    public interface RecordCallback{
        void onVideoSelected(String videoPath);
        void onError(int code,String msg);
    }


    /**
     * After this, onActivityResult on this object ignores results because mActivity is null, and
     * getInstance builds a new helper.
     */
    public void onDestroy() {
        mActivity=null;
        callback=null;
        instance=null;
    }
}
