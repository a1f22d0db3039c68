/*
 * Carries video-call signalling over one-to-one custom IM messages. Each outgoing command is
 * wrapped in a CommonJson envelope around a CallNetBody, serialised with Gson and posted on a
 * main-looper Handler to the peer's C2C conversation. Incoming commands arrive through
 * SystemMessageDispense as SystemMessageInfo of type "msg_video_call". They are parsed and
 * dispatched by type and netCmd to a single OnCallMessageListener. The shared state is the call
 * status, an in-flight flag for requests and three Handler-posted timeout Runnables: the caller
 * waiting for a reply, the callee deciding, and the callee after accepting. init must run before
 * incoming commands are seen, and onDestroy undoes its subscriptions and cancels pending timeouts.
 */
package com.yc.liaolive.live.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.yc.liaolive.base.RxBasePresenter;
import com.yc.liaolive.event.MessageEvent;
import com.yc.liaolive.live.bean.CallNetBody;
import com.yc.liaolive.live.bean.CommonJson;
import com.yc.liaolive.live.bean.SystemMessageInfo;
import com.yc.liaolive.live.bean.VideoCallOlder;
import com.yc.liaolive.msg.model.CustomMessage;
import com.yc.liaolive.msg.modle.Message;
import com.yc.liaolive.msg.modle.TextMessage;
import com.yc.liaolive.ui.contract.LiveCallContact;
import com.yc.liaolive.ui.presenter.LiveCallPresenter;
import com.yc.liaolive.ui.presenter.LiveVideoPresenter;
import com.yc.liaolive.util.Logger;
import com.yc.liaolive.util.ToastUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 视频通话信令管理器
 */
public class LiveVideoManager implements LiveVideoPresenter, Observer , LiveCallContact.View {

    /**
     * Log tag used by every Logger call in this class.
     */
    public static final String TAG = "VideoCallManager";
    //请求响应超时时间，默认10秒超时
    private int mResponseTimeOut = 10;
    /**
     * Single listener slot: addCallMessageCallBack replaces any previous one. Every call site
     * checks it for null, so events that arrive with no listener set are dropped.
     */
    private OnCallMessageListener mOnCallMessageListener;
    //是否正在请求
    private boolean sendRequest = false;
    //主播状态控制
    private CallStatus mCallStatus = CallStatus.CALL_NO_READY;
    //自动忙等
    private boolean mAutoBusy;
    /**
     * Last C2C conversation a custom call message was sent to. sendC2CCustomMessage overwrites it
     * on each send, and update() compares incoming messages against it before marking them read.
     */
    private TIMConversation conversation;
    //请求超时
    private Runnable mSTimeoutTask;
    //回复超时
    private Runnable mQTimeoutTask;
    //接听超时
    private Runnable mATimeoutTask;
    /**
     * Main-looper handler that runs the queued sends and the three timeouts. removeCallbacks needs
     * the same Runnable instance, so each timeout field keeps its object until it is cancelled or
     * fires.
     */
    private Handler mHandler;
    /**
     * Room ID put into accept, reject and refusal responses. If setCurrentRoomID was never called,
     * those responses carry a null roomID.
     */
    private String mCurrentRoomID;
    /**
     * Created in init, so cancelVideoCallOlder and updataAnchorState do nothing before init has
     * run.
     */
    private LiveCallPresenter mPresenter;
    /**
     * Stopped and cleared in onDestroy when its running flag is set.
     */
    private HeartBeatThread mHeartBeatThread;

    /**
     * 视频请求状态控制
     */
    public enum CallStatus {
        /**
         * CALL_READY is the only status in which an incoming "mackCall" is handed to the listener.
         * Under any other status the request is refused with the text from getCallStateMsg.
         */
        CALL_NO_READY, //0-未开启音视频服务
        CALL_READY,  //1-已经准备好了音视频
        CALL_ANSWERING,  //2-正在接听他人请求
        CALL_CONVERSE,   //正在通话
        /**
         * getCallStateMsg maps this status to the not-logged-in text.
         */
        CALL_MORE,
    }


    /**
     * Binds the handler to the main looper, so timeouts and message sends run on the UI thread
     * whatever thread calls in.
     */
    public LiveVideoManager() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Subscribes to system messages, which carry the call commands, and to new-message events,
     * which drive read marking, then attaches the presenter. onDestroy reverses each of these
     * steps.
     */
    public void init() {
        //添加到系统变化事件
        SystemMessageDispense.getInstance().addMessageListener(this);
        //添加新消息事件（状态消息）
        MessageEvent.getInstance().addObserver(this);
        mPresenter = new LiveCallPresenter();
        mPresenter.attachView(this);
    }

    private static LiveVideoManager mInstance;

