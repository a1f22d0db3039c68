/*
 * Lazily created singleton that links the phone-binding screen to whoever started it.
 * launchBindPhone defers its work until subscription, then creates a fresh subject, opens the
 * binding activity by class name, and emits whatever is later pushed into that subject.
 * getBindSubject returns that same shared subject, so a value pushed through it reaches the
 * current subscriber.
 */
package com.yc.liaolive.user.manager;

import com.yc.liaolive.router.UrlRouter;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class BindPhoneHelper {

    private static BindPhoneHelper instance;
    private PublishSubject<Boolean> bindSubject;

    public static BindPhoneHelper getInstance() {
        if (instance == null) {
            instance = new BindPhoneHelper();
        }
        return instance;
    }

    /**
     * 启动手机绑定流程
     */
    public Observable<Boolean> launchBindPhone(boolean needFinish) {
        return Observable.just("")
                .flatMap(new Func1<String, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(String action) {
                        // 创建新的PublishSubject
                        bindSubject = PublishSubject.create();

                        // 启动绑定页面
                        UrlRouter.openActivity("com.yc.liaolive.user.ui.BindPhoneTaskActivity");

                        return bindSubject;
                    }
                });
    }

    /**
     * 获取当前的PublishSubject
     */
    public PublishSubject<Boolean> getBindSubject() {
        // Creates a subject if none exists yet; a value pushed into it before launchBindPhone runs
        // is lost when that call replaces it.
        if (bindSubject == null) {
            bindSubject = PublishSubject.create();
        }
        return bindSubject;
    }
}
