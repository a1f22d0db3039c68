/*
 * Declares view callbacks for room lists: the list and error callbacks both carry an int type
 * alongside their data, and a separate callback reports a room count.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.live.bean.RoomList;

import java.util.List;

public interface RoomListContract {

    interface View2 extends PullChangeListener.OnCompleteListener{

        /**
         * 房间信息
         * @param data
         */
        void showRoomList(List<RoomList> data,int type);

        /**
         * 房间信息获取错误
         * @param errorCode
         * @param msg
         */
        void onRoomListError(int errorCode,String msg,int type);

        void onRoomCount(int count);
    }
}
