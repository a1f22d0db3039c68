/*
 * Keeps a static list of activities: push appends, remove drops the first equal entry, and
 * finishAll finishes each one and then empties the list.
 */
package com.yc.liaolive.observer2;

import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *  Activity管理器
 */

public class ActivityStack {

    private static List<AppCompatActivity> activities = new ArrayList<>();

    public static void push(AppCompatActivity activity){
        activities.add(activity);
    }

    public static void remove(AppCompatActivity activity){
        try {
            activities.remove(activity);
        } catch (RuntimeException runtimeException){
        } catch (Exception e){
        }
    }

    public static void finishAll(){
        if(activities != null){
            for(AppCompatActivity activity : activities){
                activity.finish();
            }
            // The list is emptied in one step after the loop, because removing entries inside the
            // for-each would throw ConcurrentModificationException.
            activities.clear();
        }
    }
}
