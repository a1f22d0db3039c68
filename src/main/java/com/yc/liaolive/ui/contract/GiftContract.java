/*
 * Declares an empty view type and two callbacks: one delivers all gifts as an AllGiftInfo and the
 * other a list of gift types, each with its own error method.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.AllGiftInfo;
import com.yc.liaolive.live.bean.GiftTypeInfo;

import java.util.List;

public interface GiftContract {

    interface View2 extends PullChangeListener.OnCompleteListener{
    }

    interface Callback{
        void showAllGifts(AllGiftInfo allGiftInfo);
        void onGiftError(int errorCode,String errorMsg);
    }

    interface Callback2{
        void onSuccess(List<GiftTypeInfo> giftTypeInfos);
        void onGiftTypeError(int errorCode,String errorMsg);
    }

}
