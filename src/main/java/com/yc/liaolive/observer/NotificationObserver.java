/*
 * Turns incoming IM messages into a system notification while the app is not in the foreground.
 * The eager singleton registers itself with MessageEvent in its constructor, so MessageEvent
 * events reach update and then showNotification. showNotification filters the message, parses it
 * into a MessageItem and builds a notification that opens ChatActivity for the sender. Every
 * notification is posted under one fixed id. Sound and vibration follow two boolean preferences
 * read on each message, and reset cancels whatever notification is showing.
 */
package com.yc.liaolive.observer;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.tencent.TIMConversationType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMMessage;
import com.yc.liaolive.R;
import com.yc.liaolive.AppCacheManager;
import com.yc.liaolive.observer2.ActivityLifecycleTracker;
import com.yc.liaolive.msg.model.CustomMessage;
import com.yc.liaolive.event.MessageEvent;
import com.yc.liaolive.msg.manager.FriendCache;
import com.yc.liaolive.msg.model.MessageItem;
import com.yc.liaolive.msg.model.MessageParser;
import com.yc.liaolive.msg.ui.activity.ChatActivity;
import com.yc.liaolive.util.SpUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * IM消息-系统通知
 */

public class NotificationObserver implements Observer {

    private static final String TAG = NotificationObserver.class.getSimpleName();
    private static int instanceCount = 0;
    /**
     * Created eagerly at class load; the constructor registers it with MessageEvent, so
     * notifications start once this class is first used.
     */
    private static NotificationObserver instance = new NotificationObserver();
    /**
     * The single id shared by notify and cancel; every message reuses it.
     */
    private final int notifyId = 1;

    public static NotificationObserver getInstance() {
        return instance;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only MessageEvent events count, and their argument must be a TIMMessage.
        if (o instanceof MessageEvent) {
            TIMMessage msg = (TIMMessage) arg;
            if (msg != null) showNotification(msg);
        }
    }

    private NotificationObserver() {
        MessageEvent.getInstance().addObserver(this);
    }

    private void showNotification(TIMMessage msg) {
        if (msg == null) return;
        // A notification is built only when ActivityLifecycleTracker reports not resumed, the
        // conversation is a group or one-to-one chat, the message was sent by someone else, and
        // its receive option is not ReceiveNotNotify; any other message is dropped silently.
        if (!ActivityLifecycleTracker.getInstance().isResumed() &&
                (msg.getConversation().getType() == TIMConversationType.Group ||
                        msg.getConversation().getType() == TIMConversationType.C2C) && !msg.isSelf()
                && msg.getRecvFlag() != TIMGroupReceiveMessageOpt.ReceiveNotNotify) {
            // Both switches default to false, so with no saved preference the notification neither
            // plays a sound nor vibrates.
            boolean soundSwitch = SpUtil.getInstance().getBoolean("sound_switch", false);
            boolean shakeSwitch = SpUtil.getInstance().getBoolean("vibrate_switch", false);
            MessageItem item = MessageParser.parse(msg);
            // Custom messages never produce a notification, and a null parse result is skipped as
            // well.
            if (item instanceof CustomMessage) {
                return;
            } else if (item != null) {
                String sendId = item.getSender();
                String message = item.getSummary();
                NotificationManager nm = (NotificationManager) AppCacheManager.getApplication().
                        getSystemService(AppCacheManager.getApplication().NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(AppCacheManager.getApplication());
                Intent intent = new Intent(AppCacheManager.getApplication(), ChatActivity.class);
                // The intent carries the raw sender identifier and the conversation type, so
                // ChatActivity opens the right chat even after the title is swapped for the
                // friend's name below.
                intent.putExtra("identify", sendId);
                intent.putExtra("type", msg.getConversation().getType());
                // One request code per sender, with the extras updated: otherwise the tap of another
                // sender's notification reuses the first one's extras and opens the first chat.
                PendingIntent pendingIntent = PendingIntent.getActivity(AppCacheManager.getApplication(),
                        sendId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT
                                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
                // Prefer the friend's display name over the raw identifier
                if (FriendCache.getInstance().loadFriend(sendId) != null) {
                    sendId = FriendCache.getInstance().loadFriend(sendId).getName();
                }
                // setDefaults ORs the two flags: both switches on gives DEFAULT_VIBRATE |
                // DEFAULT_SOUND, both off gives 0, meaning no default sound or vibration.
                builder.setContentTitle(sendId)
                        .setContentText(message)
                        .setContentIntent(pendingIntent)
                        .setTicker(sendId + ":" + message)
                        .setWhen(System.currentTimeMillis())
                        .setDefaults((shakeSwitch ? Notification.DEFAULT_VIBRATE : 0) | (soundSwitch ?
                                Notification.DEFAULT_SOUND :
                                0))
                        .setSmallIcon(R.drawable.ic_launcher);
                Notification notification = builder.build();
                // FLAG_AUTO_CANCEL removes the notification once the user taps it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                // Because notifyId is fixed, each new message replaces the previous notification
                // instead of stacking, so only the latest sender and summary are shown.
                nm.notify(notifyId, notification);
            }
        }
    }

    /**
     * Cancels the one notification this class posts, using the same fixed id.
     */
    public void reset() {
        ((NotificationManager) AppCacheManager.getApplication().
                getSystemService(AppCacheManager.getApplication().NOTIFICATION_SERVICE)).cancel(notifyId);
    }

}
