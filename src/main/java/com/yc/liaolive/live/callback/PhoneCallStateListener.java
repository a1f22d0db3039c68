/*
 * Pauses the live push while a call is ringing or active, and resumes it when the call state
 * returns to idle. The pusher is reached through a weak reference, so every branch first checks
 * that it still exists.
 */
package com.yc.liaolive.live.callback;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.yc.liaolive.live.room.LivePusher;

import java.lang.ref.WeakReference;

/**
 * 监听电话状态
 * 直播时的电话处理
 */

public class PhoneCallStateListener extends PhoneStateListener {

    /**
     * Weak so this listener never keeps the pusher alive; get() returns null once it has been
     * collected, and then call-state changes do nothing.
     */
    WeakReference<LivePusher> liveRoomRef ;

    public PhoneCallStateListener(LivePusher livePusher){
        this.liveRoomRef = new WeakReference<>(livePusher);
    }

    @Override
    public void onCallStateChanged(int state, final String incomingNumber){
        super.onCallStateChanged( state, incomingNumber );
        // Read once per event so all branches act on the same reference.
        LivePusher liveRoom = liveRoomRef.get();
        switch ( state ) {
            case TelephonyManager.CALL_STATE_IDLE:
                //通话结束，恢复
                if(liveRoom!=null)liveRoom.resumePush();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                if(liveRoom!=null) liveRoom.pausePush();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if(liveRoom!=null) liveRoom.pausePush();
                break;
            default:
                break;
        }
    }
}
