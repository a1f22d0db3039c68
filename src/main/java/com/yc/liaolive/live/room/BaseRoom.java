/*
 * Shared machinery of a live room: one lazily built TXLivePusher for the local camera and outgoing
 * stream, and one TXLivePlayer per remote user id. It also holds HttpRequests for the room
 * service, an IMMessageMgr that reports back to this object as its listener, PusherList results
 * cached per room, and a heartbeat on its own thread. The constructor links the helpers so a
 * successful pusher change is announced to the room group. The account must be set, normally by
 * login, before the protected steps doCreateRoom, addPusher, jionGroup, updatePushers and
 * startHeartbeat run. Subclasses supply invokeError and invokeDebugLog.
 */
package com.yc.liaolive.live.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.bean.LoginConfig;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.live.http.HttpRequests;
import com.yc.liaolive.live.http.HttpResponse;
import com.yc.liaolive.live.im.IMMessageMgr;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.ui.presenter.RoomServicePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间的底层: 推流器、远端画面播放器、房间服务请求(HttpRequests)、房间IM(IMMessageMgr)、
 * 房间推流成员缓存和心跳。LiveRoom 在它之上组织建房、进房和连麦流程。
 */
public abstract class BaseRoom implements IMMessageMgr.IMMessageListener {

    /**
     * Milliseconds between heartbeats and before the first one: started at time 0, beats go out at
     * about 5 s, 10 s and 15 s.
     */
    private static final int HEARTBEAT_INTERVAL = 5000;

    public interface CreateRoomCallback {
        void onSuccess(String roomID);

        void onError(int errCode, String errInfo);
    }

    protected final Context mContext;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Room used by updatePushers and given to the heartbeat when the heartbeat has none; set
     * through setRoomID.
     */
    protected String mCurrRoomID;
    /**
     * Own account. It must be set by login, setUserID or updateSelfUserInfo before doCreateRoom or
     * addPusher, which read it without a null check.
     */
    protected SelfAccountInfo mSelfAccountInfo;
    protected TXLivePusher mTXLivePusher;
    protected RoomServicePresenter mPresenter;
    protected HttpRequests mHttpRequest;
    protected IMMessageMgr mIMMessageMgr;
    protected boolean mIsDestroy = false;
    /**
     * Remote pushers already known, keyed by user id. updatePushers only reads it to compute
     * changes, so storing the new set is the caller's job.
     */
    protected HashMap<String, PusherInfo> mPushers = new HashMap<>();
    /**
     * Built with the room; its handler thread starts on the first startHeartbeat.
     */
    protected HeartBeatThread mHeartBeatThread = new HeartBeatThread();
    //1 主播，2 观众，3 主播通话中，4 连麦中
    protected int mUserIdentity = 2;
    protected long mAppID;
    private int mPublishMode;
    private int mScenMode;
    private String mRoomPublishScene;
    /**
     * Last PusherList fetched per room id by jionGroup or updatePushers; the mixed URL, accelerate
     * URL and creator getters read only this cache.
     */
    private final Map<String, HttpResponse.PusherList> mRooms = new HashMap<>();
    /**
     * One player per remote user id, reused when addRemoteView is called again for the same user.
     */
    private final Map<String, TXLivePlayer> mPlayers = new HashMap<>();

    public BaseRoom(Context context) {
        // The application context is kept so this long-lived room holds no Activity.
        mContext = context.getApplicationContext();
        mHttpRequest = new HttpRequests(mContext);
        mIMMessageMgr = new IMMessageMgr(this);
        mPresenter = new RoomServicePresenter();
        // Links the two helpers: a successful add_pusher or del_pusher sends a notifyPusherChange
        // group notice for that room, with no callback.
        mHttpRequest.setOnPushersChangedListener(new HttpRequests.OnPushersChangedListener() {
            @Override
            public void onPushersChanged(String roomID) {
                mIMMessageMgr.sendPusherChangeNotify(roomID, null);
            }
        });
    }

    //================================= 账号与房间状态 =================================

