/*
 * Drives a conversation list in a RecyclerView. The constructor wires a header-carrying adapter
 * and registers this object as an observer of MessageEvent. Each event calls refresh, which
 * reloads the conversations from ConversationManager and tells the listener. Clicking a row opens
 * a one-to-one ChatActivity, and the delete gesture removes the row only when the IM-side deletion
 * succeeds. Conversations whose peer has no cached profile trigger a profile query, and each
 * successful query reloads the list. Call release when the list goes away, so this object stops
 * observing and refreshing.
 */
package com.yc.liaolive.msg.manager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.TIMConversationType;
import com.yc.liaolive.event.MessageEvent;
import com.yc.liaolive.msg.adapter.ConversationRecyclerAdapter;
import com.yc.liaolive.msg.model.bean.Conversation;
import com.yc.liaolive.msg.ui.activity.ChatActivity;
import com.yc.liaolive.user.contract.CallbackContracts;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 会话列表（消息页、直播间消息面板共用）：展示会话，点击进入聊天，左滑删除，收到新消息时刷新，
 * 补全未缓存的对方资料
 */
public class ConversationListManager implements Observer {

    private final RecyclerView recyclerView;
    private final ConversationRecyclerAdapter adapter;
    private OnConversationsChangedListener listener;

    /**
     * @param header 列表头部。ConversationRecyclerAdapter按列表前有一行头部计算位置，所以头部必须有
     */
    public ConversationListManager(RecyclerView recyclerView, View header) {
        this.recyclerView = recyclerView;
        // Starts with no data; refresh supplies it.
        adapter = new ConversationRecyclerAdapter(null);
        adapter.addHeaderView(header);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ConversationRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Conversation conversation = adapter.getItem(position);
                // A null item means no conversation is behind that position, so nothing opens.
                if (conversation == null) return;
                ChatActivity.start(v.getContext(), conversation.getIdentify(), conversation.getName(), TIMConversationType.C2C);
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }

            @Override
            public void onItemDetele(View v, int position) {
                Conversation conversation = adapter.getItem(position);
                if (conversation == null) return;
                // The row removal and listener call only follow a successful deletion, so a failed
                // delete leaves the list matching the stored conversations.
                if (ConversationManager.getInstance().deleteC2CConversation(conversation.getIdentify())) {
                    adapter.remove(position);
                    changed();
                }
            }
        });
        MessageEvent.getInstance().addObserver(this);
    }

    public void setOnConversationsChangedListener(OnConversationsChangedListener listener) {
        this.listener = listener;
    }

    public List<Conversation> getConversations() {
        return adapter.getData();
    }

    /**
     * 重新读取会话列表；没有缓存资料的会话，查询到对方资料后再刷新
     */
    public void refresh() {
        List<Conversation> conversations = ConversationManager.getInstance().getConversations();
        adapter.setNewData(conversations);
        changed();
        for (Conversation conversation : conversations) {
            // Peers with a cached profile are skipped. Each remaining conversation costs one
            // profile query.
            if (FriendCache.getInstance().loadFriend(conversation.getIdentify()) != null) continue;
            ConversationManager.getInstance().loadProfile(conversation.getIdentify(), new CallbackContracts.OperationCallback() {
                @Override
                public void onSuccess(Object data) {
                    // After release the RecyclerView no longer holds this adapter, so late profile
                    // answers do nothing instead of reloading a detached list.
                    if (recyclerView.getAdapter() == adapter) refresh();
                }

                @Override
                public void onError(int code, String message) {
                }
            });
        }
    }

    /**
     * 不再接收新消息通知
     */
    public void release() {
        MessageEvent.getInstance().deleteObserver(this);
        recyclerView.setAdapter(null);
    }

    private void changed() {
        // Runs after every refresh and every successful delete, so the listener always receives
        // the adapter's current list.
        if (listener != null) listener.onConversationsChanged(adapter.getData());
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only MessageEvent notifications cause a reload; other observables are ignored.
        if (o instanceof MessageEvent) refresh();
    }

    public interface OnConversationsChangedListener {
        void onConversationsChanged(List<Conversation> conversations);
    }
}
