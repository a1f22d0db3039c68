/*
 * Manages a fixed pool of eight link-mic slots built from one root view, each slot pairing a video
 * view with its quit button, add-user button, avatar and name label, looked up by matching
 * resource ids. Callers install a listener and the host flag on every slot, then claim a slot per
 * user id with applyVideoView and release it with recycleVideoView. Each slot's userID and isUsed
 * fields are the shared state these methods read and write. Claiming, recycling, showLog and
 * getFirstRoomView all synchronize on this object. onDestroy tears down every slot and empties the
 * list.
 */
package com.yc.liaolive.live.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播连麦列表管理类
 */
public class VoiceLinMicContollerList {

    /**
     * Slots in index order 0 to 7; applyVideoView hands out free slots in this order, so index 0
     * is always tried first.
     */
    private List<VoiceLinMicWidget> mVideoViews = new ArrayList<>();

    public VoiceLinMicContollerList(Activity activity,View rootView){
        // The five arrays are parallel: entry i of each comes from the layout views numbered i+1,
        // and together they make up slot i.
        final TXCloudVideoView[] videoViews = new TXCloudVideoView[]{
                (TXCloudVideoView) rootView.findViewById(R.id.video_player1),
                (TXCloudVideoView) rootView.findViewById(R.id.video_player2),
                (TXCloudVideoView) rootView.findViewById(R.id.video_player3),
                (TXCloudVideoView) rootView.findViewById(R.id.video_player4),
                (TXCloudVideoView) rootView.findViewById(R.id.video_player5),
                (TXCloudVideoView) rootView.findViewById(R.id.video_player6),
                (TXCloudVideoView) rootView.findViewById(R.id.video_player7),
                (TXCloudVideoView) rootView.findViewById(R.id.video_player8)
        };
        final ImageView[] mQuitBtns = new ImageView[]{
                (ImageView) rootView.findViewById(R.id.view_btn_quit1),
                (ImageView) rootView.findViewById(R.id.view_btn_quit2),
                (ImageView) rootView.findViewById(R.id.view_btn_quit3),
                (ImageView) rootView.findViewById(R.id.view_btn_quit4),
                (ImageView) rootView.findViewById(R.id.view_btn_quit5),
                (ImageView) rootView.findViewById(R.id.view_btn_quit6),
                (ImageView) rootView.findViewById(R.id.view_btn_quit7),
                (ImageView) rootView.findViewById(R.id.view_btn_quit8)
        };
        final ImageView[] mAddUserBtns = new ImageView[]{
                (ImageView) rootView.findViewById(R.id.view_btn_add_user1),
                (ImageView) rootView.findViewById(R.id.view_btn_add_user2),
                (ImageView) rootView.findViewById(R.id.view_btn_add_user3),
                (ImageView) rootView.findViewById(R.id.view_btn_add_user4),
                (ImageView) rootView.findViewById(R.id.view_btn_add_user5),
                (ImageView) rootView.findViewById(R.id.view_btn_add_user6),
                (ImageView) rootView.findViewById(R.id.view_btn_add_user7),
                (ImageView) rootView.findViewById(R.id.view_btn_add_user8)
        };
        final ImageView[] mUserIcon = new ImageView[]{
                (ImageView) rootView.findViewById(R.id.view_user_icon1),
                (ImageView) rootView.findViewById(R.id.view_user_icon2),
                (ImageView) rootView.findViewById(R.id.view_user_icon3),
                (ImageView) rootView.findViewById(R.id.view_user_icon4),
                (ImageView) rootView.findViewById(R.id.view_user_icon5),
                (ImageView) rootView.findViewById(R.id.view_user_icon6),
                (ImageView) rootView.findViewById(R.id.view_user_icon7),
                (ImageView) rootView.findViewById(R.id.view_user_icon8)
        };
        final TextView[] mUserNickName = new TextView[]{
                (TextView) rootView.findViewById(R.id.view_tv_user_name1),
                (TextView) rootView.findViewById(R.id.view_tv_user_name2),
                (TextView) rootView.findViewById(R.id.view_tv_user_name3),
                (TextView) rootView.findViewById(R.id.view_tv_user_name4),
                (TextView) rootView.findViewById(R.id.view_tv_user_name5),
                (TextView) rootView.findViewById(R.id.view_tv_user_name6),
                (TextView) rootView.findViewById(R.id.view_tv_user_name7),
                (TextView) rootView.findViewById(R.id.view_tv_user_name8)
        };
        // Each widget starts hidden and unused because its constructor sets the video view GONE;
        // the order of these adds fixes slot priority.
        mVideoViews.add(new VoiceLinMicWidget(activity,videoViews[0],mQuitBtns[0],mAddUserBtns[0],mUserIcon[0],mUserNickName[0]));
        mVideoViews.add(new VoiceLinMicWidget(activity,videoViews[1],mQuitBtns[1],mAddUserBtns[1],mUserIcon[1],mUserNickName[1]));
        mVideoViews.add(new VoiceLinMicWidget(activity,videoViews[2],mQuitBtns[2],mAddUserBtns[2],mUserIcon[2],mUserNickName[2]));
        mVideoViews.add(new VoiceLinMicWidget(activity,videoViews[3],mQuitBtns[3],mAddUserBtns[3],mUserIcon[3],mUserNickName[3]));
        mVideoViews.add(new VoiceLinMicWidget(activity,videoViews[4],mQuitBtns[4],mAddUserBtns[4],mUserIcon[4],mUserNickName[4]));
        mVideoViews.add(new VoiceLinMicWidget(activity,videoViews[5],mQuitBtns[5],mAddUserBtns[5],mUserIcon[5],mUserNickName[5]));
        mVideoViews.add(new VoiceLinMicWidget(activity,videoViews[6],mQuitBtns[6],mAddUserBtns[6],mUserIcon[6],mUserNickName[6]));
        mVideoViews.add(new VoiceLinMicWidget(activity,videoViews[7],mQuitBtns[7],mAddUserBtns[7],mUserIcon[7],mUserNickName[7]));
    }

