/*
 * Runs the signalling handshake for one-to-one video calls over TIM C2C custom messages. Outgoing
 * requests and responses are wrapped in a CommonJson<CallNetBody> with cmd "videocall", serialized
 * with Gson and sent from a main-looper Handler. Incoming signalling reaches update() as a
 * SystemMessageInfo of type "msg_video_call". It is parsed and dispatched in handleCustomMessage,
 * which changes callStatus and fires CallListener callbacks. Two delayed tasks on the same Handler
 * time out unanswered exchanges: callTimeoutTask on the calling side after a "mackCall" is sent,
 * and noResponseTask on the receiving side after a request is admitted. The matching reply or
 * onDestroy cancels them.
 */
package com.yc.liaolive.videocall.manager;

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
import com.yc.liaolive.base.BasePresenter2;
import com.yc.liaolive.live.bean.CallNetBody;
import com.yc.liaolive.live.bean.CommonJson;
import com.yc.liaolive.live.bean.SystemMessageInfo;
import com.yc.liaolive.live.bean.VideoCallOlder;
import com.yc.liaolive.live.manager.RoomChangeNotifier;
import com.yc.liaolive.msg.model.CustomMessage;
import com.yc.liaolive.msg.model.MessageItem;
import com.yc.liaolive.observer.MessageObservable;
import com.yc.liaolive.ui.contract.VideoCallContract;
import com.yc.liaolive.ui.presenter.VideoCallPresenter;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.Observable;
import java.util.Observer;

/**
 * 视频客户端管理者
 */

public class LiveVideoManager implements VideoCallContract.View2, Observer {

    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private static final String TAG = "VideoCallManager";
    /**
     * Lazily created by getInstance; the builder-style setters return this shared field rather
     * than the receiver.
     */
    private static LiveVideoManager instance;
    /**
     * Sent as roomID in the "error" replies built inside handleCustomMessage.
     */
    private String roomId;
    /**
     * In seconds; multiplied by 1000 each time a timer is posted, so 10 gives a 10000 ms delay. A
     * change affects only timers armed afterwards.
     */
    private int responseTimeout = 10;//超时时间
    /**
     * Set at the start of sendRequest and cleared in the send callbacks or on exception;
     * sendResponse neither checks nor sets it.
     */
    private boolean requestInProgress = false;//是否正在请求远程数据
    /**
     * Only CALL_READY lets an incoming "mackCall" through. Admission moves it to CALL_ANSWERING,
     * and a receiver timeout or a "play_cancle" moves it back to CALL_READY.
     */
    private CallStatus callStatus = CallStatus.CALL_NO_READY;//当前通话状态
    /**
     * Replaced on every send with the C2C conversation of the latest peer; update() and
     * markMessagesRead act on whichever peer was messaged last.
     */
    private TIMConversation conversation;//消息会话
    /**
     * Used only by forwardToPresenter.
     */
    private VideoCallPresenter presenter = new VideoCallPresenter();
    /**
     * Description 0-未准备（不能接受任何视频请求）
     * 1-已准备（可以接受或发起任何视频请求）
     * 2-正在接听心请求（不能接受或发起任何视频请求，只能响应）
     * 3-通话中（不可以被任何视频请求）
     */
    public enum CallStatus {
        /**
         * Any state other than CALL_READY causes an incoming call request to be answered with an
         * "error" response carrying getStatusMessage text.
         */
        CALL_NO_READY,//未准备
        CALL_READY,//已准备
        CALL_ANSWERING,//接听中
        CALL_CONVERSE,//通话中
        /**
         * Mapped to the "not logged in" text in getStatusMessage.
         */
        CALL_MORE//未登录
    }

    /**
     * Bound to the main looper, so sends, both timeout tasks and the callbacks they fire all run
     * on the main thread.
     */
    private Handler mHandler;
    /**
     * Calling side: fires onTimeout when the peer does not answer a "mackCall" within
     * responseTimeout.
     */
    private Runnable callTimeoutTask;//用户未响应任务
    /**
     * Receiving side: fires when the local user neither accepts nor rejects an admitted request in
     * time.
     */
    private Runnable noResponseTask;//主播用户未应答任务
    private Runnable pendingTask;
    /**
     * Every call site checks for null first; cleared by clearCallListener and onDestroy.
     */
    private CallListener callListener;//回调接口
    /**
     * Stopped in onDestroy when still running.
     */
    private MessageLoopThread messageThread;//默认消息线程