    public void login(String serverDomain, LoginConfig config, IMMessageMgr.Callback callback) {
        // The app id and account are stored before the IM login starts, so they are set even if
        // the login later fails.
        mAppID = config.getSdkAppID();
        mSelfAccountInfo = new SelfAccountInfo(config.getUserID(), config.getUserName(), config.getUserAvatar());
        mIMMessageMgr.login(config.getUserID(), config.getUserSig(), callback);
    }

    public void logout() {
        stopHeartbeat();
        mIMMessageMgr.logout();
    }

    public void updateSelfUserInfo(String userName, String userAvatar) {
        // Without an account, the user id comes from the live UserManager; otherwise only the name
        // and avatar change.
        if (mSelfAccountInfo == null) {
            mSelfAccountInfo = new SelfAccountInfo(UserManager.getInstance().getUserId(), userName, userAvatar);
        } else {
            mSelfAccountInfo.userName = userName;
            mSelfAccountInfo.userAvatar = userAvatar;
        }
    }

    public void setUserID(String userID) {
        // A new account takes its name and avatar from UserManager; an existing one only changes
        // its id.
        if (mSelfAccountInfo == null) {
            mSelfAccountInfo = new SelfAccountInfo(userID, UserManager.getInstance().getNickname(), UserManager.getInstance().getAvatar());
        } else {
            mSelfAccountInfo.userID = userID;
        }
    }

    public void setUserIdentity(int identity) {
        mUserIdentity = identity;
    }

    public int getUserIdentity() {
        return mUserIdentity;
    }

    public void setRoomID(String roomID) {
        mCurrRoomID = roomID;
    }

    public String getCurrRoomID() {
        return mCurrRoomID;
    }

    /**
     * @param publishMode 0 视频，1 语音
     */
    public void setPublishMode(int publishMode) {
        mPublishMode = publishMode;
    }

    public int getPublishMode() {
        return mPublishMode;
    }

    public void setRoomPublishScene(String scene) {
        mRoomPublishScene = scene;
    }

    public String getRoomPublishScene() {
        return mRoomPublishScene;
    }

    public void setScenMode(int scenMode) {
        mScenMode = scenMode;
    }

