/*
 * Callbacks for a gift countdown ending and for a changed gift selection with its position.
 */
package com.yc.liaolive.gift.interfaceView;

import com.yc.liaolive.live.bean.GiftInfo;

public interface GiftInterfaceView {

    // 礼物倒计时结束回调
    void stopCountdown();

    // 礼物选中变化
    void selectedGiftChanged(GiftInfo info,int position);

}
