/*
 * Declares view callbacks for a private media list: the loaded list, an empty result, and an error
 * with a code and message.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.PrivateMedia;

import java.util.List;

public interface PrivateMediaListContract {
    interface View2 extends PullChangeListener.OnCompleteListener {
        void showMediaList(List<PrivateMedia> data);

        void showMediaListEmpty();

        void onMediaListError(int errorCode, String errorMsg);
    }
}
