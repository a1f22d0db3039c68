package com.yc.liaolive.live.listener;

import com.yc.liaolive.live.bean.PusherInfo;

import java.util.List;

/**
 * 直播间事件监听: 连麦成员变化、房间消息、房间状态
 */
public interface ILiveRoomListener {

    //进房后收到的连麦成员列表
    void onGetPusherList(List<PusherInfo> pusherList);

    //连麦成员加入
    void onPusherJoin(PusherInfo pusherInfo);

    //连麦成员退出
    void onPusherQuit(PusherInfo pusherInfo);

    //收到连麦申请
    void onRecvJoinPusherRequest(String userID, String userName, String userAvatar);

    //被踢出连麦
    void onKickOut();

    //对方取消连麦
    void onCancelLinkMic(String userID, String userName, String userAvatar);

    //房间文本消息
    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);

    //房间自定义消息
    void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message);

    //群系统消息
    void onGroupSystemMsg(String groupID, String sender, String message);

    //群系统消息(人数变化等)
    void onGroupSystemMsgNumber(String groupID, String sender, String message);

    //房间已解散
    void onRoomClosed(String roomID);

    //调试日志
    void onDebugLog(String log);

    //错误
    void onError(int errCode, String errInfo);
}
