/*
 * Declares an empty view type and two result callbacks: one delivers an untyped object and the
 * other a typed fan list, and each has its own failure method.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.FansInfo;

import java.util.List;

public interface FansPageContract {
    interface View2 extends PullChangeListener.OnCompleteListener {
    }
    interface Callback{
        void onSuccess(Object data);
        void onFansPageFailed(int code ,String msg);
    }
    interface Callback2{
        void onSuccess(List<FansInfo> data);
        void onFansPageError(int code, String msg);
    }
}
