/*
 * Checks whether external storage can be written by making sure an "Android" directory exists
 * there, then creating a marker file in it, or deleting that file if present.
 */
package com.yc.liaolive.view.widget;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 检测系统SD卡读写权限
 */

public class StorageWriteTest {
    public boolean test() {
        boolean result = false;
        File path = Environment.getExternalStorageDirectory();
        if(path.exists() && path.canWrite()) {
            File beDir = new File(path, "Android");
            // A plain file named "Android" is deleted first, then the directory is made if
            // missing; any failure leaves the result false.
            if((!beDir.exists() || !beDir.isFile() || beDir.delete()) && (beDir.exists() || beDir.mkdirs())) {
                File touchFile = new File(beDir, "ANDROID.PERMISSION.TEST");
                if(touchFile.exists()) {
                    result = touchFile.delete();
                } else {
                    try {
                        result = touchFile.createNewFile();
                    } catch ( IOException e ) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        }
        return result;
    }
}
