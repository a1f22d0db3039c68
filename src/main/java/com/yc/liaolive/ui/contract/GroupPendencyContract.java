/*
 * Declares a single callback that receives a group pendency item together with a count.
 */
package com.yc.liaolive.ui.contract;

import com.tencent.TIMGroupPendencyItem;

public interface GroupPendencyContract {
    /**
     * 接收pendency
     * @param pendencyItem
     */
    void onGroupPendency(TIMGroupPendencyItem pendencyItem, long num);
}
