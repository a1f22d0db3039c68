/*
 * Runs one image request at a time on a shared singleton. with() binds the activity and resets the
 * options, and takePhoto, start or cropImage then check runtime permissions and launch a system
 * camera, gallery or crop screen. The host forwards the results here, and they move the request on
 * to the next step. A camera or gallery result goes on to a crop when crop is set, so one user
 * action can take two activity round trips. All state lives in the instance, so starting a new
 * request before the last one returns replaces its activity, callback and pending files.
 */
package com.yc.liaolive.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片获取：拍照、从相册选择、系统裁剪，先申请所需的运行时权限。
 * 宿主 Activity 须把 onActivityResult / onRequestPermissionsResult 转发到这里，并在销毁时调用 onDestroy。
 * 拍照和裁剪的结果回调 onPicked，相册选择(start)的结果回调 onSelected，失败或取消回调 onError。
 */
public class PermissionManager {

    /**
     * Request codes the host must pass through unchanged; onActivityResult ignores any other code,
     * so a host may forward all of its results here.
     */
    public static final int REQUEST_PERMISSION = 0x3101;
    public static final int REQUEST_CAMERA = 0x3102;
    public static final int REQUEST_GALLERY = 0x3103;
    public static final int REQUEST_CROP = 0x3104;

    /**
     * Codes given to onError: a refused permission, a non-OK result from any launched screen, or a
     * file that is missing or cannot be created or read.
     */
    public static final int ERROR_PERMISSION = -1;
    public static final int ERROR_CANCELED = -2;
    public static final int ERROR_FILE = -3;

    /**
     * Values of pendingAction; 0 means no action is waiting on a permission answer.
     */
    private static final int ACTION_PHOTO = 1;
    private static final int ACTION_GALLERY = 2;
    private static final int ACTION_CROP = 3;

    /**
     * Shared by every caller until onDestroy clears it, which is why only one request can be in
     * progress.
     */
    private static PermissionManager instance;

    private Activity activity;
    private PickCallback callback;
    private boolean crop;
    private int maxCount = 1;
    private int minCount = 1;
    private boolean multiSelect;
    private int columnCount = 3;
    /** What to run once the permissions asked for are granted. */
    private int pendingAction;
    private String pendingCropPath;
    /**
     * Output files of the camera and crop steps, held in memory across the activity round trip and
     * checked in onActivityResult.
     */
    private File cameraFile;
    private File cropFile;
    /** Whether the current result goes to onSelected (gallery) or onPicked (camera, crop). */
    private boolean fromGallery;

    /**
     * Created lazily under the class lock so concurrent first calls get the same object.
     */
    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Starts a new request for the activity; options go back to their defaults (crop on, one
     * image).
     */
    public PermissionManager with(Activity activity) {
        // Resets the options but not fromGallery or the output files, because each entry point
        // sets fromGallery itself and each launch makes a new file.
        this.activity = activity;
        this.callback = null;
        this.crop = true;
        this.maxCount = 1;
        this.minCount = 1;
        this.multiSelect = false;
        this.columnCount = 3;
        this.pendingAction = 0;
        this.pendingCropPath = null;
        return this;
    }

    public PermissionManager setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    /**
     * 0 crops the picked image; any other mode keeps it as picked.
     */
    public PermissionManager setCropMode(int cropMode) {
        // For example, setCropMode(0) turns cropping on and setCropMode(1) or setCropMode(2) turns
        // it off.
        this.crop = cropMode == 0;
        return this;
    }

    public PermissionManager setMaxSelectCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PermissionManager setMinSelectCount(int minCount) {
        this.minCount = minCount;
        return this;
    }

    public PermissionManager setMaxCount(int maxCount) {
        return setMaxSelectCount(maxCount);
    }

    public PermissionManager setMinCount(int minCount) {
        return setMinSelectCount(minCount);
    }

