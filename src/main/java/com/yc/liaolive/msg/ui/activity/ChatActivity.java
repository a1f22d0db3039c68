/*
 * Screen for one conversation, driven by ChatPresenter, which calls back through
 * TIMMessageContract. onCreate reads the peer id, nickname and conversation type from the intent.
 * initViews builds the message list and input panel and shows the title and peer avatar, and
 * initData starts the presenter. History arrives newest first and is shown oldest first. Scrolling
 * up at the top asks for older pages, which are prepended while the view stays on the same
 * message. toItems drops custom (signalling) messages for both history and live messages, and
 * onSyncEnd sends the typed text.
 */
package com.yc.liaolive.msg.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMTextElem;
import com.yc.liaolive.R;
import com.yc.liaolive.base.BaseActivity;
import com.yc.liaolive.bean.UserInfo;
import com.yc.liaolive.gift.ui.dialog.GiftSendDialog;
import com.yc.liaolive.live.bean.PusherInfo;
import com.yc.liaolive.databinding.ActivityChatBinding;
import com.yc.liaolive.msg.adapter.ChatMessageAdapter;
import com.yc.liaolive.msg.manager.ConversationManager;
import com.yc.liaolive.msg.manager.FriendCache;
import com.yc.liaolive.msg.model.CustomMessage;
import com.yc.liaolive.msg.model.FriendProfileModel;
import com.yc.liaolive.msg.model.MessageItem;
import com.yc.liaolive.msg.model.MessageParser;
import com.yc.liaolive.msg.model.bean.FriendInfo;
import com.yc.liaolive.msg.modle.TextMessage;
import com.yc.liaolive.msg.view.ChatInput;
import com.yc.liaolive.ui.contract.TIMMessageContract;
import com.yc.liaolive.ui.presenter.ChatPresenter;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.util.ToastUtil;
import com.yc.liaolive.videocall.manager.MakeCallManager;
import com.yc.liaolive.view.widget.CommentTitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 单聊页面：消息记录、发送文本与表情、草稿、已读；送礼物、视频通话
 */
public class ChatActivity extends BaseActivity<ActivityChatBinding> implements TIMMessageContract {

    private String identify;
    private String nickname;
    private TIMConversationType type;
    private String peerAvatar;
    private ChatPresenter presenter;
    private ChatMessageAdapter adapter;
    private LinearLayoutManager layoutManager;
    //正在加载更早的消息（结果插到列表前面）
    private boolean loadingOlder;

    /**
     * @param identify 聊天对象标识，C2C为对方id，Group为群id
     * @param nickname 对方昵称，可为空
     * @param type     会话类型
     */
    public static void start(Context context, String identify, String nickname, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("nickname", nickname);
        intent.putExtra("type", type);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        identify = getIntent().getStringExtra("identify");
        nickname = getIntent().getStringExtra("nickname");
        type = (TIMConversationType) getIntent().getSerializableExtra("type");
        // A missing type extra falls back to a one-to-one chat, which also enables the profile
        // query in showProfile.
        if (type == null) type = TIMConversationType.C2C;
        setContentView(R.layout.activity_chat);
    }