    /**
     * Lazily creates the shared instance. The fluent setters return mInstance rather than this, so
     * chaining is only meaningful on this singleton.
     */
    public static synchronized LiveVideoManager getInstance() {
        synchronized (LiveVideoManager.class) {
            if (mInstance == null) {
                mInstance = new LiveVideoManager();
            }
        }
        return mInstance;
    }

//========================================================================  外部设置参数 ===========================================

    /**
     * 音视频状态变化回调
     *
     * @param callBack
     */
    public LiveVideoManager addCallMessageCallBack(OnCallMessageListener callBack) {
        // Overwrites the existing listener; only one screen at a time receives call events.
        mOnCallMessageListener = callBack;
        return mInstance;
    }

    public LiveVideoManager removeCallMessageCallBack() {
        mOnCallMessageListener = null;
        return mInstance;
    }

    /**
     * 设置请求/回复 超时时间
     *
     * @param interval 超时时间.单位为秒
     */
    public LiveVideoManager setTimeOut(int interval) {
        // Value is in seconds and is multiplied by 1000 at each postDelayed, so 10 becomes 10000
        // ms. Only timeouts posted after the change use the new value.
        mResponseTimeOut = interval;
        return mInstance;
    }

    /**
     * 设置自动忙等
     *
     * @param autoBusy
     */
    public LiveVideoManager setAutoBusy(boolean autoBusy) {
        this.mAutoBusy = autoBusy;
        return mInstance;
    }

    /**
     * Sets the status with no transition check, so any status may follow any other.
     */
    public LiveVideoManager updataCallStatus(CallStatus callStatus) {
        mCallStatus = callStatus;
        return mInstance;
    }

    /**
     * 设置接听房间号
     *
     * @param currentRoomID
     */
    public void setCurrentRoomID(String currentRoomID) {
        this.mCurrentRoomID = currentRoomID;
    }

//========================================================================  外部调用发送消息 ===========================================

    /**
     * 发送请求视频通话的消息
     *
     * @param toUserID 接收这用户的ID
     * @param roomID   视频的房间号
     */
    @Override
    public void makeVideoCall(String sendUserID, String toUserID, String roomID,String message) {
        // The "mackCall" command is the only one for which a successful send arms the caller's
        // reply timeout.
        sendRequest("mackCall", sendUserID, toUserID, roomID,message);
    }

    /**
     * 同意接听用于请求视频
     * 默认已有房间号
     *
     * @param toUserID 发送者的用户ID
     */
    @Override
    public void acceptVideoCall(String toUserID,final String sendMessage) {
        // Cancels the pending decision timeout first. Otherwise it would still fire after
        // acceptance, send an "error" response and reset the status to CALL_READY.
        if (mHandler != null && mQTimeoutTask != null) {
            mHandler.removeCallbacks(mQTimeoutTask);
            mQTimeoutTask=null;
        }
        // Keeps the status at CALL_ANSWERING while accepting, so further "mackCall" requests are
        // refused until the call connects or times out.
        updataCallStatus(CallStatus.CALL_ANSWERING);
        // The answer timeout is built once and reused. When it fires, it calls onTimeOut and
        // returns the status to CALL_READY. cancelCounedownTimer is how callers stop it once the
        // call is established.
        if (mHandler != null && mATimeoutTask == null) {
            mATimeoutTask = new Runnable() {
                @Override
                public void run() {
                    if (mOnCallMessageListener != null)
                        mOnCallMessageListener.onTimeOut();
                    updataCallStatus(CallStatus.CALL_READY);
                }
            };
        }
        if (mHandler!=null){
            // Removing before posting makes a repeated accept restart the countdown instead of
            // queueing a second one.
            mHandler.removeCallbacks(mATimeoutTask);
            mHandler.postDelayed(mATimeoutTask, mResponseTimeOut * 1000);
        }
        // This overload goes through the eight-argument sendResponse, so the response also carries
        // the local user's nickname and avatar. roomExtra is null here.
        sendResponse("accept",
                UserManager.getInstance().getUserId(),
                UserManager.getInstance().getNickname(),
                UserManager.getInstance().getAvatar(),
                toUserID,mCurrentRoomID,sendMessage,null);
    }

