/*
 * Receives GeTui push callbacks. When the SDK issues a client id, it tags the device with the app
 * channel, binds the current user id as an alias and registers the id with the app's server. A
 * transmitted message carries a JSON payload whose cmd field picks the action. An identity-audit
 * result updates user state, notifies observers and shows a notification. A room recommendation
 * builds a notification that, when tapped, broadcasts host and room details to
 * NotificationClickReceiver. Room-ban, account-ban and room-task events are forwarded to
 * CacheManager observers. The remaining callbacks only log.
 */
package com.yc.liaolive.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.bean.NoticeInfo;
import com.yc.liaolive.bean.NotifaceInfo;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.ui.activity.MainActivity;
import com.yc.liaolive.ui.presenter.PushBindRequest;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.ChannelManager;
import com.yc.liaolive.util.task.NotificationHelper;

public class GeTuiIntentServer extends GTIntentService {

    /**
     * It is created on the first recommendation notification and then reused.
     */
    private NotificationManager notificationManager;//消息通知系统类

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.d("GTIntentService","onReceiveServicePid -> SERVER_ID : "+pid);
    }

    @Override
    public void onReceiveClientId(Context context, String cid) {
        LogUtils.d("GTIntentService", "onReceiveClientId -> CLIENT_ID = " + cid);
        // Only one tag is built, from the channel name; the array-and-loop shape lets more names
        // be added to strings.
        String[] strings = {ChannelManager.getInstance().getChannel()};/** 设置标签 */
        Tag[] tagParam = new Tag[strings.length];
        for (int i = 0; i < strings.length; i++) {
            Tag tag = new Tag();
            tag.setName(strings[i]);
            tagParam[i] = tag;
        }
        // The current time in milliseconds is passed as the call's serial number, so each tagging
        // call gets a different value.
        PushManager.getInstance().setTag(context, tagParam, String.valueOf(System.currentTimeMillis()));
        PushManager.getInstance().bindAlias(context, UserManager.getInstance().getUserId());/** 别名功能 */
        PushBindRequest bindRequest = new PushBindRequest();
        // The server's answer is only logged; nothing here retries a failed bind.
        bindRequest.bindClientId(cid, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object o) {
                LogUtils.d("GTIntentService", "绑定CID SUCCESS：");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.d("GTIntentService", "绑定CID ERROE：" + errorCode + ",errorMsg:" + errorMsg);
            }
        });
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        LogUtils.d("GTIntentService","onReceiveMessageData -> "
                +"MESSAGE_ID : " + msg.getMessageId()
                + "TASK_ID:" + msg.getTaskId()
                + ",APP_ID:" + msg.getAppid());

        if (msg!=null){
            if (msg.getPayload()!=null){
                LogUtils.d("GTIntentService","MESSAGE:"+new String(msg.getPayload()).toString());
                byte[] payload = msg.getPayload();
                // The payload bytes are decoded with the platform default charset. The result is
                // parsed into a wrapper whose cmd picks a branch and whose data holds the
                // NoticeInfo. A cmd that matches no branch is ignored.
                NotifaceInfo<NoticeInfo> info = new Gson().fromJson(new String(payload),new TypeToken<NotifaceInfo<NoticeInfo>>(){}.getType());
                if (TextUtils.equals("notice_cmd_attest", info.getCmd())){/** 更新审核状态 */
                    LogUtils.d("GTIntentService","身份证审核结果");
                    try {
                        if (info.getData()!=null){
                            // The stored audit status is updated and the user-info flag is raised
                            // before observers are notified, so any observer that reads user state
                            // sees the new value.
                            UserManager.getInstance().setIdentity_audit(info.getData().getIdentity_audit());
                            VideoApplication.getInstance().setUserInfoChanged(true);
                            CacheManager.getInstance().notifyObservers("observer_cmd_identity_authentication_success");
                            NotificationHelper.showNotification(context,info.getData().getTitle(),info.getData().getContent(),1,MainActivity.class);
                        }
                    }catch (RuntimeException e){
                    }
                }else if(TextUtils.equals("notice_cmd_recommend_room",info.getCmd())){/** 直播提醒 */
                    LogUtils.d("GTIntentService","活动推送");
                    try {
                        // Any exception thrown while building the notification is swallowed, so
                        // one bad message cannot stop the service.
                        if (info.getData()!=null) showNotification(info.getData());
                    }catch (RuntimeException e){
                    }catch (Exception e){
                    }
                }else if(TextUtils.equals("notice_cmd_room_close",info.getCmd())){/** 直播间被封禁 */
                    LogUtils.d("GTIntentService","直播间被封禁");
                    if (info.getData()!=null){
                        NoticeInfo noticeInfo = info.getData();
                        // Room bans and account bans both arrive as a NoticeInfo, so the cmd is
                        // copied into it to let observers tell the two apart.
                        noticeInfo.setCmd(info.getCmd());//补充一个CMD数据
                        CacheManager.getInstance().notifyObservers(noticeInfo);
                    }
                }else if (TextUtils.equals("notice_cmd_account_close",info.getCmd())){
                    LogUtils.d("GTIntentService","账号被封禁了");
                    if (info.getData()!=null){
                        NoticeInfo noticeInfo = info.getData();
                        noticeInfo.setCmd(info.getCmd());//补充一个CMD数据
                        CacheManager.getInstance().notifyObservers(noticeInfo);
                    }
                }else if (TextUtils.equals("notice_cmd_room_task_finlish",info.getCmd())){
                    LogUtils.d("GTIntentService","直播间新任务可领取");
                    // Unlike the other forwarded events, a task notice is sent even without data:
                    // a blank NoticeInfo is created to carry only the cmd.
                    NoticeInfo noticeInfo = null;
                    if (info.getData()!=null) noticeInfo = info.getData();
                    if (info.getData()==null) noticeInfo = new NoticeInfo();
                    noticeInfo.setCmd(info.getCmd());
                    CacheManager.getInstance().notifyObservers(noticeInfo);
                }
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.d("GTIntentService","onReceiveOnlineState -> OnlineState : "+online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.d("GTIntentService","onReceiveCommandResult -> "
                +"APP_ID : "+cmdMessage.getAppid()
                +"CLIENT_ID:"+cmdMessage.getClientId());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        LogUtils.d("GTIntentService","onNotificationMessageArrived -> "
                +"CONTENT : "+msg.getContent()
                +"ID:"+msg.getMessageId()
                +",MsgContent:"+msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        LogUtils.d("GTIntentService","onNotificationMessageClicked -> "
                +"CONTENT = "+msg.getContent()
                +"ID:"+msg.getMessageId());
    }

    /**
     * 开启消息通知
     */
    private void showNotification(NoticeInfo info){
        LogUtils.d("GTIntentService","notification");
        if (notificationManager==null)
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // Title and content appear in the ticker, the collapsed view and the expanded big-text
        // view, where the title is also reused as the summary line.
        builder.setTicker(info.getTitle());//设置状态栏提示信息
        builder.setContentTitle(info.getTitle());
        builder.setContentText(info.getContent());//提示消息内容
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.push));
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(info.getTitle());
        bigTextStyle.bigText(info.getContent());
        bigTextStyle.setSummaryText(info.getTitle());//设置最后一行显示的内容
        builder.setStyle(bigTextStyle);
        // Maximum priority together with default sound, vibration and lights makes the
        // notification as prominent as the builder allows.
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);

        //生成点击事件传递的数据intent
        Intent intent = new Intent(this, NotificationClickReceiver.class);
        // The action and the extras carry the host's id, avatar, cover, nickname, play URL and
        // room id to the broadcast receiver when the notification is tapped.
        intent.setAction("notice_action_cmd_room");
        intent.putExtra("userID",info.getHostUserID());
        intent.putExtra("avatar",info.getHostAvatar());
        intent.putExtra("frontcover",info.getHostFrontcover());
        intent.putExtra("nickName",info.getHostNickname());
        intent.putExtra("playUrl",info.getPlayUrl());
        intent.putExtra("roomID",info.getRoomID());

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single pending intent and replaces its
        // extras with the newest message; FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,0,intent,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        //构建通知实例
        Notification notification = builder.build();
        // The fixed id 1 makes each new recommendation replace the previous one instead of
        // stacking a second notification.
        notificationManager.notify(1,notification);
    }
}
