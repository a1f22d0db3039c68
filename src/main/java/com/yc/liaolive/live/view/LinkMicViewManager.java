/*
 * Builds eight LinkMicItemView slots from one root view. It matches the i-th video player, quit
 * button, add-user button, user icon and name label by the numeric suffix of their resource ids.
 * The slots are kept in a list in suffix order. The listener and master-flag setters pass the same
 * value to every slot, and getFirstRoomView hands out the slot built from the "1" views.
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

public class LinkMicViewManager {

    /**
     * Filled once in the constructor with exactly eight slots, index 0 to 7 matching id suffixes 1
     * to 8; the later methods only iterate over it or index into it.
     */
    private List<LinkMicItemView> itemViews=new ArrayList<>();

    /**
     * findViewById returns null for an id that root does not contain. Missing buttons, icons or
     * labels are tolerated by the item views, but a missing video player makes the LinkMicItemView
     * constructor throw.
     */
    public LinkMicViewManager(Activity context, View root) {
        // Every one of these five arrays is ordered by id suffix, so array index i holds the view
        // with suffix i+1; for example, index 0 holds video_player1, and the other arrays hold
        // view_btn_quit1 and so on.
        TXCloudVideoView[] vvs =new TXCloudVideoView[]{
                (TXCloudVideoView) root.findViewById(R.id.video_player1),
                (TXCloudVideoView) root.findViewById(R.id.video_player2),
                (TXCloudVideoView) root.findViewById(R.id.video_player3),
                (TXCloudVideoView) root.findViewById(R.id.video_player4),
                (TXCloudVideoView) root.findViewById(R.id.video_player5),
                (TXCloudVideoView) root.findViewById(R.id.video_player6),
                (TXCloudVideoView) root.findViewById(R.id.video_player7),
                (TXCloudVideoView) root.findViewById(R.id.video_player8),
        };

        ImageView[] quitBtns=new ImageView[]{
                (ImageView)root.findViewById(R.id.view_btn_quit1),
                (ImageView)root.findViewById(R.id.view_btn_quit2),
                (ImageView)root.findViewById(R.id.view_btn_quit3),
                (ImageView)root.findViewById(R.id.view_btn_quit4),
                (ImageView)root.findViewById(R.id.view_btn_quit5),
                (ImageView)root.findViewById(R.id.view_btn_quit6),
                (ImageView)root.findViewById(R.id.view_btn_quit7),
                (ImageView)root.findViewById(R.id.view_btn_quit8),
        };

        ImageView[] addBtns=new ImageView[]{
                (ImageView)root.findViewById(R.id.view_btn_add_user1),
                (ImageView)root.findViewById(R.id.view_btn_add_user2),
                (ImageView)root.findViewById(R.id.view_btn_add_user3),
                (ImageView)root.findViewById(R.id.view_btn_add_user4),
                (ImageView)root.findViewById(R.id.view_btn_add_user5),
                (ImageView)root.findViewById(R.id.view_btn_add_user6),
                (ImageView)root.findViewById(R.id.view_btn_add_user7),
                (ImageView)root.findViewById(R.id.view_btn_add_user8),
        };

        ImageView[] user_icon=new ImageView[]{
                (ImageView)root.findViewById(R.id.view_user_icon1),
                (ImageView)root.findViewById(R.id.view_user_icon2),
                (ImageView)root.findViewById(R.id.view_user_icon3),
                (ImageView)root.findViewById(R.id.view_user_icon4),
                (ImageView)root.findViewById(R.id.view_user_icon5),
                (ImageView)root.findViewById(R.id.view_user_icon6),
                (ImageView)root.findViewById(R.id.view_user_icon7),
                (ImageView)root.findViewById(R.id.view_user_icon8),
        };

        TextView[] user_name=new TextView[]{
                (TextView)root.findViewById(R.id.view_tv_user_name1),
                (TextView)root.findViewById(R.id.view_tv_user_name2),
                (TextView)root.findViewById(R.id.view_tv_user_name3),
                (TextView)root.findViewById(R.id.view_tv_user_name4),
                (TextView)root.findViewById(R.id.view_tv_user_name5),
                (TextView)root.findViewById(R.id.view_tv_user_name6),
                (TextView)root.findViewById(R.id.view_tv_user_name7),
                (TextView)root.findViewById(R.id.view_tv_user_name8),
        };

        // Slot i takes element i from every array. If an entry in one array is moved, that slot's
        // video view ends up paired with another slot's buttons and labels.
        itemViews.add(new LinkMicItemView(context,vvs[0],quitBtns[0],addBtns[0],user_icon[0],user_name[0]));
        itemViews.add(new LinkMicItemView(context,vvs[1],quitBtns[1],addBtns[1],user_icon[1],user_name[1]));
        itemViews.add(new LinkMicItemView(context,vvs[2],quitBtns[2],addBtns[2],user_icon[2],user_name[2]));
        itemViews.add(new LinkMicItemView(context,vvs[3],quitBtns[3],addBtns[3],user_icon[3],user_name[3]));
        itemViews.add(new LinkMicItemView(context,vvs[4],quitBtns[4],addBtns[4],user_icon[4],user_name[4]));
        itemViews.add(new LinkMicItemView(context,vvs[5],quitBtns[5],addBtns[5],user_icon[5],user_name[5]));
        itemViews.add(new LinkMicItemView(context,vvs[6],quitBtns[6],addBtns[6],user_icon[6],user_name[6]));
        itemViews.add(new LinkMicItemView(context,vvs[7],quitBtns[7],addBtns[7],user_icon[7],user_name[7]));
    }

    /**
     * All eight slots share one listener instance. Each slot passes its own userID, so the
     * listener tells the slots apart only by the id argument.
     */
    public void setVoiceLinkMicListener(LinkMicItemView.LinkMicListener listener){
        if (itemViews!=null){
            for (LinkMicItemView temp:itemViews){
                temp.setVoiceLinkMicListener(listener);
            }
        }
    }

    /**
     * Passes the same flag to all eight slots; no slot can differ.
     */
    public void setIsMaster(boolean isMaster){
        if (itemViews!=null){
            for (LinkMicItemView temp:itemViews){
                temp.setIsMaster(isMaster);
            }
        }
    }

    /**
     * Synchronized on this manager only. The list always holds eight entries, so get(0) cannot
     * fail; it returns the slot built from the views with suffix 1.
     */
    public synchronized LinkMicItemView getFirstRoomView() {
        return itemViews.get(0);
    }

}
