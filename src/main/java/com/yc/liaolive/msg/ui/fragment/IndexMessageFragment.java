/*
 * Builds the message tab: a RecyclerView of call-message entries serves as the header of a
 * conversation list run by ConversationListManager, and CallMessagePresenter loads the call
 * messages. Every resume refreshes both sources. Whichever source finishes calls updateUnread,
 * which adds the conversations' unread counts to the call messages' counts and posts a has-new or
 * all-read command through CacheManager. A tap on a header entry opens ContentFragmentActivity by
 * class name with that entry's type, title, id and url. When the view is destroyed, the manager is
 * released and the presenter detached.
 */
package com.yc.liaolive.msg.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.CallMessageInfo;
import com.yc.liaolive.databinding.IndexMessageBinding;
import com.yc.liaolive.msg.adapter.IndexMsgHeaderAdapter;
import com.yc.liaolive.msg.manager.ConversationListManager;
import com.yc.liaolive.msg.model.bean.Conversation;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.ui.contract.CallMessageContract;
import com.yc.liaolive.ui.presenter.CallMessagePresenter;

import java.util.List;

/**
 * 首页-消息：通话消息入口（头部）和会话列表；有未读时通知首页显示消息红点
 */
public class IndexMessageFragment extends BaseFragment<IndexMessageBinding, CallMessagePresenter> implements CallMessageContract.View2 {

    private IndexMsgHeaderAdapter headerAdapter;
    private ConversationListManager conversationList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_message;
    }

    @Override
    protected void initViews() {
        bindingView.titleText.setText(R.string.msg_title);
        // The header is its own RecyclerView. Nested scrolling is off so it moves with the outer
        // conversation list instead of scrolling on its own.
        RecyclerView headerView = new RecyclerView(getContext());
        headerView.setLayoutManager(new LinearLayoutManager(getContext()));
        headerView.setNestedScrollingEnabled(false);
        // Starts with no data; showCallMessages and showCallEmpty fill or clear it later.
        headerAdapter = new IndexMsgHeaderAdapter(null);
        headerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CallMessageInfo info = headerAdapter.getItem(position);
                // A null entry is ignored instead of opening a page with empty extras.
                if (info == null) return;
                //通话记录等列表页，与ContentFragmentActivity.startWithUrl相同的参数
                Intent intent = new Intent();
                intent.setClassName(getContext(), "com.yc.liaolive.ui.activity.ContentFragmentActivity");
                intent.putExtra("key_fragment_type", info.getItemType());
                intent.putExtra("key_title", info.getTitle());
                // The numeric id is sent as text, e.g. id 12 becomes "12".
                intent.putExtra("key_id", String.valueOf(info.getId()));
                intent.putExtra("url", info.getUrl());
                startActivity(intent);
            }
        });
        headerView.setAdapter(headerAdapter);
        conversationList = new ConversationListManager(bindingView.recyclerView, headerView);
        conversationList.setOnConversationsChangedListener(new ConversationListManager.OnConversationsChangedListener() {
            @Override
            public void onConversationsChanged(List<Conversation> conversations) {
                // The list passed in is not used. updateUnread reads the manager's current list
                // and the header data itself, so both sources are always counted.
                updateUnread();
            }
        });
        // The presenter is created here, so onResume and onDestroyView depend on initViews having
        // run.
        mPresenter = new CallMessagePresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        conversationList.refresh();
        // Conversations and call messages load separately, and each result recounts the total, so
        // the red dot follows whichever answers last.
        mPresenter.loadUserCallMessages();
    }

    /**
     * 会话未读数与通话消息数之和大于0时显示消息红点，否则隐藏
     */
    private void updateUnread() {
        // E.g. conversations with 2 and 0 unread plus one call entry with 3 give 5, which posts
        // "observer_cmd_has_new_message"; all zeros post the all-read command.
        long unread = 0;
        for (Conversation conversation : conversationList.getConversations()) {
            unread += conversation.getUnreadNum();
        }
        for (CallMessageInfo info : headerAdapter.getData()) {
            unread += info.getNum();
        }
        CacheManager.getInstance().postCommand(unread > 0 ? "observer_cmd_has_new_message" : "observer_cmd_allread_message");
    }

    @Override
    public void showCallMessages(List<CallMessageInfo> data) {
        headerAdapter.setNewData(data);
        updateUnread();
    }

    @Override
    public void showCallEmpty() {
        // Clearing the header also removes its counts from the total, so an empty call history can
        // turn the red dot off.
        headerAdapter.setNewData(null);
        updateUnread();
    }

    /**
     * A failed call-message load leaves the header and the red dot as they were.
     */
    @Override
    public void onCallError(int errorCode, String errorMsg) {
    }

    @Override
    public void complete() {
    }

    @Override
    public void onDestroyView() {
        conversationList.release();
        mPresenter.detachView();
        super.onDestroyView();
    }
}