    protected void runOnUiThread(Runnable runnable) {
        // Runs at once on the main thread; from any other thread the runnable is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    /**
     * rtmp 地址按 RTMP 播放，其余(http flv)按 FLV 播放
     */
    protected int getPlayType(String playUrl) {
        if (playUrl != null && playUrl.startsWith("rtmp://")) return TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        return TXLivePlayer.PLAY_TYPE_LIVE_FLV;
    }

    //================================= 房间服务 =================================

    protected void doCreateRoom(String roomID, String roomInfo, final CreateRoomCallback callback) {
        mHttpRequest.createRoom(mSelfAccountInfo.userID, roomID, roomInfo, new HttpRequests.OnResponseCallback<HttpResponse.CreateRoom>() {
            @Override
            public void onResponse(int retcode, @Nullable String retmsg, @Nullable HttpResponse.CreateRoom data) {
                // Success needs CODE_OK and a non-null roomID in data; the server's id, not the
                // requested one, goes to the callback.
                if (retcode == HttpResponse.CODE_OK && data != null && data.roomID != null) {
                    callback.onSuccess(data.roomID);
                } else {
                    callback.onError(retcode, retmsg);
                }
            }
        });
    }

    protected void addPusher(String roomID, String pushURL, final AddPusherCallback callback) {
        // Sent with the own account's id, name and avatar; success also triggers the pusher-change
        // notice set up in the constructor.
        mHttpRequest.addPusher(roomID, mSelfAccountInfo.userID, mSelfAccountInfo.userName, mSelfAccountInfo.userAvatar, pushURL,
                new HttpRequests.OnResponseCallback<HttpResponse>() {
                    @Override
                    public void onResponse(int retcode, @Nullable String retmsg, @Nullable HttpResponse data) {
                        if (retcode == HttpResponse.CODE_OK) {
                            callback.onSuccess();
                        } else {
                            callback.onError(retcode, retmsg);
                        }
                    }
                });
    }

    /**
     * 读取房间的推流成员(创建者、混流地址)后加入房间群组；房间不存在或已关闭时失败
     */
    protected void jionGroup(final String roomID, final JoinGroupCallback callback) {
        mHttpRequest.getPushers(roomID, new HttpRequests.OnResponseCallback<HttpResponse.PusherList>() {
            @Override
            public void onResponse(int retcode, @Nullable String retmsg, @Nullable HttpResponse.PusherList data) {
                // On failure nothing is cached and no group is joined.
                if (retcode != HttpResponse.CODE_OK || data == null) {
                    callback.onError(retcode, retmsg);
                    return;
                }
                // Cached before the group step, so the URL and creator getters work as soon as
                // onSuccess arrives.
                mRooms.put(roomID, data);
                mIMMessageMgr.jionGroup(roomID, new IMMessageMgr.Callback() {
                    @Override
                    public void onError(int code, String errInfo) {
                        callback.onError(code, errInfo);
                    }

                    @Override
                    public void onSuccess(Object... args) {
                        callback.onSuccess();
                    }
                });
            }
        });
    }

    protected String getMixedPlayUrlByRoomID(String roomID) {
        HttpResponse.PusherList room = mRooms.get(roomID);
        return room == null ? null : room.mixedPlayURL;
    }

    /**
     * 房间创建者推流的加速拉流地址
     */
    protected String getAcceleratePlayUrlByRoomID(String roomID) {
        HttpResponse.PusherList room = mRooms.get(roomID);
        if (room == null || room.pushers == null) return null;
        for (PusherInfo pusher : room.pushers) {
            // The creator is matched ignoring case, and the first matching pusher's accelerateURL
            // is returned.
            if (pusher.userID != null && pusher.userID.equalsIgnoreCase(room.roomCreator)) return pusher.accelerateURL;
        }
        return null;
    }

    protected String getRoomCreator(String roomID) {
        HttpResponse.PusherList room = mRooms.get(roomID);
        return room == null ? null : room.roomCreator;
    }

    /**
     * 重新读取当前房间的推流成员，和 mPushers 比较得出新加入和已退出的成员
     *
     * @param excludeRoomCreator 结果中不含房间创建者
     */
    protected void updatePushers(final boolean excludeRoomCreator, final UpdatePushersCallback callback) {
        // Captured now so the cache entry is stored under the room that was asked for, even if
        // mCurrRoomID changes meanwhile.
        final String roomID = mCurrRoomID;
        mHttpRequest.getPushers(roomID, new HttpRequests.OnResponseCallback<HttpResponse.PusherList>() {
            @Override
            public void onResponse(int retcode, @Nullable String retmsg, @Nullable HttpResponse.PusherList data) {
                if (retcode != HttpResponse.CODE_OK || data == null) {
                    // Failure reports the server code with all three collections null.
                    callback.onUpdatePushersComplete(retcode, null, null, null);
                    return;
                }
                mRooms.put(roomID, data);
                HashMap<String, PusherInfo> retPushers = new HashMap<>();
                if (data.pushers != null) {
                    for (PusherInfo pusher : data.pushers) {
                        // Entries without a user id, the user's own entry and, when asked, the
                        // creator are left out; duplicate ids keep the last entry.
                        if (pusher.userID == null) continue;
                        if (mSelfAccountInfo != null && pusher.userID.equalsIgnoreCase(mSelfAccountInfo.userID)) continue;
                        if (excludeRoomCreator && pusher.userID.equalsIgnoreCase(data.roomCreator)) continue;
                        retPushers.put(pusher.userID, pusher);
                    }
                }
                List<PusherInfo> newPushers = new ArrayList<>();
                List<PusherInfo> delPushers = new ArrayList<>();
                // e.g. mPushers holding A and B against a server list of B and C gives new [C] and
                // deleted [A].
                for (PusherInfo pusher : retPushers.values()) {
                    if (!mPushers.containsKey(pusher.userID)) newPushers.add(pusher);
                }
                for (PusherInfo pusher : mPushers.values()) {
                    if (!retPushers.containsKey(pusher.userID)) delPushers.add(pusher);
                }
                // Success is reported as the literal 0; retPushers is the full current set the
                // caller should keep.
                callback.onUpdatePushersComplete(0, newPushers, delPushers, retPushers);
            }
        });
    }

    //================================= 心跳 =================================

    protected void startHeartbeat() {
        // Ids are filled only when empty, so values set earlier win. stopHeartbeat clears both, so
        // the next start picks up the current room and account.
        if (mHeartBeatThread.roomID == null) mHeartBeatThread.setRoomID(mCurrRoomID);
        if (mHeartBeatThread.userID == null && mSelfAccountInfo != null) mHeartBeatThread.setUserID(mSelfAccountInfo.userID);
        mHeartBeatThread.startHeartbeat();
    }

    protected void stopHeartbeat() {
        mHeartBeatThread.stopHeartbeat();
    }

    /**
     * 定时向房间服务报告自己仍在房间中
     */
    protected class HeartBeatThread {
        private String userID;
        private String roomID;
        private boolean running;
        private Handler handler;
        private final Runnable heartBeatRunnable = new Runnable() {
            @Override
            public void run() {
                // With a missing id no request is sent, yet the loop keeps rescheduling while
                // running.
                if (roomID != null && userID != null) mHttpRequest.heartbeat(roomID, userID, null);
                // Locked together with start and stop so a stop between sending and rescheduling
                // is seen; removeCallbacks first keeps at most one pending copy.
                synchronized (HeartBeatThread.this) {
                    if (running) {
                        handler.removeCallbacks(this);
                        handler.postDelayed(this, HEARTBEAT_INTERVAL);
                    }
                }
            }
        };

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setRoomID(String roomID) {
            this.roomID = roomID;
        }

        public synchronized void startHeartbeat() {
            // Repeated starts while running do nothing.
            if (running) return;
            // The HandlerThread is made once and kept after stop, so later restarts reuse its
            // looper.
            if (handler == null) {
                HandlerThread thread = new HandlerThread("RoomHeartBeat");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            running = true;
            // The first beat comes one interval after start, not at once.
            handler.postDelayed(heartBeatRunnable, HEARTBEAT_INTERVAL);
        }

        public synchronized void stopHeartbeat() {
            running = false;
            userID = null;
            roomID = null;
            if (handler != null) handler.removeCallbacks(heartBeatRunnable);
        }
    }

    //================================= 推流 =================================

    protected void initLivePusher() {
        if (mTXLivePusher == null) {
            mTXLivePusher = new TXLivePusher(mContext);
            // Created lazily with a default TXLivePushConfig; the preview and push paths both go
            // through here.
            mTXLivePusher.setConfig(new TXLivePushConfig());
        }
    }

    /**
     * 开始推流，推流器报告 PUSH_EVT_PUSH_BEGIN 时成功，报告错误事件(负数)时失败
     */
    protected void startPushStream(String pushUrl, int videoQuality, final PusherStreamCallback callback) {
        initLivePusher();
        mTXLivePusher.setPushListener(new ITXLivePushListener() {
            // Only the first decisive event is reported: after PUSH_EVT_PUSH_BEGIN a later error
            // event is ignored, and the reverse.
            private boolean reported;

            @Override
            public void onPushEvent(int event, Bundle param) {
                if (reported) return;
                if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
                    reported = true;
                    callback.onSuccess();
                } else if (event < 0) {
                    reported = true;
                    callback.onError(event, "推流失败");
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        mTXLivePusher.setVideoQuality(videoQuality, false, false);
        // A non-zero return from startPusher is reported at once as -1.
        if (mTXLivePusher.startPusher(pushUrl) != 0) {
            callback.onError(-1, "推流地址不正确");
        }
    }

    public synchronized void startLocalPreview(@NonNull TXCloudVideoView videoView) {
        // The pusher is created here if needed, so the preview can start before a push URL is
        // known.
        initLivePusher();
        videoView.setVisibility(android.view.View.VISIBLE);
        mTXLivePusher.startCameraPreview(videoView);
    }

    public synchronized void stopLocalPreview() {
        // Tears down the whole pusher, not just the preview: the push stops and the field becomes
        // null. The next use builds a fresh pusher with a default config, so earlier settings such
        // as the pause image are not carried over.
        if (mTXLivePusher != null) {
            mTXLivePusher.setPushListener(null);
            mTXLivePusher.stopCameraPreview(true);
            mTXLivePusher.stopPusher();
            mTXLivePusher = null;
        }
    }

    /**
     * This and the following pass-through controls do nothing, or return false or 0, while no
     * pusher exists, such as after stopLocalPreview.
     */
    public boolean turnOnFlashLight(boolean enable) {
        return mTXLivePusher != null && mTXLivePusher.turnOnFlashLight(enable);
    }

    public void switchToBackground() {
        // Pausing and resuming apply only while a push is running; a preview without a push is
        // left as is.
        if (mTXLivePusher != null && mTXLivePusher.isPushing()) mTXLivePusher.pausePusher();
    }

    public void switchToForeground() {
        if (mTXLivePusher != null && mTXLivePusher.isPushing()) mTXLivePusher.resumePusher();
    }

    public void switchCamera() {
        if (mTXLivePusher != null) mTXLivePusher.switchCamera();
    }

    public void setMute(boolean isMute) {
        if (mTXLivePusher != null) mTXLivePusher.setMute(isMute);
    }

    public boolean setBeautyFilter(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddinessLevel) {
        return mTXLivePusher != null && mTXLivePusher.setBeautyFilter(beautyStyle, beautyLevel, whiteningLevel, ruddinessLevel);
    }

    public boolean setZoom(int distance) {
        return mTXLivePusher != null && mTXLivePusher.setZoom(distance);
    }

    public boolean setMirror(boolean isMirror) {
        return mTXLivePusher != null && mTXLivePusher.setMirror(isMirror);
    }

    public void setExposureCompensation(float value) {
        if (mTXLivePusher != null) mTXLivePusher.setExposureCompensation(value);
    }

    public boolean setMicVolume(float volume) {
        return mTXLivePusher != null && mTXLivePusher.setMicVolume(volume);
    }

    public boolean setBGMVolume(float volume) {
        return mTXLivePusher != null && mTXLivePusher.setBGMVolume(volume);
    }

    public void setBGMNofify(TXLivePusher.OnBGMNotify notify) {
        if (mTXLivePusher != null) mTXLivePusher.setBGMNofify(notify);
    }

    public int getMusicDuration(String path) {
        return mTXLivePusher != null ? mTXLivePusher.getMusicDuration(path) : 0;
    }

    public boolean playBGM(String path) {
        return mTXLivePusher != null && mTXLivePusher.playBGM(path);
    }

    public boolean stopBGM() {
        return mTXLivePusher != null && mTXLivePusher.stopBGM();
    }

    public boolean pauseBGM() {
        return mTXLivePusher != null && mTXLivePusher.pauseBGM();
    }

    public boolean resumeBGM() {
        return mTXLivePusher != null && mTXLivePusher.resumeBGM();
    }

    public void setFilter(Bitmap bmp) {
        if (mTXLivePusher != null) mTXLivePusher.setFilter(bmp);
    }

    public void setMotionTmpl(String tmplName) {
        if (mTXLivePusher != null) mTXLivePusher.setMotionTmpl(tmplName);
    }

    public boolean setGreenScreenFile(String path) {
        return mTXLivePusher != null && mTXLivePusher.setGreenScreenFile(path);
    }

    public void setEyeScaleLevel(int eyeScaleLevel) {
        if (mTXLivePusher != null) mTXLivePusher.setEyeScaleLevel(eyeScaleLevel);
    }

    public void setFaceSlimLevel(int faceSlimLevel) {
        if (mTXLivePusher != null) mTXLivePusher.setFaceSlimLevel(faceSlimLevel);
    }

    public void setFaceVLevel(int faceVLevel) {
        if (mTXLivePusher != null) mTXLivePusher.setFaceVLevel(faceVLevel);
    }

    public void setSpecialRatio(float specialRatio) {
        if (mTXLivePusher != null) mTXLivePusher.setSpecialRatio(specialRatio);
    }

    public void setFaceShortLevel(int faceShortLevel) {
        if (mTXLivePusher != null) mTXLivePusher.setFaceShortLevel(faceShortLevel);
    }

    public void setChinLevel(int chinLevel) {
        if (mTXLivePusher != null) mTXLivePusher.setChinLevel(chinLevel);
    }

    public void setNoseSlimLevel(int noseSlimLevel) {
        if (mTXLivePusher != null) mTXLivePusher.setNoseSlimLevel(noseSlimLevel);
    }

    public void setReverb(int reverbType) {
        if (mTXLivePusher != null) mTXLivePusher.setReverb(reverbType);
    }

    public void setVoiceChangerType(int voiceChangerType) {
        if (mTXLivePusher != null) mTXLivePusher.setVoiceChangerType(voiceChangerType);
    }

    /**
     * 推流暂停(切后台)时发送的画面
     */
    public void setPauseImage(@Nullable Bitmap image) {
        if (mTXLivePusher != null) {
            // The pause image lives in the push config, so the config is read, changed and written
            // back; without a pusher the image is dropped.
            TXLivePushConfig config = mTXLivePusher.getConfig();
            config.setPauseImg(image);
            mTXLivePusher.setConfig(config);
        }
    }

    public void setPauseImage(@IdRes int resId) {
        // Decoded by BitmapFactory from the app's resources; a resource that fails to decode gives
        // null.
        setPauseImage(BitmapFactory.decodeResource(mContext.getResources(), resId));
    }

    //================================= 远端画面 =================================

    /**
     * 在 videoView 中播放推流成员的加速流
     */
    protected void addRemoteView(@NonNull TXCloudVideoView videoView, @NonNull PusherInfo userInfo, final PlayCallback callback) {
        // A player already made for this user id is reused and only gets the new view and
        // listener.
        TXLivePlayer player = mPlayers.get(userInfo.userID);
        if (player == null) {
            player = new TXLivePlayer(mContext);
            mPlayers.put(userInfo.userID, player);
        }
        videoView.setVisibility(android.view.View.VISIBLE);
        player.setPlayerView(videoView);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (callback == null) return;
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    callback.onPlayBegin();
                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    callback.onPlayError();
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        // Plays accelerateURL in the low-latency RTMP_ACC mode; a non-zero start result is
        // reported as a play error at once.
        if (player.startPlay(userInfo.accelerateURL, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC) != 0 && callback != null) {
            callback.onPlayError();
        }
    }

    public void deleteRemoteView(@NonNull PusherInfo userInfo) {
        // Removed from the map first, so a later addRemoteView for this user creates a new player.
        TXLivePlayer player = mPlayers.remove(userInfo.userID);
        if (player != null) {
            player.stopPlay(true);
            player.setPlayerView(null);
        }
    }

    protected void cleanPlayers() {
        // Stops every player and detaches its view, then empties the map so no user keeps a
        // player.
        for (TXLivePlayer player : mPlayers.values()) {
            player.stopPlay(true);
            player.setPlayerView(null);
        }
        mPlayers.clear();
    }

    //================================= 房间消息 =================================

    public void sendRoomTextMsg(String message, IMMessageMgr.Callback callback) {
        // Without an account, the name and avatar are sent as null; the group must already be set
        // in IMMessageMgr.
        mIMMessageMgr.sendGroupTextMessage(mSelfAccountInfo == null ? null : mSelfAccountInfo.userName,
                mSelfAccountInfo == null ? null : mSelfAccountInfo.userAvatar, message, callback);
    }

    public void sendRoomCustomMsg(String cmd, String message, IMMessageMgr.Callback callback) {
        // The cmd travels inside the data object of a CustomCmdMsg envelope, not as the envelope's
        // own cmd.
        mIMMessageMgr.sendGroupCustomMessage(mSelfAccountInfo == null ? null : mSelfAccountInfo.userName,
                mSelfAccountInfo == null ? null : mSelfAccountInfo.userAvatar, cmd, message, callback);
    }

    protected abstract void invokeError(int errorCode, String errorMessage);

    protected abstract void invokeDebugLog(String log);
}
