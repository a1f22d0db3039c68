/*
 * Shows incoming gift messages in four on-screen slots, sending repeated gifts from the same
 * sender to the slot already showing them. addGift puts a message straight into the queue of the
 * slot whose tag equals its sender-plus-gift key, or else into a shared pending queue. Each
 * dispatch call moves at most the head of the pending queue into a slot queue, then hands one
 * message from each non-empty slot queue to its view on the UI thread. A view that refuses a
 * message sends it back to the pending queue, and changes to the queues are synchronized on this
 * object.
 */
package com.yc.liaolive.gift.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yc.liaolive.R;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.gift.view.RoomGiftItemChildView;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.util.LogUtils;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 监听解析队列消息
 */

public class RoomGiftGroupManager extends FrameLayout{

    /**
     * Messages waiting for a slot, in arrival order; created lazily by addGift or showInSlot and
     * set to null by reset.
     */
    private Queue<CustomMsgInfo> pendingQueue;
    /**
     * One queue per visible slot. Index 0-3 matches itemViews. reset() replaces these with empty
     * queues.
     */
    private Queue<CustomMsgInfo> slotQueue0=new ArrayDeque<>();
    private Queue<CustomMsgInfo> slotQueue1=new ArrayDeque<>();
    private Queue<CustomMsgInfo> slotQueue2=new ArrayDeque<>();
    private Queue<CustomMsgInfo> slotQueue3=new ArrayDeque<>();

    private RoomGiftItemChildView[] itemViews;

    public RoomGiftGroupManager(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RoomGiftGroupManager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        inflate(context,R.layout.view_room_gift_group_layout,this);
        RoomGiftItemChildView g1= (RoomGiftItemChildView) findViewById(R.id.room_gift_item1);
        RoomGiftItemChildView g2= (RoomGiftItemChildView) findViewById(R.id.room_gift_item2);
        RoomGiftItemChildView g3= (RoomGiftItemChildView) findViewById(R.id.room_gift_item3);
        RoomGiftItemChildView g4= (RoomGiftItemChildView) findViewById(R.id.room_gift_item4);
        // Array positions 0 to 3 are the slot numbers used by addToSlot, postToSlot and slotQueue0
        // to slotQueue3.
        itemViews = new RoomGiftItemChildView[4];
        itemViews[0] = g1;
        itemViews[1] = g2;
        itemViews[2] = g3;
        itemViews[3] = g4;
        for(RoomGiftItemChildView giftItemChildView:itemViews){
            // The listener field is read when the event fires, so setOnFunctionListener may be
            // called after construction; once onDestroy nulls it, fan selections are dropped.
            giftItemChildView.setOnFunctionListener(new OnFunctionListener() {
                @Override
                public void onFansSelected(FansInfo fansInfo) {
                    if(listener!=null) listener.onFansSelected(fansInfo);
                }
            });
        }
    }

    public void dispatch(){
        dispatchPending();
    }

    public synchronized void addGift(CustomMsgInfo params){
        if (itemViews == null) return;
        if(params==null) return;
        GiftInfo giftInfo = params.getGift();
        if(giftInfo==null) return;
        // The key is the sender ID followed directly by the gift id, e.g. sender "1001" and gift 7
        // give "10017".
        String giftKey = params.getSendUserID()+""+giftInfo.getId();
        boolean isContain = false;
        for(int i=0;i<itemViews.length;i++){
            RoomGiftItemChildView itemView = itemViews[i];
            // A slot whose tag equals the key gets the message at once, even while the pending
            // queue still holds older messages.
            if(itemView.getTag()!=null && TextUtils.equals(giftKey, (String) itemView.getTag())){
                isContain=true;
                LogUtils.d("RoomGiftGroupManager","前台可见队列中存在此任务："+giftKey);
                addToSlot(params,i);
                break;
            }
        }
        //仅当不存在前台中
        if(!isContain){
            if(pendingQueue == null){
                pendingQueue = new ArrayDeque<>();
            }
            pendingQueue.add(params);
        }
    }

