package com.yc.liaolive.base;

/**
 * 逻辑接口实现基类
 */

public interface BaseContract {

    /**
     * View层标记接口
     */
    interface View2 {
    }

    /**
     * The completion callback of the views; the same callback as PullChangeListener's.
     */
    interface OnCompleteListener extends PullChangeListener.OnCompleteListener {
    }

}
