/*
 * Decides at splash time how to get a signed-in user, and reports the result through the view's
 * pay-result callbacks. onPaySuccess means login succeeded, and onPayFailed means no session was
 * obtained. If a stored user exists it logs in directly. If the user logged out from settings,
 * which is marked by the "sp_setting_exit" flag being 1, it fails without registering. Otherwise
 * it registers a guest account and then logs in.
 */
package com.yc.liaolive.ui.presenter;

import com.yc.liaolive.base.BasePresenter;
import com.yc.liaolive.ui.contract.PayResultContract;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.LogUtils;
import com.yc.liaolive.util.SpUtil;

/**
 * Splash 页面逻辑
 */

public class SplashPresenter extends BasePresenter<PayResultContract.View2> {

    public void onCreate() {
        if(UserManager.getInstance().isExistUser()){
            // 存在用户信息则直接登录
            LogUtils.d("SplashPresenter","存在登录记录，直接登录");
            login();
        }else{
            // Only the value 1 suppresses guest registration; any other stored value falls through
            // to automatic registration.
            if(1 == SpUtil.getInstance().getInt("sp_setting_exit")){
                // 从设置中退出，不进行重新注册过程
                LogUtils.d("SplashPresenter","从设置中退出了账号，路由到登录界面");
                if(view != null){
                    view.onPayFailed();
                }
            }else{
                LogUtils.d("SplashPresenter","第一次打开APP游客账号自动注册");
                // 第一次打开APP[或者清理数据后]检测到自身未注册则自动注册
                UserManager.getInstance().registerGuestAccount(new CallbackContracts.OperationCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // 注册成功则登录
                        LogUtils.d("SplashPresenter","游客注册成功");
                        login();
                    }

                    @Override
                    public void onError(int error_code, String errorMsg) {
                        LogUtils.d("SplashPresenter","注册游客身份失败：code"+error_code+",errorMsg:"+errorMsg);
                        if(view != null){
                            view.onPayFailed();
                        }
                    }
                });
            }
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Shared by the stored-user path and the new-guest path, so both end in the same success
        // and failure callbacks.
        UserManager.getInstance().login(new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object object) {
                LogUtils.d("SplashPresenter","用户登录成功");
                if(view != null){
                    view.onPaySuccess();
                }
            }

            @Override
            public void onError(int error_code, String errorMsg) {
                LogUtils.d("SplashPresenter","登录失败：code"+error_code+",errorMsg:"+errorMsg);
                if(view != null){
                    view.onPayFailed();
                }
            }
        });
    }
}
