/*
 * Declares view callbacks for recommended live rooms: a room list, an error with a code and
 * message, and an empty signal for when no rooms come back.
 */
package com.yc.liaolive.ui.contract;

import com.yc.liaolive.base.PullChangeListener;
import com.yc.liaolive.live.bean.RoomList;

import java.util.List;

public interface LiveRoomContract {

    interface View2 extends PullChangeListener.OnCompleteListener{

        /**
         * 直播间推荐数据
         * @param data
         */
        void showRooms(List<RoomList> data);

        /**
         * 数据获取错误
         * @param errorCode
         * @param msg
         */
        void onRoomError( int errorCode,String msg);

        /**
         * 空数据
         */
        void onRoomsEmpty();
    }
}
