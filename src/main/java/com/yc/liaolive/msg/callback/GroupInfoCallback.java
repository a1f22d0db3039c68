/*
 * Callback contract delivering a list of loaded group detail records.
 */
package com.yc.liaolive.msg.callback;

import com.tencent.TIMGroupDetailInfo;

import java.util.List;

public interface GroupInfoCallback {

    void onGroupInfoLoaded(List<TIMGroupDetailInfo> list);

}
