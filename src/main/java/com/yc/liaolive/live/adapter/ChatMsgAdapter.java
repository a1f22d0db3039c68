/*
 * Backs a live-room chat list with CustomMsgInfo messages and renders each one as an HTML-styled
 * line with grade and VIP badges. Messages come in through addMessage, which appends and keeps at
 * most 66 entries, or through setNewData, which replaces the whole list; both tell the list to
 * redraw. getView reuses rows through a ViewHolder kept as the row's tag. It picks badges and
 * background from the child command and the sender's VIP level, then builds the text from the
 * escaped body and the URL-decoded sender name.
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
import com.yc.liaolive.live.util.AvatarLoader;
import com.yc.liaolive.live.util.LiveTextUtils;
import com.yc.liaolive.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表适配器
 */

public class ChatMsgAdapter extends BaseAdapter {

    /**
     * Stays null until addMessage or setNewData runs, and getCount treats null as empty.
     * setNewData stores the caller's list object itself, so later addMessage calls change that
     * same list.
     */
    private List<CustomMsgInfo> mData;
    private final LayoutInflater mInflater;

    public ChatMsgAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty or null list gives null, but a position outside a non-empty list still throws
        // from List.get.
        return mData == null || mData.size()<= 0 ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_live_msg_list, null);
            holder = new ViewHolder(convertView);
            //将holder绑定到convertView
            convertView.setTag(holder);
        } else {
            //取出convertView中的标记holder
            holder = (ViewHolder) convertView.getTag();
        }
        //获取实体类
        CustomMsgInfo temp = mData.get(position);
        // A message with no child command returns the row untouched, so a reused row keeps the
        // previous message's text and badges.
        if (temp == null || TextUtils.isEmpty(temp.getChildCmd())) return convertView;
        // System join notices must clear both badges and reset the background, because a reused
        // row may still show the last sender's VIP look.
        if(TextUtils.equals("msg_custom_adduser_sys", temp.getChildCmd())){
            holder.vipGradeView.setImageResource(0);
            holder.userGradeView.setImageResource(0);
            holder.backgroundLayout.setBackgroundResource(R.drawable.full_live_cacht_content_bg);
            holder.vipGradeView.setVisibility(View.GONE);
            holder.userGradeView.setVisibility(View.GONE);
        }else{
            //设置用户等级标识
            AvatarLoader.setUserGradeIcon(holder.userGradeView,temp.getSendUserGradle());
            //设置VIP标识
            holder.vipGradeView.setImageResource(temp.getSendUserVIP() > 0 ? R.drawable.ic_vip_icon : 0);
            holder.vipGradeView.setVisibility(temp.getSendUserVIP() > 0 ? View.VISIBLE : View.GONE);
            // Any VIP level above 0 gets the icon and the red bubble. For example, level 0 hides
            // the icon and uses the plain background.
            holder.backgroundLayout.setBackgroundResource(temp.getSendUserVIP() > 0 ? R.drawable.full_live_red_cacht_content_bg : R.drawable.full_live_cacht_content_bg);
        }
        //设置文本
        String msgContent = htmlText(temp.getMsgContent());
        String decodeUserName = null;
        try {
            String sendUserName = temp.getSendUserName();
            // replacePercent escapes each % so the decoder keeps it literal: "a%20b" becomes
            // "a%2520b" and decodes back to "a%20b". A "+" still decodes to a space, and a null
            // name decodes to "".
            decodeUserName = URLDecoder.decode(sendUserName == null ? "" : this.replacePercent(sendUserName), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch (RuntimeException e) {
            e.printStackTrace();
        }finally {
            //用户名解码失败时不显示用户名
            if (decodeUserName == null) {
                // Runs only when decoding threw, because decodeUserName is then still null. The
                // same layout is built with the name left out, and sender type 4 gets a red
                // prefix.
                String content = " " + msgContent;
                if (TextUtils.equals(temp.getChildCmd(), "msg_custom_add_user")) {
                    content = temp.getSendUserType() == 4 ? "<font color='#FF5654'>" + "</font> " + msgContent : " " + msgContent;
                } else if (TextUtils.equals(temp.getChildCmd(), "msg_custom_text")) {
                    content = temp.getSendUserType() == 4 ? "<font color='#FF5654'>: </font><font color='#FFFFFF'>" + msgContent + "</font>" : ": <font color='#FFFFFF'>" + msgContent + "</font>";
                } else if (TextUtils.equals(temp.getChildCmd(), "msg_custom_adduser_sys")){
                    content = "<font color='#FF5654'>" + msgContent + "</font>";
                }
                holder.contentText.setText(LiveTextUtils.formatText(Html.fromHtml(content), holder.contentText));
            }
        }
        // The decoded name is HTML-escaped as well, so any angle brackets in it show as text
        // rather than being read as tags by Html.fromHtml.
        if (decodeUserName != null) {
            String userName = htmlText(decodeUserName);
            String content = userName + " " + msgContent;
            if (TextUtils.equals(temp.getChildCmd(), "msg_custom_add_user")) {
                content = temp.getSendUserType() == 4 ? "<font color='#FF5654'>" + userName + "</font> " + msgContent : userName + " " + msgContent;
            } else if (TextUtils.equals(temp.getChildCmd(), "msg_custom_text")) {
                content = temp.getSendUserType() == 4 ? "<font color='#FF5654'>" + userName + ": </font><font color='#FFFFFF'>" + msgContent + "</font>" : userName + ": <font color='#FFFFFF'>" + msgContent + "</font>";
            } else if (TextUtils.equals(temp.getChildCmd(), "msg_custom_adduser_sys")){
                // System join notices show only the message, in red, with no name.
                content = "<font color='#FF5654'>" + msgContent + "</font>";
            }
            holder.contentText.setText(LiveTextUtils.formatText(Html.fromHtml(content), holder.contentText));
        }
        return convertView;
    }

    /**
     * Holds the four child views so that findViewById runs once per inflated row and not on every
     * bind.
     */
    private class ViewHolder {
        private TextView contentText;

        private ImageView vipGradeView;
        private ImageView userGradeView;

        private LinearLayout backgroundLayout;
        public ViewHolder(View view) {
            contentText = (TextView) view.findViewById(R.id.tv_item_content);
            vipGradeView = (ImageView) view.findViewById(R.id.item_vip_gradle);
            userGradeView = (ImageView) view.findViewById(R.id.item_user_gradle);
            backgroundLayout = (LinearLayout) view.findViewById(R.id.item_ll_bg);
        }
    }

    public List<CustomMsgInfo> getData() {
        return mData;
    }

    /**
     * 添加消息进集合
     */
    public synchronized void addMessage(CustomMsgInfo temp) {
        if (temp == null) return;
        LogUtils.d("LiveRoomListViewChatAdapter", "CMD:" + temp.getChildCmd() + ",NAME:" + temp.getSendUserName());
        if(mData == null) mData = new ArrayList<>();
        mData.add(temp);
        // Once the 67th message is added, the oldest one is dropped, so the list never holds more
        // than 66. Only this method takes the lock; getView and setNewData do not.
        if (mData != null && mData.size() > 66) {
            mData.remove(0);
        }
        notifyDataSetChanged();
    }

    public void setNewData(List<CustomMsgInfo> data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    private String replacePercent(String source) {
        return source.replaceAll("%", "%25");
    }

    private String htmlText(String text) {
        // String.valueOf turns a null body into the text "null", which is then escaped and shown.
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    public void onDestroy() {
        // Passing null makes getCount return 0 and redraws the list as empty.
        setNewData(null);
    }

}