    /**
     * Kept for the picker's options; the system gallery used here returns one image.
     */
    public PermissionManager setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public PermissionManager setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public PermissionManager setCallback(PickCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionManager setPickCallback(PickCallback callback) {
        return setCallback(callback);
    }

    /**
     * 拍照，需要相机权限；setCrop(true) 时拍完再裁剪。
     */
    public void takePhoto() {
        // Set before the permission check so the flag still holds when the request resumes from
        // onRequestPermissionsResult.
        fromGallery = false;
        if (request(ACTION_PHOTO, Manifest.permission.CAMERA)) {
            launchCamera();
        }
    }

    /**
     * 裁剪指定图片
     */
    public void cropImage(String path) {
        fromGallery = false;
        // Saved so the crop can still run after a permission prompt returns, when this method's
        // argument is no longer available.
        pendingCropPath = path;
        if (request(ACTION_CROP, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            launchCrop(new File(path));
        }
    }

    /**
     * 从相册选择一张图片；裁剪模式下选完再裁剪。
     */
    public void start() {
        // Marks the request so that both a direct result and a later crop of the picked image go
        // to onSelected.
        fromGallery = true;
        if (request(ACTION_GALLERY, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            launchGallery();
        }
    }

    /**
     * True when all permissions are held; otherwise asks for the missing ones and remembers the
     * action for onRequestPermissionsResult.
     */
    private boolean request(int action, String... permissions) {
        // Without an activity it returns false and no callback fires, so the action does nothing.
        if (activity == null) return false;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return true;
        // Only the latest action is remembered; a second request before the answer arrives
        // replaces the first.
        pendingAction = action;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_PERMISSION);
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Also drops an answer when no action is waiting, for example a repeat delivery after the
        // action already ran.
        if (requestCode != REQUEST_PERMISSION || pendingAction == 0) return;
        int action = pendingAction;
        // Cleared before the results are checked so that a denied or empty answer can never run
        // the action later.
        pendingAction = 0;
        // An empty result array, as when the prompt is interrupted, ends the request without any
        // callback.
        if (grantResults.length == 0) return;
        // One denied permission fails the whole action even if the others were granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                error(ERROR_PERMISSION, "权限被拒绝，请在设置中开启相关权限");
                return;
            }
        }
        switch (action) {
            case ACTION_PHOTO:
                launchCamera();
                break;
            case ACTION_GALLERY:
                launchGallery();
                break;
            case ACTION_CROP:
                // Uses the saved path because cropImage's argument is no longer available here.
                if (pendingCropPath != null) launchCrop(new File(pendingCropPath));
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY && requestCode != REQUEST_CROP) {
            return;
        }
        // Backing out of any of the three screens reports ERROR_CANCELED, including a crop
        // abandoned after a successful camera shot.
        if (resultCode != Activity.RESULT_OK) {
            error(ERROR_CANCELED, "操作已取消");
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera writes to the EXTRA_OUTPUT file and returns no image data, so an
                // existing file is the only sign of success.
                if (cameraFile == null || !cameraFile.exists()) {
                    error(ERROR_FILE, "拍照文件不存在");
                } else if (crop) {
                    launchCrop(cameraFile);
                } else {
                    deliver(cameraFile);
                }
                break;
            case REQUEST_GALLERY:
                // The picked URI becomes a local file because both the crop step and delivery work
                // on files.
                File picked = data == null ? null : copyToCache(data.getData());
                if (picked == null) {
                    error(ERROR_FILE, "读取图片失败");
                } else if (crop) {
                    launchCrop(picked);
                } else {
                    deliver(picked);
                }
                break;
            case REQUEST_CROP:
                // A zero-length crop output also counts as a failed crop.
                if (cropFile != null && cropFile.exists() && cropFile.length() > 0) {
                    deliver(cropFile);
                } else {
                    error(ERROR_FILE, "裁剪失败");
                }
                break;
        }
    }

