/*
 * Runs one user's side of a live room, either as host pushing a stream or as viewer playing one,
 * on top of BaseRoom's pusher, IM and HTTP helpers. A host's createRoom chains several steps:
 * fetch a push URL, start pushing, create the room, register the pusher, join the IM group, then
 * start the heartbeat and record the main stream in StreamMixturer. Viewers join the group or call
 * the presenter and play through the single TXLivePlayer built in the constructor. Co-hosting is
 * negotiated through "linkmic" C2C JSON messages, which onC2CCustomMessage parses, and pusher-list
 * changes drive mix-layout requests. UI events pass through RoomListenerCallback to the main
 * thread, and exitRoom resets the shared room state.
 */
package com.yc.liaolive.live.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.LoginConfig;
import com.yc.liaolive.bean.NotifaceInfo;
import com.yc.liaolive.live.bean.CommonJson;
import com.yc.liaolive.live.bean.LiveItemInfo;
import com.yc.liaolive.live.bean.PushMessage;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.live.http.HttpRequests;
import com.yc.liaolive.live.http.HttpResponse;
import com.yc.liaolive.live.im.IMMessageMgr;
import com.yc.liaolive.live.listener.ILiveRoomListener;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.live.util.LiveUtils;
import com.yc.liaolive.ui.contract.RoomContract;
import com.yc.liaolive.util.LogRecordUtils;
import com.yc.liaolive.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoom extends BaseRoom {
    /**
     * Role values held in mSelfRoleType. Only the pusher role feeds StreamMixturer, and only the
     * player role stops and restarts playback on background and foreground switches.
     */
    private static final int LIVEROOM_ROLE_NONE = 0; // 尚未初始化
    private static final int LIVEROOM_ROLE_PUSHER = 1; // 主播
    private static final int LIVEROOM_ROLE_PLAYER = 2; // 观众
    /**
     * Preview values held in mPreviewType. exitRoom and quitPusher read them to choose between
     * stopping the camera preview and stopping screen capture.
     */
    private static final int LIVEROOM_CAMERA_PREVIEW = 0; // 摄像头预览
    private static final int LIVEROOM_SCREEN_PREVIEW = 1; // 屏幕共享预览
    /**
     * createRoom and retryPublish set this to pusher, the enter and play methods set it to player,
     * and exitRoom sets it back to none.
     */
    private int mSelfRoleType = LIVEROOM_ROLE_NONE;

    /**
     * Receives the messages carried inside the played video stream, which arrive through the
     * player's PLAY_EVT_GET_MESSAGE event in initPlayer.
     */
    private ILiveRoomMessageListener mILiveRoomMessageListener;
    /**
     * Push URL fetched in createRoom. retryPublish reuses it, and stopPublish and exitRoom clear
     * it, after which a retry fails with code 202.
     */
    private String mCurrentPishUrl;
    private int mPreviewType = LIVEROOM_CAMERA_PREVIEW; // 当前本地预览的方式
    /**
     * Set by joinPusher when the player moves to the accelerated stream. quitPusher reads it to
     * decide whether to move back to the mixed stream, then resets it.
     */
    private boolean isAcceleratePlayUrl = false; // 是否播放加速流
    private TXLivePlayer mTXLivePlayer; // 直播播放器
    private TXLivePlayConfig mTXLivePlayConfig; // 播放器配置
    private OnPlayerListener mOnPlayerListener;
    /**
     * Callback of the request made by requestJoinPusher that is still pending. Every outcome path
     * calls it once and sets it to null, so at most one of accept, reject, timeout or error
     * reaches the caller.
     */
    private RequestJoinPusherCallback mJoinPusherCallback;
    /**
     * Created once, on the first request, and reused. It is removed from mHandler whenever an
     * answer or a send error ends the request.
     */
    private Runnable mJoinPusherTimeoutTask;
    private StreamMixturer mStreamMixturer; // 主播混流器
    private List<FansInfo> mSpeechUsers; // 被禁言用户列表
    /**
     * Becomes true only after addPusher succeeds in joinPusher. It lets onPusherChanged run for a
     * non-host, and it makes switchToForeground resume the accelerated stream rather than the
     * mixed one.
     */
    private boolean mJoinPusher = false; // 是否连麦状态
    /**
     * Set by switchToBackground and cleared on foreground or on a successful push. While true,
     * onPusherChanged returns at once and quitPusher does not restart mixed playback.
     */
    private boolean mBackground = false; // 是否挂后台

    // 回调
    public interface LoginCallback {
        /**
         * Receives the user ID taken from mSelfAccountInfo after BaseRoom's login succeeds.
         */
        void onSuccess(String userID);

        void onError(int errCode, String errInfo);
    }

    public interface CreateRoomCallback {
        void onSuccess(String roomID);

        void onError(int errCode, String errInfo);
    }

    public interface EnterRoomCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    public interface ExitRoomCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    // 获取房间列表回调
    public interface GetRoomListCallback {
        void onSuccess(List<LiveItemInfo> roomList);

        void onError(int errCode, String errInfo);
    }

    public interface SendTextMessageCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    public interface SendCustomMessageCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    public interface JoinPusherCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    public interface QuitPusherCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    /**
     * For a single request, one of these methods is called at most once. onAccept and onReject
     * follow the host's reply, onTimeOut follows the timer or an unrecognised reply, and onError
     * follows a failed send.
     */
    public interface RequestJoinPusherCallback {
        void onAccept();

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    /**
     * The mixer and the player are built up front, so isPlaying, pause, resume and the record
     * methods have a player from the start.
     */
    public LiveRoom(Context context) {
        super(context);
        mStreamMixturer = new StreamMixturer();
        initPlayer(context);
    }

    /**
     * 获取播放器状态
     *
     * @return
     */
    public boolean isPlaying() {
        // Reports false rather than failing when no player exists.
        return mTXLivePlayer == null ? false : mTXLivePlayer.isPlaying();
    }

    /**
     * 播放器的事件监听
     *
     * @param listener
     */
    public void setOnPlayerListener(OnPlayerListener listener) {
        this.mOnPlayerListener = listener;
    }

    /**
     * Message delivery is enabled so that PLAY_EVT_GET_MESSAGE events carry in-stream payloads.
     * The minimum and maximum auto-adjust cache are both 1 second, which pins the cache to that
     * value. Frames fill the view.
     */
    private void initPlayer(Context context) {
        mTXLivePlayConfig = new TXLivePlayConfig();
        mTXLivePlayConfig.setEnableMessage(true);
        mTXLivePlayer = new TXLivePlayer(context);
        mTXLivePlayConfig.setAutoAdjustCacheTime(true);
        mTXLivePlayConfig.setMaxAutoAdjustCacheTime(1f);
        mTXLivePlayConfig.setMinAutoAdjustCacheTime(1f);
        mTXLivePlayer.setConfig(mTXLivePlayConfig);
        mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mTXLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // Every raw event code goes to the optional player listener before the
                // event-specific handling below.
                if (mOnPlayerListener != null) mOnPlayerListener.onPlayerEnevt(event);
                // Width and height come from EVT_PARAM1 and EVT_PARAM2, defaulting to 0. The view
                // is rotated only when both are positive and the frame is wider than tall. For
                // example, 1280x720 switches to landscape, while 720x1280 or 0x0 leaves the
                // rotation unchanged.
                if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) { // 分辨率变化
                    int videoWidth = param.getInt("EVT_PARAM1", 0);
                    int videoHeight = param.getInt("EVT_PARAM2", 0);
                    if ((videoWidth > 0) && (videoHeight > 0)) {
                        float ratio = (float) videoHeight / videoWidth;
                        if (videoWidth > videoHeight) { // 横屏视频旋转画面
                            mTXLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
                        }
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_GET_MESSAGE) { // 接收到视频流中的消息
                    try {
                        // The payload bytes are decoded as UTF-8 and parsed by Gson, using the
                        // Type taken from a fastjson TypeReference. Parse and runtime failures are
                        // caught and dropped, so malformed messages never reach the listener.
                        String paramStr = new String(param.getByteArray("EVT_GET_MSG"), "UTF-8");
                        NotifaceInfo<PushMessage> response = new Gson().fromJson(paramStr, new TypeReference<NotifaceInfo<PushMessage>>() {
                        }.getType());
                        // Delivered only when parsing produced an object and a message listener is
                        // set.
                        if (response != null && mILiveRoomMessageListener != null)
                            mILiveRoomMessageListener.onNewPushMessage(response);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                    } catch (Exception e1) {
                    }
                }
            }

            // Network status reports are received and ignored.
            @Override
            public void onNetStatus(Bundle status) {

            }
        });
    }

    /**
     * 暂停
     */
    public void pause() {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.pause();
        }
    }

    /**
     * 继续
     */
    public void resume() {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.resume();
        }
    }

    /**
     * 设置房间事件监听回调
     */
    public void setLiveRoomListener(ILiveRoomListener callback) {
        // Swaps the listener inside the long-lived wrapper without replacing the wrapper. Passing
        // null stops delivery, because every wrapper method checks the listener before posting and
        // again when the post runs.
        mRoomListenerCallback.setRoomMemberEventListener(callback);
    }

    /**
     * 获取房间ID
     */
    public void getRoomIDByServer(RoomContract.OnRoomCallBackListener callBackListener) {
        // Like the other presenter pass-throughs below, this does nothing and never calls the
        // listener when mPresenter is null.
        if (mPresenter != null) {
            mPresenter.getRoomIDByServer(callBackListener);
        }
    }

    /**
     * 获取房间信息
     */
    public void getRoomData(String roomID, RoomContract.OnRoomCallBackListener callBackListener) {
        if (mPresenter != null) {
            mPresenter.getRoomData(roomID, callBackListener);
        }
    }

    /**
     * 上传房间数据
     */
    public void uploadRoom(String roomID, int state, String roomTitle, String frontcover, double latitude, double longitude) {
        if (mPresenter != null) {
            mPresenter.uploadRoom(roomID, state, roomTitle, frontcover, latitude, longitude);
        }
    }

    /**
     * 获取禁言列表
     */
    public void getSpeechList(String mCurrRoomID, RoomContract.OnRoomRequstBackListener callBackListener) {
        if (mPresenter != null) {
            mPresenter.getSpeechList(mCurrRoomID, callBackListener);
        }
    }

    /**
     * 执行禁言请求
     */
    public void speechToUser(String userID, int event, RoomContract.OnRoomCallBackListener listener) {
        if (mPresenter != null) {
            mPresenter.speechToUser(userID, event, listener);
        }
    }

    /**
     * 保存被禁言的用户列表
     *
     * @param speechsList
     */
    public void setSpeechList(List<FansInfo> speechsList) {
        this.mSpeechUsers = speechsList;
    }

    /**
     * 获取被禁言的用户列表
     *
     * @return
     */
    public List<FansInfo> getSpeechList() {
        return mSpeechUsers;
    }

    /**
     * 是否在禁言列表中
     *
     * @param userID
     * @return
     */
    public boolean isExistSpeechToUser(String userID) {
        // Runs a linear, case-insensitive comparison of IDs. A null list yields false. userID must
        // be non-null because it is the receiver of equalsIgnoreCase.
        boolean bResult = false;
        if (mSpeechUsers != null) {
            for (FansInfo fansInfo : mSpeechUsers) {
                if (userID.equalsIgnoreCase(fansInfo.getUserid())) {
                    bResult = true;
                    break;
                }
            }
        }
        return bResult;
    }

    /**
     * 添加到禁言列表
     *
     * @param userID
     */
    public void addUserToSpeechs(String userID) {
        // The list is created on first use. Entries are appended without a duplicate check, so
        // adding one ID twice stores two entries and a single removal leaves one behind.
        if (mSpeechUsers == null) mSpeechUsers = new ArrayList<>();
        FansInfo fansInfo = new FansInfo();
        fansInfo.setUserid(userID);
        mSpeechUsers.add(fansInfo);
    }

    /**
     * 将指定的用户从禁言列表中移除
     *
     * @param userID
     */
    public synchronized void removeUserForSpeechs(String userID) {
        // Synchronized on this instance. The scan stops at the first case-insensitive match, so
        // only one entry is removed per call.
        if (mSpeechUsers == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < mSpeechUsers.size(); i++) {
            if (userID.equalsIgnoreCase(mSpeechUsers.get(i).getUserid())) {
                index = i;
                break;
            }
        }
        if (-1 != index) {
            mSpeechUsers.remove(index);
        }
    }

    /**
     * 清空被禁言列表
     */
    public void cleanSppechs() {
        // The list is emptied and then dropped, so getSpeechList returns null afterwards and the
        // next addUserToSpeechs creates a fresh list.
        if (mSpeechUsers != null) mSpeechUsers.clear();
        mSpeechUsers = null;
    }

    /**
     * 登录
     *
     * @param serverDomain 登录接口
     * @param config       登录信息
     * @param callback     登录回调
     */
    public void login(@NonNull String serverDomain, @NonNull LoginConfig config, LoginCallback callback) {
        // BaseRoom's IM callback is adapted to LoginCallback through MainCallback. Failures are
        // also written to the debug log through printLog.
        final MainCallback mainCallback = new MainCallback<LoginCallback, String>(callback);
        super.login(serverDomain, config, new IMMessageMgr.Callback() {
            @Override
            public void onError(int code, String errInfo) {
                mRoomListenerCallback.printLog("[LiveRoom] 登录失败: %s(%d)", errInfo, code);
                mainCallback.onError(code, errInfo);
            }

            @Override
            public void onSuccess(Object... args) {
                String userID = mSelfAccountInfo.userID;
                mainCallback.onSuccess(userID);
            }
        });
    }

    @Override
    public void logout() {
        mRoomListenerCallback.onDebugLog("[LiveRoom] 注销");

        // The mixer is dropped here. exitRoom, deleteRemoteView and the host branch of
        // onPusherChanged use it without a null check, so they belong before logout on this
        // instance.
        mStreamMixturer = null;

        super.logout();
    }

    /**
     * Every asynchronous step of the chain first checks mIsDestroy. If stopPlay or exitRoom runs
     * mid-chain, the remaining steps stop and no callback is reported. Any failing step reports
     * through mainCallback and logs a tagged record.
     */
    public void createRoom(String roomID, String roomInfo,
                           final CreateRoomCallback callback) {

        // Without an HTTP helper, the call fails immediately with -1 and changes no state.
        if (mHttpRequest == null) {
            if (callback != null) {
                callback.onError(-1, "创建房间失败，请重新启动APP后重试！");
            }
            return;
        }
        // Cleared so that a destroyed flag left by an earlier exit does not abort this new chain.
        mIsDestroy = false;
        mSelfRoleType = LIVEROOM_ROLE_PUSHER;

        // When login() has not filled the account info, it is built from UserManager's user ID,
        // nickname and avatar.
        if (mSelfAccountInfo == null) {
            mSelfAccountInfo = new SelfAccountInfo(UserManager.getInstance().getUserId(), UserManager.getInstance().getNickname(), UserManager.getInstance().getAvatar());
        }
        final MainCallback mainCallback = new MainCallback<CreateRoomCallback, String>(callback);

        mHttpRequest.getPushUrl(UserManager.getInstance().getUserId(), new HttpRequests.OnResponseCallback<HttpResponse.PushUrl>() {
            @Override
            public void onResponse(int retcode, @Nullable String retmsg, @Nullable HttpResponse.PushUrl data) {
                if (mIsDestroy) {
                    return;
                }
                // Only a CODE_OK reply with a non-null pushURL continues. Anything else is logged
                // as a push-URL failure and reported with the server's retcode.
                if (retcode == HttpResponse.CODE_OK && data != null && data.pushURL != null) {
                    mCurrentPishUrl = data.pushURL;

                    startPushStream(mCurrentPishUrl, 2, new PusherStreamCallback() {
                        @Override
                        public void onError(int errCode, String errInfo) {
                            mainCallback.onError(errCode, errInfo);
                        }

                        @Override
                        public void onSuccess() {
                            if (mIsDestroy) {
                                return;
                            }
                            // A room is created only when none is held. If mCurrRoomID is already
                            // set, the push restarts but this branch calls neither mainCallback
                            // method.
                            if (mCurrRoomID == null || mCurrRoomID.length() <= 0) {
                                mBackground = false;
                                doCreateRoom(roomID, roomInfo, new BaseRoom.CreateRoomCallback() {
                                    @Override
                                    public void onSuccess(String retRequest) {
                                        if (mIsDestroy) {
                                            return;
                                        }
                                        // The requested ID is stored first. After addPusher
                                        // succeeds, it is replaced by the server-returned
                                        // retRequest, which UserManager also records.
                                        mCurrRoomID = roomID;
                                        UserManager.getInstance().setRoomID(retRequest);
                                        // 向房间写入推流地址
                                        addPusher(retRequest, mCurrentPishUrl, new AddPusherCallback() {
                                            @Override
                                            public void onSuccess() {
                                                if (mIsDestroy) {
                                                    return;
                                                }
                                                mCurrRoomID = retRequest;
                                                UserManager.getInstance().setRoomID(retRequest);

                                                // 加入房间对应的群组
                                                jionGroup(retRequest, new JoinGroupCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        if (mIsDestroy) {
                                                            return;
                                                        }
                                                        mHeartBeatThread.setUserID(mSelfAccountInfo.userID);
                                                        mHeartBeatThread.setRoomID(retRequest);
                                                        startHeartbeat();
                                                        mStreamMixturer.setMainVideoStream(mCurrentPishUrl);
                                                        mainCallback.onSuccess(retRequest);
                                                    }

                                                    @Override
                                                    public void onError(int errCode, String errInfo) {
                                                        LogRecordUtils.getInstance().putLog("jionGroup", -1, "加入群组失败");
                                                        mainCallback.onError(errCode, errInfo);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(int errCode, String errInfo) {
                                                LogRecordUtils.getInstance().putLog("add_pusher", -1, "加入房间失败");
                                                mainCallback.onError(errCode, errInfo);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(int errCode, String errInfo) {
                                        LogRecordUtils.getInstance().putLog("create_room", -1, "创建群失败");
                                        mainCallback.onError(errCode, errInfo);
                                    }
                                });

                            }
                        }
                    });
                } else {
                    long reportTime = System.currentTimeMillis();
                    LogRecordUtils.getInstance().putLog("get_push_url", retcode, "获取推流地址失败");
                    mainCallback.onError(retcode, "获取推流地址失败");
                }
            }
        });
    }

    /**
     * 发起重连
     *
     * @param callback
     */
    public void retryPublish(final CreateRoomCallback callback) {
        // Restarts pushing with the URL saved by createRoom without creating, registering or
        // joining anything again. The room must therefore still exist on the server and in the IM
        // group.
        if (mHttpRequest == null) {
            if (callback != null) {
                callback.onError(-1, "创建房间失败，内部错误，请重新启动APP后重试！");
            }
            return;
        }
        mIsDestroy = false;
        mSelfRoleType = LIVEROOM_ROLE_PUSHER;

        if (mSelfAccountInfo == null) {
            mSelfAccountInfo = new SelfAccountInfo(UserManager.getInstance().getUserId(), UserManager.getInstance().getNickname(), UserManager.getInstance().getAvatar());
        }

        // An empty or cleared URL, as left by stopPublish or exitRoom, ends with error 202 instead
        // of a push attempt.
        if (mCurrentPishUrl != null && mCurrentPishUrl.length() > 0) {
            startPushStream(mCurrentPishUrl, 2, new PusherStreamCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    callback.onError(errCode, errInfo);
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess("success");
                    }
                }
            });

        } else {
            if (callback != null) {
                callback.onError(202, "抱歉，推流失败！请重试");
            }
        }

    }

    /**
     * 加入已经存在的房间（观众加入主播房间）
     *
     * @param roomID
     * @param callback
     */
    public void enterRoom(@NonNull String roomID, @NonNull final TXCloudVideoView videoView,
                          final EnterRoomCallback callback) {
        // The viewer joins the IM group first. Playback, the audience report and the heartbeat
        // happen only after the join succeeds, and a failed join is logged and reported without
        // starting the player.
        mSelfRoleType = LIVEROOM_ROLE_PLAYER;
        final MainCallback mainCallback = new MainCallback<EnterRoomCallback, Object>(callback);
        long begin = System.currentTimeMillis();
        mIsDestroy = false;
        jionGroup(roomID, new JoinGroupCallback() {
            @Override
            public void onSuccess() {
                // The room ID is stored in this class and also passed to BaseRoom through
                // setRoomID, before the player starts.
                mCurrRoomID = roomID;
                setRoomID(mCurrRoomID);
                long end = System.currentTimeMillis();
                Logger.d("BaseRoom", "加入群组耗时：" + (end - begin));
                // The player and view are set up through runOnUiThread, because this step touches
                // the video view.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 获取该房间的混流播放地址
                        String playUrl = getMixedPlayUrlByRoomID(roomID);
                        // With no mixed play URL known for the room, the call ends with -1 and a
                        // room-missing message, and the player is left untouched.
                        if (playUrl == null || playUrl.length() <= 0) {
                            mainCallback.onError(-1, "房间不存在");
                            return;
                        }
                        int playType = getPlayType(playUrl);
                        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
                        mPlayConfig.setAutoAdjustCacheTime(true);
                        mPlayConfig.setMinAutoAdjustCacheTime(1f);
                        mPlayConfig.setMaxAutoAdjustCacheTime(1f);
                        mTXLivePlayer.setPlayerView(videoView);
                        mTXLivePlayer.startPlay(playUrl, playType);

                        // 上报观众的用户名和头像
                        if (mHttpRequest != null && mSelfAccountInfo != null) {
                            // The audience report sends a JSON object holding userName and
                            // userAvatar. The caller's result does not depend on it, because a
                            // null callback is passed.
                            String param = "";

                            try {
                                param = new JSONObject()
                                        .put("userName", mSelfAccountInfo.userName)
                                        .put("userAvatar", mSelfAccountInfo.userAvatar)
                                        .toString();
                            } catch (JSONException e) {
                                // won't happen
                            }
                            mHttpRequest.addAudience(roomID, mSelfAccountInfo.userID, param, null);
                        }

                        startHeartbeat();
                        mainCallback.onSuccess();
                    }
                });

            }

            @Override
            public void onError(int errCode, String errInfo) {
                LogRecordUtils.getInstance().putLog("jionGroup", errCode, errInfo);
                mainCallback.onError(errCode, errInfo);
            }
        });

    }

    /**
     * 加入已经存在的房间（观众加入主播房间）
     *
     * @param roomID
     * @param callback
     */
    public void addRoom(@NonNull String roomID, final EnterRoomCallback callback) {
        // Joins the IM group and reports entry through the presenter but starts no playback. The
        // caller plays separately, for example through startPlay.
        mIsDestroy = false;
        mSelfRoleType = LIVEROOM_ROLE_PLAYER;
        final MainCallback mainCallback = new MainCallback<EnterRoomCallback, Object>(callback);
        long begin = System.currentTimeMillis();
        Logger.d("BaseRoom", "开始加入群组：" + begin + ",ROOM_ID:" + roomID);
        jionGroup(roomID, new JoinGroupCallback() {
            @Override
            public void onSuccess() {
                mCurrRoomID = roomID;
                setRoomID(mCurrRoomID);
                long end = System.currentTimeMillis();
                Logger.d("BaseRoom", "加入群组耗时：" + (end - begin));
                if (mPresenter != null)
                    mPresenter.roomIn(mCurrRoomID, mSelfAccountInfo.userID, null);
                startHeartbeat();
                mainCallback.onSuccess();
            }

            @Override
            public void onError(int code, String errInfo) {
                mainCallback.onError(code, errInfo);
                LogRecordUtils.getInstance().putLog("add_room_error", code, errInfo);
            }
        });

    }

    /**
     * 直播间进入请求
     */
    public void addRoomByServer(@NonNull String roomID, RoomContract.OnRoomCallBackListener callBackListener) {
        // Enters through the presenter only, with no IM group join. If the account info or the
        // presenter is null, nothing happens and the listener is never called.
        mIsDestroy = false;
        mSelfRoleType = LIVEROOM_ROLE_PLAYER;
        long begin = System.currentTimeMillis();
        Logger.d("BaseRoom", "开始加入群组：" + begin + ",ROOM_ID:" + roomID);
        if (mSelfAccountInfo != null) {
            if (mPresenter != null) {
                mPresenter.roomIn(roomID, mSelfAccountInfo.userID, new RoomContract.OnRoomCallBackListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // Room state and the heartbeat change only after the server confirms
                        // entry. The caller's listener is notified before the heartbeat starts.
                        mCurrRoomID = roomID;
                        setRoomID(mCurrRoomID);
                        long end = System.currentTimeMillis();
                        Logger.d("BaseRoom", "加入群组耗时：" + (end - begin));
                        if (callBackListener != null) {
                            callBackListener.onSuccess(object);
                        }
                        startHeartbeat();
                    }

                    @Override
                    public void onFailure(int resultCode, String errorMsg) {
                        LogRecordUtils.getInstance().putLog("onFailure", resultCode, errorMsg);
                        if (callBackListener != null) {
                            callBackListener.onFailure(resultCode, errorMsg);
                        }
                    }
                });
            }
        }
    }

    /**
     * 播放 rtmp 视频流
     *
     * @param playHlsUrl 播放地址
     */
    public void startPlay(Context context, String playHlsUrl, @NonNull TXCloudVideoView videoView) {
        // Rebuilds the player if none exists. Any current stream is stopped with its last frame
        // cleared before the new view is bound, so switching rooms shows no stale image.
        if (mTXLivePlayer == null) {
            initPlayer(context);
        }
        mIsDestroy = false;
        mSelfRoleType = LIVEROOM_ROLE_PLAYER;
        int playType = getPlayType(playHlsUrl);
        mTXLivePlayer.stopPlay(true);
        mTXLivePlayer.setPlayerView(videoView);
        mTXLivePlayer.startPlay(playHlsUrl, playType);
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Setting mIsDestroy makes pending createRoom steps stop. Restoring portrait rotation lets
        // the next landscape stream be detected afresh. The heartbeat, remote players, room ID and
        // player listener are all cleared.
        mIsDestroy = true;
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(true);
            mTXLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        }
        stopHeartbeat();
        cleanPlayers();
        mCurrRoomID = null;
        mOnPlayerListener = null;
    }

    /**
     * 停止推流
     */
    public void stopPublish() {
        // The preview stops through BaseRoom, and the saved URL is forgotten so retryPublish
        // cannot reuse it.
        stopLocalPreview();
        mCurrentPishUrl = null;
    }

    /**
     * 退出 LiveRoom
     *
     * @param callback
     */
    public void exitRoom(final ExitRoomCallback callback) {
        // Teardown order: mark destroyed, stop the heartbeat, stop preview or capture, stop the
        // player, clear remote players, notify the server, quit the group, then reset fields.
        // Success is reported synchronously, without waiting for any HTTP or IM result.
        mIsDestroy = true;
        final MainCallback mainCallback = new MainCallback<ExitRoomCallback, Object>(callback);


        //关闭监听
        stopHeartbeat();

        // 根据当前直播类型，停掉 preview
        if (mPreviewType == LIVEROOM_CAMERA_PREVIEW) {
            // The branch follows the last preview started. After startScreenCapture, only the
            // screen capture is stopped here.
            stopLocalPreview();
        } else {
            stopScreenCapture();
        }

        // 停掉拉流
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(true);
            mTXLivePlayer.setPlayerView(null);
            mTXLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        }

        // 清除播放队列
        cleanPlayers();

        // 主播退出时删除推流并销毁房间
        if (LIVEROOM_ROLE_PUSHER == mUserIdentity && mSelfAccountInfo != null && mHttpRequest != null) {
            mHttpRequest.delPusher(mCurrRoomID, mSelfAccountInfo.userID, null);
            mHttpRequest.destroyRoom(mCurrRoomID, mSelfAccountInfo.userID, null);
        }
        // mSelfAccountInfo is dereferenced whenever a presenter exists, so it must be set before
        // exitRoom.
        if (mPresenter != null)
            mPresenter.roomOut(mCurrRoomID, mSelfAccountInfo.userID, null);

        // 退出群组
        if (mCurrRoomID != null) {
            // The group is quit before mCurrRoomID is cleared below, because the quit needs the
            // ID.
            mIMMessageMgr.quitGroup(mCurrRoomID, null);
        }
        UserManager.getInstance().setRoomID(null);
        mJoinPusher = false;
        mSelfRoleType = LIVEROOM_ROLE_NONE;
        if (mPushers != null) mPushers.clear();
        // Empties the sub-stream list and nulls the main stream ID, so no mix request can be sent
        // until createRoom sets a main stream again.
        mStreamMixturer.resetMergeState();
        mCurrRoomID = null;
        mCurrentPishUrl = null;
        mOnPlayerListener = null;
        isAcceleratePlayUrl = false;
        cleanSppechs();
        // mUserIdentity is set to 2, the same value quitPusher passes to setUserIdentity.
        mUserIdentity = 2;
        mainCallback.onSuccess();
    }

    // 以下为连麦逻辑

    /**
     * 发起连麦
     *
     * @param callback
     */
    public void joinPusher(final JoinPusherCallback callback) {
        // Three steps start together: the player switches to the host's accelerated stream, the
        // pusher list is refreshed, and this user's push is set up. callback must be non-null,
        // because it is called directly when no room is held.
        if (mCurrRoomID == null || mCurrRoomID.length() == 0) {
            callback.onError(3001, "未进入房间，不能发起连麦");
            return;
        }

        final MainCallback mainCallback = new MainCallback<JoinPusherCallback, Object>(callback);

        // 获取上麦地址并播放
        final String playUrl = getAcceleratePlayUrlByRoomID(mCurrRoomID);
        // A missing accelerated URL reports error 3002 but does not return. The refresh and push
        // setup below still run and may later report through the same mainCallback.
        if (playUrl != null && playUrl.length() > 0) {
            mTXLivePlayer.stopPlay(true);
            mTXLivePlayer.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
            isAcceleratePlayUrl = true;
        } else {
            mainCallback.onError(3002, "获取大主播的加速拉流地址失败");
        }

        // 获取远程连麦列表进行播放
        this.updatePushers(true, new UpdatePushersCallback() {
            @Override
            public void onUpdatePushersComplete(int errCode, List<PusherInfo> newPushers,
                                                List<PusherInfo> delPushers, HashMap<String, PusherInfo> retPushers) {
                if (errCode == 0) {
                    // 通知上层 UI 增加连麦播放
                    for (PusherInfo info : newPushers) {
                        mRoomListenerCallback.onPusherJoin(info);
                    }
                    mPushers = retPushers;
                } else {
                    mRoomListenerCallback.onDebugLog("[LiveRoom] getPusherList failed");
                }
            }
        });

        // 获取推流地址并加入房间（房间成员通过此信息进行混流）
        mHttpRequest.getPushUrl(mSelfAccountInfo.userID, new HttpRequests.OnResponseCallback<HttpResponse.PushUrl>() {
            @Override
            public void onResponse(int retcode, @Nullable String retmsg, @Nullable final HttpResponse.PushUrl data) {

                if (retcode == HttpResponse.CODE_OK && data != null && data.pushURL != null) {
                    startPushStream(data.pushURL, 5, new PusherStreamCallback() {

                        @Override
                        public void onSuccess() {
                            mBackground = false;

                            addPusher(mCurrRoomID, data.pushURL, new AddPusherCallback() {
                                @Override
                                public void onSuccess() {
                                    // The flag is set only after the server has registered this
                                    // pusher. The heartbeat target is updated here, while the
                                    // heartbeat itself keeps the state started on entry.
                                    mJoinPusher = true;
                                    mHeartBeatThread.setUserID(mSelfAccountInfo.userID);
                                    mHeartBeatThread.setRoomID(mCurrRoomID);
                                    mainCallback.onSuccess();
                                }

                                @Override
                                public void onError(int errCode, String errInfo) {
                                    mainCallback.onError(errCode, errInfo);
                                }
                            });
                        }

                        @Override
                        public void onError(int errCode, String errInfo) {
                            mainCallback.onError(errCode, errInfo);
                        }
                    });

                } else {
                    mainCallback.onError(retcode, "获取推流地址失败");
                }
            }
        });
    }

    /**
     * 关闭播放
     */
    public void stopPlay(boolean clearLastImg) {
        // Unlike the no-argument stopPlay, this keeps the room ID, the heartbeat and the player
        // listener. It only stops the stream and detaches the view.
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(clearLastImg);
            mTXLivePlayer.setPlayerView(null);
        }
    }

    /**
     * 结束连麦
     *
     * @param callback
     */
    public void quitPusher(final QuitPusherCallback callback) {
        // Preview teardown and the stream switch are posted to the UI thread. The identity reset,
        // the server deletion, the flag and the success callback run at once, so success is
        // reported before that UI work and before the HTTP reply.
        final MainCallback mainCallback = new MainCallback<QuitPusherCallback, Object>(callback);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mPreviewType == LIVEROOM_CAMERA_PREVIEW) {
                    stopLocalPreview();
                } else {
                    stopScreenCapture();
                }

                cleanPlayers();

                // Only a session that moved to the accelerated stream switches back. While
                // backgrounded, the player stays stopped, and switchToForeground later restarts
                // the mixed stream because mJoinPusher is false by then.
                if (isAcceleratePlayUrl) {
                    mTXLivePlayer.stopPlay(true);
                    if (!mBackground) {
                        String playUrl = getMixedPlayUrlByRoomID(mCurrRoomID);
                        if (playUrl != null && playUrl.length() > 0) {
                            int playType = getPlayType(playUrl);
                            mTXLivePlayer.startPlay(playUrl, playType);
                        }
                    }
                }
                isAcceleratePlayUrl = false;
            }
        });

        setUserIdentity(2);

        mHttpRequest.delPusher(mCurrRoomID, mSelfAccountInfo.userID, new HttpRequests.OnResponseCallback<HttpResponse>() {
            @Override
            public void onResponse(int retcode, @Nullable String retmsg, @Nullable HttpResponse data) {
                if (retcode == HttpResponse.CODE_OK) {
                    mRoomListenerCallback.printLog("[LiveRoom] 结束连麦成功");
                } else {
                    mRoomListenerCallback.printLog("[LiveRoom] 结束连麦失败：%s(%d)", retmsg, retcode);
                }
            }
        });
        mJoinPusher = false;
        // mPushers must be non-null here, because it is cleared without a check.
        mPushers.clear();
        mainCallback.onSuccess();
    }

    /**
     * 请求连麦
     *
     * @param callback
     */
    public void requestJoinPusher(int timeout, @NonNull final RequestJoinPusherCallback callback) {
        // Sends a "linkmic" request carrying this user's ID, name and avatar to the room creator
        // by C2C message, and arms a timeout. A new request replaces any pending callback and
        // restarts the timer, so the earlier callback never hears an outcome.
        try {
            CommonJson<JoinPusherRequest> customCmd = new CommonJson<>();
            customCmd.cmd = "linkmic";
            customCmd.UserAction = 200;
            customCmd.data = new JoinPusherRequest();
            customCmd.data.type = "request";
            customCmd.data.roomID = mCurrRoomID;
            customCmd.data.message = "[连麦]请求与你连麦";
            customCmd.data.userID = mSelfAccountInfo.userID;
            customCmd.data.userName = mSelfAccountInfo.userName;
            customCmd.data.userAvatar = mSelfAccountInfo.userAvatar;

            mJoinPusherCallback = callback;
            if (mJoinPusherTimeoutTask == null) {
                mJoinPusherTimeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        if (mJoinPusherCallback != null) {
                            mJoinPusherCallback.onTimeOut();
                            mJoinPusherCallback = null;
                        }
                    }
                };
            }
            mHandler.removeCallbacks(mJoinPusherTimeoutTask);
            // timeout is in seconds; for example, 15 posts the task 15000 ms later. If no answer
            // arrives first, the task calls onTimeOut and clears the pending callback.
            mHandler.postDelayed(mJoinPusherTimeoutTask, timeout * 1000);

            Gson gson = new Gson();
            String data = gson.toJson(customCmd, new TypeToken<CommonJson<JoinPusherRequest>>() {
            }.getType());
            // The room creator is looked up through BaseRoom for the current room, and only that
            // user receives the request.
            String toUserID = getRoomCreator(mCurrRoomID);

            mIMMessageMgr.sendC2CCustomMessage(toUserID, data, new IMMessageMgr.Callback() {

                @Override
                public void onSuccess(Object... args) {

                }

                @Override
                public void onError(final int code, final String errInfo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A send error is reported only while the request is still pending.
                            // The same step clears the pending state and cancels the timer, so a
                            // later timeout cannot follow.
                            if (mJoinPusherCallback != null) {
                                callback.onError(code, errInfo);
                                mJoinPusherCallback = null;
                                mHandler.removeCallbacks(mJoinPusherTimeoutTask);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 连麦正在呼叫时，取消呼叫
     *
     * @param callback
     */
    public void sendCancelLinkMicMsg(@NonNull final RequestJoinPusherCallback callback) {
        // Sends a "canclelink" command for the current room to the room creator. The host's
        // onC2CCustomMessage parses it as a JoinPusherRequest and raises onCancelLinkMic. Send
        // results are only logged on success.
        try {
            CommonJson<JoinPusherResponse> customCmd = new CommonJson<>();
            customCmd.cmd = "linkmic";
            customCmd.data = new JoinPusherResponse();
            customCmd.data.type = "canclelink";
            customCmd.data.result = "cancel";
            customCmd.data.message = "[连麦]结束了连麦";
            customCmd.data.roomID = mCurrRoomID;

            Gson gson = new Gson();
            String data = gson.toJson(customCmd, new TypeToken<CommonJson<JoinPusherResponse>>() {
            }.getType());
            mIMMessageMgr.sendC2CCustomMessage(getRoomCreator(mCurrRoomID), data, new IMMessageMgr.Callback() {
                @Override
                public void onSuccess(Object... args) {
                    Logger.d("BaseRoom", "发送结束连麦消息成功:" + args.toString());
                }

                @Override
                public void onError(int code, String errInfo) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收别人连麦
     *
     * @param userID
     */
    public void acceptJoinPusher(String userID) {
        // The requester's onC2CCustomMessage matches type "response", result "accept" and its own
        // room ID, then calls onAccept on its pending request.
        try {
            CommonJson<JoinPusherResponse> customCmd = new CommonJson<>();
            customCmd.cmd = "linkmic";
            customCmd.UserAction = 200;
            customCmd.data = new JoinPusherResponse();
            customCmd.data.type = "response";
            customCmd.data.result = "accept";
            customCmd.data.message = "[连麦]接受了你的连麦请求";
            customCmd.data.roomID = mCurrRoomID;

            Gson gson = new Gson();
            String data = gson.toJson(customCmd, new TypeToken<CommonJson<JoinPusherResponse>>() {
            }.getType());
            mIMMessageMgr.sendC2CCustomMessage(userID, data, new IMMessageMgr.Callback() {
                @Override
                public void onSuccess(Object... args) {
                    Logger.d("BaseRoom", "args:" + args.toString());
                }

                @Override
                public void onError(int code, String errInfo) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拒绝别人上麦
     *
     * @param userID
     */
    public void rejectJoinPusher(String userID, String rejeceReason) {
        // The reason is prefixed and handed to the requester's onReject as is. For example, the
        // reason "busy" arrives as "[连麦]busy".
        try {
            CommonJson<JoinPusherResponse> customCmd = new CommonJson<>();
            customCmd.cmd = "linkmic";
            customCmd.UserAction = 200;
            customCmd.data = new JoinPusherResponse();
            customCmd.data.type = "response";
            customCmd.data.result = "reject";
            customCmd.data.message = "[连麦]" + rejeceReason;
            customCmd.data.roomID = mCurrRoomID;

            Gson gson = new Gson();
            String data = gson.toJson(customCmd, new TypeToken<CommonJson<JoinPusherResponse>>() {
            }.getType());
            mIMMessageMgr.sendC2CCustomMessage(userID, data, new IMMessageMgr.Callback() {
                @Override
                public void onSuccess(Object... args) {

                }

                @Override
                public void onError(int code, String errInfo) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 踢人下麦
     *
     * @param userID
     */
    public void kickoutSubPusher(String userID) {
        // The kicked user's onC2CCustomMessage calls onKickOut only when the room ID matches.
        // Stopping that user's push is left to the listener that handles the event.
        try {
            CommonJson<KickoutResponse> customCmd = new CommonJson<>();
            customCmd.cmd = "linkmic";
            customCmd.UserAction = 200;
            customCmd.data = new KickoutResponse();
            customCmd.data.type = "kickout";
            customCmd.data.roomID = mCurrRoomID;
            customCmd.data.message = "[连麦]您被主播T下";

            Gson gson = new Gson();
            String data = gson.toJson(customCmd, new TypeToken<CommonJson<KickoutResponse>>() {
            }.getType());
            mIMMessageMgr.sendC2CCustomMessage(userID, data, new IMMessageMgr.Callback() {
                @Override
                public void onSuccess(Object... args) {

                }

                @Override
                public void onError(int code, String errInfo) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 以下为预览逻辑
    @Override
    public synchronized void startLocalPreview(@NonNull TXCloudVideoView videoView) {
        // The camera preview type is recorded after the preview starts, so later exit paths stop
        // the camera rather than screen capture.
        super.startLocalPreview(videoView);
        mPreviewType = LIVEROOM_CAMERA_PREVIEW;
    }

    @Override
    public synchronized void stopLocalPreview() {
        super.stopLocalPreview();
    }

    /**
     * 启动屏幕直播
     */
    public synchronized void startScreenCapture() {
        // BaseRoom's initLivePusher prepares the pusher first. The screen type is recorded even
        // when no pusher results, so the exit paths then call stopScreenCapture.
        initLivePusher();
        if (mTXLivePusher != null) {
            mTXLivePusher.startScreenCapture();
        }

        mPreviewType = LIVEROOM_SCREEN_PREVIEW;
    }

    /**
     * 结束屏幕直播
     */
    public synchronized void stopScreenCapture() {
        // The push listener is detached before stopping, so no callbacks arrive during teardown.
        // The pusher is then nulled, so the next preview or capture builds a new one.
        if (mTXLivePusher != null) {
            mTXLivePusher.setPushListener(null);
            mTXLivePusher.stopScreenCapture();
            mTXLivePusher.stopPusher();
            mTXLivePusher = null;
        }
    }

    /**
     * 创建远程画面渲染控件
     *
     * @param videoView
     * @param userInfo
     */
    public void addRemoteView(@NonNull TXCloudVideoView videoView, @NonNull PusherInfo userInfo,
                              final RemoteViewPlayCallback callback) {
        // Adapts BaseRoom's PlayCallback to RemoteViewPlayCallback. A null callback is allowed,
        // and the events are then dropped.
        super.addRemoteView(videoView, userInfo, new PlayCallback() {

            @Override
            public void onPlayBegin() {
                if (callback != null) {
                    callback.onPlayBegin();
                }

            }

            @Override
            public void onPlayError() {
                if (callback != null) {
                    callback.onPlayError();
                }
            }
        });
    }

    public interface RemoteViewPlayCallback {
        void onPlayBegin();

        void onPlayError();
    }

    /**
     * 删除远程画面渲染控件
     *
     * @param userInfo
     */
    @Override
    public void deleteRemoteView(@NonNull PusherInfo userInfo) {
        // For a host, the co-host's accelerated URL is also removed from the mix layout. If it was
        // present, this sends a new mix request.
        super.deleteRemoteView(userInfo);
        if (mSelfRoleType == LIVEROOM_ROLE_PUSHER) {
            // 删除子级
            mStreamMixturer.delSubVideoStream(userInfo.accelerateURL);
        }
    }

    /**
     * 发送房间文本消息
     *
     * @param message
     * @param callback
     */
    public void sendRoomTextMsg(@NonNull String message, final SendTextMessageCallback callback) {
        // Both IM results are moved to the UI thread before the optional callback runs.
        // sendRoomCustomMsg below follows the same pattern.
        super.sendRoomTextMsg(message, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onError(final int code, final String errInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(code, errInfo);
                        }
                    }
                });
            }
        });
    }

    /**
     * 发送房间自定义消息
     *
     * @param cmd
     * @param message
     * @param callback
     */
    public void sendRoomCustomMsg(@NonNull String cmd, @NonNull String message, final SendCustomMessageCallback callback) {
        super.sendRoomCustomMsg(cmd, message, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onError(final int code, final String errInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(code, errInfo);
                        }
                    }
                });
            }
        });
    }

    public void decCustomInfo(String fieldName, int value) {
        // Asks the server to decrease a named field of the current room by value. The reply code
        // is only logged, and mHttpRequest must be set.
        mHttpRequest.setCustomInfo(mCurrRoomID, fieldName, "dec", value, new HttpRequests.OnResponseCallback<HttpResponse>() {

            @Override
            public void onResponse(int retcode, @Nullable String retmsg, @Nullable HttpResponse data) {
                Log.d("", "set custominfo ret code :" + retcode);
            }
        });
    }

    public void incCustomInfo(String fieldName, int value) {
        // Same as decCustomInfo, but with the "inc" operation to increase the field.
        mHttpRequest.setCustomInfo(mCurrRoomID, fieldName, "inc", value, new HttpRequests.OnResponseCallback<HttpResponse>() {

            @Override
            public void onResponse(int retcode, @Nullable String retmsg, @Nullable HttpResponse data) {
                Log.d("", "set custominfo ret code :" + retcode);
            }
        });
    }

    // 以下接口为 APP 后台、前台切换和音视频设置

    /**
     * 切换到后台
     */
    public void switchToBackground() {
        // A viewer's playback stops. If a pusher exists, a state message packed with 1 is then
        // sent inside the stream, where viewers receive it through PLAY_EVT_GET_MESSAGE and
        // setILiveRoomMessageListener.
        super.switchToBackground();

        // 标记切后台状态
        mBackground = true;

        // 停止播放
        if (mSelfRoleType == LIVEROOM_ROLE_PLAYER && mCurrRoomID != null && mCurrRoomID.length() > 0) {
            if (mTXLivePlayer != null) {
                mTXLivePlayer.stopPlay(true);
            }
        }

        // The message is serialized with fastjson and sent as UTF-8 bytes. Any exception here is
        // caught and dropped, so the background switch itself never fails.
        try {
            NotifaceInfo<PushMessage> notifaceInfo = LiveUtils.packPushMessage(mCurrRoomID, 1);
            Logger.d("BaseRoom", "Message:" + JSONArray.toJSON(notifaceInfo).toString());
            if (mTXLivePusher != null) {
                // 推送切后台的状态消息
                mTXLivePusher.sendMessage(JSONArray.toJSON(notifaceInfo).toString()
                        .getBytes("UTF-8"));
            }
        } catch (RuntimeException e) {
        } catch (Exception e) {
        }
    }

    /**
     * 切换到前台
     */
    public void switchToForeground() {
        // A viewer resumes the accelerated stream while co-hosting, or the mixed stream otherwise,
        // then a state message packed with 0 goes out through the pusher. An empty play URL leaves
        // playback stopped.
        super.switchToForeground();

        // 标记切前台状态
        mBackground = false;

        // 切回播放流
        if (mSelfRoleType == LIVEROOM_ROLE_PLAYER && mCurrRoomID != null && mCurrRoomID.length() > 0) {
            if (mJoinPusher) {
                String playUrl = getAcceleratePlayUrlByRoomID(mCurrRoomID);
                if (playUrl != null && playUrl.length() > 0) {
                    mTXLivePlayer.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
                }
            } else {
                String playUrl = getMixedPlayUrlByRoomID(mCurrRoomID);
                if (playUrl != null && playUrl.length() > 0) {
                    int playType = getPlayType(playUrl);
                    mTXLivePlayer.startPlay(playUrl, playType);
                }
            }
        }

        try {
            NotifaceInfo<PushMessage> notifaceInfo = LiveUtils.packPushMessage(mCurrRoomID, 0);
            Logger.d("BaseRoom", "Message:" + JSONArray.toJSON(notifaceInfo).toString());
            if (mTXLivePusher != null) {
                // 推送切前台的状态消息
                mTXLivePusher.sendMessage(JSONArray.toJSON(notifaceInfo).toString()
                        .getBytes("UTF-8"));
            }
        } catch (RuntimeException e) {
        } catch (Exception e) {
        }

        // onPusherChanged returned early while backgrounded, so an active pusher asks for a fresh
        // pusher diff here to catch up on changes it missed.
        if (mTXLivePusher != null && mTXLivePusher.isPushing()) {
            onPusherChanged();
        }
    }

    /**
     * Most overrides below only delegate to BaseRoom. playBGM and setEyeScaleLevel instead call
     * the pusher directly, and return false or do nothing when no pusher exists.
     */
    @Override
    public void switchCamera() {
        super.switchCamera();
    }

    @Override
    public void setMute(boolean isMute) {
        super.setMute(isMute);
    }

    @Override
    public boolean setBeautyFilter(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddinessLevel) {
        return super.setBeautyFilter(beautyStyle, beautyLevel, whiteningLevel, ruddinessLevel);
    }

    @Override
    public boolean setZoom(int distance) {
        return super.setZoom(distance);
    }

    @Override
    public boolean setMirror(boolean isMirror) {
        return super.setMirror(isMirror);
    }

    @Override
    public void setExposureCompensation(float value) {
        super.setExposureCompensation(value);
    }

    @Override
    public boolean setMicVolume(float volume) {
        return super.setMicVolume(volume);
    }

    @Override
    public boolean setBGMVolume(float volume) {
        return super.setBGMVolume(volume);
    }

    @Override
    public void setBGMNofify(TXLivePusher.OnBGMNotify pusherBGMNotify) {
        super.setBGMNofify(pusherBGMNotify);
    }

    @Override
    public int getMusicDuration(String path) {
        return super.getMusicDuration(path);
    }

    @Override
    public boolean playBGM(String path) {
        return mTXLivePusher != null ? mTXLivePusher.playBGM(path)
                : false;
    }

    @Override
    public boolean stopBGM() {
        return super.stopBGM();
    }

    @Override
    public boolean pauseBGM() {
        return super.pauseBGM();
    }

    @Override
    public boolean resumeBGM() {
        return super.resumeBGM();
    }

    @Override
    public void setFilter(Bitmap bmp) {
        super.setFilter(bmp);
    }

    @Override
    public void setMotionTmpl(String tmplName) {
        super.setMotionTmpl(tmplName);
    }

    @Override
    public boolean setGreenScreenFile(String path) {
        return super.setGreenScreenFile(path);
    }

    @Override
    public void setEyeScaleLevel(int eyeScaleLevel) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setEyeScaleLevel(eyeScaleLevel);
        }
    }

    @Override
    public void setFaceSlimLevel(int faceSlimLevel) {
        super.setFaceSlimLevel(faceSlimLevel);
    }

    @Override
    public void setFaceVLevel(int faceVLevel) {
        super.setFaceVLevel(faceVLevel);
    }

    @Override
    public void setSpecialRatio(float specialRatio) {
        super.setSpecialRatio(specialRatio);
    }

    @Override
    public void setFaceShortLevel(int faceShortLevel) {
        super.setFaceShortLevel(faceShortLevel);
    }

    @Override
    public void setChinLevel(int chinLevel) {
        super.setChinLevel(chinLevel);
    }

    @Override
    public void setNoseSlimLevel(int noseSlimLevel) {
        super.setNoseSlimLevel(noseSlimLevel);
    }

    @Override
    public void setReverb(int reverbType) {
        super.setReverb(reverbType);
    }

    @Override
    public void setVoiceChangerType(int voiceChangerType) {
        super.setVoiceChangerType(voiceChangerType);
    }

    @Override
    public void setPauseImage(@Nullable Bitmap image) {
        super.setPauseImage(image);
    }

    @Override
    public void setPauseImage(@IdRes int resId) {
        super.setPauseImage(resId);
    }

    /**
     * Recording works on the played stream, not the pushed one. startRecord and stopRecord return
     * -1 when no player exists, and the player's own result otherwise.
     */
    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setVideoRecordListener(listener);
        }
    }

    public int startRecord(final int type) {
        return mTXLivePlayer != null ? mTXLivePlayer.startRecord(type) : -1;
    }

    public int stopRecord() {
        return mTXLivePlayer != null ? mTXLivePlayer.stopRecord() : -1;
    }

    /**
     * 更新用户信息
     *
     * @param userName
     * @param userAvatar
     */
    public void updateSelfUserInfo(String userName, String userAvatar) {
        super.updateSelfUserInfo(userName, userAvatar);
    }

    // 以下接口为 IM 层回调

    @Override
    protected void invokeError(final int errorCode, final String errorMessage) {
        // IM-layer errors and debug lines go through the wrapper, which posts them to the UI
        // listener on the main thread.
        mRoomListenerCallback.onError(errorCode, errorMessage);
    }

    @Override
    protected void invokeDebugLog(final String log) {
        mRoomListenerCallback.onDebugLog(log);
    }

    @Override
    public void onConnected() {
        mRoomListenerCallback.printLog("[IM] online");
    }

    @Override
    public void onDisconnected() {
        mRoomListenerCallback.printLog("[IM] offline");
    }

    @Override
    public void onPusherChanged() {  // 播放列表变化
        // Runs only for a host or a joined co-host that is not backgrounded. updatePushers returns
        // the added pushers, the removed pushers and the full new map. The UI is told about each
        // change, and a host also updates the mix layout.
        if (mBackground || (mSelfRoleType != LIVEROOM_ROLE_PUSHER && !mJoinPusher)) {
            return;
        }
        mRoomListenerCallback.onDebugLog("[LiveRoom] updatePushers called");
        updatePushers(true, new UpdatePushersCallback() {
            @Override
            public void onUpdatePushersComplete(int errCode,
                                                List<PusherInfo> newPushers,
                                                List<PusherInfo> delPushers,
                                                HashMap<String, PusherInfo> retPushers) {
                if (errCode != 0) {
                    mRoomListenerCallback.onDebugLog("[LiveRoom] updatePushers failed");
                    return;
                }
                mRoomListenerCallback.onDebugLog(String.format("[LiveRoom][updatePushers] new(%d), remove(%d)",
                        newPushers.size(), delPushers.size()));

                // 回调给上层 删除Pusher
                for (PusherInfo pusher : delPushers) {
                    mRoomListenerCallback.onPusherQuit(pusher);
                    // 删除子级
                    if (mSelfRoleType == LIVEROOM_ROLE_PUSHER) {
                        mStreamMixturer.delSubVideoStream(pusher.accelerateURL);
                    }
                }

                // 回调给上层 新增Pusher
                for (PusherInfo pusher : newPushers) {
                    mRoomListenerCallback.onPusherJoin(pusher);
                    // 添加子级
                    if (mSelfRoleType == LIVEROOM_ROLE_PUSHER) {
                        mStreamMixturer.addSubVideoStream(pusher.accelerateURL);
                    }
                }

                // 根据子级连麦者是否存在，调整推流画质配置
                if (mSelfRoleType == LIVEROOM_ROLE_PUSHER) {
                    if (mPushers.size() == 0 && retPushers.size() > 0 && mTXLivePusher != null) {
                        mTXLivePusher.setVideoQuality(4, true, false);
                    }
                    if ((mPushers.size() > 0) && (retPushers.size() == 0) && mTXLivePusher != null) {
                        mTXLivePusher.setVideoQuality(2, false, false);
                        TXLivePushConfig config = mTXLivePusher.getConfig();
                        config.setVideoEncodeGop(5);
                        mTXLivePusher.setConfig(config);
                    }
                }

                // The old map is emptied and then replaced by the server's map, which the next
                // diff is compared against.
                mPushers.clear();
                mPushers = retPushers;
            }
        });
    }

    /**
     * 当前群组被解散
     *
     * @param groupID
     */
    @Override
    public void onGroupDestroyed(String groupID) {
        // Only the destruction of the current room is forwarded as onRoomClosed. Other groups are
        // only logged.
        mRoomListenerCallback.onDebugLog("[LiveRoom] onGroupDestroyed called , group id is" + groupID);
        if (mCurrRoomID != null && mCurrRoomID.equalsIgnoreCase(groupID)) {
            mRoomListenerCallback.onRoomClosed(mCurrRoomID);
        }
    }

    @Override
    public void onGroupTextMessage(String roomID, String userID,
                                   String userName, String headPic,
                                   String textMessage) {
        if (mRoomListenerCallback != null) {
            mRoomListenerCallback.onRecvRoomTextMsg(roomID, userID, userName, headPic, textMessage);
        }
    }

    @Override
    public void onGroupCustomMessage(String roomID, String userID, String customMessage) {
        // The sender's name and avatar come from the JSON payload, not from an IM profile lookup,
        // and are forwarded with cmd and msg.
        CustomMessage customCmd = new Gson().fromJson(customMessage,
                new TypeToken<CustomMessage>() {
                }.getType());
        if (mRoomListenerCallback != null) {
            mRoomListenerCallback.onRecvRoomCustomMsg(roomID, userID, customCmd.userName, customCmd.userAvatar, customCmd.cmd, customCmd.msg);
        }
    }

    @Override
    public void onC2CCustomMessage(String sendId, String customMessage) {
        // Dispatches on the "type" field, first parsing as JoinPusherRequest for "request" and
        // "canclelink", then as JoinPusherResponse for "response", and last as KickoutResponse for
        // "kickout". Each branch acts only when roomID equals the current room, ignoring case. A
        // message without type or roomID throws and is dropped by the catch.
        try {
            JoinPusherRequest reqcmd = new Gson().fromJson(customMessage,
                    new TypeToken<JoinPusherRequest>() {
                    }.getType());

            if (reqcmd != null && reqcmd.type.equalsIgnoreCase("request")) {
                if (reqcmd.roomID.equalsIgnoreCase(mCurrRoomID)) {
                    // If the requester is still listed as a pusher, it is announced as quit and
                    // removed under this object's lock, so the host does not show an old stream
                    // beside the new request.
                    synchronized (this) {
                        if (mPushers.containsKey(reqcmd.userID)) {
                            mRoomListenerCallback.onPusherQuit(mPushers.get(reqcmd.userID));
                            mPushers.remove(reqcmd.userID);
                        }
                    }

                    mRoomListenerCallback.onRecvJoinPusherRequest(reqcmd.userID, reqcmd.userName, reqcmd.userAvatar);
                }
            } else if (reqcmd != null && reqcmd.type.equalsIgnoreCase("canclelink")) {
                if (reqcmd.roomID.equalsIgnoreCase(mCurrRoomID) && mRoomListenerCallback != null) {
                    mRoomListenerCallback.onCancelLinkMic(reqcmd.userID, reqcmd.userName, reqcmd.userAvatar);
                }
            } else {
                JoinPusherResponse rspcmd = new Gson().fromJson(customMessage,
                        new TypeToken<JoinPusherResponse>() {
                        }.getType());

                if (rspcmd != null && rspcmd.type.equalsIgnoreCase("response")) {
                    if (rspcmd.roomID.equalsIgnoreCase(mCurrRoomID)) {
                        if (rspcmd.result != null) {
                            if (rspcmd.result.equalsIgnoreCase("accept")) {
                                if (mJoinPusherCallback != null) {
                                    mJoinPusherCallback.onAccept();
                                    mJoinPusherCallback = null;
                                    mHandler.removeCallbacks(mJoinPusherTimeoutTask);
                                }
                                return;
                            } else if (rspcmd.result.equalsIgnoreCase("reject")) {
                                if (mJoinPusherCallback != null) {
                                    mJoinPusherCallback.onReject(rspcmd.message);
                                    mJoinPusherCallback = null;
                                    mHandler.removeCallbacks(mJoinPusherTimeoutTask);
                                }
                                return;
                            }
                        }
                        // 其他应答按超时处理
                        if (mJoinPusherCallback != null) {
                            mJoinPusherCallback.onTimeOut();
                            mJoinPusherCallback = null;
                            mHandler.removeCallbacks(mJoinPusherTimeoutTask);
                        }
                    }
                } else {
                    KickoutResponse kickreq = new Gson().fromJson(customMessage,
                            new TypeToken<KickoutResponse>() {
                            }.getType());

                    if (kickreq != null && kickreq.type.equalsIgnoreCase("kickout")) {
                        if (kickreq.roomID.equalsIgnoreCase(mCurrRoomID)) {
                            mRoomListenerCallback.onKickOut();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDebugLog(String log) {
        mRoomListenerCallback.onDebugLog(log);
    }

    /**
     * 群组系统消息
     *
     * @param groupID
     */
    @Override
    public void onGroupSystemMsg(String groupID, String sender, String message) {
        mRoomListenerCallback.onGroupSystemMsg(groupID, sender, message);
    }

    @Override
    public void onGroupSystemMsgNumber(String groupId, String sender, String toJson) {
        if (mRoomListenerCallback != null) {
            mRoomListenerCallback.onGroupSystemMsgNumber(groupId, sender, toJson);
        }
    }

    /**
     * Receives every raw player event code before initPlayer handles it.
     */
    public interface OnPlayerListener { // 播放器事件监听
        void onPlayerEnevt(int eventid);
    }

    /**
     * Holds the current UI listener and posts each event to a main-looper Handler. The listener is
     * checked again inside each runnable, so one replaced or nulled after posting is not called.
     */
    private class RoomListenerCallback implements ILiveRoomListener {
        private ILiveRoomListener liveRoomListener;
        private final Handler handler;

        public RoomListenerCallback(ILiveRoomListener listener) {
            this.liveRoomListener = listener;
            handler = new Handler(Looper.getMainLooper());
        }

        public void setRoomMemberEventListener(ILiveRoomListener listener) {
            this.liveRoomListener = listener;
        }

        @Override
        public void onPusherJoin(final PusherInfo pusherInfo) {
            // The log line is written before the listener check, so it goes out through onDebugLog
            // whenever a listener is set at that time.
            printLog("[LiveRoom] onPusherJoin, UserID {%s} PlayUrl {%s}", pusherInfo.userID, pusherInfo.accelerateURL);
            if (liveRoomListener != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveRoomListener != null) {
                            liveRoomListener.onPusherJoin(pusherInfo);
                        }
                    }
                });
            }
        }

        @Override
        public void onPusherQuit(final PusherInfo pusherInfo) {
            printLog("[LiveRoom] onPusherQuit, UserID {%s} PlayUrl {%s}", pusherInfo.userID, pusherInfo.accelerateURL);
            if (liveRoomListener != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveRoomListener != null) {
                            liveRoomListener.onPusherQuit(pusherInfo);
                        }
                    }
                });
            }
        }

        @Override
        public void onRecvJoinPusherRequest(final String userID, final String userName, final String userImg) {
            printLog("[LiveRoom] onRecvJoinPusherRequest, UserID {%s} UserName {%s}", userID, userName);
            if (liveRoomListener != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveRoomListener != null) {
                            liveRoomListener.onRecvJoinPusherRequest(userID, userName, userImg);
                        }
                    }
                });
            }
        }

        public void onKickOut() {
            printLog("[LiveRoom] onKickedOut");
            if (liveRoomListener != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveRoomListener != null) {
                            liveRoomListener.onKickOut();
                        }
                    }
                });

            }
        }

        @Override
        public void onCancelLinkMic(final String userID, final String userName, final String userImg) {
            if (liveRoomListener != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveRoomListener != null) {
                            liveRoomListener.onCancelLinkMic(userID, userName, userImg);
                        }
                    }
                });
            }
        }

        @Override
        public void onGetPusherList(final List<PusherInfo> pusherInfoList) {
            if (liveRoomListener != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveRoomListener != null) {
                            liveRoomListener.onGetPusherList(pusherInfoList);
                        }
                    }
                });
            }
        }

        @Override
        public void onRoomClosed(final String roomID) {
            printLog("[LiveRoom] onRoomClosed, RoomId {%s}", roomID);
            if (liveRoomListener != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveRoomListener != null) {
                            liveRoomListener.onRoomClosed(roomID);
                        }
                    }
                });

            }
        }

        @Override
        public void onRecvRoomTextMsg(final String roomID, final String userID,
                                      final String userName, final String userIconUrl,
                                      final String textMsg) {
            if (liveRoomListener != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveRoomListener != null) {
                            liveRoomListener.onRecvRoomTextMsg(roomID, userID, userName, userIconUrl, textMsg);
                        }
                    }
                });
            }
        }

        @Override
        public void onRecvRoomCustomMsg(final String roomID, final String userID,
                                        final String userName, final String userIconUrl,
                                        final String cmd, final String msg) {
            if (liveRoomListener != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveRoomListener != null) {
                            liveRoomListener.onRecvRoomCustomMsg(roomID, userID, userName, userIconUrl, cmd, msg);
                        }
                    }
                });
            }
        }

        @Override
        public void onGroupSystemMsg(final String groupID, final String sender, final String message) {
            if (liveRoomListener != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveRoomListener != null) {
                            liveRoomListener.onGroupSystemMsg(groupID, sender, message);
                        }
                    }
                });
            }
        }

        @Override
        public void onGroupSystemMsgNumber(final String groupId, final String sender, final String toJson) {
            if (liveRoomListener != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveRoomListener != null) {
                            liveRoomListener.onGroupSystemMsgNumber(groupId, sender, toJson);
                        }
                    }
                });
            }
        }

        /**
         * Debug lines and errors check only the listener before posting. The handler is always
         * assigned in the constructor.
         */
        @Override
        public void onDebugLog(final String line) {
            if (liveRoomListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveRoomListener != null) {
                            liveRoomListener.onDebugLog(line);
                        }
                    }
                });
            }
        }

        @Override
        public void onError(final int errorCode, final String errorMessage) {
            if (liveRoomListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (liveRoomListener != null) {
                            liveRoomListener.onError(errorCode, errorMessage);
                        }
                    }
                });
            }
        }

        /**
         * Formats with String.format before logging. For example, ("%s(%d)", "timeout", 7) becomes
         * "timeout(7)". Arguments that do not match the format throw here.
         */
        void printLog(String format, Object... args) {
            String line = String.format(format, args);
            onDebugLog(line);
        }
    }

    /**
     * 房间成员事件句柄，UI层使用之，用于显示用户的加入、退出及接收到的消息
     */
    private RoomListenerCallback mRoomListenerCallback = new RoomListenerCallback(null);

    /**
     * Gson maps the field names one-to-one to JSON keys, private ones included. The same shape
     * carries both "request" and "canclelink" messages.
     */
    private class JoinPusherRequest {
        public String type;
        public String roomID;
        public String userID;
        public String userName;
        public String userAvatar;
        private String message;
    }

    /**
     * JSON shape of linkmic answers. type is "response" or "canclelink", and message reaches
     * onReject unchanged.
     */
    private class JoinPusherResponse {
        public String roomID;
        public String type;
        public String result; // "accept","reject","cancel"
        public String message;
    }

    /**
     * JSON shape of the "kickout" command. The receiver reads only type and roomID.
     */
    private class KickoutResponse {
        public String roomID;
        public String type;
        private String message;
    }

    /**
     * 自定义视频流拓扑结构，当将视频混流给连麦者旁路时需要
     */
    private class StreamMixturer {
        /**
         * Holds the main stream ID and a list of sub-stream IDs. Each add or delete rebuilds the
         * whole layout and posts it to the server through mergeStream on a background thread, with
         * a retry budget.
         */
        private final String TAG = StreamMixturer.class.getName();
        private String mMainStreamId = "";
        private Vector<String> mSubStreamIds = new Vector<String>();
        /**
         * The default main resolution is 540x960. It picks the sub-window size in
         * createRequestParam and is restored by resetMergeState.
         */
        private int mMainStreamWidth = 540;
        private int mMainStreamHeight = 960;

        public void setMainVideoStream(String urlMainStream) {
            mMainStreamId = getStreamIDByStreamUrl(urlMainStream);
            Log.e(TAG, "MergeVideoStream: setMainVideoStream " + mMainStreamId);
        }

        public void setMainVideoStreamResolution(int width, int height) {
            // Non-positive sizes are ignored, keeping the previous resolution.
            if (width <= 0 || height <= 0) return;
            mMainStreamWidth = width;
            mMainStreamHeight = height;
        }

        public void addSubVideoStream(String urlSubStream) {
            // The check lets an add through while 0 to 3 streams are held, so at most 4 sub
            // streams exist and a fifth is ignored. Empty IDs and case-insensitive duplicates are
            // also skipped, and a real add sends with budget 5.
            if (mSubStreamIds.size() <= 3) {
                String subStreamId = getStreamIDByStreamUrl(urlSubStream);
                Log.e(TAG, "MergeVideoStream: addSubVideoStream " + subStreamId);
                if (subStreamId == null || subStreamId.length() == 0) {
                    return;
                }
                for (String streamId : mSubStreamIds) {
                    if (streamId.equalsIgnoreCase(subStreamId)) {
                        return;
                    }
                }
                mSubStreamIds.add(subStreamId);
                sendStreamMergeRequest(5);
            }
        }

        /**
         * A delete sends a mix request only when the ID was listed. Budget 1 allows a single
         * attempt and no retry.
         */
        public void delSubVideoStream(String urlSubStream) {
            String subStreamId = getStreamIDByStreamUrl(urlSubStream);
            Log.e(TAG, "MergeVideoStream: delSubVideoStream " + subStreamId);
            boolean bExist = false;
            for (String streamId : mSubStreamIds) {
                if (streamId.equalsIgnoreCase(subStreamId)) {
                    bExist = true;
                    break;
                }
            }
            if (bExist) {
                mSubStreamIds.remove(subStreamId);
                sendStreamMergeRequest(1);
            }
        }

        public void resetMergeState() {
            Log.e(TAG, "MergeVideoStream: resetMergeState");
            mSubStreamIds.clear();
            // With the main ID null, sendStreamMergeRequest returns early until setMainVideoStream
            // is called again.
            mMainStreamId = null;
            mMainStreamWidth = 540;
            mMainStreamHeight = 960;
        }

        private void sendStreamMergeRequest(int retryIndex) {
            // Without a main stream, a sub-stream change only updates the list, and no request is
            // built.
            if (mMainStreamId == null || mMainStreamId.length() == 0) {
                return;
            }
            // A null parameter means the JSON build failed, so nothing is sent.
            JSONObject param = createRequestParam();
            if (param == null) {
                return;
            }
            internalSendRequest(retryIndex, true, param);
        }

        /**
         * Each attempt runs on a new thread. The first attempt sends at once, and each retry
         * sleeps 2 seconds first. A null result or a nonzero code resends the same param with the
         * budget minus one, so budget 5 gives at most 5 attempts. Room and user IDs are read at
         * send time.
         */
        private void internalSendRequest(final int retryIndex, final boolean runImmediately, final JSONObject param) {
            new Thread() {
                public void run() {
                    // 重试时等2秒再发
                    if (!runImmediately) {
                        try {
                            Thread.sleep(2000, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String streamInfo = "mainStream: " + mMainStreamId;
                    for (int i = 0; i < mSubStreamIds.size(); i++) {
                        streamInfo += " subStream" + i + ": " + mSubStreamIds.get(i);
                    }

                    Log.e(TAG, "MergeVideoStream: send request, " + streamInfo + " retryIndex: " + retryIndex + "    " + param.toString());

                    if (mHttpRequest != null) {
                        mHttpRequest.mergeStream(mCurrRoomID, mSelfAccountInfo.userID, param, new HttpRequests.OnResponseCallback<HttpResponse.MergeStream>() {

                            @Override
                            public void onResponse(int retcode, @Nullable String strMessage, @Nullable HttpResponse.MergeStream result) {
                                Log.e(TAG, "MergeVideoStream: recv response, message = " + (null != result ? ("[code = " + result.code + " msg = " + result.message + "]") : "null"));
                                if (null != result && 0 == result.code) {
                                    //请求成功
                                    return;
                                }
                                int retryIndexDec = retryIndex - 1;
                                if (retryIndexDec > 0) {
                                    // 错误重试
                                    internalSendRequest(retryIndexDec, false, param);
                                }
                            }
                        });
                    }

                }
            }.start();
        }

        /**
         * 组装合流的请求
         *
         * @return
         */
        private JSONObject createRequestParam() {
            // The main stream is the first entry, on layer 1. Sub streams are stacked upward along
            // the right edge from layer 2. Any build exception leaves reqParam null.
            JSONObject reqParam = null;
            try {
                org.json.JSONArray input_stream_list = new org.json.JSONArray();
                JSONObject mainObject = new JSONObject();
                JSONObject mainLayoutObject = new JSONObject();
                mainLayoutObject.put("image_layer", 1);
                mainObject.put("input_stream_id", mMainStreamId);
                mainObject.put("layout_params", mainLayoutObject);
                input_stream_list.put(mainObject);//第一路固定是主路

                int subImageWidth = 160;
                int subIamgeHeight = 240;
                int marginBottom = 90;
                // A main stream smaller than 540x960 in either dimension gets 120x180 sub windows
                // with a 60 margin instead of 160x240 with 90.
                if (mMainStreamWidth < 540 || mMainStreamHeight < 960) {
                    subImageWidth = 120;
                    subIamgeHeight = 180;
                    marginBottom = 60;
                }
                // Worked example at the default 540x960: posX = 540 - 160 = 380 and posY = 960 -
                // 240 - 90 = 630. The first sub window sits at (380, 630) on layer 2, the second
                // at (380, 390) on layer 3.
                int posX = mMainStreamWidth - subImageWidth;
                int posY = mMainStreamHeight - subIamgeHeight - marginBottom;//第一个小主播在最下方，后续依次往上排
                int layerIndex = 0;//小主播的图层，从2号图层开始

                for (String subStreamID : mSubStreamIds) {
                    Logger.d(TAG, "小主播：" + subStreamID);
                    JSONObject subObject = new JSONObject();
                    JSONObject subLayoutObject = new JSONObject();
                    subLayoutObject.put("image_layer", layerIndex + 2);
                    subLayoutObject.put("image_width", subImageWidth);
                    subLayoutObject.put("image_height", subIamgeHeight);
                    subLayoutObject.put("location_x", posX);
                    subLayoutObject.put("location_y", posY - layerIndex * subIamgeHeight);
                    subObject.put("input_stream_id", subStreamID);
                    subObject.put("layout_params", subLayoutObject);
                    input_stream_list.put(subObject);
                    layerIndex++;
                }

                JSONObject paraObject = new JSONObject();
                // mAppID is parsed as a long. A non-numeric value throws before reqParam is
                // assigned, so the method returns null and no request is sent.
                paraObject.put("app_id", Long.valueOf(mAppID));
                paraObject.put("interface", "mix_streamv2.start_mix_stream_advanced");
                paraObject.put("mix_stream_session_id", mMainStreamId);
                paraObject.put("output_stream_id", mMainStreamId);
                paraObject.put("input_stream_list", input_stream_list);

                JSONObject interfaceObject = new JSONObject();
                interfaceObject.put("interfaceName", "Mix_StreamV2");
                interfaceObject.put("para", paraObject);

                reqParam = new JSONObject();
                // timestamp and eventId are both the current time in Unix seconds.
                reqParam.put("timestamp", System.currentTimeMillis() / 1000);
                reqParam.put("eventId", System.currentTimeMillis() / 1000);
                reqParam.put("interface", interfaceObject);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return reqParam;
        }

        private String getStreamIDByStreamUrl(String strStreamUrl) {
            if (strStreamUrl == null || strStreamUrl.length() == 0) {
                return null;
            }
            String strResult = strStreamUrl;
            int nPos = strResult.indexOf("?");
            if (nPos != -1) {
                strResult = strResult.substring(0, nPos);
            }
            if (strResult == null || strResult.length() == 0) {
                return null;
            }
            nPos = strResult.lastIndexOf("/");
            if (nPos != -1) {
                strResult = strResult.substring(nPos + 1);
            }
            if (strResult == null || strResult.length() == 0) {
                return null;
            }
            nPos = strResult.indexOf(".");
            if (nPos != -1) {
                strResult = strResult.substring(0, nPos);
            }
            if (strResult == null || strResult.length() == 0) {
                return null;
            }
            return strResult;
        }
    }

    /**
     * Receives messages parsed from the played stream, such as the state messages sent by
     * switchToBackground and switchToForeground.
     */
    public interface ILiveRoomMessageListener {
        void onNewPushMessage(NotifaceInfo<PushMessage> message);
    }

    /**
     * 保存接收视频流消息的监听接口
     *
     * @param listener
     */
    public void setILiveRoomMessageListener(ILiveRoomMessageListener listener) {
        // Null stops delivery, because the player callback checks this field for every message.
        mILiveRoomMessageListener = listener;
    }
}
