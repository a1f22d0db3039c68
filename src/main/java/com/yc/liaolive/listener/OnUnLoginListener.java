/*
 * Holds only a nested generic interface whose single method attaches a view of type T.
 */
package com.yc.liaolive.listener;

/**
 * 用户未登录时的接口回调
 */

public interface OnUnLoginListener  {

    interface UnLoginListenter<T>{
        void  attachView(T view);
    }

}
