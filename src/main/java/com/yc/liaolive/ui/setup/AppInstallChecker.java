/*
 * Checks whether a package is installed by scanning the installed-package list for an exact name
 * match, and returns true on a hit. On a miss it shows a toast, with its own text for two specific
 * package names, and returns false. A RuntimeException during the lookup makes it return true
 * instead.
 */
package com.yc.liaolive.ui.setup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.yc.liaolive.util.ToastUtil;

import java.util.List;

public class AppInstallChecker {

    /**
     * 是否安装指定的应用，未安装时提示用户；出现异常时视为已安装
     */
    public static boolean isAppInstalled(Context context, String packageName){
        try {
            /**获取packagemanager*/
            PackageManager pm = context.getPackageManager();
            // A null list skips the loop, so that case counts as not installed and still shows the
            // toast.
            List<PackageInfo> appList = pm.getInstalledPackages(PackageManager.GET_META_DATA);
            if (appList != null) {
                for (PackageInfo pi : appList) {
                    if (packageName.equals(pi.packageName)) {
                        return true;
                    }
                }
            }
            String msg = "未安装应用程序";
            if (TextUtils.equals("com.tencent.mm",packageName)){
                msg = "未安装微信";
            }else if(TextUtils.equals("com.tencent.mobileqq",packageName)){
                msg = "未安装QQ";
            }
            ToastUtil.showToast(msg);
            return false;
        } catch (RuntimeException e) {
            return true;
        }
    }
}
