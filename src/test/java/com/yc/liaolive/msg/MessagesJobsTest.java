/*
 * Robolectric tests that drive the messaging screens from end to end: sending in a chat, the
 * conversation tab, notifications posted in the background, deleting a conversation, and the
 * message sheet shown over a room. The setUp method starts the test backend, resets the TIMManager
 * singleton and then registers a guest. Each test then feeds messages in through
 * TIMManager.receiveMessage and reads the outcome back from the screens' RecyclerView adapters or
 * from Robolectric shadows. Results that arrive asynchronously are awaited with
 * TestBackend.waitFor on a condition rather than asserted at once. MessagesRulesTest imports the
 * static helpers here that build messages, open and host screens, and read list data.
 */
package com.yc.liaolive.msg;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.yc.liaolive.R;
import com.yc.liaolive.msg.adapter.ChatMessageAdapter;
import com.yc.liaolive.msg.adapter.ConversationRecyclerAdapter;
import com.yc.liaolive.msg.model.bean.Conversation;
import com.yc.liaolive.msg.ui.activity.ChatActivity;
import com.yc.liaolive.msg.ui.fragment.ChatMessageFragment;
import com.yc.liaolive.msg.ui.fragment.IndexMessageFragment;
import com.yc.liaolive.support.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages jobs: chat, messages tab, background notification, delete, room message sheet. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    /**
     * The Robolectric application, used as the Context for starting chats and for getting the
     * notification service.
     */
    private Application app;

    @Before
    public void setUp() {
        TestBackend.start();
        // Resets the shared TIMManager before the guest is registered, so that counts such as
        // conversations(tab).size() == 2 see only the messages this test feeds in.
        TIMManager.getInstance().reset();
        app = RuntimeEnvironment.getApplication();
        TestBackend.registerGuest();
    }

    /**
     * Builds a message that holds a single text element. Chat rows and notification text are
     * checked against this string.
     */
    static TIMMessage text(String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        return message;
    }

    /** The chat screen as ChatActivity.start opens it. */
    static ChatActivity openChat(Context context, String identify, String nickname) {
        // ChatActivity.start only asks the context to start an activity. Robolectric records that
        // Intent instead of launching it, so getNextStartedActivity takes it back and setup builds
        // the activity from it through create, start and resume.
        ChatActivity.start(context, identify, nickname, TIMConversationType.C2C);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /**
     * Sets the text directly on the field. anEmptyMessageIsNotSent relies on this call alone
     * switching the send button between visible and invisible.
     */
    static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.input)).setText(text);
    }

    static List<com.yc.liaolive.msg.model.MessageItem> shown(ChatActivity chat) {
        // Reads the rows straight from the ChatMessageAdapter's data list, so it counts the
        // messages the adapter holds whether or not any row is laid out.
        return ((ChatMessageAdapter) ((RecyclerView) chat.findViewById(R.id.recycler_view)).getAdapter()).getData();
    }

    static <F extends Fragment> F host(F fragment) {
        // Hosts the fragment in a fresh, fully set-up AppCompatActivity. commitNow adds it
        // synchronously, so the fragment's view exists by the time host returns.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Lays the list out on a 720x1280 screen so that its rows exist. */
    static RecyclerView layout(RecyclerView list) {
        // The EXACTLY specs force a size of 720 by 1280 whatever the list's layout params ask for.
        // The list is returned so that calls can be chained.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    static List<Conversation> conversations(Fragment fragment) {
        // Works for any fragment whose view holds a recycler_view backed by
        // ConversationRecyclerAdapter; the tab and the room sheet both pass through here. getView
        // is null until the fragment is added.
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        return ((ConversationRecyclerAdapter) list.getAdapter()).getData();
    }

    @Test
    public void aSentMessageShowsInTheChatAndItsConversationComesFirst() throws Exception {
        // A message from 10002 arrives first, so before the send there is already one
        // conversation, with 10002.
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "10002", "10002", text("在吗"));
        TestBackend.waitFor(() -> true);
        // Pauses 1100 ms between the incoming message and the send. The assertions below then
        // expect 10001, which holds the later message, at index 0 and 10002 at index 1.
        Thread.sleep(1100);

        ChatActivity chat = openChat(app, "10001", "小美");
        type(chat, "你好[微笑]");
        // The send is expected to add the text as the chat's only row, marked isSelf, and to leave
        // the input box empty.
        chat.findViewById(R.id.btn_send_msg).performClick();
        TestBackend.waitFor(() -> true);

        assertEquals(1, shown(chat).size());
        assertEquals("你好[微笑]", shown(chat).get(0).getSummary());
        assertTrue(shown(chat).get(0).isSelf());
        assertEquals("", ((EditText) chat.findViewById(R.id.input)).getText().toString());

        // The tab is hosted only after the send, so its first load must already find both
        // conversations. The wait also covers the name 小美 being filled in for 10001.
        IndexMessageFragment tab = host(new IndexMessageFragment());
        TestBackend.waitFor(() -> conversations(tab).size() == 2 && "小美".equals(conversations(tab).get(0).getName()));
        assertEquals("10001", conversations(tab).get(0).getIdentify());
        assertEquals("你好[微笑]", conversations(tab).get(0).getLastMessageSummary());
        assertEquals("10002", conversations(tab).get(1).getIdentify());
    }

    @Test
    public void anIncomingMessageInTheBackgroundPostsANotificationThatOpensTheChat() {
        // An activity that is built, paused and stopped leaves the app in the background.
        // MessagesRulesTest shows that nothing is posted while a screen is resumed, so this state
        // is needed.
        Robolectric.buildActivity(AppCompatActivity.class).setup().pause().stop();
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "10003", "10003", text("晚上好"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestBackend.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("晚上好", shadowOf(notification).getContentText().toString());
        // The Intent saved in the notification's PendingIntent is what a tap would launch.
        // Building ChatActivity from it checks that it opens the sender's chat and shows the
        // message.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, tap).setup().get();
        TestBackend.waitFor(() -> shown(chat).size() == 1);
        assertEquals("晚上好", shown(chat).get(0).getSummary());
        assertEquals("10003", tap.getStringExtra("identify"));
    }

    @Test
    public void notificationsFromTwoSendersEachOpenTheirOwnChat() {
        Robolectric.buildActivity(AppCompatActivity.class).setup().pause().stop();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "10002", "10002", text("在吗"));
        TestBackend.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        // The first notification's PendingIntent is kept before the second message arrives, so
        // that its extra can still be read afterwards.
        PendingIntent first = shadowOf(manager).getAllNotifications().get(0).contentIntent;
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "10003", "10003", text("晚上好"));
        // The second sender's notification is awaited by its text at index 0; the number of
        // notifications left is not checked. The first PendingIntent must still carry identify
        // 10002, and the second must open the chat for 10003.
        TestBackend.waitFor(() -> "晚上好".equals(shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString()));
        PendingIntent second = shadowOf(manager).getAllNotifications().get(0).contentIntent;

        assertEquals("10002", shadowOf(first).getSavedIntent().getStringExtra("identify"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(second).getSavedIntent()).setup().get();
        TestBackend.waitFor(() -> shown(chat).size() == 1);
        assertEquals("晚上好", shown(chat).get(0).getSummary());
    }

    @Test
    public void theServiceRowShowsTheServiceName() {
        // The tab is hosted before the message from 90001 arrives, so the row is added while the
        // tab is live.
        IndexMessageFragment tab = host(new IndexMessageFragment());
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "90001", "90001", text("您好"));
        // the chat opened while the row's profile request is out gets the name too
        ChatActivity chat = openChat(app, "90001", null);
        // The chat was opened with a null nickname, so both this wait and the next one need the
        // name from the profile reply, once for the row and once for the chat's title.
        TestBackend.waitFor(() -> conversations(tab).size() == 1 && "官方客服".equals(conversations(tab).get(0).getName()));
        TestBackend.waitFor(() -> "官方客服".equals(((com.yc.liaolive.view.widget.CommentTitleView) chat.findViewById(R.id.title_view)).getTitle()));
        RecyclerView list = layout(tab.getView().findViewById(R.id.recycler_view));
        // Checks the bound TextView as well as the data, at adapter position 1. Position 0 of this
        // list is the header row, whose first child MessagesRulesTest uses as the call-message
        // list.
        assertEquals("官方客服", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void deletingAConversationRemovesIt() {
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "10002", "10002", text("在吗"));
        IndexMessageFragment tab = host(new IndexMessageFragment());
        TestBackend.waitFor(() -> conversations(tab).size() == 1);

        RecyclerView list = layout(tab.getView().findViewById(R.id.recycler_view));
        // Clicks the row's delete button. The assertions that follow do not wait, so the removal
        // from both the adapter data and TIMManager is expected to happen synchronously.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnDelete).performClick();

        assertEquals(0, conversations(tab).size());
        assertTrue(TIMManager.getInstance().getConversationList().isEmpty());
    }

    @Test
    public void theChatScreenShowsTheMessagesAboveTheInputBar() {
        ChatActivity chat = openChat(app, "10001", "小美");
        type(chat, "你好");
        chat.findViewById(R.id.btn_send_msg).performClick();
        TestBackend.waitFor(() -> shown(chat).size() == 1);
        // Idles the main looper so that posted layout work runs before any size or position is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        RecyclerView list = chat.findViewById(R.id.recycler_view);
        View input = chat.findViewById(R.id.input);
        // getLocationInWindow fills at with x and then y. The check below requires at[1] plus the
        // input's height to end within the decor view's height.
        int[] at = new int[2];
        input.getLocationInWindow(at);
        assertTrue("the message list has no height", list.getHeight() > 0);
        // A single child means the sent message's row was actually laid out inside the list.
        assertEquals(1, list.getChildCount());
        assertTrue("the input box is below the window", input.getHeight() > 0 && at[1] + input.getHeight() <= chat.getWindow().getDecorView().getHeight());
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        ChatActivity chat = openChat(app, "10001", "小美");
        View send = chat.findViewById(R.id.btn_send_msg);
        // With empty input the send button is INVISIBLE and the gift button is VISIBLE in its
        // place.
        assertEquals(View.INVISIBLE, send.getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_send_gift).getVisibility());

        type(chat, "hi");
        assertEquals(View.VISIBLE, send.getVisibility());
        type(chat, "");
        assertEquals(View.INVISIBLE, send.getVisibility());
        // performClick still runs the listener of an invisible view, so this checks that the send
        // path itself refuses empty text: nothing is shown and the conversation has no last
        // message.
        send.performClick();
        TestBackend.waitFor(() -> true);
        assertTrue(shown(chat).isEmpty());
        assertTrue(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10001").getLastMsgs(1).isEmpty());
    }

    @Test
    public void theRoomMessageSheetListsConversationsAndOpensTheChat() {
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "10002", "10002", text("在吗"));
        AppCompatActivity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Shows the fragment as a dialog tagged msg. executePendingTransactions makes the show
        // take effect, so findFragmentByTag can return it.
        ChatMessageFragment.newInstance("消息").show(room.getSupportFragmentManager(), "msg");
        room.getSupportFragmentManager().executePendingTransactions();
        ChatMessageFragment sheet = (ChatMessageFragment) room.getSupportFragmentManager().findFragmentByTag("msg");
        TestBackend.waitFor(() -> conversations(sheet).size() == 1);

        RecyclerView list = layout(sheet.getView().findViewById(R.id.recycler_view));
        // Clicking the first conversation's item view, at position 1, is expected to record a
        // started ChatActivity Intent for 10002.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item_view).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("10002", started.getStringExtra("identify"));
    }
}
