package com.yc.liaolive.base;

/**
 * MVP 模式下的BaseView BasePresenter
 */

public interface BaseMVPContract {

    //Present
    interface BaseMVPPresenter<V>{
        //绑定View
        void attachView(V view);
        //解除绑定
        void detachView();
    }

    //View
    interface BaseMVPView{

        //View销毁
        void onDestroy();
    }
}
