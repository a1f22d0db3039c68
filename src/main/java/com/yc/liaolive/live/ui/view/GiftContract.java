/*
 * Declares the callbacks a gift panel view receives: a message, a list load failure, a loaded list
 * with the current gold, an empty list, a send failure, and a successful send with the gift, its
 * position, the result and whether it was free.
 */
package com.yc.liaolive.live.ui.view;

import com.yc.liaolive.base.PullChangeListener.OnCompleteListener;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.live.bean.GiveGiftResultInfo;

import java.util.List;

/**
 * 礼物列表模块契约类
 */

public interface GiftContract {

    interface GiftContractView extends OnCompleteListener {

        //提示信息
        void showMessage(String msg);

        //礼物列表加载失败
        void onLoadFailed(int code, String error);

        //礼物列表加载成功
        void onGiftListLoaded(List<GiftInfo> listData, String currentGold);

        //礼物列表为空
        void onGiftListEmpty();

        //礼物发送失败
        void onSendFailed(int code, String error);

        //礼物发送成功
        void onGiftSent(GiftInfo giftInfo, int postion, GiveGiftResultInfo data, boolean isFreeGift);
    }

}
