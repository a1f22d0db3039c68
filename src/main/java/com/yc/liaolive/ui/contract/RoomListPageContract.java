/*
 * Declares one view callback that delivers a page of rooms, together with a flag named isLoadMore.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.live.bean.RoomList;

import java.util.List;

public interface RoomListPageContract {

    interface View2 extends PullChangeListener.OnCompleteListener{

        void showRoomPage(List<RoomList> data,boolean isLoadMore);
    }
}
