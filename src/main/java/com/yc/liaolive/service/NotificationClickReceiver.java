/*
 * Handles taps on notifications by their action string. For the live-room action it opens the
 * pull-stream room, and for the plain notice action it only logs. When the process is already
 * running, the open activities are cleared and any current live room is backed out. After a short
 * delay, a two-activity stack of the main screen topped by the room is started. When the process
 * is not running, the app's launch activity is started instead, and the room details travel inside
 * a bundle extra for it to read.
 */
package com.yc.liaolive.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kk.securityhttp.utils.VUiKit;
import com.yc.liaolive.observer2.ActivityStack;
import com.yc.liaolive.live.ui.activity.LiveRoomPullActivity;
import com.yc.liaolive.ui.activity.MainActivity;
import com.yc.liaolive.util.AppUtils;
import com.yc.liaolive.util.LogUtils;

/**
 * 通知栏点击后的广播接收
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtils.d("NotificationClickReceiver", "onReceive");
        String action = intent.getAction();
        if (TextUtils.equals("notice_action_cmd_room", action)) {
            // 根据进程不同，处理不同的打开流程
            boolean Flag = AppUtils.isAppRunning(context, context.getPackageName());
            if (Flag) {
                LogUtils.d("NotificationClickReceiver", "进程已存在");
                ActivityStack.finishAll();
                final Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                final Intent liveIntent = new Intent(context, LiveRoomPullActivity.class);
                // Incoming keys are renamed for the room activity, e.g. the userID extra becomes
                // roomUserID and avatar becomes roomUserAvtar.
                liveIntent.putExtra("roomUserID", intent.getStringExtra("userID"));
                liveIntent.putExtra("roomUserAvtar", intent.getStringExtra("avatar"));
                liveIntent.putExtra("roomUserFrontCover", intent.getStringExtra("frontcover"));
                liveIntent.putExtra("roomUserNickName", intent.getStringExtra("nickName"));
                liveIntent.putExtra("playUrl", intent.getStringExtra("playUrl"));
                liveIntent.putExtra("roomID", intent.getStringExtra("roomID"));
                // Main comes first so that leaving the room returns to the main screen instead of
                // closing the task.
                final Intent[] intents = {mainIntent,liveIntent};
                LiveRoomPullActivity activity = LiveRoomPullActivity.getInstance();
                if (activity != null){
                    activity.onBackPressed();
                }
                // The 800 ms delay lets the back press on an existing room be handled before the
                // new stack is started.
                VUiKit.postDelayed(800L, new Runnable() {
                    @Override
                    public void run() {
                        context.startActivities(intents);
                    }
                });
            } else {
                LogUtils.d("NotificationClickReceiver", "进程不存在");
                Intent launchInt = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                launchInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Bundle bundle = new Bundle();
                // Here the original extra keys are kept unchanged, unlike the renamed keys used
                // when the process is running.
                bundle.putString("userID", intent.getStringExtra("userID"));
                bundle.putString("avatar", intent.getStringExtra("avatar"));
                bundle.putString("frontcover", intent.getStringExtra("frontcover"));
                bundle.putString("nickName", intent.getStringExtra("nickName"));
                bundle.putString("playUrl", intent.getStringExtra("playUrl"));
                bundle.putString("roomID", intent.getStringExtra("roomID"));
                launchInt.putExtra("live_bundle", bundle);
                context.startActivity(launchInt);
            }
        } else if (TextUtils.equals("notice_action_cmd_notice", action)){
            LogUtils.d("NotificationClickReceiver", "点击了普通通知，将APP唤至前台");
        }
    }


}
