/*
 * Music list callbacks: item click by position, details by URL, like and submit with a
 * MediaMusicCategoryList.DataBean, and onSubmitLocationMusic with a MusicInfo.
 */
package com.yc.liaolive.listener;

import com.yc.liaolive.bean.MediaMusicCategoryList;
import com.yc.liaolive.bean.MusicInfo;

public interface OnMediaMusicClickListener {
    void onItemClick(int position);
    void onDetailsClick(String url);
    void onLikeClick(MediaMusicCategoryList.DataBean dataBean);
    void onSubmitLocationMusic(MusicInfo info);
    void onSubmitMusic(MediaMusicCategoryList.DataBean dataBean);
}