    /**
     * 设置回调
     */
    public void setVoiceLinkMicListener(VoiceLinMicWidget.OnVoiceRoomViewListener linkViewListener) {
        // The same listener goes to all eight slots; the click handlers read the slot's userID
        // when clicked, so one listener serves any user later placed there.
        if (mVideoViews != null) {
            for (VoiceLinMicWidget videoView : mVideoViews) {
                videoView.setVoiceLinkMicListener(linkViewListener);
            }
        }
    }

    /**
     * 申请一个显示view
     * @param userId
     * @return
     */
    public synchronized VoiceLinMicWidget applyVideoView(String userId) {
        if (userId == null) return null;
        // Returns the slot already held by this userId if there is one, otherwise the first free
        // slot in list order. Returns null for a null id, or when all eight slots belong to other
        // users.
        for (VoiceLinMicWidget videoView : mVideoViews) {
            if (videoView.isUsed && userId.equals(videoView.userID)) {
                // setUsed(true) is called again so the video view is made VISIBLE even for a slot
                // this user already holds.
                videoView.setUsed(true);
                return videoView;
            }
        }
        // Example: with slots 0 and 1 held by A and B and userId C, slot 2 is the first unused
        // one, so it is marked used, gets userID C and is returned.
        for (VoiceLinMicWidget videoView : mVideoViews) {
            if (!videoView.isUsed) {//空闲的Item
                videoView.setUsed(true);
                // Marking the slot used and setting userID both happen under this object's lock,
                // so two concurrent calls cannot receive the same free slot.
                videoView.userID = userId;
                return videoView;
            } else {//非空闲的
                if (videoView.userID != null && videoView.userID.equals(userId)) {
                    videoView.setUsed(true);
                    return videoView;
                }
            }
        }
        // Null means no slot could be given; callers must handle it before using the widget.
        return null;
    }

    /**
     * 将某个视频布局回收
     * @param id
     */
    public synchronized void recycleVideoView( String id) {
        // Every slot whose userID equals id is cleared, not just the first; a null id matches
        // nothing, since slots with a null userID are skipped and equals(null) is false.
        for (VoiceLinMicWidget videoView : mVideoViews) {
            if (videoView.userID != null && videoView.userID.equals(id)) {
                videoView.userID = null;
                // setUsed(false) hides the video view and stops any loading animation;
                // cleanUserData then clears the name, hides the avatar and shows the add-user
                // button again.
                videoView.setUsed(false);
                videoView.cleanUserData();
            }
        }
    }

    /**
     * 回收所有VideoView的界面
     */
    public synchronized void recycleVideoView() {
        // Resets all eight slots the same way as the id-based overload, whether or not they were
        // in use.
        for (VoiceLinMicWidget videoView : mVideoViews) {
            videoView.userID = null;
            videoView.setUsed(false);
            videoView.cleanUserData();
        }
    }

    /**
     * 是否显示调试log
     * @param show
     */
    public synchronized void showLog(boolean show) {
        for (VoiceLinMicWidget videoView : mVideoViews) {
            // Only slots in use at this moment get the log toggle; a slot claimed afterwards is
            // not changed by this call.
            if (videoView.isUsed)
                videoView.videoView.showLog(show);
        }
    }

    /**
     * 设置是否是主播
     * @param isMaster
     */
    public void setIsMaster(boolean isMaster){
        // The flag decides whether each widget's startLoading and stopLoading change its quit
        // button.
        if (mVideoViews != null){
            for(VoiceLinMicWidget videoView : mVideoViews){
                videoView.setIsMaster(isMaster);
            }
        }
    }

    /**
     * 获取当前连接的首个对象的View
     * */
    public synchronized VoiceLinMicWidget getFirstRoomView() {
        // Returns slot 0 whether or not it is in use; it is the slot applyVideoView fills first.
        return mVideoViews.get(0);
    }

    public void  onDestroy(){
        if (mVideoViews != null){
            for (VoiceLinMicWidget videoView : mVideoViews) {
                // Each widget destroys its video view and drops its other view and context
                // references.
                videoView.onDestroy();
            }
            // After clearing, applyVideoView returns null for any id and the other loops do
            // nothing.
            mVideoViews.clear();
        }
    }
}
