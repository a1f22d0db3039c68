/*
 * Declares view callbacks for the personal center: one delivers a PersonCenterInfo, and the other
 * reports a failure with a code and message.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.PersonCenterInfo;

public interface PersonCenterContract {

    interface View2 extends PullChangeListener.OnCompleteListener{
        /**
         * 展示用户信息
         * @param data
         */
        void showPersonCenter(PersonCenterInfo data);

        /**
         * 用户信息获取失败
         * @param code
         * @param msg
         */
        void onPersonCenterError(int code,String msg);
    }
}
