/*
 * Binds each Conversation to a swipeable list row: name, avatar loaded with Glide (default head
 * image on error), last message summary, short-format time, a live indicator, a badge when the
 * peer matches the app's service identify, a divider and an unread badge. The base adapter calls
 * convert for every row it binds. Taps on the row body and on the delete button go to the single
 * registered OnItemClickListener, along with the row's data index.
 */
package com.yc.liaolive.msg.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.base.adapter.BaseViewHolder;
import com.yc.liaolive.msg.model.bean.Conversation;
import com.yc.liaolive.util.TimeUtils;
import com.yc.liaolive.view.CircleImageView;
import com.yc.liaolive.view.widget.SwipeMenuLayout;

import java.util.List;

/**
 * 会话列表适配器
 */

public class ConversationRecyclerAdapter extends BaseQuickAdapter<Conversation, ConversationRecyclerAdapter.ConversViewHolder> {
    /**
     * Only one listener is held; setOnItemClickListener replaces it, and clicks are dropped while
     * it is null.
     */
    private OnItemClickListener mOnItemClickListener;
    public ConversationRecyclerAdapter(List<Conversation> data) {
        super(R.layout.list_item_conversation,data);
    }

    @Override
    protected void convert(final ConversViewHolder viewHolder, Conversation conversation) {
        if (conversation!=null)
        {
            // Rows are recycled, so a holder reused from a row whose delete menu was swiped open
            // would still show that menu; closing it on every bind resets it.
            viewHolder.view_item_swipemenu.smoothCloseMenu();
            //设置点击事件
            viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, and shifted down by one,
                    // so adapter position 3 reports index 2; the divider check below uses the same
                    // one-row offset.
                    if (mOnItemClickListener!=null) mOnItemClickListener.onItemDetele(v, viewHolder.getAdapterPosition()-1);
                }
            });
            viewHolder.ll_item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener!=null) mOnItemClickListener.onItemClick(v, viewHolder.getAdapterPosition()-1);
                }
            });
            //设置文本
            viewHolder.tvName.setText(conversation.getName());
            Glide.with(mContext)
                    .load(conversation.getAvatar())//图像地址
                    .error(R.drawable.ic_user_head_default)//设置占位图
                    .into(viewHolder.avatar);

            viewHolder.lastMessage.setText(conversation.getLastMessageSummary());
            viewHolder.time.setText(TimeUtils.formatShortTime(conversation.getLastMessageTime()));

            //直播辅助动画
            viewHolder.ivGudie.setVisibility(conversation.isLive() ? View.VISIBLE : View.GONE);
            //红娘间会话标识
            viewHolder.tvService.setVisibility(TextUtils.equals(conversation.getIdentify(), VideoApplication.getInstance().getServiceIdentify()) ? View.VISIBLE : View.GONE);

            //判断是否是最后一条Item
            try {
                // With the one-row offset the last data item sits at adapter position
                // mData.size(); for example, with 5 items the last is at position 5, and its
                // divider is hidden. A RuntimeException here is swallowed, leaving the divider as
                // it was.
                if (viewHolder.getAdapterPosition()==mData.size())
                {
                    //最后一个Item看不见
                    viewHolder.itemIine.setVisibility(View.GONE);
                }else{
                    viewHolder.itemIine.setVisibility(View.VISIBLE);
                }
            } catch (RuntimeException e) {
            }
            //未读消息
            long unread = conversation.getUnreadNum();
            // INVISIBLE rather than GONE keeps the badge's space in the layout when nothing is
            // unread.
            if (unread <= 0) {
                viewHolder.unread.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.unread.setVisibility(View.VISIBLE);
                String messageNum = String.valueOf(unread);
                // Badge rules: 7 shows "7" on the round background, 42 shows "42" on the oval one,
                // and anything above 99, such as 150, keeps the oval background but shows the
                // time_more string instead of the number.
                if (unread < 10) {//显示圆形背景
                    viewHolder.unread.setBackground(mContext.getResources().getDrawable(R.drawable.point1));
                } else {//显示椭圆形背景
                    viewHolder.unread.setBackground(mContext.getResources().getDrawable(R.drawable.point2));
                    if (unread > 99)
                    {
                        messageNum=mContext.getResources().getString(R.string.time_more);
                    }
                }
                viewHolder.unread.setText(messageNum);
            }
        }
    }

    /**
     * Looks up every child view once when the holder is created, so each bind reuses the
     * references.
     */
    public class ConversViewHolder extends BaseViewHolder{
        public TextView tvName;
        public CircleImageView avatar;
        public TextView lastMessage;
        public TextView time;
        public TextView unread;
        public View itemIine;
        public TextView btnDelete;
        public View ll_item_view;
        public SwipeMenuLayout view_item_swipemenu;
        public ImageView ivGudie;
        public TextView tvService;

        public ConversViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.name);
            avatar = itemView.findViewById(R.id.avatar);
            lastMessage = itemView.findViewById(R.id.last_message);
            time = itemView.findViewById(R.id.message_time);
            unread = itemView.findViewById(R.id.unread_num);
            itemIine = itemView.findViewById(R.id.item_line);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            ll_item_view = itemView.findViewById(R.id.ll_item_view);
            view_item_swipemenu = itemView.findViewById(R.id.view_item_swipemenu);
            ivGudie = itemView.findViewById(R.id.iv_guide);
            tvService = itemView.findViewById(R.id.tv_service);
        }
    }

    /**
     * 设置会话点击事件
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
        void onItemDetele(View v, int position);
    }
}
