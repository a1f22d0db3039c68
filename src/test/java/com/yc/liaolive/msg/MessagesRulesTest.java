/*
 * Robolectric tests of the rules behind the messaging area: the unread badge and the call-note
 * header, chat drafts, which messages an open chat takes in and marks read, and when a
 * notification is posted and with which defaults. They follow the same setUp order as
 * MessagesJobsTest and reuse its static helpers. Before the guest is registered, they give
 * VideoApplication a device id of their own. The badge test registers a java.util.Observer on
 * CacheManager that appends every notified argument to commands, so the latest command can be
 * checked after each step.
 */
package com.yc.liaolive.msg;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.bean.CallMessageInfo;
import com.yc.liaolive.msg.adapter.IndexMsgHeaderAdapter;
import com.yc.liaolive.msg.ui.activity.ChatActivity;
import com.yc.liaolive.msg.ui.fragment.IndexMessageFragment;
import com.yc.liaolive.observer2.CacheManager;
import com.yc.liaolive.ui.presenter.CallMessagePresenter;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import static com.yc.liaolive.msg.MessagesJobsTest.conversations;
import static com.yc.liaolive.msg.MessagesJobsTest.layout;
import static com.yc.liaolive.msg.MessagesJobsTest.openChat;
import static com.yc.liaolive.msg.MessagesJobsTest.shown;
import static com.yc.liaolive.msg.MessagesJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the messages area: badge, call-message rows, drafts, which messages a chat shows, notifications. */
@RunWith(RobolectricTestRunner.class)
public class MessagesRulesTest {

    /**
     * Every argument the observer received, in arrival order; only the last one is ever checked.
     */
    private final List<Object> commands = new ArrayList<>();

    @Before
    public void setUp() {
        TestBackend.start();
        TIMManager.getInstance().reset();
        // A device of its own, so that call notes of the other tests' guest don't count here.
        VideoApplication.deviceId = "messages-rules";
        TestBackend.registerGuest();
    }

    private Object lastCommand() {
        // Returns null before any command arrives, so the string equals checks inside waitFor stay
        // false rather than throwing.
        return commands.isEmpty() ? null : commands.get(commands.size() - 1);
    }

    @Test
    public void theBadgeFollowsUnreadConversationsAndCallNotesAndARowOpensItsList() {
        Observer observer = (o, arg) -> commands.add(arg);
        CacheManager.getInstance().addObserver(observer);
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "10002", "10002", text("在吗"));
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        IndexMessageFragment tab = new IndexMessageFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Waits for both the row and a latest command of observer_cmd_has_new_message. After that
        // the row's unread count must be 1.
        TestBackend.waitFor(() -> conversations(tab).size() == 1 && "observer_cmd_has_new_message".equals(lastCommand()));
        assertEquals(1, conversations(tab).get(0).getUnreadNum());

        // The chat for 10002 is opened and paused, then the host is paused and resumed. After that
        // the last command must become observer_cmd_allread_message and the row's unread count 0.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, chatIntent("10002")).setup();
        chat.pause();
        host.pause().resume();
        TestBackend.waitFor(() -> "observer_cmd_allread_message".equals(lastCommand()));
        assertEquals(0, conversations(tab).get(0).getUnreadNum());

