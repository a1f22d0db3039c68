/*
 * Callbacks a search screen implements to receive found users, an error code with its message, or
 * the keyword that returned nothing.
 */
package com.yc.liaolive.search.ui.view;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.bean.UserInfo;

import java.util.List;

public interface SearchContract {

    interface SearchView extends PullChangeListener.OnCompleteListener {

        void showResults(List<UserInfo> info);

        void showError(int code, String msg);

        void showEmpty(String text);
    }
}
