/*
 * Small window and input helpers. hideKeyboard uses the application context, so it needs no
 * Activity, only the EditText's window token. hasNavigationBar takes the framework resource flag
 * first, then lets a system property override it. setImmersiveMode applies a fixed visibility-flag
 * value chosen by SDK level.
 */
package com.yc.liaolive.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.yc.liaolive.VideoApplication;

import java.lang.reflect.Method;

public class UiUtils {
    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) VideoApplication.getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 判断是否有导航栏
     */
    public static boolean hasNavigationBar(Context context) {
        Resources rs = context.getResources();
        boolean hasNav = false;
        // getIdentifier returns 0 when the resource is missing, and hasNav then stays false unless
        // the property below says otherwise.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNav = rs.getBoolean(id);
        }
        try {
            // SystemProperties is reached through reflection because it isn't part of the public
            // SDK. Any reflection failure falls through to the catch.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // A value of "1" forces false and "0" forces true. Any other value, including an empty
            // one, keeps the resource result.
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
            // 无法读取系统属性时沿用资源配置
        }
        return hasNav;
    }

    /**
     * 设置沉浸式隐藏底部导航栏
     */
    public static void setImmersiveMode(Window window) {
        int uiFlags = 0x00000303;
        // API 19 and later get a different combined flag value, which replaces the default
        // wholesale rather than adding to it.
        if (Build.VERSION.SDK_INT >= 19) {
            uiFlags = 0x00001302;
        }
        window.getDecorView().setSystemUiVisibility(uiFlags);
    }
}
