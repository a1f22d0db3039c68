/*
 * Declares one callback pair: a result object on success, or an error code and message.
 */
package com.yc.liaolive.ui.contract;

/**
 * 用户服务请求(绑定手机号、任务)
 */
public interface UserServerContract {

    interface OnNetCallBackListener {

        void onSuccess(Object object);

        void onFailure(int code, String errorMsg);
    }
}
