/*
 * Groups callback interfaces: a view that is told of completion, and three callbacks that each
 * pair a success or result path with an error path carrying an int code and message.
 */
package com.yc.liaolive.user.contract;

import com.yc.liaolive.base.BaseContract;

public interface CallbackContracts {

    /**
     *  抽象视图接口
     */
    interface ActivityView extends BaseContract.OnCompleteListener {

    }

    /**
     * 操作回调接口
     */
    interface OperationCallback {
        void onSuccess(Object data);
        void onError(int code, String message);
    }

    /**
     * 结果回调接口
     */
    interface ResultCallback {
        void handleResult(int action, Object data, String message);
        void onError(int code, String message);
    }

    /**
     * 请求回调接口
     */
    interface RequestCallback {
        void onSuccess(Object data);
        void onFailure(int code, String message, String tag);
    }
}
