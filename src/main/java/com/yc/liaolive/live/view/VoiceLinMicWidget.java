/*
 * Holds one link-mic slot: a video view plus quit, add-user, avatar and name views, along with the
 * user id it serves and whether it is in use. The pool class sets userID and isUsed and drives
 * setUsed, cleanUserData and the loading methods. setUsed shows or hides the video view and, on
 * release, stops the loading animation. startLoading and stopLoading switch the add-user button
 * between a running animation and hidden, and move the quit button only when the host flag is set.
 */
package com.yc.liaolive.live.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yc.liaolive.R;
import com.yc.liaolive.model.GlideCircleTransform;

public class VoiceLinMicWidget {

    /**
     * Public so the pool can reach it directly to toggle its debug log.
     */
    public TXCloudVideoView videoView;

    /**
     * Written by the pool; null means no user holds this slot.
     */
    public String userID;
    /**
     * Package-private so the pool can read it; setUsed keeps it in step with the video view's
     * visibility.
     */
    boolean isUsed;//标示当前view是否正在被使用

    /**
     * Only when true do startLoading and stopLoading touch the quit button.
     */
    private boolean mIsMaster;//是否当前的主播

    public void setIsMaster(boolean isMaster){
        this.mIsMaster = isMaster;
    }

    //用户界面相关的信息
    ImageView mQuitBtn;//退出
    ImageView mAddUserBtn;//添加用户
    ImageView mUserIcon;//用户头像
    TextView mUserNickName;//用户名

    private Context mContext;

    /**
     * 设置回调接口
     * @param viewListener
     */
    public void setVoiceLinkMicListener(final OnVoiceRoomViewListener viewListener) {
        // Each handler is attached only if its view exists; calling this again replaces the
        // earlier handlers.
        if (mQuitBtn != null){
            mQuitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button hides itself before the listener is told, even when userID is
                    // null and no kick is reported.
                    mQuitBtn.setVisibility(View.INVISIBLE);
                    if(userID != null && viewListener != null){
                        viewListener.onKickUser(userID);
                    }
                }
            });
        }
        if (mUserIcon != null){
            mUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewListener != null){
                        // userID may be null when the slot is free; the listener receives it
                        // unchanged.
                        viewListener.onClickUser(userID);
                    }
                }
            });
        }
        if (mAddUserBtn != null){
            mAddUserBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewListener != null){
                        viewListener.onClickAddUser();
                    }
                }
            });
        }
    }


    /**
     * Starts hidden and unused; the pool later assigns userID and calls setUsed.
     */
    public VoiceLinMicWidget(Context context, TXCloudVideoView viewView, ImageView quitBtn, ImageView addUserBtn, ImageView userIcon, TextView userNickName) {
        videoView = viewView;
        videoView.setVisibility(View.GONE);
        mUserIcon = userIcon;
        mUserNickName = userNickName;
        mAddUserBtn = addUserBtn;
        isUsed = false;
        mQuitBtn = quitBtn;
        this.mContext = context;
    }

    /**
     * 开始加载动画
     */
    public void startLoading(){
        if (mAddUserBtn != null && mQuitBtn != null){
            //开启动画 并显示
            if (mIsMaster) mQuitBtn.setVisibility(View.INVISIBLE);
            mAddUserBtn.setVisibility(View.VISIBLE);
            // The cast below requires loading_anim to inflate to an AnimationDrawable.
            mAddUserBtn.setImageResource(R.drawable.loading_anim);
            AnimationDrawable ad = (AnimationDrawable) mAddUserBtn.getDrawable();
            ad.start();
        }
    }

    /**
     * 动画停止
     */
    public void stopLoading(boolean haveUserData){
        if (mAddUserBtn != null && mQuitBtn != null){
            // Example: for the host, true shows the quit button and false makes it GONE; for
            // others the quit button is left as it is.
            if (mIsMaster) mQuitBtn.setVisibility(haveUserData? View.VISIBLE:View.GONE);
            mAddUserBtn.setVisibility(View.GONE);
            // The instanceof check leaves a drawable of another type alone instead of failing on
            // the cast.
            if (mAddUserBtn.getDrawable() != null && mAddUserBtn.getDrawable() instanceof AnimationDrawable){
                AnimationDrawable ad = (AnimationDrawable) mAddUserBtn.getDrawable();
                if(ad != null) ad.stop();
            }
        }
    }

    /**
     * 动画停止
     * */
    public void stopLoading(){
        if (mAddUserBtn != null && mQuitBtn != null){
            // Behaves like stopLoading(false).
            if (mIsMaster) mQuitBtn.setVisibility(View.GONE);
            mAddUserBtn.setVisibility(View.GONE);
            if (mAddUserBtn.getDrawable() != null && mAddUserBtn.getDrawable() instanceof AnimationDrawable){
                AnimationDrawable ad = (AnimationDrawable) mAddUserBtn.getDrawable();
                if(ad != null) ad.stop();
            }
        }
    }


    /**
     * 设置当前界面中的用户信息
     * */
    public void setUserData(String userNickName,String userHead){
        if (mUserNickName != null){
            mUserNickName.setText(userNickName);
        }
        if (mUserIcon != null){
            // Loads the avatar cropped into a circle, showing the default head on error, and skips
            // Glide's memory cache while keeping both source and result on disk.
            Glide.with(mContext)
                    .load(userHead)
                    .error(R.drawable.ic_user_head_default)
                    .crossFade()
                    .animate(R.anim.item_alpha_in)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .transform(new GlideCircleTransform(mContext))
                    .into(mUserIcon);
            // Made visible right away; the error image covers a failed load.
            mUserIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清除界面中的用户信息
     * */
    public void cleanUserData(){
        if (mUserNickName != null){
            mUserNickName.setText("");
        }
        if (mUserIcon != null){
            // Resource 0 clears the avatar image.
            mUserIcon.setImageResource(0);
            mUserIcon.setVisibility(View.GONE);
        }
        if (mAddUserBtn != null) {
            // Restores the add-user image over any loading animation and shows it, so a freed slot
            // offers to add a user again.
            mAddUserBtn.setImageResource(R.drawable.iv_add_video_details_white);
            mAddUserBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当RoomItem结点处于被使用的状态时，它应该是显示的，否则应该设置为GONE
     * @param used
     */
    public void setUsed(boolean used) {
        if (used){
            videoView.setVisibility(View.VISIBLE);
        }else {
            videoView.setVisibility(View.GONE);
            // Stopping with no user data also hides the add-user button; the pool's recycle then
            // calls cleanUserData, which shows it again.
            stopLoading(false);
        }

        isUsed = used;
    }

    /**
     * 清除引用对象
     */

    public void onDestroy(){
        // Only the video view stays referenced; the other views and the context are dropped, so
        // the null checks in the other methods then skip their work.
        if (videoView != null) videoView.onDestroy();
        mAddUserBtn = null;
        mQuitBtn = null;
        mUserIcon = null;
        mUserNickName = null;
        userID = null;
        isUsed = false;
        mContext = null;
    }

    /**
     * 回调接口
     */
    public interface OnVoiceRoomViewListener{
        //踢人
        void onKickUser(String userID);
        //查看个人信息
        void onClickUser(String userID);
        //点击添加用户
        void onClickAddUser();
    }

}
