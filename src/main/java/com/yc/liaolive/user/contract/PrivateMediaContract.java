/*
 * Declares the view callbacks for a private media screen: errors and warnings tagged with an int
 * type, the media list, and one item's detail with its position.
 */
package com.yc.liaolive.user.contract;

import com.yc.liaolive.bean.PrivateMedia;
import com.yc.liaolive.base.BaseContract;

import java.util.List;

public interface PrivateMediaContract {

    interface PrivateMediaView extends BaseContract.OnCompleteListener {

        void showMediaError(int type, String msg);

        void showMediaWarning(int type, String msg);

        void showMediaList(List<PrivateMedia> list);

        void showMediaDetail(PrivateMedia info, int position, int newType, String coinsId);

    }
}
