/*
 * Tests the workmate data screen reached from the message tab's popup menu, against the in-process
 * backend and the IM classes the tests drive directly. The first test searches a non-friend by
 * phone and expects the masked phone and only the add-friend button. The second makes the two
 * users friends through an invitation and its acceptance, opens the mate from the address book,
 * and saves a note name. That name must reach both the IM user and the data screen once the result
 * is handed back.
 */
package com.valnelin.labor.ui.activity.homeActivity.workersData;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.activity.messageActivity.addWorkers.AddWorkersActivity;
import com.valnelin.labor.ui.activity.messageActivity.addressBook.AddressBookActivity;
import com.valnelin.labor.ui.fragment.MessageFragment;
import com.valnelin.labor.utils.CommUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Map;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.ImService;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A workmate found by phone from the message tab's 添加工友: the workmate's data, the real name of
 * a verified worker and the phone masked, since they are not friends yet, with 添加好友 alone; a friend's
 * data with 删除好友 and 发消息 in place of 添加好友.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkersDataActivityTest {

    @Test
    public void workmateFoundByPhoneShowsMaskedData() throws Exception {
        Store store = BackendServer.start().store;
        MainActivityTest.signIn("13800000029", "沈二九");
        Map<String, Object> mate = store.insert("worker_users", Store.row("phone", "13912345678", "name", "韩三十",
                "isAuthentication", "1", "sex", "1"));
        // Opens the IM account for the id's name as returned by CommUtils.isZsOrCs, before any
        // screen is built.
        ImService.account(CommUtils.isZsOrCs(((Number) mate.get("id")).intValue())); // opened by the server with the user

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_message).performClick();
        // Idling the main looper runs the tab switch, so the fragment can be found by its tag.
        ShadowLooper.idleMainLooper();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getName());
        tab.getView().findViewById(R.id.img_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(main).clearNextStartedActivities();
        // The popup's listener is called directly with item 1, the entry that starts the
        // add-workers search.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        AddWorkersActivity search = Robolectric.buildActivity(AddWorkersActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_input)).setText("13912345678");
        search.findViewById(R.id.tv_search).performClick();
        // peek leaves the started intent in place, so the next step can still take it with
        // getNextStartedActivity.
        waitFor("the next screen", () -> shadowOf(search).peekNextStartedActivity() != null);

        WorkersDataActivity data = Robolectric.buildActivity(WorkersDataActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        TextView name = data.findViewById(R.id.tv_name);
        waitFor("name 韩三十", () -> "韩三十".contentEquals(name.getText()));
        // From 13912345678 the first three and last four digits stay and the middle four become
        // asterisks.
        assertEquals("139****5678", ((TextView) data.findViewById(R.id.tv_sjh)).getText().toString());
        assertEquals("添加好友", ((TextView) data.findViewById(R.id.tv_tjhy)).getText().toString());
        assertTrue(data.findViewById(R.id.tv_tjhy).isShown());
        // Neither the delete-friend nor the send-message button is shown for a non-friend.
        assertFalse(data.findViewById(R.id.tv_schy).isShown() || data.findViewById(R.id.tv_fxx).isShown());
    }

    @Test
    public void friendsNoteNameIsSavedFromTheAddressBook() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000031", "沈三一");
        Map<String, Object> mate = store.insert("worker_users", Store.row("phone", "13912340032", "name", "韩三二",
                "isAuthentication", "1", "sex", "0"));
        // Both ids are needed as ints because CommUtils.isZsOrCs turns an id into the IM user
        // name.
        int myId = ((Number) me.get("id")).intValue(), mateId = ((Number) mate.get("id")).intValue();
        String mateName = CommUtils.isZsOrCs(mateId);
        // The login results are not checked, so a no-op callback is passed.
        BasicCallback ignore = new BasicCallback() {
            @Override public void gotResult(int code, String desc) { }
        };
        ImService.account(CommUtils.isZsOrCs(myId)); // opened by the server with the user
        // The mate logs in first so the invitation below is sent from the mate to the signed-in
        // user.
        JMessageClient.login(mateName, "pwd_" + mateId, ignore);
        ContactManager.sendInvitationRequest(CommUtils.isZsOrCs(myId), "", "工友", null);
        // Switching the login back to the signed-in user lets them accept the mate's invitation,
        // which makes the two friends.
        JMessageClient.login(CommUtils.isZsOrCs(myId), "pwd_" + myId, ignore);
        ContactManager.acceptInvitation(mateName, "", null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_message).performClick();
        ShadowLooper.idleMainLooper();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getName());
        tab.getView().findViewById(R.id.img_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(main).clearNextStartedActivities();
        // Item 3 of the same popup opens the address book.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = book.findViewById(R.id.listview_all);
        // One entry: the mate who is now a friend.
        waitFor("1 in list", () -> list.getCount() == 1);
        shadowOf(list).performItemClick(0);

        WorkersDataActivity data = Robolectric.buildActivity(WorkersDataActivity.class,
                shadowOf(book).getNextStartedActivity()).setup().get();
        TextView name = data.findViewById(R.id.tv_name);
        waitFor("name 韩三二", () -> "韩三二".contentEquals(name.getText()));
        // For a friend the phone is shown in full, unlike the masked number in the first test.
        assertEquals("13912340032", ((TextView) data.findViewById(R.id.tv_sjh)).getText().toString());
        assertTrue(data.findViewById(R.id.tv_schy).isShown() && data.findViewById(R.id.tv_fxx).isShown());
        assertFalse(data.findViewById(R.id.tv_tjhy).isShown());
        data.findViewById(R.id.rl_bzm).performClick();
        // The note-name screen is started for a result, which is handed back to the data screen
        // below.
        Intent toNote = shadowOf(data).getNextStartedActivityForResult().intent;
        SetNoteNameActivity note = Robolectric.buildActivity(SetNoteNameActivity.class, toNote).setup().get();
        ((EditText) note.findViewById(R.id.et_note_name)).setText("老韩");
        // The title's right-hand text saves the typed note name.
        note.findViewById(R.id.labor_title_right_text).performClick();
        ShadowLooper.idleMainLooper();
        // After the looper runs, the IM user for the mate carries the new note name.
        assertEquals("老韩", ImService.user(mateName).getNotename());
        // The result is delivered by hand, since Robolectric does not pass it back itself.
        shadowOf(data).receiveResult(toNote, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        assertEquals("老韩", ((TextView) data.findViewById(R.id.tv_bzm)).getText().toString());
    }
}
