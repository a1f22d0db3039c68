package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.BaseContract;

/**
 * 绑定手机号
 */
public interface UserBindPhoneContract {

    interface View extends BaseContract.View2 {

        //手机号码有误
        void showErrorPhone();

        //验证码有误
        void showErrorCode();

        //验证码已发送，开始倒计时
        void startCount();

        //绑定结果
        void showResult(String data);

        //绑定完成，关闭界面
        void finish();
    }

    interface Presenter<V extends View> {

        /**
         * 绑定手机号
         * @param phone 手机号码
         * @param code 验证码
         * @param isFrom 为true时把结果交给View，否则广播结果并关闭View
         */
        void bindPhone(String phone, String code, boolean isFrom);
    }
}
