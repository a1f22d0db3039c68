/*
 * Pairs a TXCloudVideoView with a user ID and an in-use flag. setUsed keeps them matched: the view
 * is visible when used and gone when free, and it starts hidden and unused.
 */
package com.yc.liaolive.live.view;

import android.view.View;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveVideoWidget{
    public TXCloudVideoView videoView;
    public String userID;
    boolean isUsed;
    public LiveVideoWidget(TXCloudVideoView view)
    {
        videoView = view;
        videoView.setVisibility(View.GONE);
        isUsed = false;
    }
    public void setUsed(boolean value){
        videoView.setVisibility(value ? View.VISIBLE : View.GONE);
        isUsed = value;
    }
}