    private boolean active;
    private synchronized void dispatchPending() {
        if (itemViews == null) return;
        try {
            if(pendingQueue==null) return;
            if(pendingQueue.size()<=0) return;
            // Only the head is examined: if no slot fits it, it stays there and every message
            // behind it waits too.
            CustomMsgInfo params =  pendingQueue.peek();
            if(params==null) return;
            GiftInfo giftInfo = params.getGift();
            if(giftInfo==null) return;
            String giftKey = params.getSendUserID()+""+giftInfo.getId();
            int target = -1;
            for(int i=0;i<itemViews.length;i++){
                RoomGiftItemChildView itemView = itemViews[i];
                // A tag match wins over an empty slot: e.g. tags [null, "10017", null, "2005"]
                // with key "10017" first record slot 0 as empty, then break on slot 1; with no
                // match the first null-tag slot is used.
                if(itemView.getTag()!=null && TextUtils.equals(giftKey, (String) itemView.getTag())) {
                    //已存在此任务了
                    target = i;
                    LogUtils.d("RoomGiftGroupManager", "跳出循环1");
                    break;
                }else if(itemView.getTag()==null && target<0){
                    //添加到任务队列中
                    target = i;
                    LogUtils.d("RoomGiftGroupManager", "跳出循环2");
                }
            }
            if(target>=0) addToSlot(pendingQueue.poll(), target);
        }catch (RuntimeException e){
        }catch (Exception e){
        }finally {
            // The finally block runs even after the early returns above, so each call still hands
            // out one message per non-empty slot queue, at most four in total.
            if(slotQueue0!=null && slotQueue0.size()>0){
                postToSlot(slotQueue0.poll(),0);
            }
            if(slotQueue1!=null && slotQueue1.size()>0){
                postToSlot(slotQueue1.poll(),1);
            }
            if(slotQueue2!=null && slotQueue2.size()>0){
                postToSlot(slotQueue2.poll(),2);
            }
            if(slotQueue3!=null && slotQueue3.size()>0){
                postToSlot(slotQueue3.poll(),3);
            }
        }
    }

    /**
     * Slot numbers outside 0 to 3 match no case, so the message is not queued anywhere.
     */
    private void addToSlot(final CustomMsgInfo params,int slot){
        switch (slot){
            case 0:
                if(slotQueue0!=null) {
                    slotQueue0.add(params);
                }
                break;
            case 1:
                if(slotQueue1!=null) {
                    slotQueue1.add(params);
                }
                break;
            case 2:
                if(slotQueue2!=null) {
                    slotQueue2.add(params);
                }
                break;
            case 3:
                if(slotQueue3!=null) {
                    slotQueue3.add(params);
                }
                break;
        }
    }

    private void postToSlot(final CustomMsgInfo params,final int slot){
        if(params==null) return;
        if(params.getGift()==null) return;
        // showInSlot runs later on the UI thread through View.post, after dispatchPending has
        // released its lock.
        post(new Runnable() {
            @Override
            public void run() {
                String giftKey = params.getSendUserID() + "" + params.getGift().getId();
                showInSlot(giftKey, params, slot);
            }
        });
    }


    private void showInSlot(String giftKey, CustomMsgInfo params,int validIndex) {
        if (itemViews == null) return;
        try {
            boolean added =itemViews[validIndex].addGiftItem(giftKey,params);
            if(!added){
                // Same monitor as the synchronized addGift, dispatchPending and reset, which also
                // touch pendingQueue.
                synchronized (this) {
                    if(pendingQueue==null){
                        pendingQueue = new ArrayDeque<>();
                    }
                    LogUtils.d("RoomGiftGroupManager","未添加成功，回收");
                    // The rejected message goes to the tail, behind messages already waiting, and
                    // gets another chance on a later dispatch.
                    pendingQueue.add(params);
                }
            }
        }catch (RuntimeException e){
        }
    }

    /**
     * Slot queues are replaced with empty ones rather than nulled, so addToSlot and
     * dispatchPending keep working; pendingQueue is nulled and recreated by the next addGift.
     */
    public synchronized void reset(){
        active = false;
        if(pendingQueue!=null) pendingQueue.clear();
        pendingQueue = null;
        if(slotQueue0!=null) slotQueue0.clear();
        slotQueue0=new ArrayDeque<>();
        if(slotQueue1!=null) slotQueue1.clear();
        slotQueue1=new ArrayDeque<>();
        if(slotQueue2!=null) slotQueue2.clear();
        slotQueue2=new ArrayDeque<>();
        if(slotQueue3!=null) slotQueue3.clear();
        slotQueue3=new ArrayDeque<>();
    }

    /**
     * Nulling itemViews makes addGift, dispatchPending and showInSlot return without doing
     * anything from then on.
     */
    public void onDestroy() {
        reset();
        if (itemViews != null) {
            for (RoomGiftItemChildView itemView:itemViews){
                itemView.onDestroy();
            }
            itemViews = null;
        }
        listener = null;
    }


    private OnFunctionListener listener;
    public void setOnFunctionListener(OnFunctionListener listener){
        this.listener = listener;
    }

    public interface OnFunctionListener{
        void onFansSelected(FansInfo bean);
    }

}
