/*
 * Pairs the presenter request for the user's level with a view that gets the result, has a
 * no-network state and also implements the loading, no-data and hideable interfaces.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.BaseContract;
import com.yc.liaolive.base.Hideable;
import com.yc.liaolive.base.ILoading;
import com.yc.liaolive.base.INoData;
import com.yc.liaolive.bean.UserLevelInfo;

/**
 * 用户等级
 */
public interface UserLevelContract {

    interface View extends BaseContract.View2, ILoading, INoData, Hideable {

        //无网络
        void showNoNet();

        //等级信息
        void showResult(UserLevelInfo data);
    }

    interface Presenter<V extends View> {

        //获取等级信息
        void getUserLevel();
    }
}
