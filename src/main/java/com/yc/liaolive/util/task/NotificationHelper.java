/*
 * Posts a status-bar notification under the caller's id, built three ways by SDK level. Below
 * Honeycomb it uses the plain Notification constructor. Up to Jelly Bean it uses a compat builder.
 * From Jelly Bean on it uses a big-text builder whose tap broadcasts to NotificationClickReceiver.
 * Both static fields are overwritten on every call, so they always hold the last id and manager.
 */
package com.yc.liaolive.util.task;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.yc.liaolive.R;
import com.yc.liaolive.service.NotificationClickReceiver;

/**
 * 终端推送消息信息栏状态提示
 */
public class NotificationHelper {
    private static int notificationId;
    private static NotificationManager notificationManager = null;

    /**
     * 状态栏弹出通知
     * @param context
     * @param title              标题
     * @param detailString       内容
     * @param id                 id
     * @param serviceClass       未使用
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showNotification(Context context, String title,
                                        String detailString, int id, Class serviceClass) {
        // Reusing an id replaces the notification already shown under it.
        notificationId = id;
        // 创建一个NotificationManager的引用
        notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification mNotification = null;
        // This branch sets only the icon, ticker text and time, with no title or content text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // 定义Notification的各种属性
            mNotification = new Notification(R.drawable.ic_launcher,
                    detailString, System.currentTimeMillis());
            // DEFAULT_ALL turns on sound, vibration and lights, and FLAG_AUTO_CANCEL removes the
            // notification when tapped.
            mNotification.defaults = Notification.DEFAULT_ALL;
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // This branch uses the push drawable as the small icon and has no click intent, so
            // tapping it only dismisses it.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.push)//设置小图标
                    .setTicker(title)
                    .setContentTitle(title)//设置标题
                    .setContentText(detailString)//设置内容
                    .setWhen(System.currentTimeMillis())//设置创建时间
                    .setAutoCancel(true)//
                    .setPriority(NotificationCompat.PRIORITY_MAX)//设置该通知优先级
                    .setDefaults(Notification.DEFAULT_ALL);
            mNotification = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            // 设置通知标题
            mBuilder.setTicker(title);
            mBuilder.setContentTitle(title);
            // 设置通知内容
            mBuilder.setContentText(detailString);
            // 设置通知小ICON
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
            // 设置通知大ICON
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push));
            // 设置为大文本的风格
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle(title);
            style.bigText(detailString);
            // The title appears both as the expanded title and as the summary line.
            style.setSummaryText(title);
            mBuilder.setStyle(style);
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);// 设置该通知优先级

            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setAutoCancel(true);
            Intent intent = new Intent(context, NotificationClickReceiver.class);
            intent.setAction("notice_action_cmd_notice");
            // Using id as the request code keeps PendingIntents for different ids apart.
            // FLAG_ONE_SHOT lets each one fire only once.
            PendingIntent clickIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_ONE_SHOT);
            mBuilder.setContentIntent(clickIntent);//INTENT
            mNotification = mBuilder.build();
        }
        // 将通知添加到notificationManager进行管理
        if (mNotification != null)
            notificationManager.notify(notificationId, mNotification);
    }
}
