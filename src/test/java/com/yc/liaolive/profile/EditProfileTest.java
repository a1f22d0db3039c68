/*
 * Tests profile editing. The nickname editor is opened with ModifyDataInfoActivity.start and saved
 * by clicking its save text. The result is checked through UserManager, through the server's
 * stored user JSON, and through a PersonCenterPresenter load with a view that only records the
 * data. The sex tests open the profile screen, change or confirm the sex dialog, and wait for the
 * stored sex value.
 */
package com.yc.liaolive.profile;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.yc.liaolive.R;
import com.yc.liaolive.bean.PersonCenterInfo;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.contract.PersonCenterContract;
import com.yc.liaolive.ui.presenter.PersonCenterPresenter;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.user.ui.ModifyDataInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Edit profile: an edited nickname shows on the user's home page; the sex is stored, and kept when the sex dialog is confirmed untouched; an empty nickname is refused. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * A resumed plain activity that starts the editor and profile screens and gives the presenter
     * its context.
     */
    private Activity host;
    private String me;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
        me = UserManager.getInstance().getUserId();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the nickname editor as the task centre does and saves the text. */
    private Activity saveNickname(String nickname) {
        // Title, current nickname, max length 12, and key "nickname" are passed to the editor.
        ModifyDataInfoActivity.start(host, "修改昵称", UserManager.getInstance().getNickname(), 12, null, "nickname");
        Activity editor = Screens.open(Screens.started());
        ((EditText) editor.findViewById(R.id.et_input)).setText(nickname);
        Screens.click(editor, "保存");
        return editor;
    }

    @Test
    public void anEditedNicknameShowsOnTheHomePage() {
        // nanoTime % 1000 gives a suffix from 0 to 999, so the name differs between runs; for
        // example, 417 gives "新昵称417".
        final String nickname = "新昵称" + System.nanoTime() % 1000;
        Activity editor = saveNickname(nickname);
        // A saved nickname finishes the editor before UserManager shows the new name.
        TestBackend.waitFor(editor::isFinishing);
        TestBackend.waitFor(() -> nickname.equals(UserManager.getInstance().getNickname()));

        final PersonCenterInfo[] shown = {null};
        // The view records the loaded data; an error fails the test at once.
        PersonCenterPresenter presenter = new PersonCenterPresenter(host);
        presenter.attachView(new PersonCenterContract.View2() {
            @Override public void showPersonCenter(PersonCenterInfo data) { shown[0] = data; }
            @Override public void onPersonCenterError(int code, String msg) { throw new AssertionError(msg); }
            @Override public void complete() { }
        });
        presenter.loadPersonCenter(me);
        TestBackend.waitFor(() -> shown[0] != null);
        assertEquals(nickname, shown[0].getUserinfo().getNickname());
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        String before = Screens.storedUser(me);
        // Only spaces count as empty: a toast is shown, the editor stays open, and the stored user
        // is unchanged.
        Activity editor = saveNickname("  ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(before, Screens.storedUser(me));
    }

    @Test
    public void theChosenSexIsStored() {
        ModifyDataInfoActivity.start(host);
        Activity profile = Screens.open(Screens.started());
        // Wait for the ID row and then for the guest's id, so the profile is loaded before the sex
        // row is used.
        Screens.waitForText(profile, "ID");
        TestBackend.waitFor(() -> Screens.find(profile.getWindow().getDecorView(), me, true) != null);
        profile.findViewById(R.id.item_sex).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pick the opposite of the current sex: 0 (man) leads to women and stores 1, otherwise man
        // is picked and 0 is stored.
        int other = UserManager.getInstance().getSex() == 0 ? R.id.btn_radio_sex_women : R.id.btn_radio_sex_man;
        dialog.findViewById(other).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        String expected = "\"sex\":" + (other == R.id.btn_radio_sex_women ? 1 : 0);
        TestBackend.waitFor(() -> Screens.storedUser(me).contains(expected));
        assertTrue(Screens.storedUser(me).contains(expected));
    }

    @Test
    public void confirmingTheSexDialogUntouchedKeepsWomen() {
        ModifyDataInfoActivity.start(host);
        Activity profile = Screens.open(Screens.started());
        Screens.waitForText(profile, "ID");
        profile.findViewById(R.id.item_sex).performClick();
        // Set women first, so the untouched confirm that follows has a known value to keep.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_radio_sex_women).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestBackend.waitFor(() -> UserManager.getInstance().getSex() == 1);
        // Clear toasts so the later count reacts only to the second confirm.
        ShadowToast.reset();
        profile.findViewById(R.id.item_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // A toast marks that the untouched confirm has been handled; the stored sex must still be
        // 1.
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(Screens.storedUser(me).contains("\"sex\":1"));
    }
}
