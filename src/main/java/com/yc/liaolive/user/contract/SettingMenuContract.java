/*
 * Declares the view that SettingMenuPresenter fills with the settings menu after a successful
 * load.
 */
package com.yc.liaolive.user.contract;

import com.yc.liaolive.base.BaseContract;
import com.yc.liaolive.user.model.bean.SettingActivityMenuBean;

public interface SettingMenuContract {

    interface SettingMenuView extends BaseContract.OnCompleteListener {
        void showSettingMenu(SettingActivityMenuBean menuBean);
    }
}
