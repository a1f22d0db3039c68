/*
 * Turns a Unix timestamp in seconds into a localized label by comparing it with boundaries stepped
 * back from the current time: end of today, start of today, start of yesterday, start of the year.
 * Year, month, day and yesterday wording come from string resources through AppCacheManager's
 * application, which must be available when these run. formatShortTime gives one coarse label per
 * range; formatDetailedTime appends the time of day and treats any time not before now as a full
 * date.
 */
package com.yc.liaolive.util;

import com.yc.liaolive.AppCacheManager;
import com.yc.liaolive.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化
 */

public class TimeUtils {

    /**
     * Zero yields an empty string; any other value is taken as seconds and multiplied by 1000 into
     * milliseconds.
     */
    public static String formatShortTime(long timeStamp) {
        if (timeStamp == 0) return "";
        Calendar posingTime = Calendar.getInstance();
        posingTime.setTimeInMillis(timeStamp * 1000);
        Date startDate = posingTime.getTime();
        Calendar now = Calendar.getInstance();
        // now becomes 23:59 today with its seconds kept, so a time after that, tomorrow or later,
        // gets the full year-month-day label.
        now.set(Calendar.HOUR_OF_DAY, 23);
        now.set(Calendar.MINUTE, 59);
        if (now.before(posingTime)) {
            //生成正常的年月日材质
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy"+AppCacheManager.getApplication().getResources().getString(R.string.time_year)+"MM"+AppCacheManager.getApplication().getResources().getString(R.string.time_month)+"dd"+ AppCacheManager.getApplication().getResources().getString(R.string.time_day));
            return dateFormat.format(startDate);
        }
        // Moving now to midnight makes it the start of today; anything between here and the 23:59
        // mark shows as HH:mm, e.g. 09:30 this morning gives "09:30".
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        if (now.before(posingTime)) {
            //今天内 HH:mm
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            return dateFormat.format(startDate);
        }
        //判断是否昨天
        now.add(Calendar.DAY_OF_MONTH, -1);
        if (now.before(posingTime)) {
            return AppCacheManager.getApplication().getResources().getString(R.string.time_yesterday);
        }
        //判断是否在今年
        now.set(Calendar.DAY_OF_MONTH, 1);
        now.set(Calendar.MONTH, 0);
        if (now.before(posingTime)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("M"+AppCacheManager.getApplication().getResources().getString(R.string.time_month)+"d"+AppCacheManager.getApplication().getResources().getString(R.string.time_day));
            return dateFormat.format(startDate);
        }
        // Anything before that year boundary falls through to the full year-month-day label.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy"+AppCacheManager.getApplication().getResources().getString(R.string.time_year)+"MM"+AppCacheManager.getApplication().getResources().getString(R.string.time_month)+"dd"+ AppCacheManager.getApplication().getResources().getString(R.string.time_day));
        return dateFormat.format(startDate);
    }

    /**
     * 格式化日期，如果是今天则显示[HH:mm]
     *
     * @param timeStamp 待格式化的日期
     * @return
     */
    public static String formatDetailedTime(long timeStamp) {
        if (timeStamp == 0) return "";
        Calendar posingTime = Calendar.getInstance();
        posingTime.setTimeInMillis(timeStamp * 1000);
        Date startDate = posingTime.getTime();
        Calendar now = Calendar.getInstance();
        //时间早于当前时间
        if (now.after(posingTime)) {
            //获取年月日
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            //今天内 HH:mm
            if (now.before(posingTime)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                return dateFormat.format(startDate);
            }
            //判断是否昨天
            now.add(Calendar.DAY_OF_MONTH, -1);
            if (now.before(posingTime)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                return AppCacheManager.getApplication().getResources().getString(R.string.time_yesterday) + " " + dateFormat.format(startDate);
            }
            //判断是否在今年
            now.set(Calendar.DAY_OF_MONTH, 1);
            now.set(Calendar.MONTH, 0);
            if (now.before(posingTime)) {
                // Within the year the label is month and day followed by HH:mm, with month and day
                // not zero-padded.
                SimpleDateFormat dateFormat = new SimpleDateFormat("M"+AppCacheManager.getApplication().getResources().getString(R.string.time_month)+"d"+AppCacheManager.getApplication().getResources().getString(R.string.time_day)+" HH:mm");
                return dateFormat.format(startDate);
            }
            //每年中任意时间的时间
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy"+AppCacheManager.getApplication().getResources().getString(R.string.time_year)+"MM"+AppCacheManager.getApplication().getResources().getString(R.string.time_month)+"dd"+AppCacheManager.getApplication().getResources().getString(R.string.time_day)+" HH:mm");
            return dateFormat.format(startDate);
        } else {
            //生成正常的年月日材质
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy"+AppCacheManager.getApplication().getResources().getString(R.string.time_year)+"MM"+AppCacheManager.getApplication().getResources().getString(R.string.time_month)+"dd"+AppCacheManager.getApplication().getResources().getString(R.string.time_day));
            return dateFormat.format(startDate);
        }
    }
}
