/*
 * Handles an uncaught exception by logging the thread name and message, then ending the process
 * with System.exit(0).
 */
package com.yc.liaolive.mode;

import com.yc.liaolive.util.Logger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try{
            Logger.d(TAG,"异常捕获：t"+t.getName()+",e="+e.getMessage());
            System.exit(0);
        }catch (Exception es){
            Logger.d(TAG,"es"+es.getMessage());
        }

    }
}
