package com.yc.liaolive.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * 数字格式化及若干通用小工具
 */
public class NumberFormatUtils {

    private static final Random RANDOM = new Random();

    /**
     * Counts for display: below 10000 as is; from 10000 in 万 and from 100000000 in 亿, e.g.
     * 12345 gives "1.2万" (decimal true) or "1万" (decimal false). Trailing ".0" is dropped.
     */
    public static String formatNumber(long number, boolean decimal) {
        if (Math.abs(number) < 10000) return String.valueOf(number);
        String unit = "万";
        double value = number / 10000d;
        if (Math.abs(number) >= 100000000L) {
            unit = "亿";
            value = number / 100000000d;
        }
        BigDecimal scaled = BigDecimal.valueOf(value).setScale(decimal ? 1 : 0, BigDecimal.ROUND_DOWN);
        String text = scaled.toPlainString();
        if (text.endsWith(".0")) text = text.substring(0, text.length() - 2);
        return text + unit;
    }

    /**
     * Amounts (diamonds) for display, in the same form as formatNumber.
     */
    public static String formatMoney(long money, boolean decimal) {
        return formatNumber(money, decimal);
    }

    public static int dip2px(float dp) {
        return ScreenUtils.dpToPxInt(dp);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    /**
     * True when position lies outside first..last, the visible range of a list.
     */
    public static boolean isOutOfRange(int position, int last, int first) {
        return position > last || position < first;
    }

    /**
     * A random int from min to max, both included.
     */
    public static int getRandomNum(int min, int max) {
        if (max < min) {
            int t = min;
            min = max;
            max = t;
        }
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static int randomBetween(int min, int max) {
        return getRandomNum(min, max);
    }

    /**
     * The MD5 hex digest of text, used as a file name for a URL.
     */
    public static String encode(String text) {
        if (text == null) return null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(text.hashCode());
        }
    }

    public static void copyToClipboard(Context context, String text) {
        if (context == null) return;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /**
     * Deletes the file, or the folder and everything in it.
     */
    public static void deleteFile(File file) {
        FileUtil.delete(file);
    }

    /**
     * Centred dialog, as wide as the screen less 30dp on each side.
     */
    public static void initDialogStyle(Dialog dialog) {
        setDialogWidth(dialog, ScreenUtils.getScreenWidth() - dip2px(60));
    }

    public static void initDialogWindow(Dialog dialog) {
        initDialogStyle(dialog);
    }

    public static void initDialog(Dialog dialog) {
        initDialogStyle(dialog);
    }

    public static void adjustDialogWidth(Dialog dialog) {
        initDialogStyle(dialog);
    }

    static void setDialogWidth(Dialog dialog, int width) {
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Makes the activity's window translucent so the screen below shows while it is swiped away.
     * Uses the platform's hidden Activity.convertToTranslucent; nothing happens where it is
     * missing.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        if (activity == null) return;
        try {
            Class<?> listenerClass = null;
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = c;
                }
            }
            if (listenerClass == null) return;
            Method method;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                method = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClass, ActivityOptions.class);
                method.setAccessible(true);
                method.invoke(activity, null, null);
            } else {
                method = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClass);
                method.setAccessible(true);
                method.invoke(activity, new Object[]{null});
            }
        } catch (Throwable ignored) {
        }
    }
}
