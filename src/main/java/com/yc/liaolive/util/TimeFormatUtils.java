/*
 * Turns durations and timestamps into display strings. The duration formatters treat the number as
 * elapsed time and format it in GMT so no zone offset is added. The date formatters treat it as an
 * epoch time in the device's default zone.
 */
package com.yc.liaolive.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 用指定格式格式化时间/日期
 */

public class TimeFormatUtils {

    /**
     * Takes seconds; zero or a negative value gives "00:00". For 3725, m=62, s=5 and h=1, giving
     * "01:02:05"; the hour part appears only when minutes exceed 60, so 3630 gives "60:30".
     */
    public static String formatDuration(int duration){
        String finalTime="00:00";
        if(duration>0){
            StringBuffer buffer=new StringBuffer();
            Integer m=duration/60;
            Integer s=duration%60;
            if(m>60){
                Integer h=m/60;
                if(h<10){
                    buffer.append("0"+h);
                }else {
                    buffer.append(h);
                }
                buffer.append(":");
                Integer finalMin=m%60;

                if(finalMin<10){
                    buffer.append("0"+finalMin);
                }else {
                    buffer.append(finalMin);
                }
            }else {
                if(m<10){
                    buffer.append("0"+m);
                }else {
                    buffer.append(m);
                }
            }
            buffer.append(":");
            if(s<10){
                buffer.append("0"+s);
            }else {
                buffer.append(s);
            }
            finalTime=buffer.toString();
        }
        return finalTime;
    }

    public static String formatHms(long mils) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // GMT keeps the zone offset out, so 3725000 ms prints "01:02:05"; HH wraps after 24 hours.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(mils);
    }

    public static String formatMinutesCeil(long seconds) {
        // Any value up to 60, including zero or a negative value, reports one minute.
        if (seconds <= 60) {
            return "1分钟";
        } else {
            long minutes = seconds / 60;
            // Rounds up: 61 seconds gives 2 minutes, and 120 also gives 2.
            return ((seconds % 60 > 0) ? (minutes + 1) : minutes) + "分钟";
        }
    }

    public static String formatAutoDuration(long mils) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        // Values up to 59000 ms show as mm:ss; 59500 already switches to "00:00:59".
        if (mils > 59000) {
            formatter = new SimpleDateFormat("HH:mm:ss");
        }
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(mils);
    }

    public static String formatMonthDay(long timemills) {
        String pattern = "MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timemills);
        return format.format(calendar.getTime());
    }

    public static String formatChineseMonthDay(long timemills) {
        String pattern = "MM月dd日";
        SimpleDateFormat format = new SimpleDateFormat(
                pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timemills);
        return format.format(calendar.getTime());
    }

    public static String formatHourMinute(long timemills) {
        String pattern = "HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timemills);
        return format.format(calendar.getTime());
    }

    /**
     * Reads the minutes and seconds of the wall-clock time in the default zone, not a GMT
     * duration.
     */
    public static String formatMinSec(long timemills) {
        String pattern = "mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timemills);
        return format.format(calendar.getTime());
    }
}
