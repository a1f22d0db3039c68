package com.yc.liaolive.live.room;

import com.yc.liaolive.live.bean.PusherInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 刷新连麦成员列表回调
 */
public interface UpdatePushersCallback {

    /**
     * @param errCode 0为成功
     * @param newPushers 新加入的成员
     * @param delPushers 已退出的成员
     * @param retPushers 当前全部成员，以用户ID为键
     */
    void onUpdatePushersComplete(int errCode, List<PusherInfo> newPushers, List<PusherInfo> delPushers,
                                 HashMap<String, PusherInfo> retPushers);
}