    @Override
    public void initViews() {
        binding.titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }
        });
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatMessageAdapter(null);
        binding.recyclerView.setAdapter(adapter);
        //滑到顶部时加载更早的消息
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy < 0 means scrolling up. With the first row visible, the oldest shown message
                // becomes the anchor for the next history page. This check runs on every scroll
                // event, so several requests can go out for one anchor; showMessages drops the
                // messages already shown.
                if (dy < 0 && layoutManager.findFirstVisibleItemPosition() == 0 && !adapter.getData().isEmpty()) {
                    // Set before the request, so the next showMessages prepends its result instead
                    // of replacing the list.
                    loadingOlder = true;
                    presenter.loadHistory(adapter.getData().get(0).toTIMMessage());
                }
            }
        });
        //点击消息列表收起键盘和表情
        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && binding.inputPanel.getInputMode() != ChatInput.InputMode.NONE) {
                    binding.inputPanel.hideKeyboard();
                }
                // Returning false leaves the event to the RecyclerView, so scrolling and item
                // clicks still work.
                return false;
            }
        });
        binding.inputPanel.setChatView(this);
        binding.inputPanel.setIdentify(identify);
        binding.inputPanel.setOnExpandFunctionListener(new ChatInput.ExpandFunctionListener() {
            @Override
            public void onSendGiftClicked() {
                // The current title text serves as the peer's name, and peerAvatar is still null
                // until showProfile has found a URL.
                PusherInfo pusherInfo = new PusherInfo(identify, binding.titleView.getTitle(), peerAvatar, null);
                GiftSendDialog.newInstance(ChatActivity.this, pusherInfo, identify, 0, true).show();
            }

            @Override
            public void onCallClicked() {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserid(identify);
                userInfo.setNickname(binding.titleView.getTitle());
                userInfo.setAvatar(peerAvatar);
                MakeCallManager.getInstance().attachActivity(ChatActivity.this).makeCall(userInfo);
            }
        });
        // Must run after the adapter is created, because it hands the peer avatar to it.
        showProfile();
    }

    @Override
    public void initData() {
        presenter = new ChatPresenter(this, identify, type);
        presenter.start();
    }

    /**
     * 标题和对方头像：优先本机缓存的资料，没有缓存时向服务器查询
     */
    private void showProfile() {
        FriendProfileModel profile = FriendCache.getInstance().loadFriend(identify);
        if (profile != null) {
            // A cached profile answers locally, but a non-empty nickname extra still wins over the
            // cached name.
            binding.titleView.setTitle(TextUtils.isEmpty(nickname) ? profile.getName() : nickname);
            peerAvatar = profile.getAvatarUrl();
            adapter.setPeerAvatar(peerAvatar);
            return;
        }
        binding.titleView.setTitle(TextUtils.isEmpty(nickname) ? identify : nickname);
        // Only one-to-one chats query a peer profile; group chats keep the id or nickname as the
        // title.
        if (type != TIMConversationType.C2C) return;
        ConversationManager.getInstance().loadProfile(identify, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                // The answer can arrive after the user has left, so a finishing activity ignores
                // it.
                if (isFinishing()) return;
                // The cast relies on loadProfile delivering a FriendInfo on success.
                FriendInfo friend = (FriendInfo) data;
                if (TextUtils.isEmpty(nickname)) binding.titleView.setTitle(friend.getName());
                peerAvatar = friend.getAvatarUrl();
                adapter.setPeerAvatar(peerAvatar);
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        //保存草稿，输入框为空时清除草稿
        TIMMessage draft = null;
        if (binding.inputPanel.getText().length() > 0) {
            // The draft is an unsent text message built the same way as a sent one; showDraft
            // reads its text elements back.
            draft = new TextMessage(binding.inputPanel.getText().toString()).getMessage();
        }
        presenter.saveDraft(draft);
        // Leaving the screen marks everything received so far as read.
        presenter.markRead();
    }

    @Override
    public void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    /**
     * 会话中的消息，自定义消息（信令）不显示
     */
    private List<MessageItem> toItems(List<TIMMessage> messages) {
        List<MessageItem> items = new ArrayList<>();
        if (messages == null) return items;
        for (TIMMessage message : messages) {
            MessageItem item = MessageParser.parse(message);
            // parse returns a CustomMessage for any message with a custom element, so call
            // signalling never becomes a chat row. Null results are dropped too.
            if (item != null && !(item instanceof CustomMessage)) items.add(item);
        }
        return items;
    }

    private int indexOf(TIMMessage message) {
        List<MessageItem> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // Compares by object identity, so only the same TIMMessage instance counts as already
            // shown.
            if (data.get(i).toTIMMessage() == message) return i;
        }
        return -1;
    }

    private void scrollToNewest() {
        if (adapter.getItemCount() > 0) binding.recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 消息按新到旧给出，列表按旧到新显示
     */
    @Override
    public void showMessages(List<TIMMessage> messages) {
        // Copies the list before reversing it, so the presenter's list is left untouched.
        List<TIMMessage> ordered = new ArrayList<>(messages);
        Collections.reverse(ordered);
        List<MessageItem> items = toItems(ordered);
        if (loadingOlder) {
            loadingOlder = false;
            List<MessageItem> older = new ArrayList<>();
            for (MessageItem item : items) {
                // Drops messages already in the list, so an overlapping or repeated history page
                // adds nothing twice.
                if (indexOf(item.toTIMMessage()) < 0) older.add(item);
            }
            adapter.getData().addAll(0, older);
            adapter.notifyDataSetChanged();
            // Keeps the view on the message that was first before. For example, with 10 older rows
            // prepended, the old row 0 becomes row 10 and is scrolled to the top.
            layoutManager.scrollToPositionWithOffset(older.size(), 0);
        } else {
            // Any other load replaces the whole list and jumps to the newest message.
            adapter.setNewData(items);
            scrollToNewest();
        }
    }

    @Override
    public void onSendError(int code, String msg, TIMMessage message) {
        ToastUtil.showToast("发送失败：" + msg);
    }

    @Override
    public void onSendError() {
        //语音按钮按下：本页不录制语音
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        StringBuilder text = new StringBuilder();
        // Only text elements are restored; other element types in the draft are skipped.
        for (TIMElem elem : draft.getElems()) {
            if (elem.getType() == TIMElemType.Text) text.append(((TIMTextElem) elem).getText());
        }
        binding.inputPanel.setText(text.toString());
    }

    /**
     * 新消息（null为发送完成，刷新列表）
     */
    @Override
    public void onMessageReceived(TIMMessage message) {
        if (message == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        // A message already in the list is not added again.
        if (indexOf(message) >= 0) return;
        List<TIMMessage> single = new ArrayList<>();
        single.add(message);
        // Goes through toItems so live messages get the same custom-message filter as history; a
        // signalling message leaves items empty and adds no row.
        List<MessageItem> items = toItems(single);
        if (items.isEmpty()) return;
        adapter.addData(items.get(0));
        scrollToNewest();
    }

    /**
     * 会话重新同步：从最新一页重新加载
     */
    @Override
    public void onSyncStart() {
        // Clears a pending older-page load, so the next showMessages replaces the list instead of
        // prepending to it.
        loadingOlder = false;
    }

    /**
     * 点击发送：发送输入框中的文本
     */
    @Override
    public void onSyncEnd() {
        String text = binding.inputPanel.getText().toString();
        // Empty input sends nothing. The field is cleared as soon as the message is handed to the
        // presenter, not after the send succeeds.
        if (text.length() == 0) return;
        presenter.sendMessage(new TextMessage(text).getMessage());
        binding.inputPanel.setText("");
    }

    @Override
    public void onReconnecting() {
    }

    /**
     * 语音按钮松开：本页不录制语音
     */
    @Override
    public void onConnected() {
    }

    /**
     * 输入框内容变化（有文字时）：本页不发送输入状态
     */
    @Override
    public void onKickedOff() {
    }

    /**
     * 输入面板已收起，消息列表占用其空出的位置，无需处理
     */
    public void onInputHidden() {
    }
}