    /**
     * Description 监听回调
     */
    public static abstract class CallListener {
        /**
         * Methods are empty defaults, so a subclass overrides only the events it needs.
         */
        public void onRequest(CallNetBody data){}//收到视频通话请求
        public void onAccept(CallNetBody data){}//同意视频通话请求
        public void onPlayCancel(CallNetBody data){}//播放端取消了请求
        public void onReject(CallNetBody data){}//拒绝视频通话请求
        public void onFinish(CallNetBody data){}//挂断了视频通话请求
        public void onCancel(CallNetBody data){}//主播取消了视频通话
        /**
         * Fired by both timeout tasks, on the calling side and on the receiving side.
         */
        public void onTimeout(){}//超时没有应答
        /**
         * errCode is -1 for local validation, parse or send exceptions, 0 for a peer "error"
         * response, otherwise the TIM error code.
         */
        public void onError(int errCode, String errInfo){}//异常
    }

    public LiveVideoManager(){
        if (mHandler == null){
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Description 获取单例
     * @return LiveVideoManager
     */
    public synchronized static LiveVideoManager getInstance(){
        // Creates the single instance once; later calls return the same object.
        synchronized (LiveVideoManager.class) {
            if (instance == null) {
                instance = new LiveVideoManager();
            }
        }
        return instance;
    }

    /**
     * Description 设置监听接口
     * @param listener CallListener
     * @return LiveVideoManager
     */
    public LiveVideoManager setCallListener(CallListener listener){
        this.callListener = listener;
        return instance;
    }

    /**
     * Description 释放监听对象
     * @return LiveVideoManager
     */
    public LiveVideoManager clearCallListener(){
        this.callListener = null;
        return instance;
    }

    /**
     * Description 设置请求等待超时时间
     * @param timeout int 秒
     * @return LiveVideoManager
     */
    public LiveVideoManager setResponseTimeout(int timeout){
        // Read only when a timer is armed, so an already running countdown keeps its old delay.
        this.responseTimeout = timeout;
        return instance;
    }

    /**
     * External code uses this to open or close the line, for example setting CALL_READY or
     * CALL_CONVERSE; handleCustomMessage reads it before admitting requests.
     */
    public LiveVideoManager setCallStatus(CallStatus status){
        this.callStatus = status;
        return instance;
    }

    /**
     * Description 发起请求
     * @param userID String 自己的用户ID
     * @param peerUserID String 对方ID
     * @param roomID String 开播房间号
     * @param msg String 消息
     */
    public void requestCall(String userID,String peerUserID, String roomID, String msg){
        // Only this command arms callTimeoutTask once the send succeeds.
        sendRequest("mackCall",userID,peerUserID,roomID,msg);
    }

    /**
     * Description 取消当前播放
     * @param userID String 自己的用户ID
     * @param peerUserID String 对方ID
     * @param roomID String 开播房间号
     * @param msg String 消息
     */
    public void cancelPlay(String userID,String peerUserID, String roomID,String msg){
        // Stops the calling-side countdown first so onTimeout cannot fire after the user has
        // cancelled.
        if (mHandler != null && callTimeoutTask != null) mHandler.removeCallbacks(callTimeoutTask);
        callTimeoutTask = null;
        // The receiver handles "play_cancle" by dropping its noResponseTask, returning to
        // CALL_READY and calling onPlayCancel.
        sendRequest("play_cancle",userID,peerUserID,roomID,msg);
    }

    /**
     * 消息接收
     * @param o Observable
     * @param arg Object
     */
    @Override
    public void update(Observable o, Object arg) {
        // Signalling path: only SystemMessageInfo whose type is "msg_video_call" is decoded. Its
        // content is parsed straight into CallNetBody, and the TIM sender becomes the peer id.
        if (arg != null && arg instanceof SystemMessageInfo){
            SystemMessageInfo systemMessageInfo = (SystemMessageInfo) arg;
            if ("msg_video_call".equalsIgnoreCase(systemMessageInfo.getType())){
                try {
                    // Malformed JSON is caught and only logged; a null result is reported by
                    // handleCustomMessage.
                    CallNetBody netBody = new Gson().fromJson(systemMessageInfo.getContent(),CallNetBody.class);
                    handleCustomMessage(systemMessageInfo.getTIMMessage().getSender(),netBody);
                } catch (JsonSyntaxException e) {
                    LogUtils.d(TAG,"e:"+e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        }else if (o instanceof MessageObservable){
            // Other notifications come from MessageObservable: null is published after a
            // successful send, a TIMMessage for new messages.
            TIMMessage message = (TIMMessage) arg;
            // Marks read when the argument is null or when the message belongs to the current
            // conversation, which requires both the same peer and the same conversation type.
            if (conversation != null && (message == null || (message.getConversation().getPeer().equals(conversation.getPeer()) && message.getConversation().getType() == conversation.getType()))) {
                markMessagesRead();
            }
        }
    }

    /**
     * 消息全部标记为已读
     */
    public void markMessagesRead() {
        // Does nothing until a first send has created a conversation.
        if (conversation != null)
            conversation.setReadMessage();
    }

    /**
     * Turns the local state into the text sent back to a caller; handleCustomMessage only calls it
     * for states other than CALL_READY.
     */
    private String getStatusMessage(CallStatus callStatus){
        String errorMsg = "";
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
     * Description 发送请求事件到对方
     * @param netCmd String 指令
     * @param userID 自己的用户ID
     * @param peerUserID String 对方
     * @param message 消息
     */
    public void sendRequest(final String netCmd,String userID,String peerUserID, String roomID, String message){
        // These validation failures report through onError without touching requestInProgress.
        if (TextUtils.isEmpty(peerUserID)) {
            if (callListener != null) callListener.onError(-1,"对方用户ID不能为空");
            return;
        }
        // A second call while a send is pending is refused; for example, cancelPlay during an
        // outstanding "mackCall" send still clears the timer but its message is not sent.
        if (requestInProgress){
            if (callListener != null) callListener.onError(-1,"错误，操作太频繁");
            return;
        }
        requestInProgress = true;
        try {
            // Payload shape: cmd "videocall", UserAction 200, and a CallNetBody of type "request"
            // that the peer routes in handleCustomMessage.
            CommonJson<CallNetBody> customJsonMessage = new CommonJson<>();
            customJsonMessage.cmd = "videocall";
            customJsonMessage.UserAction = 200;
            customJsonMessage.data = new CallNetBody();
            customJsonMessage.data.type = "request";
            customJsonMessage.data.userID = userID;
            customJsonMessage.data.netCmd = netCmd;
            // A fixed label is prefixed to the message, so peers see it in front of every text.
            customJsonMessage.data.message = "[视频通话]"+message;
            customJsonMessage.data.roomID = roomID;
            // Sender name and avatar come from the logged-in user here, whereas sendResponse takes
            // them as parameters.
            customJsonMessage.data.userName = UserManager.getUserInfo().getNickname();
            customJsonMessage.data.userAvatar = UserManager.getUserInfo().getAvatar();
            // The TypeToken keeps the generic argument, so Gson serializes data with CallNetBody's
            // fields.
            Type type = new TypeToken<CommonJson<CallNetBody>>() {
            }.getType();
            Gson gson = new Gson();
            sendCustomMessage(peerUserID, gson.toJson(customJsonMessage, type), new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    // The flag is cleared before the listener is notified, so onError may
                    // immediately retry.
                    requestInProgress = false;
                    LogUtils.d(TAG,"发送视频通话请求失败:i:"+i+",s:"+s);
                    String errorInfo = s;
                    // Error code 6011 is reported with a "user does not exist" text instead of the
                    // SDK's message.
                    if (i == 6011){
                        errorInfo = "该用户不存在!";
                    }
                    if (callListener != null) callListener.onError(i,errorInfo);
                }

                @Override
                public void onSuccess() {
                    requestInProgress = false;
                    // Only "mackCall" needs an answer; a sent "play_cancle" ends here.
                    if (!"mackCall".equals(netCmd)) return;
                    //开始计时，超过时间对方未应答则回调超时
                    if (callTimeoutTask == null) {
                        // The Runnable is reused across requests and nulls the field after firing,
                        // so the next request builds a new one.
                        callTimeoutTask = new Runnable() {
                            @Override
                            public void run() {
                                if (callListener != null) callListener.onTimeout();
                                callTimeoutTask = null;
                            }
                        };
                    }
                    // Removing before posting restarts the countdown on a repeated request instead
                    // of queueing two timeouts.
                    mHandler.removeCallbacks(callTimeoutTask);
                    mHandler.postDelayed(callTimeoutTask, responseTimeout * 1000);
                }
            });
        }catch (Exception e){
            // Without this, a failure while building the payload would leave the flag set and
            // every later request would be refused as too frequent.
            requestInProgress = false;
            e.printStackTrace();
        }
    }

    /**
     * 应答方式
     * @param netCmd String
     * @param peerUserID String 对方
     * @param message 消息
     * @param roomExtra
     */
    public void sendError(String netCmd,String userID, String peerUserID, String roomID, String message, String roomExtra){
        // Same as sendResponse but with null sender name and avatar.
        sendResponse(netCmd,userID,null,null,peerUserID,roomID,message,roomExtra);
    }

    /**
     * 应答方式
     * @param netCmd accept-接收，reject-拒绝，finlish-已挂断,error-错误
     * @param peerUserID peerUserID
     * @param message 消息
     * @param roomExtra 房间附加信息
     */
    public void sendResponse(String netCmd,String userID,String fUserName,String fUserAvatar,String peerUserID, String roomID, String message, String roomExtra){
        // Only "accept" and "reject" stop the receiving-side timer; "error", "finlish" and
        // "cancle" leave it running.
        if (mHandler != null && noResponseTask != null && ("accept".equalsIgnoreCase(netCmd) || "reject".equalsIgnoreCase(netCmd))) {
            mHandler.removeCallbacks(noResponseTask);
            noResponseTask = null;
        }
        try {
            CommonJson<CallNetBody> customJsonMessage = new CommonJson<>();
            customJsonMessage.cmd = "videocall";
            customJsonMessage.UserAction = 200;
            customJsonMessage.data = new CallNetBody();
            // Not guarded by requestInProgress, and failures are only logged, so a response can be
            // sent at any time.
            customJsonMessage.data.type = "response";
            customJsonMessage.data.userID = userID;
            customJsonMessage.data.userName = fUserName;
            customJsonMessage.data.userAvatar = fUserAvatar;
            customJsonMessage.data.netCmd = netCmd;
            customJsonMessage.data.roomID = roomID;
            customJsonMessage.data.roomExtra = roomExtra;
            customJsonMessage.data.message = "[视频通话]"+message;
            Type type = new TypeToken<CommonJson<CallNetBody>>() {
            }.getType();
            Gson gson = new Gson();
            sendCustomMessage(peerUserID, gson.toJson(customJsonMessage, type), new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    LogUtils.d(TAG,"响应视频通话请求信令失败:i:"+i+",s:"+s);
                }

                @Override
                public void onSuccess() {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Description  发送自定义消息
     * @param id String 用户ID
     * @param content String 消息内容
     */
    private void sendCustomMessage(@NonNull final String id, @NonNull final String content,final TIMCallBack callback) {
        // Recreates the main-looper Handler if it is missing, so a send can always be posted.
        if (mHandler == null){
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Posting moves the TIM call onto the main thread whichever thread the caller is on.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    MessageItem mCustomMessage = new CustomMessage(CustomMessage.Type.CALL, content);
                    // Overwrites the shared conversation field with this peer's C2C conversation.
                    conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, id);
                    conversation.sendMessage(mCustomMessage.toTIMMessage(), new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int i, String s) {
                            if (callback != null){
                                callback.onError(i,s);
                            }
                        }

                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            if (callback != null){
                                callback.onSuccess();
                            }
                            // A null publish after success makes update() mark the current
                            // conversation read.
                            MessageObservable.getInstance().publish(null);
                        }
                    });
                    // Published right after sendMessage is called, before the send completes.
                    MessageObservable.getInstance().publish(mCustomMessage.toTIMMessage());
                }catch (Exception e){
                    // Errors thrown while building or sending surface as code -1 through the
                    // callback and as a toast.
                    if (callback != null){
                        callback.onError(-1, e.getLocalizedMessage());
                    }
                    ToastUtil.show(e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 处理自定义的消息Call
     * @param sendUserID String 请求方ID
     * @param callNetBody CallNetBody
     */
    private void handleCustomMessage(String sendUserID, CallNetBody callNetBody) {
        try {
            LogUtils.d(TAG, "onC2CCustomMessageResult--收到的C2C自定义消息：" + "sendUserID:" + sendUserID + ",callNetBody：" + callNetBody);
            // For example, the content JSON was the literal null.
            if (callNetBody == null) {
                if (callListener != null) callListener.onError(-1,"返回信息错误");
                return;
            }

            // A null type or netCmd throws here and ends in the outer catch as a "data error"
            // onError.
            if (callNetBody.type.equalsIgnoreCase("request")) {//请求
                if (TextUtils.equals(callNetBody.netCmd, "mackCall")) {//请求开始视频聊天
                    LogUtils.d(TAG, "新的视频通话请求");
                    // The caller's handler for the resulting "error" response cancels its
                    // callTimeoutTask and calls onError(0, message).
                    if (callStatus != CallStatus.CALL_READY){
                        String errorMsg = getStatusMessage(callStatus);
                        LogUtils.d(TAG,"主播状态:"+errorMsg);
                        sendError("error",UserManager.getUserInfo().getUserId(), sendUserID, roomId, errorMsg,null);
                        return;
                    }

                    if (callStatus == CallStatus.CALL_CONVERSE){
                        LogUtils.d(TAG,"主播状态:通话中。。。");
                        sendError("error",UserManager.getUserInfo().getUserId(), sendUserID, roomId, "[视频通话]对方正在视频通话中",null);
                        return;
                    }

                    if (callStatus == CallStatus.CALL_ANSWERING){
                        LogUtils.d(TAG,"主播状态:接听中。。。");
                        sendError("error",UserManager.getUserInfo().getUserId(), sendUserID, roomId, "[视频通话]对方正在接听他人视频通话中",null);
                        return;
                    }

                    // State changes before the listener runs, so a second request arriving
                    // meanwhile is refused.
                    setCallStatus(CallStatus.CALL_ANSWERING);
                    if (callListener != null) callListener.onRequest(callNetBody);
                    //设置请求回复回调
                    if (mHandler != null) {
                        // Receiving-side timer: on expiry it tells the listener, sends the caller
                        // an "error" reply and reopens the line with CALL_READY.
                        if (noResponseTask == null) {
                            noResponseTask = new Runnable() {
                                @Override
                                public void run() {
                                    if (callListener != null) callListener.onTimeout();
                                    sendError("error",UserManager.getUserInfo().getUserId(), sendUserID, roomId, "该用户长时间未作出响应",null);
                                    setCallStatus(CallStatus.CALL_READY);
                                    noResponseTask = null;
                                }
                            };
                        }
                        mHandler.removeCallbacks(noResponseTask);
                        // With the default 10 s this fires after 10000 ms unless sendResponse
                        // sends "accept" or "reject" first.
                        mHandler.postDelayed(noResponseTask, responseTimeout * 1000);
                    }
                }else if (callNetBody.netCmd.equalsIgnoreCase("play_cancle")){
                    // The caller withdrew: the pending answer timer is dropped and the line
                    // reopens.
                    if (mHandler != null && noResponseTask != null) {
                        mHandler.removeCallbacks(noResponseTask);
                        noResponseTask = null;
                    }
                    setCallStatus(CallStatus.CALL_READY);
                    if (callListener != null) callListener.onPlayCancel(callNetBody);
                }
            } else if (callNetBody.type.equalsIgnoreCase("response")) {//响应
                // Calling side: replies to our earlier "mackCall".
                if (callNetBody.netCmd.equalsIgnoreCase("accept")) {//接收视频请求应答
                    LogUtils.d(TAG, "主播同意了视频通话请求");
                    // "accept", "reject" and "error" each stop the calling-side countdown so
                    // onTimeout cannot follow them.
                    if (mHandler != null && callTimeoutTask != null) mHandler.removeCallbacks(callTimeoutTask);
                    callTimeoutTask = null;
                    if (callListener != null) callListener.onAccept(callNetBody);
                }else if (callNetBody.netCmd.equalsIgnoreCase("reject")){//主播拒接
                    LogUtils.d(TAG, "拒绝了视频通话请求");
                    if (mHandler != null && callTimeoutTask != null) mHandler.removeCallbacks(callTimeoutTask);
                    callTimeoutTask = null;
                    if (callListener != null) callListener.onReject(callNetBody);
                }else if (callNetBody.netCmd.equalsIgnoreCase("finlish")){//用户挂断
                    LogUtils.d(TAG, "用户挂断了视频通话请求");
                    // Only forwarded; callStatus is not changed here.
                    if (callListener != null) callListener.onFinish(callNetBody);
                }else if (callNetBody.netCmd.equalsIgnoreCase("cancle")){//主播取消
                    // Also only forwarded, without touching timers or state.
                    if (callListener != null) callListener.onCancel(callNetBody);
                }else if (callNetBody.netCmd.equalsIgnoreCase("error")){
                    if (mHandler != null && callTimeoutTask != null) mHandler.removeCallbacks(callTimeoutTask);
                    callTimeoutTask = null;
                    // The peer's message still carries the fixed label added by the sender.
                    if (callListener != null) callListener.onError(0,callNetBody.message);
                }
            }
        }catch (Exception e){
            // Any exception in dispatch, such as a null field, becomes onError(-1, ...).
            e.printStackTrace();
            if (callListener != null) callListener.onError(-1,"data error:"+e.getLocalizedMessage());
        }
    }

    /**
     * The presenter contract callbacks are all empty here; the presenter is only used to forward
     * requests.
     */
    @Override
    public void complete() {

    }

    @Override
    public void onVideoCallStatus(int callType, int status) {

    }

    @Override
    public void onVideoCallError(int i, String s) {

    }

    @Override
    public void showVideoCallOlder(VideoCallOlder data) {

    }

    @Override
    public void onVideoCallFailed(int callType, String message) {

    }

    @Override
    public void setVideoCallEnabled(boolean enabled) {

    }

    /**
     * 转接到presenter2接口
     * @param url
     * @param callback Callback
     */
    public void forwardToPresenter(String url, BasePresenter2.Callback callback){
        // Delegates url and callback unchanged to VideoCallPresenter.forward.
        if (presenter != null){
            presenter.forward(url,callback);
        }
    }

    /**
     * 释放相关
     */
    public void onDestroy(){
        // Stops observing room changes, then tears down the message thread and the pending timers.
        RoomChangeNotifier.getInstance().removeObserver(this);
        if (messageThread != null && messageThread.running) messageThread.stopLoop();
        messageThread = null;
        if (mHandler != null){
            if (callTimeoutTask != null) mHandler.removeCallbacks(callTimeoutTask);
            callTimeoutTask = null;
            if (noResponseTask != null) mHandler.removeCallbacks(noResponseTask);
            noResponseTask = null;
            if (pendingTask != null) mHandler.removeCallbacks(pendingTask);
            pendingTask = null;
            // Also drops any queued Handler messages whose what is 0.
            mHandler.removeMessages(0);
        }
        // callStatus and conversation keep their values, so after onDestroy the singleton still
        // holds its last state.
        this.callListener = null;
        this.requestInProgress = false;
    }

    /**
     * 消息处理线程
     */
    protected class MessageLoopThread extends HandlerThread {
        private Runnable pendingRunnable;
        private boolean running;//线程是否运行中
        private Handler handler;
        /**
         * Clears running and removes the pending runnable from the thread's handler; the looper is
         * not quit here.
         */
        public void stopLoop(){
            running = false;
            handler.removeCallbacks(pendingRunnable);
        }
        protected MessageLoopThread() {
            super(null);
        }
    }

}