    private void launchCamera() {
        if (activity == null) return;
        // Each shot gets a new file; its URI comes from CameraUtils and the flags below let the
        // camera app write to it.
        cameraFile = newFile("photo_");
        if (cameraFile == null) {
            error(ERROR_FILE, "创建文件失败");
            return;
        }
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, CameraUtils.getFileUri(activity, cameraFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (RuntimeException e) {
            // No camera app, or no file provider for the output file.
            error(ERROR_FILE, "无法打开相机");
        }
    }

    private void launchGallery() {
        if (activity == null) return;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        } catch (RuntimeException e) {
            error(ERROR_FILE, "没有可用的相册");
        }
    }

    /**
     * System crop to a square; where no app can crop, the source is returned uncropped.
     */
    private void launchCrop(File source) {
        if (activity == null) return;
        if (source == null || !source.exists()) {
            error(ERROR_FILE, "图片文件不存在");
            return;
        }
        // Made before the intent so onActivityResult can find the crop output in cropFile.
        cropFile = newFile("crop_");
        if (cropFile == null) {
            error(ERROR_FILE, "创建文件失败");
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        try {
            // Both URIs are built before any extra is set, so a failure here skips cropping and
            // delivers the source unchanged.
            intent.setDataAndType(CameraUtils.getFileUri(activity, source), "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, CameraUtils.getFileUri(activity, cropFile));
        } catch (RuntimeException e) {
            // No file provider to share the files with a crop app: keep the image uncropped.
            deliver(source);
            return;
        }
        // Extras for the system crop screen: a 1:1 aspect, 600 by 600 output, and the image
        // written to cropFile instead of returned in the intent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (RuntimeException e) {
            // No app can crop: keep the image uncropped.
            deliver(source);
        }
    }

    private File newFile(String prefix) {
        if (activity == null) return null;
        // Prefers the external cache and falls back to the internal one when external storage is
        // unavailable.
        File dir = activity.getExternalCacheDir();
        if (dir == null) dir = activity.getCacheDir();
        dir = new File(dir, "pick");
        // Returns null when the pick folder cannot be made, and every caller reports that as
        // ERROR_FILE.
        if (!dir.exists() && !dir.mkdirs()) return null;
        // Names the file with the prefix and the current milliseconds, such as photo_<millis>.jpg.
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private File copyToCache(Uri uri) {
        if (uri == null || activity == null) return null;
        // A file URI is used in place without copying; any other scheme, such as content, is
        // streamed into a new pick_ file.
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        File target = newFile("pick_");
        if (target == null) return null;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            // A null stream from the resolver counts as a read failure.
            if (in == null) return null;
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (IOException | RuntimeException e) {
            // Any read or write error, including a refused URI, returns null, which
            // onActivityResult reports as a failed read.
            return null;
        } finally {
            // Runs on every path, including the early null return, so no stream is left open.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void deliver(File file) {
        if (callback == null) return;
        // The same crop step can end both flows, so the flag set when the request began decides
        // which callback runs.
        if (fromGallery) {
            callback.onSelected(file);
        } else {
            callback.onPicked(file);
        }
    }

    private void error(int code, String message) {
        if (callback != null) callback.onError(code, message);
    }

    /**
     * Forgets the activity and the callback; the next getInstance starts afresh.
     */
    public void onDestroy() {
        activity = null;
        callback = null;
        pendingAction = 0;
        synchronized (PermissionManager.class) {
            // Clears the shared slot only if it still holds this object, so a newer instance made
            // after getInstance is not dropped.
            if (instance == this) instance = null;
        }
    }

    /**
     * 结果回调；只需覆写用到的方法。
     */
    public static abstract class PickCallback {

        /** 拍照或裁剪得到的图片 */
        public void onPicked(File file) {
        }

        /** 从相册选择（及裁剪）得到的图片 */
        public void onSelected(File file) {
        }

        /**
         * code is one of the ERROR_ constants, and errorMsg is a short message that can be shown
         * to the user.
         */
        public void onError(int code, String errorMsg) {
        }
    }
}
