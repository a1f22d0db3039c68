/*
 * RecyclerView adapter for one chat. convert shows either the left (peer) row or the right (own)
 * row according to isSelf, formats the summary through LiveTextUtils into that row's TextView, and
 * loads the matching avatar with Glide. The own avatar comes from UserManager. The peer's URL is
 * held here and arrives later through setPeerAvatar.
 */
package com.yc.liaolive.msg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yc.liaolive.R;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.live.util.LiveTextUtils;
import com.yc.liaolive.msg.model.MessageItem;
import com.yc.liaolive.user.manager.UserManager;

import java.util.List;

/**
 * 单聊消息列表适配器：对方的消息在左，自己的消息在右，文本中的表情字符显示为图片
 */
public class ChatMessageAdapter extends BaseQuickAdapter<MessageItem, BaseViewHolder> {

    private String peerAvatar;

    public ChatMessageAdapter(List<MessageItem> data) {
        super(R.layout.list_item_chat_message, data);
    }

    /**
     * 设置对方头像
     */
    public void setPeerAvatar(String peerAvatar) {
        this.peerAvatar = peerAvatar;
        // Rebinds every row so peer avatars that are already drawn pick up the new URL.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageItem item) {
        if (item == null) return;
        boolean self = item.isSelf();
        // Both rows are set on every bind because recycled holders move between own and peer
        // messages.
        helper.getView(R.id.ll_left).setVisibility(self ? View.GONE : View.VISIBLE);
        helper.getView(R.id.ll_right).setVisibility(self ? View.VISIBLE : View.GONE);
        TextView message = helper.getView(self ? R.id.tv_right_message : R.id.tv_left_message);
        message.setText(LiveTextUtils.formatText(item.getSummary(), message));
        ImageView avatar = helper.getView(self ? R.id.iv_right_avatar : R.id.iv_left_avatar);
        Glide.with(mContext)
                .load(self ? UserManager.getInstance().getAvatar() : peerAvatar)
                .error(R.drawable.ic_user_head_default)
                .into(avatar);
    }
}
