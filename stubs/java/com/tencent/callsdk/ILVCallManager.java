/*
 * Stand-in for Tencent CallSDK (not served by a registry): one-to-one calls without a media
 * server. Calls get ids from 1 up; events reach the call listeners on the main thread.
 * makeCall only places the call: nothing more happens until the peer acts, which tests play with
 * the hooks simulateAccept, simulateReject, simulateEnd, simulateIncomingCall and
 * simulateNotification.
 * acceptCall connects at once; rejectCall and endCall end the call (onCallEnd) at once.
 */
package com.tencent.callsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ILVCallManager {

    /** endResult of a call that was hung up, by either side. */
    public static final int END_RESULT_HANGUP = 4;
    /** endResult of a call the called side turned down. */
    public static final int END_RESULT_REJECTED = 2;

    private static final ILVCallManager INSTANCE = new ILVCallManager();

    private final List<ILVCallListener> callListeners = new CopyOnWriteArrayList<>();
    private final List<ILVIncomingListener> incomingListeners = new CopyOnWriteArrayList<>();
    private final List<ILVCallNotificationListener> notificationListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, String> peers = new HashMap<>();
    private final Set<Integer> ended = new HashSet<>();
    private final List<ILVCallNotification> notifications = new ArrayList<>();
    private int nextCallId = 1;
    private AVRootView avRootView;
    private boolean cameraEnabled = true;
    private boolean micEnabled = true;
    private int cameraId;

    private ILVCallManager() {
    }

    public static ILVCallManager getInstance() {
        return INSTANCE;
    }

    public void addCallListener(ILVCallListener listener) {
        if (listener != null && !callListeners.contains(listener)) callListeners.add(listener);
    }

    public void removeCallListener(ILVCallListener listener) {
        callListeners.remove(listener);
    }

    public void addIncomingListener(ILVIncomingListener listener) {
        if (listener != null && !incomingListeners.contains(listener)) incomingListeners.add(listener);
    }

    public void removeIncomingListener(ILVIncomingListener listener) {
        incomingListeners.remove(listener);
    }

    public void addNotificationListener(ILVCallNotificationListener listener) {
        if (listener != null && !notificationListeners.contains(listener)) notificationListeners.add(listener);
    }

    /** Places a call to peer; returns its id (0 if peer is empty). */
    public int makeCall(String peer, ILVCallOption option, final ILiveCallBack callBack) {
        if (TextUtils.isEmpty(peer)) {
            if (callBack != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError("ILVCallManager", -1, "no peer");
                    }
                });
            }
            return 0;
        }
        final int callId = newCall(peer);
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(callId);
                }
            });
        }
        return callId;
    }

    public int acceptCall(int callId, ILVCallOption option) {
        if (isEnded(callId)) return -1;
        establish(callId);
        return 0;
    }

    public int rejectCall(int callId) {
        return end(callId, END_RESULT_REJECTED, "rejected") ? 0 : -1;
    }

    public int endCall(int callId) {
        return end(callId, END_RESULT_HANGUP, "hung up") ? 0 : -1;
    }

    public int initAvView(AVRootView rootView) {
        avRootView = rootView;
        return 0;
    }

    public int enableCamera(int cameraId, boolean enable) {
        this.cameraId = cameraId;
        cameraEnabled = enable;
        if (enable && avRootView != null) {
            AVVideoView own = avRootView.findUserView(ILiveLoginManager.getInstance().getMyUserId());
            if (own != null) own.setVisibility(View.VISIBLE);
        }
        return 0;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public int switchCamera(int cameraId) {
        this.cameraId = cameraId;
        return 0;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int enableMic(boolean enable) {
        micEnabled = enable;
        return 0;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    /** Sends a note to the other side of the call; here it is only kept (see getPostedNotifications). */
    public int postNotification(int callId, ILVCallNotification notification) {
        if (notification == null) return -1;
        synchronized (notifications) {
            notifications.add(notification);
        }
        return 0;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestory() {
        avRootView = null;
    }

    /** Test hook: the called peer answers; listeners get onCallEstablish. */
    public void simulateAccept(int callId) {
        if (!isEnded(callId)) establish(callId);
    }

    /** Test hook: the called peer turns the call down; listeners get onCallEnd(END_RESULT_REJECTED). */
    public void simulateReject(int callId) {
        end(callId, END_RESULT_REJECTED, "peer rejected");
    }

    /** Test hook: the peer hangs up; listeners get onCallEnd(END_RESULT_HANGUP). */
    public void simulateEnd(int callId) {
        end(callId, END_RESULT_HANGUP, "peer hung up");
    }

    /** Test hook: the call ends with the given result and info. */
    public void simulateEnd(int callId, int endResult, String endInfo) {
        end(callId, endResult, endInfo);
    }

    /**
     * Test hook: callerId invites this user. Returns the new call id; every ILVIncomingListener
     * gets the invitation on the main thread.
     */
    public int simulateIncomingCall(String callerId, final int callType, String customParam) {
        final int callId = newCall(callerId);
        final ILVIncomingNotification notification = new ILVIncomingNotification(callerId, callType, customParam);
        post(new Runnable() {
            @Override
            public void run() {
                for (ILVIncomingListener l : incomingListeners) {
                    l.onNewIncomingCall(callId, callType, notification);
                }
            }
        });
        return callId;
    }

    /** Test hook: the peer posts a note in the call; every ILVCallNotificationListener gets it on the main thread. */
    public void simulateNotification(final int callId, final ILVCallNotification notification) {
        post(new Runnable() {
            @Override
            public void run() {
                for (ILVCallNotificationListener l : notificationListeners) {
                    l.onRecvNotification(callId, notification);
                }
            }
        });
    }

    /** Test hook: the notes sent with postNotification, oldest first. */
    public List<ILVCallNotification> getPostedNotifications() {
        synchronized (notifications) {
            return new ArrayList<>(notifications);
        }
    }

    /** Test hook: forgets every call and note; listeners stay registered. */
    public synchronized void reset() {
        peers.clear();
        ended.clear();
        synchronized (notifications) {
            notifications.clear();
        }
        cameraEnabled = true;
        micEnabled = true;
    }

    private synchronized int newCall(String peer) {
        int callId = nextCallId++;
        peers.put(callId, peer);
        return callId;
    }

    private synchronized boolean isEnded(int callId) {
        return ended.contains(callId);
    }

    private void establish(final int callId) {
        final String peer;
        synchronized (this) {
            peer = peers.get(callId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                AVRootView root = avRootView;
                if (root != null) {
                    root.bindUser(0, ILiveLoginManager.getInstance().getMyUserId());
                    root.bindUser(1, peer == null ? "" : peer);
                }
                for (ILVCallListener l : callListeners) {
                    l.onCallEstablish(callId);
                }
            }
        });
    }

    private boolean end(final int callId, final int endResult, final String endInfo) {
        synchronized (this) {
            if (callId == 0 || !ended.add(callId)) return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (ILVCallListener l : callListeners) {
                    l.onCallEnd(callId, endResult, endInfo);
                }
            }
        });
        return true;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
