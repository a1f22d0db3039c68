/*
 * Shows a live room's chat messages in a list, with one row layout per message type: user chat,
 * system notice and deal. Incoming messages always go into the local message cache and, when they
 * match the current display mode, into mData, the visible list the adapter reads from.
 * setMsgApplyMode rebuilds mData from the cache by filtering on item type, and setNewData replaces
 * both lists at once. onDestroy drops both lists, after which getCount reports zero and addData
 * ignores input until setNewData creates fresh lists.
 */
package com.yc.liaolive.live.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.live.bean.CustomMsgInfo;
import com.yc.liaolive.live.manager.UserManager;
import com.yc.liaolive.live.util.LiveChatUserGradleSpan;
import com.yc.liaolive.live.util.LiveUtils;
import com.yc.liaolive.model.ListQueue;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomListViewChatAdapter extends BaseAdapter {

    private static final String TAG = "LiveRoomListViewChatAdapter";
    private final LayoutInflater mInflater;
    //本地消息缓存
    private ListQueue<CustomMsgInfo> mGroupData;
    private List<CustomMsgInfo> mData;
    /**
     * Zero shows all types; any other value shows only messages whose item type equals it.
     */
    private int mMsgMode;//消息模式

    public LiveRoomListViewChatAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mGroupData = new ListQueue<>(99);
        mData = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects every value returned by getItemViewType to lie from zero up to one less
        // than this count, so the message item types must fit that range.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // ListView hands back a convertView only from the same view type, so the tag check
            // mainly guards against a view with no holder.
            if (CustomMsgInfo.ITEM_TYPE_MSG == getItemViewType(position)){
                RoomCachtViewHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof RoomCachtViewHolder)) {
                    convertView = mInflater.inflate(R.layout.item_live_msg_list, null);
                    holder = new RoomCachtViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (RoomCachtViewHolder) convertView.getTag();
                }
                if (holder != null) {
                    CustomMsgInfo bean = mData.get(position);
                    if (bean != null){
                        LiveUtils.setUserGradle(holder.item_user_gradle,bean.getSendUserGradle());
                        // Resource id 0 clears the image, so non-VIP senders show no badge.
                        holder.item_vip_gradle.setImageResource(bean.getSendUserVIP()>0?R.drawable.ic_vip_icon:0);
                        holder.item_ll_bg.setBackgroundResource(bean.getSendUserVIP()>0?R.drawable.full_live_red_cacht_content_bg:R.drawable.full_live_cacht_content_bg);
                        String nickname="";
                        try {
                            String name = bean.getSendUserName()==null?"":bean.getSendUserName();
                            // URLDecoder turns percent escapes and plus signs back into text, so
                            // "A%20B" becomes "A B". A malformed escape throws
                            // IllegalArgumentException, which the catch below does not handle; it
                            // reaches the outer catch and the row falls back to the empty layout.
                            nickname = URLDecoder.decode(name,"utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }finally {
                            //昵称解码失败时仍以空昵称显示消息
                            String htmlNickname = TextUtils.htmlEncode(nickname);
                            // Nickname and content are HTML-escaped before Html.fromHtml, so angle
                            // brackets typed by users show as text instead of being parsed as
                            // markup.
                            String htmlMsgContent = TextUtils.htmlEncode(String.valueOf(bean.getMsgContent()));
                            String content = htmlNickname+" "+htmlMsgContent;
                            // Join and leave notices keep the plain "name content" form. For
                            // example, with msg_custom_text the nickname "A B" and the message
                            // "hi" become "A B: <font color='#FFFFFF'>hi</font>".
                            if (TextUtils.equals(bean.getChildCmd(),"msg_custom_add_user")|| TextUtils.equals(bean.getChildCmd(), "msg_custom_reduce_user")){
                                content = htmlNickname+" "+htmlMsgContent;
                            }else if (TextUtils.equals(bean.getChildCmd(), "msg_custom_text")){
                                content = htmlNickname+": "+"<font color='#FFFFFF'>"+htmlMsgContent+"</font>";
                            }
                            holder.tvContent.setText(LiveChatUserGradleSpan.stringFormatEmoji(Html.fromHtml(content),holder.tvContent));
                        }
                    }
                }
                return convertView;
            }else if (CustomMsgInfo.ITEM_TYPE_SYS == getItemViewType(position)){
                RoomSysViewHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof RoomSysViewHolder)) {
                    convertView = mInflater.inflate(R.layout.item_live_sys_list, null);
                    holder = new RoomSysViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (RoomSysViewHolder) convertView.getTag();
                }
                if (holder != null) {
                    CustomMsgInfo bean = mData.get(position);
                    if (bean != null){
                        // System rows show the raw content with no nickname or HTML handling.
                        holder.tvContent.setText(bean.getMsgContent());
                    }
                }
                return convertView;
            }else if (CustomMsgInfo.ITEM_TYPE_DEAL == getItemViewType(position)){
                RoomSysViewHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof RoomSysViewHolder)) {
                    convertView = mInflater.inflate(R.layout.item_live_deal_list, null);
                    holder = new RoomSysViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (RoomSysViewHolder) convertView.getTag();
                }
                if (holder != null) {
                    CustomMsgInfo bean = mData.get(position);
                    if (bean != null){
                        String content=bean.getSendUserName()+" "+bean.getMsgContent();
                        // A deal by the current user reads as "你 " plus the content instead of the
                        // sender's name, and the ID check ignores case.
                        if (bean.getSendUserID().equalsIgnoreCase(UserManager.getInstance().getUserId())){
                            content = "你 "+bean.getMsgContent();
                        }
                        holder.tvContent.setText(content);
                    }
                }
                return convertView;
            }
        } catch (RuntimeException e) {
        } catch (Exception e) {
        }
        // Reached for an unknown item type or when any exception is thrown while binding, so the
        // list still gets a view.
        return mInflater.inflate(R.layout.recyler_item_empty, null);
    }

    public List<CustomMsgInfo> getData() {
        return mData;
    }

    /**
     * 设置消息显示模式
     */
    public void setMsgApplyMode(int mode){
        // Switching to the current mode again is a no-op and avoids a needless rebuild and
        // refresh.
        if (mode==mMsgMode)return;
        if (mGroupData!=null&&mData!=null){
            // mData is rebuilt from the cache in arrival order, so messages hidden earlier
            // reappear when their type is selected again.
            mData.clear();
            if (mode==0){
                for (CustomMsgInfo temp : mGroupData) {
                    mData.add(temp);
                }
            }else {
                for (CustomMsgInfo temp : mGroupData) {
                    if (temp.getItemType()==mode){
                        mData.add(temp);
                    }
                }
            }
            notifyDataSetChanged();
        }
        // The mode is recorded even when the lists are null, so a later setNewData filters with
        // it.
        mMsgMode = mode;
    }

    /**
     * 增加数据
     */
    public void addData(CustomMsgInfo msg) {
        if (msg == null||mGroupData ==null||mData==null) return;
        // Stored in the cache before filtering, so a message of a hidden type can still be shown
        // after a mode switch.
        mGroupData.offer(msg);
        if (mMsgMode==0||mMsgMode==msg.getItemType()){
            mData.add(msg);
            // Keeps at most 100 visible rows by dropping the oldest; with 100 rows shown, adding
            // one removes index 0 and the count stays 100.
            if (mData.size()>100)mData.remove(0);
            notifyDataSetChanged();
        }
    }

    /**
     * 重新设置数据
     */
    public void setNewData(List<CustomMsgInfo> msgs) {
        if (mGroupData!=null)mGroupData.clear();
        if (mData!=null)mData.clear();
        // Recreates the lists if onDestroy has nulled them, so the adapter can be reused after
        // teardown.
        if (mGroupData == null) mGroupData = new ListQueue<>(100);
        if (mData == null) mData = new ArrayList<>();
        if (msgs!=null) {
            // The visible list is filled from the cache rather than from msgs directly, so it
            // contains whatever the cache kept.
            mGroupData.addAll(msgs);
            if (mMsgMode==0){
                for (CustomMsgInfo msg : mGroupData) {
                    mData.add(msg);
                }
            }else {
                for (CustomMsgInfo msg : mGroupData) {
                    if (msg.getItemType()==mMsgMode){
                        mData.add(msg);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void onDestroy(){
        // Clearing first notifies the list view so it stops showing rows before the lists are
        // released.
        setNewData(null);
        mGroupData = null;
        mData = null;
    }

    /**
     * Caches the four child views of a chat row so getView does not call findViewById again on a
     * recycled view.
     */
    private class RoomCachtViewHolder {
        private TextView tvContent;
        private ImageView item_vip_gradle;
        private ImageView item_user_gradle;
        private LinearLayout item_ll_bg;

        public RoomCachtViewHolder(View itemView) {
            tvContent = itemView.findViewById(R.id.tv_item_content);
            item_vip_gradle = itemView.findViewById(R.id.item_vip_gradle);
            item_user_gradle = itemView.findViewById(R.id.item_user_gradle);
            item_ll_bg = itemView.findViewById(R.id.item_ll_bg);
        }
    }

    /**
     * Shared by system and deal rows, which each need only the content text view.
     */
    private class RoomSysViewHolder {
        private TextView tvContent;

        public RoomSysViewHolder(View itemView) {
            tvContent = itemView.findViewById(R.id.tv_item_content);
        }
    }

}