    /**
     * 同意接听用于请求视频
     * 附带房间额外信息
     *
     * @param toUserID  发送者的用户ID
     * @param message   消息内容
     * @param roomExtra 房间额外信息
     */
    @Override
    public void acceptVideoCall(final String toUserID, String message,String roomExtra) {
        // Same timer handling as the other accept overload. The difference is in what the response
        // carries.
        if (mHandler != null && mQTimeoutTask != null) {
            mHandler.removeCallbacks(mQTimeoutTask);
            mQTimeoutTask=null;
        }
        updataCallStatus(CallStatus.CALL_ANSWERING);
        if (mHandler != null && mATimeoutTask == null) {
            mATimeoutTask = new Runnable() {
                @Override
                public void run() {
                    if (mOnCallMessageListener != null)
                        mOnCallMessageListener.onTimeOut();
                    updataCallStatus(CallStatus.CALL_READY);
                }
            };
        }
        if (mHandler!=null){
            mHandler.removeCallbacks(mATimeoutTask);
            mHandler.postDelayed(mATimeoutTask, mResponseTimeOut * 1000);
        }
        // The six-argument sendResponse passes null name and avatar, so this response carries
        // roomExtra but not the local profile.
        sendResponse("accept",
                UserManager.getInstance().getUserId(),
                toUserID,mCurrentRoomID,message,roomExtra);
    }

    /**
     * 拒绝视频请求
     *
     * @param toUserID 发送者的用户ID
     */
    @Override
    public void rejectVideoCall(String toUserID,String sendMessage) {
        // Clears the decision timer and returns to CALL_READY, so the next request is accepted. No
        // answer timeout is armed on this path.
        if (mHandler != null && mQTimeoutTask != null) {
            mHandler.removeCallbacks(mQTimeoutTask);
            mQTimeoutTask=null;
        }
        updataCallStatus(CallStatus.CALL_READY);
        sendResponse("reject",
                UserManager.getInstance().getUserId(),
                toUserID,
                mCurrentRoomID,sendMessage,null);
    }

    /**
     * 取消视频请求
     *
     * @param sendUserID 发送者的用户ID
     * @param toUserID   接收者的用户ID
     */
    @Override
    public void cancelVideoCall(String sendUserID,String toUserID,String roomID,String message) {
        // Sets CALL_NO_READY and sends a "cancle" response. The receiving side forwards it to
        // onCancleVideoCall without touching its own status or timers.
        updataCallStatus(CallStatus.CALL_NO_READY);
        sendResponse("cancle", sendUserID, toUserID,roomID,message,null);
    }

    @Override
    public void onRequstCancleVideoCall(String sendUserID, String toUserID, String roomID, String message) {
        // Stops the caller's reply timer before sending. The peer handles "play_cancle" by
        // clearing its decision timer and resetting to CALL_READY. Because this goes through
        // sendRequest, it is refused with the too-frequent error while another request is still in
        // flight.
        if (mHandler != null && mSTimeoutTask != null)
            mHandler.removeCallbacks(mSTimeoutTask);
        mSTimeoutTask=null;
        sendRequest("play_cancle",sendUserID,toUserID,roomID,message);
    }

    /**
     * 结束通话
     *
     * @param toUserID
     */
    @Override
    public void qiutVideoCall(String senduserID,String toUserID,String roomID,String message) {
        // Sends "finlish". The receiver only forwards it to onFinishVideoCall; neither side
        // changes status or timers here.
        sendResponse("finlish",senduserID,toUserID,roomID,message,null);
    }

    /**
     * 发送错误提示
     *
     * @param toUserID 消息接受者ID
     */
    @Override
    public void responseErrorMessage(String sendUserID,String toUserID,String roomID,String errorMsg) {
        // The receiver clears its reply timer and passes errorMsg to onError with code 0.
        sendResponse("error",sendUserID,toUserID,roomID,errorMsg,null);
    }

//========================================================================  结果回调处理 ===========================================

