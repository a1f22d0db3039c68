package com.yc.liaolive.ui.presenter;

/**
 * 音视频会话逻辑、状态控制
 */
public interface LiveVideoPresenter {
    //呼叫
    void makeVideoCall(String userId, String toUserId, String callId, String message);
    //同意会话
    void acceptVideoCall(String userId, String toUserId, String roomId);
    //同意会话
    void acceptVideoCall(String userId, String toUserId);
    //拒绝会话
    void rejectVideoCall(String userId, String toUserId);
    //结束会话
    void qiutVideoCall(String userId, String toUserId, String endTime,String callId);
    //取消呼叫
    void cancelVideoCall(String userId, String to_userid, String message,String callid);
    //呼叫无响应取消呼叫
    void onRequstCancleVideoCall(String userid, String to_userid, String message,String callid);
    //回传故障信息
    void responseErrorMessage(String userid, String to_userid, String inroomid, String errType);
}