        // a resume while the tab's header load is pending sends none
        TestBackend.waitFor(() -> !headersLoading(tab));
        // Once the header load has settled, a backend hook adds a call note for the current user.
        // The next resume must show it as a header row with num 1 and its text, and must send
        // observer_cmd_has_new_message again.
        TestBackend.hook("message.addCallNote", UserManager.getInstance().getUserId(), "1", "与小美通话3分钟");
        host.pause().resume();
        RecyclerView list = layout(tab.getView().findViewById(R.id.recycler_view));
        // Child 0 of the conversation list is the header row, and its own first child is the
        // nested RecyclerView bound to IndexMsgHeaderAdapter.
        RecyclerView headerList = (RecyclerView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        IndexMsgHeaderAdapter headers = (IndexMsgHeaderAdapter) headerList.getAdapter();
        TestBackend.waitFor(() -> !headers.getData().isEmpty() && headers.getData().get(0).getNum() == 1);
        CallMessageInfo row = headers.getData().get(0);
        assertEquals("与小美通话3分钟", row.getContent());
        assertEquals("observer_cmd_has_new_message", lastCommand());

        // Lays the list out again so that the header list, now filled, has a view holder at
        // position 0 to click.
        layout(list);
        headerList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.yc.liaolive.ui.activity.ContentFragmentActivity", started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("key_fragment_type", 0));
        assertTrue(started.getStringExtra("url").endsWith("call/notes_list"));
        // The observer is removed so that it stops collecting commands once this test is over.
        CacheManager.getInstance().removeObserver(observer);
    }

    private static boolean headersLoading(IndexMessageFragment tab) throws ReflectiveOperationException {
        // Reads the private mPresenter field declared in BaseFragment by reflection and casts it
        // to CallMessagePresenter. Its getLoading tells whether the header load is still pending.
        Field presenter = BaseFragment.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        return ((CallMessagePresenter) presenter.get(tab)).getLoading();
    }

    private static Intent chatIntent(String identify) {
        // Follows the same route as openChat but returns the Intent unbuilt, so that a test can
        // drive ChatActivity's lifecycle through an ActivityController. The nickname passed is
        // empty.
        ChatActivity.start(RuntimeEnvironment.getApplication(), identify, "", TIMConversationType.C2C);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aDraftIsKeptWhenTheChatIsLeftAndClearedWhenEmpty() {
        ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class, chatIntent("10001")).setup();
        ((EditText) first.get().findViewById(R.id.input)).setText("晚点聊");
        // The first chat is paused, stopped and destroyed before the second is built, so the text
        // can only come back through the saved draft.
        first.pause().stop().destroy();
        ActivityController<ChatActivity> second = Robolectric.buildActivity(ChatActivity.class, chatIntent("10001")).setup();
        assertEquals("晚点聊", ((EditText) second.get().findViewById(R.id.input)).getText().toString());

        ((EditText) second.get().findViewById(R.id.input)).setText("");
        // Pausing with empty input is expected to clear the draft rather than keep an empty one.
        second.pause();
        assertTrue(!TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10001").hasDraft());
    }

    @Test
    public void anOpenChatShowsOnlyItsOwnConversationAndReadsIt() {
        ChatActivity chat = openChat(RuntimeEnvironment.getApplication(), "10001", "小美");
        // The message for 10002 arrives while the chat for 10001 is open. The chat must show only
        // its own message, leave 10001 with no unread messages, and leave 10002 with one.
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "10002", "10002", text("别处的消息"));
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "10001", "10001", text("你好"));
        TestBackend.waitFor(() -> shown(chat).size() == 1);
        assertEquals("你好", shown(chat).get(0).getSummary());
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10001").getUnreadMessageNum());
        assertEquals(1, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10002").getUnreadMessageNum());
    }

    @Test
    public void notificationsComeOnlyInTheBackgroundWithTheChosenSound() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The activity stays resumed, so the first message arrives in the foreground and must post
        // nothing.
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "10002", "10002", text("前台消息"));
        TestBackend.waitFor(() -> true);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // The sound switch is turned on before the screen pauses. The background notification must
        // then carry DEFAULT_SOUND in its defaults and not DEFAULT_VIBRATE.
        SpUtil.getInstance().putBoolean("sound_switch", true);
        screen.pause();
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "10002", "10002", text("后台消息"));
        TestBackend.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue((notification.defaults & Notification.DEFAULT_SOUND) != 0);
        assertEquals(0, notification.defaults & Notification.DEFAULT_VIBRATE);
    }
}
