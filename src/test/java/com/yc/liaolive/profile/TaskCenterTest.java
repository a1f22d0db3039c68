/*
 * Opens the task centre, finds the nickname task's row, and finishes the task in the nickname
 * editor if its button still asks for that. It then claims the reward and checks that the stored
 * diamond count rose by exactly ten. The ActivityController is kept so the list screen can be
 * paused and resumed after the editor closes.
 */
package com.yc.liaolive.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.activity.ContentFragmentActivity;
import com.yc.liaolive.user.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The task centre (fragment host type 2): the nickname task leads to the editor, and its reward is taken once done. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {

    private static long diamonds(String userId) {
        // Reads diamonds from the user JSON stored on the backend; a missing field makes get
        // return null and this line throws.
        return new com.google.gson.JsonParser().parse(Screens.storedUser(userId)).getAsJsonObject().get("diamonds").getAsLong();
    }

    @Test
    public void theNicknameTaskIsDoneInTheEditorAndItsRewardTaken() {
        TestBackend.start();
        TestBackend.registerGuest();
        String me = UserManager.getInstance().getUserId();
        ContentFragmentActivity.startWithUrl(Robolectric.buildActivity(Activity.class).setup().get(), 2, "任务中心", null, null);
        Intent intent = Screens.started();
        ActivityController<ContentFragmentActivity> controller = Robolectric.buildActivity(ContentFragmentActivity.class, intent).setup();
        Activity tasks = controller.get();
        TextView title = Screens.waitForText(tasks, "修改昵称");
        // Climbs from the title through its parents until a view holds btn_task_get, which is
        // taken as the task's row.
        android.view.View row = title;
        while (row.findViewById(R.id.btn_task_get) == null) row = (android.view.View) row.getParent();
        TextView button = row.findViewById(R.id.btn_task_get);
        // When the button no longer shows 去完成, the editor step is skipped and only the claim is
        // tested.
        if ("去完成".contentEquals(button.getText())) {
            button.performClick();
            Intent editorIntent = Screens.started();
            assertEquals("nickname", editorIntent.getStringExtra("key"));
            Activity editor = Screens.open(editorIntent);
            ((EditText) editor.findViewById(R.id.et_input)).setText("做任务的人");
            Screens.click(editor, "保存");
            TestBackend.waitFor(editor::isFinishing);
            // The pause and resume cycle is what the test relies on for the list to show the
            // task's new state after the editor closes.
            controller.pause().resume();
        }
        // The balance is read after the editing step, so only the claim's reward counts; for
        // example, 30 before must become 40.
        long before = diamonds(me);
        // Waiting for 领取 ensures the button is in its claim state before it is clicked.
        Screens.waitForText(tasks, "领取");
        Screens.clickInRow(tasks, "修改昵称", R.id.btn_task_get);
        TestBackend.waitFor(() -> "领取成功，获得10钻石".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 10, diamonds(me));
    }
}
