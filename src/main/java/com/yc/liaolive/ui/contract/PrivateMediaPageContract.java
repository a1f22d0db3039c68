/*
 * Declares view callbacks for one page of private media: the loaded items, an empty page, and an
 * error with a code.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.PrivateMedia;

import java.util.List;

public interface PrivateMediaPageContract {
    interface View2 extends PullChangeListener.OnCompleteListener {
            void showPageMedia(List<PrivateMedia> data);

            void onPageEmpty();

            void onPageError(int errorCode,String errorMsg);
    }
}
