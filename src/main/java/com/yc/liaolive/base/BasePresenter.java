/*
 * Keeps the View a presenter works with between attachView and detachView; detachView resets the
 * view to null.
 */
package com.yc.liaolive.base;

import android.app.Activity;

/**
 * Presenter基类 建立View与Presenter间的绑定关系
 */

public class BasePresenter<V extends BaseContract.View2>{

    private Activity activity;

    protected V view;
    /**
     * Presenter绑定View
     * @param view
     */
    public void attachView(V view){
        this.view=view;
    }

    /**
     * 解绑
     */
    public void detachView(){
        this.view=null;
        this.activity =null;
    }

}
