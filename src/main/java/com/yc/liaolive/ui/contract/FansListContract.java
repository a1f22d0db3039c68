/*
 * Declares view callbacks for a fans list: delivery of the list, a failure with a code, and a done
 * signal that carries a message.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.FansInfo;

import java.util.List;

public interface FansListContract {
    interface View2 extends PullChangeListener.OnCompleteListener{
        void showFansList(List<FansInfo> data);

        void onFansListError(int errorCode,String errorMsg);

        void onFansListDone(String errorMsg);
    }
}
