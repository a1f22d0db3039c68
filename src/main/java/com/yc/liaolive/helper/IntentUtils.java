package com.yc.liaolive.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.yc.liaolive.VideoApplication;

/**
 * Starts activities from places that hold no Activity, through the application context.
 */
public class IntentUtils {

    /**
     * An intent for the app's own activity with the given class name. It carries
     * FLAG_ACTIVITY_NEW_TASK, since it is started from the application context.
     */
    public static Intent buildIntent(String className) {
        Context context = VideoApplication.getInstance();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), className));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void startActivity(Intent intent) {
        if (intent == null) return;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        VideoApplication.getInstance().startActivity(intent);
    }
}
