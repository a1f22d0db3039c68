/*
 * Holds the views of one link-mic slot: a video view, a quit button, an add-user button, a user
 * icon and a name label. The constructor hides the video view and marks the slot as having no
 * user. setVoiceLinkMicListener attaches click handlers to whichever of the three clickable views
 * are non-null, and each handler forwards to a LinkMicListener. The handlers read the public
 * userID when the click happens, so callers set userID on the slot before those clicks matter.
 */
package com.yc.liaolive.live.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class LinkMicItemView {

    private Context mContext;
    public String userID;
    public TXCloudVideoView videoView;
    ImageView userIcon;
    TextView userNameView;
    ImageView addUserButton;
    boolean hasUser;
    ImageView quitButton;
    private boolean isMaster;

    public void setIsMaster(boolean isMaster){
        this.isMaster=isMaster;
    }

    public LinkMicItemView(Context context, TXCloudVideoView videoView, ImageView quitButton, ImageView addUserButton, ImageView userIcon, TextView userNameView) {
        this.videoView=videoView;
        // The video view is used here without a null check, so a null videoView throws at
        // construction; the other views are null-checked only when listeners are attached.
        videoView.setVisibility(View.GONE);;
        this.userIcon=userIcon;
        this.userNameView=userNameView;
        this.addUserButton=addUserButton;
        this.hasUser=false;
        this.quitButton=quitButton;
        this.mContext=context;
    }

    /**
     * Each call replaces the click handlers on all three views. With a null listener, clicks do
     * nothing except that the quit button still hides itself.
     */
    public void setVoiceLinkMicListener(LinkMicListener listener){
        if (quitButton!=null){
            quitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The quit button hides itself before the null checks, so it disappears even
                    // when no userID or listener is set.
                    quitButton.setVisibility(View.INVISIBLE);
                    if (userID!=null&&listener!=null){
                        listener.onQuitUser(userID);
                    }

                }
            });
        }

        if (userIcon!=null){
            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        // Unlike quit, this forwards even when userID is null, so the listener
                        // must accept a null id.
                        listener.onUserIconClick(userID);
                    }
                }
            });
        }

        if (addUserButton!=null){
            addUserButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        listener.onAddUserClick();
                    }
                }
            });
        }
    }

    public interface LinkMicListener{
        void onQuitUser(String id);
        void onUserIconClick(String id);
        void onAddUserClick();
    }

}
