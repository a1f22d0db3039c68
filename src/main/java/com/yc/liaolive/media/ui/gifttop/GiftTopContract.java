/*
 * Declares the callbacks a gift-ranking presenter uses to return one page of fans, or an error
 * code and message, to its view.
 */
package com.yc.liaolive.media.ui.gifttop;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.FansInfo;

import java.util.List;

/**
 * 礼物贡献榜单
 */

public interface GiftTopContract {
    interface GiftTopView extends PullChangeListener.OnCompleteListener{
        void showFans(List<FansInfo> infos);//展示
        void showError(int code, String message);//展示错误信息
    }
}