    /**
     * 消息通知监听回调
     *
     * @param observable
     * @param data
     */
    @Override
    public void update(Observable observable, Object data) {
        // The instanceof check also rejects null data. Only SystemMessageInfo of type
        // "msg_video_call" (case-insensitive) is parsed as a call command; other system messages
        // are ignored.
        if (data != null && data instanceof SystemMessageInfo) {
            SystemMessageInfo messageInfo = (SystemMessageInfo) data;
            if ("msg_video_call".equalsIgnoreCase(messageInfo.getType())) {
                Logger.d(TAG, "新的视频通话指令");
                try {
                    // Malformed JSON is logged and dropped. A null content parses to null, which
                    // onC2CCustomMessageResult reports as "返回信息错误".
                    CallNetBody callNetBody = new Gson().fromJson(messageInfo.getContent(), CallNetBody.class);
                    // The IM sender ID, not the userID inside the body, becomes the target of any
                    // automatic reply.
                    onC2CCustomMessageResult(messageInfo.getTIMMessage().getSender(), callNetBody);
                } catch (JsonSyntaxException e) {
                    Logger.d(TAG, "e:" + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        } else if (observable instanceof MessageEvent) {
            // MessageEvent delivers TIMMessage objects. The send helpers in this class publish
            // both the sent message and a null after a successful send.
            TIMMessage msg = (TIMMessage) data;
            //消息为空或属于当前会话时，将当前会话标记为已读
            if (conversation == null || (msg != null && (!msg.getConversation().getPeer().equals(conversation.getPeer()) || msg.getConversation().getType() != conversation.getType())))
                return;
            // Reached only when a conversation exists and the message is either null or from the
            // same peer and conversation type. For example, a message from another peer returns
            // early without marking anything read.
            readMessages();
        }

    }

    //设置当前消息为已读
    public void readMessages() {
        // Guards the case where no custom message has been sent yet, so no conversation exists.
        if (conversation != null) {
            conversation.setReadMessage();
        }
    }

    //取消计时器
    public void cancelCounedownTimer(){
        // Stops the answer timeout armed by acceptVideoCall and clears the field, so the next
        // accept builds a fresh Runnable.
        if (mHandler!=null&&mATimeoutTask!=null){
            mHandler.removeCallbacks(mATimeoutTask);
            mATimeoutTask=null;
        }
    }

    /**
     * 根据视频通话的状态返回相应的提示文字
     *
     * @param callStatus CallStatus状态
     * @return 状态提示
     */
    private String getCallStateMsg(CallStatus callStatus) {
        // Text sent back in an "error" response when a new request is refused because of the local
        // status. The caller receives it through onError.
        String errorMsg;
        switch (callStatus) {
            case CALL_NO_READY:
                errorMsg = "该用户未开启视频通话服务！";
                break;
            case CALL_READY:
                errorMsg = "该用户已经准备好视频私聊";
                break;
            case CALL_ANSWERING:
                errorMsg = "该用户正在接听他人的听话请求中，请稍后重试！";
                break;
            case CALL_CONVERSE:
                errorMsg = "该用户正在视频通话中，请稍后或换个用户重试！";
                break;
            case CALL_MORE:
                errorMsg = "该用户未登录";
                break;
            default:
                errorMsg = "未知错误状态";
                break;
        }
        return errorMsg;
    }

    /**
     * 请求视频通话
     *
     * @param callCmd    标识
     * @param sendUserID 发送者ID
     * @param toUserID   接收者ID
     * @param roomID     房间ID
     */
    public void sendRequest(final String callCmd, final String sendUserID, final String toUserID, final String roomID, final String message) {
        // Both guards report code -1 to the listener and send nothing. An empty or null target is
        // rejected first, then a request still in flight.
        if (TextUtils.isEmpty(toUserID)) {
            if (mOnCallMessageListener != null)
                mOnCallMessageListener.onError(-1, "对方用户ID不能为空");
        } else if (sendRequest) {
            if (mOnCallMessageListener != null)
                mOnCallMessageListener.onError(-1, "错误，操作太频繁");
        } else {
            // Set before the asynchronous send and cleared in both send callbacks, so a second
            // request issued before the IM result arrives is refused.
            sendRequest = true;
            try {
                // Envelope is cmd "videocall", UserAction 200, data type "request". The message
                // gets the "[视频通话]" prefix, so "hi" becomes "[视频通话]hi" and a null message becomes
                // "[视频通话]null".
                CommonJson<CallNetBody> request = new CommonJson<>();
                request.cmd = "videocall";
                request.UserAction = 200;
                request.data = new CallNetBody();
                request.data.type = "request";
                request.data.userID = sendUserID;
                request.data.netCmd = callCmd;
                request.data.message ="[视频通话]"+ message;
                request.data.roomID = roomID;
                request.data.userName=UserManager.getInstance().getNickname();
                request.data.userAvatar=UserManager.getInstance().getAvatar();
                // The explicit TypeToken makes Gson serialise the generic data field with the
                // CallNetBody type.
                String content = new Gson().toJson(request,new TypeToken<CommonJson<CallNetBody>>() {}.getType());
                //发送数据
                sendC2CCustomMessage(toUserID, content, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        sendRequest = false;
                        Logger.d(TAG, "发送视频通话请求失败:i:" + i + ",s:" + s);
                        // For error code 6011 the code replaces the text shown to the listener
                        // with a fixed user-does-not-exist message; other codes keep the SDK text.
                        if (i == 6011) {
                            s = "该用户不存在!";
                        }
                        if (mOnCallMessageListener != null)
                            mOnCallMessageListener.onError(i, s);
                    }

                    @Override
                    public void onSuccess() {
                        sendRequest = false;
                        Logger.d(TAG, "发送视频通话请求:onSuccess");
                        // Only "mackCall" waits for a reply. "play_cancle" returns here without
                        // arming a timeout.
                        if (!"mackCall".equals(callCmd)) return;
                        //开启等待回复
                        if (mSTimeoutTask == null) {
                            mSTimeoutTask = new Runnable() {
                                @Override
                                public void run() {
                                    if (mOnCallMessageListener != null)
                                        mOnCallMessageListener.onTimeOut();
                                    mSTimeoutTask = null;
                                }
                            };
                        }
                        mHandler.removeCallbacks(mSTimeoutTask);
                        mHandler.postDelayed(mSTimeoutTask, mResponseTimeOut * 1000);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 响应视频通话
     *
     * @param callCmd    指令
     * @param sendUserID 发送者的用户ID
     * @param toUserID   接受者的用户ID
     * @param roomID     对方分享的房间号
     */
    public void sendResponse(String callCmd, String sendUserID, String toUserID, String roomID,String message,final String roomExtra) {
        // Delegates to the eight-argument overload with null sender name and avatar.
        Logger.d(TAG, "message:"+message);
        sendResponse(callCmd,sendUserID,null,null,toUserID,roomID,message,roomExtra);
    }

    /**
     * 响应视频通话
     *
     * @param callCmd       指令
     * @param sendUserID    发送者的用户ID
     * @param sendUserName  发送者昵称
     * @param sendUserAvatr 发送者头像
     */
    public void sendResponse(String callCmd, String sendUserID,String sendUserName,String sendUserAvatr, String toUserID, String roomID,String sendMessage,final String roomExtra) {
        // Builds the same envelope as sendRequest but with type "response" and roomExtra. Send
        // failures are only logged: the listener is not told and nothing is retried.
        Logger.d(TAG, "message:"+sendMessage);
        try {
            CommonJson<CallNetBody> request = new CommonJson<>();
            request.cmd = "videocall";
            request.UserAction = 200;
            request.data = new CallNetBody();
            request.data.type = "response";
            request.data.userID = sendUserID;
            request.data.userName=sendUserName;
            request.data.userAvatar=sendUserAvatr;
            request.data.netCmd = callCmd;
            request.data.roomID = roomID;
            request.data.roomExtra = roomExtra;
            request.data.message ="[视频通话]"+sendMessage;
            String content = new Gson().toJson(request,new TypeToken<CommonJson<CallNetBody>>() {}.getType());
            //发送数据
            sendC2CCustomMessage(toUserID, content, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Logger.d(TAG, "响应视频通话请求信令失败:i:" + i + ",s:" + s);
                }

                @Override
                public void onSuccess() {
                    Logger.d(TAG, "响应视频通话请求信令:onSuccess");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送心跳消息
     *
     * @param toUserID
     */
    private void sendHeartBeatMessage(final String toUserID, String roomID, String message) {
        // Sends a "heartbeat" request from the local user. The request branch of
        // onC2CCustomMessageResult handles only "mackCall" and "play_cancle", so a received
        // heartbeat triggers no callback.
        try {
            CommonJson<CallNetBody> request = new CommonJson<>();
            request.cmd = "videocall";
            request.UserAction = 200;
            request.data = new CallNetBody();
            request.data.type = "request";
            request.data.userID = UserManager.getInstance().getUserId();
            request.data.netCmd = "heartbeat";
            request.data.roomID = roomID;
            request.data.message = "[视频通话]"+message;
            request.data.userName=UserManager.getInstance().getNickname();
            request.data.userAvatar=UserManager.getInstance().getAvatar();
            String content = new Gson().toJson(request,new TypeToken<CommonJson<CallNetBody>>() {}.getType());
            //发送数据
            sendC2CCustomMessage(toUserID, content, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Logger.d(TAG, "发送心跳请求失败:i:" + i + ",s:" + s);
                    // For error code 10010 the code substitutes a fixed group-does-not-exist text
                    // before passing the error to the listener.
                    if(i==10010){
                        s = "群不存在";
                    }
                    if (mOnCallMessageListener != null)
                        mOnCallMessageListener.onError(i, s);
                }

                @Override
                public void onSuccess() {
                    Logger.d(TAG, "发送心跳请求失败:onSuccess");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送自定义消息体
     */
    private void sendC2CCustomMessage(@NonNull final String toUserID, @NonNull final String content, final TIMCallBack callBack) {
        // Posting to the main looper means the send runs after the caller returns, in posting
        // order. sendRequest's in-flight flag therefore stays set until this Runnable and the IM
        // callback complete.
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Wraps the JSON as a CALL-type custom message and stores the target's C2C
                    // conversation in the shared field, which update() later uses for read
                    // marking.
                    CustomMessage message = new CustomMessage(CustomMessage.Type.CALL, content);
                    conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, toUserID);
                    // The IM result is relayed to the supplied TIMCallBack. On success, observers
                    // are also notified with a null message so they can refresh.
                    conversation.sendMessage(message.toTIMMessage(), new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(final int i, final String s) {
                            if (callBack != null) callBack.onError(i, s);
                        }

                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            if (callBack != null) callBack.onSuccess();
                            //通知新消息
                            MessageEvent.getInstance().onNewMessage(null);
                        }
                    });
                    //通知新消息
                    MessageEvent.getInstance().onNewMessage(message.toTIMMessage());
                } catch (Exception e) {
                    // Any exception while building or sending shows a toast and reports -1 through
                    // the callback. That lets sendRequest clear its in-flight flag.
                    ToastUtils.showCenterToast(e.getLocalizedMessage());
                    if (callBack != null) callBack.onError(-1, e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 发送文本消息
     */
    private void sendC2CTextMessage(@NonNull final String toUserID, @NonNull final String content) {
        // Plain-text counterpart of the custom send. It uses a local conversation, so the shared
        // field is not changed. Errors are only logged and exceptions are swallowed.
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    TextMessage message = new TextMessage(content);
                    TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, toUserID);
                    conversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int i, String s) {
                            Logger.d(TAG, "发送自定义文本消息失败：i:" + i + ",s:" + s);
                        }

                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            Logger.d(TAG, "发送自定义文本消息成功");
                            //通知新消息
                            MessageEvent.getInstance().onNewMessage(null);
                        }
                    });
                    //通知新消息
                    MessageEvent.getInstance().onNewMessage(message.getMessage());
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 获取接收到的C2C消息并回调到外部
     *
     * @param callNetBody
     */
    private void onC2CCustomMessageResult(final String sendUserID, CallNetBody callNetBody) {
        // Dispatches on type ("request" or "response", case-insensitive) and then netCmd. A null
        // type or netCmd throws, and the outer catch reports it as a "data error:" with code -1.
        try {
            Logger.d(TAG, "onC2CCustomMessageResult--收到的C2C自定义消息：sendUserID:"+sendUserID+",callNetBody：" + callNetBody);
            if (callNetBody == null) {
                if (mOnCallMessageListener != null)
                    mOnCallMessageListener.onError(-1, "返回信息错误");
            } else if (callNetBody.type.equalsIgnoreCase("request")) {//请求
                Logger.d(TAG, "onC2CCustomMessageResult--请求");
                // "mackCall" is matched exactly, while the other commands are matched
                // case-insensitively.
                if (TextUtils.equals(callNetBody.netCmd, "mackCall")) {//新的视频通话请求
                    Logger.d(TAG, "新的视频通话请求");
                    // Under any status other than CALL_READY, an "error" response with the
                    // matching getCallStateMsg text goes back to the sender, and the local
                    // listener is not notified.
                    if (mCallStatus != CallStatus.CALL_READY) {
                        String errorMsg = getCallStateMsg(mCallStatus);
                        Logger.d(TAG, "主播状态:"+errorMsg);
                        sendResponse("error",
                                UserManager.getInstance().getUserId(),
                                sendUserID,
                                mCurrentRoomID,
                                errorMsg,null);
                    } else if (mCallStatus == CallStatus.CALL_CONVERSE) {
                        Logger.d(TAG, "主播状态:通话中。。。");
                        sendResponse("error",
                                UserManager.getInstance().getUserId(),
                                sendUserID,
                                mCurrentRoomID, "[视频通话]对方正在视频通话中",null);
                    } else if (mCallStatus == CallStatus.CALL_ANSWERING) {
                        Logger.d(TAG, "主播状态:接听中。。。");
                        sendResponse("error",
                                UserManager.getInstance().getUserId(),
                                sendUserID, mCurrentRoomID, "[视频通话]对方正在接听他人视频通话中",null);
                    } else {
                        // The status becomes CALL_ANSWERING before the listener is notified, so a
                        // second caller arriving while the user decides is refused.
                        updataCallStatus(CallStatus.CALL_ANSWERING);
                        if (mOnCallMessageListener != null)
                            mOnCallMessageListener.onCallNotice(callNetBody);
                        if (mHandler!=null){
                            if (mQTimeoutTask==null){
                                // Decision timeout: if the user neither accepts nor rejects within
                                // mResponseTimeOut seconds, it fires onTimeOut, tells the caller
                                // the user did not respond, and resets to CALL_READY. It is
                                // created only when the field is null, so the captured sendUserID
                                // is the one from the request that built it.
                                mQTimeoutTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mOnCallMessageListener!=null)mOnCallMessageListener.onTimeOut();
                                        sendResponse("error",
                                                UserManager.getInstance().getUserId(),
                                                sendUserID,mCurrentRoomID,"该用户长时间未作出响应",null);
                                        updataCallStatus(CallStatus.CALL_READY);
                                        mQTimeoutTask=null;
                                    }
                                };
                            }
                            // Remove-then-post restarts the countdown instead of stacking a second
                            // one.
                            mHandler.removeCallbacks(mQTimeoutTask);
                            mHandler.postDelayed(mQTimeoutTask,mResponseTimeOut*1000);
                        }
                    }
                } else if (callNetBody.netCmd.equalsIgnoreCase("play_cancle")) {//play 主动取消
                    // The caller withdrew before an answer. Clearing the decision timer keeps it
                    // from later sending an "error" response to that caller.
                    if (mHandler!=null&&mQTimeoutTask!=null){
                        mHandler.removeCallbacks(mQTimeoutTask);
                        mQTimeoutTask=null;
                    }
                    updataCallStatus(CallStatus.CALL_READY);
                    if (mOnCallMessageListener != null)
                        mOnCallMessageListener.onRequstCancleVideoCall(callNetBody);
                }
            } else if (callNetBody.type.equalsIgnoreCase("response")) { //回复
                Logger.d(TAG, "onC2CCustomMessageResult--响应");
                // Caller-side handling. "accept", "reject" and "error" cancel the reply timer;
                // "finlish" and "cancle" only forward the body. Any other netCmd is ignored.
                if (callNetBody.netCmd.equalsIgnoreCase("accept")) {//同意
                    Logger.d(TAG, "主播同意了视频通话请求");
                    if (mHandler!=null&&mSTimeoutTask!=null)
                        mHandler.removeCallbacks(mSTimeoutTask);
                    mSTimeoutTask=null;
                    if (mOnCallMessageListener != null)
                        mOnCallMessageListener.onAcceptCall(callNetBody);
                } else if (callNetBody.netCmd.equalsIgnoreCase("reject")) {//拒绝
                    Logger.d(TAG, "拒绝了视频通话请求");
                    if (mHandler!=null&&mSTimeoutTask!=null)
                        mHandler.removeCallbacks(mSTimeoutTask);
                    mSTimeoutTask=null;
                    if (mOnCallMessageListener != null)
                        mOnCallMessageListener.onRejectCall(callNetBody);
                } else if (callNetBody.netCmd.equalsIgnoreCase("finlish")) {//结束本次通话
                    Logger.d(TAG, "用户挂断了视频通话请求");
                    if (mOnCallMessageListener != null)
                        mOnCallMessageListener.onFinishVideoCall(callNetBody);
                } else if (callNetBody.netCmd.equalsIgnoreCase("cancle")) {//取消通话
                    if (mOnCallMessageListener != null)
                        mOnCallMessageListener.onCancleVideoCall(callNetBody);
                } else if (callNetBody.netCmd.equalsIgnoreCase("error")) {//错误
                    if (mHandler!=null&&mSTimeoutTask!=null)
                        mHandler.removeCallbacks(mSTimeoutTask);
                    mSTimeoutTask=null;
                    // A remote refusal arrives as code 0 with the body's message, which already
                    // carries the "[视频通话]" prefix added by the sender.
                    if (mOnCallMessageListener != null)
                        mOnCallMessageListener.onError(0, callNetBody.message);
                }
            }
        } catch (Exception e) {
            // Any exception raised during dispatch, including one thrown from a listener callback,
            // is reported to the listener with code -1.
            e.printStackTrace();
            if (mOnCallMessageListener != null)
                mOnCallMessageListener.onError(-1, "data error:"+e.getLocalizedMessage());
        }
    }

    /**
     * This and the following view callbacks from LiveCallPresenter have empty bodies, so those
     * presenter notifications have no effect here.
     */
    @Override
    public void showErrorView() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showAnchorPackage(int chatDeplete, int chatMinite) {

    }

    @Override
    public void showAnchorPackageError(int errorState, String errorMessage) {

    }

    @Override
    public void showSettlementResult(VideoCallOlder resultData) {

    }

    @Override
    public void showSettlementError(int code, String result) {

    }

    /**
     * Only logs the result.
     */
    @Override
    public void showCancelVideoCallOlderResult(boolean result) {
        Logger.d(TAG, "showCancelVideoCallOlderResult:"+result);
    }

    @Override
    public void showUpdataAnchorStateResult(boolean result) {
        Logger.d(TAG, "showUpdataAnchorStateResult:"+result);
    }

    /**
     * 取消视频通话订单
     * @param callID
     */
    public void cancelVideoCallOlder(String callID,RxBasePresenter.OnResqustCallBackListener onResqustCallBackListener){
        // Does nothing before init, because mPresenter is only created there.
        if (mPresenter!=null){
            mPresenter.cancelVideoCallOlder(callID, onResqustCallBackListener);
        }
    }

    /**
     * 更新主播状态
     * @param currentState
     * @param onResqustCallBackListener
     */
    public void updataAnchorState(int currentState,RxBasePresenter.OnResqustCallBackListener onResqustCallBackListener){
        if (mPresenter!=null){
            mPresenter.updataAnchorState(currentState, onResqustCallBackListener);
        }
    }

    /**
     * Unsubscribes first so no incoming command can re-arm a timeout during teardown. It then
     * stops the heartbeat, cancels all three timeouts, clears the listener and resets the
     * in-flight flag. The singleton itself remains, so init must run again before reuse.
     */
    public void onDestroy() {
        //移除订阅
        SystemMessageDispense.getInstance().removeMessageListener(this);
        MessageEvent.getInstance().deleteObserver(this);
        if (mPresenter != null) mPresenter.detachView();
        if (mHeartBeatThread != null && mHeartBeatThread.running)
            mHeartBeatThread.stopHeartbeat();
        mHeartBeatThread = null;
        if (mHandler != null) {
            if (mSTimeoutTask!=null)mHandler.removeCallbacks(mSTimeoutTask);
            mSTimeoutTask=null;
            if (mQTimeoutTask!=null)mHandler.removeCallbacks(mQTimeoutTask);
            mQTimeoutTask=null;
            if (mATimeoutTask!=null)mHandler.removeCallbacks(mATimeoutTask);
            mATimeoutTask=null;
            mHandler.removeMessages(0);
        }
        mOnCallMessageListener = null;
        sendRequest = false;
    }

    /**
     * Background looper thread that, once started, sends a heartbeat to the target every 5000 ms.
     * Target, room and message are read at each tick, so setter changes apply from the next beat.
     * The actual send is posted back to the main handler.
     */
    protected class HeartBeatThread extends HandlerThread {
        /**
         * Read by onDestroy to decide whether stopHeartbeat needs calling; set only by
         * startHeartbeat and stopHeartbeat.
         */
        private boolean running = false;
        private Handler handler;
        private String message;
        private String toUserID;
        private String roomID;

        private Runnable heartBeatRunnable = new Runnable() {
            @Override
            public void run() {
                sendHeartBeatMessage(toUserID, roomID, message);
                // Re-posting itself forms the 5-second loop, which continues until stopHeartbeat
                // removes the pending Runnable.
                handler.postDelayed(heartBeatRunnable, 5000);
            }
        };

        /**
         * start must come before getLooper, because getLooper returns null for an unstarted thread
         * and otherwise blocks until the looper is ready.
         */
        public HeartBeatThread() {
            super("HeartBeatThread");
            start();
            this.handler = new Handler(getLooper());
        }

        public void setToUserID(String toUserID) {
            this.toUserID = toUserID;
        }

        public void setRoomID(String roomID) {
            this.roomID = roomID;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean running() {
            return running;
        }

        /**
         * Calling it again while running has no effect. The first beat is sent after 5 seconds,
         * not immediately.
         */
        public void startHeartbeat() {
            if (!running()) {
                running = true;
                handler.postDelayed(heartBeatRunnable, 5000);
            }
        }

        /**
         * Clears the flag and removes the queued beat, which stops future heartbeats.
         */
        public void stopHeartbeat() {
            running = false;
            handler.removeCallbacks(heartBeatRunnable);
        }
    }

    /**
     * 视频通话回调通知
     */
    public static abstract class OnCallMessageListener {
        /**
         * Listener with no-op defaults, so subclasses override only the events they need.
         * onCallNotice fires for an incoming "mackCall" accepted under CALL_READY, and
         * onRequstCancleVideoCall for a received "play_cancle".
         */
        public void onCallNotice(CallNetBody data) {
        }                               //通知

        public void onAcceptCall(CallNetBody data) {
        }                               //接听

        public void onRequstCancleVideoCall(CallNetBody data) {
        }

        public void onRejectCall(CallNetBody data) {
        }                               //拒接

        public void onFinishVideoCall(CallNetBody data) {
        }                               //挂断

        public void onCancleVideoCall(CallNetBody data) {
        }                               //取消

        /**
         * Fired by any of the three timeouts (reply, decision or answer), with no argument to tell
         * them apart.
         */
        public void onTimeOut() {
        }                                             //超时回调

        /**
         * Code -1 means local validation, parsing or send-setup failures. Code 0 means a remote
         * "error" response. Other codes come unchanged from the IM send callbacks, apart from the
         * two replaced texts.
         */
        public void onError(int code, String msg) {
        }    //错误回调
    }
}
