package com.yc.liaolive.media.listener;

import com.yc.liaolive.live.bean.RoomList;

/**
 * 为预览播放视图提供要播放的直播间
 */
public interface PlayInfoProvider {

    //下一个要播放的直播间，没有时返回null
    RoomList getPlayInfo();
}
