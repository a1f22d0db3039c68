/*
 * Shows a titled bottom dialog that lists the user's chat conversations through a
 * ConversationListManager bound to the dialog's RecyclerView. The title comes from the "title"
 * argument that newInstance stores. The manager is built in initViews with a one-pixel divider as
 * its header, refreshed on every resume and released when the view is torn down.
 */
package com.yc.liaolive.msg.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.view.View;

import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseDialogFragment;
import com.yc.liaolive.databinding.ChatMessageFragmentBinding;
import com.yc.liaolive.msg.manager.ConversationListManager;

/**
 * 直播间内的私信会话列表（底部弹出）
 */
public class ChatMessageFragment extends BaseDialogFragment<ChatMessageFragmentBinding, Object> {

    /**
     * Created in initViews. onResume and onDestroyView use it without a null check, so both rely
     * on initViews having run first.
     */
    private ConversationListManager conversationList;

    public static ChatMessageFragment newInstance(String title) {
        ChatMessageFragment fragment = new ChatMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_message;
    }

    @Override
    protected void initViews() {
        // A fragment built without newInstance has no arguments, so the title is set to null
        // instead of throwing.
        bindingView.tvTitle.setText(getArguments() == null ? null : getArguments().getString("title"));
        //标题下的分割线，作为会话列表的头部
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The height of 1 is in pixels, not dp, so the divider stays one pixel thin on every
        // screen density.
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        conversationList = new ConversationListManager(bindingView.recyclerView, line);
    }

    @Override
    public void onResume() {
        super.onResume();
        conversationList.refresh();
    }

    @Override
    public void onDestroyView() {
        // Released before the base class tears down the view that holds the RecyclerView the
        // manager was given.
        conversationList.release();
        super.onDestroyView();
    }
}
