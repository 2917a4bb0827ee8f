/*
 * Seeds a fake backend and a fake contacts provider, makes two JMessage friends, then opens
 * AddressBookActivity from the message tab's popup menu to check friend order and search. From
 * there it opens PhoneBookTxlActivity and checks that only phone contacts whose numbers are in the
 * backend's worker_users table are listed. Backend rows, the provider and permissions are all put
 * in place before any screen is built. befriend leaves no user signed in, so the sign-in is left
 * to MainActivity.
 */
package com.valnelin.labor.ui.activity.messageActivity.addressBook;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.valnelin.labor.R;
import com.valnelin.labor.bean.ProjectMemberInfo;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.activity.messageActivity.phoneBookTxl.PhoneBookTxlActivity;
import com.valnelin.labor.ui.fragment.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * 通讯录 from the message tab's menu: the worker's friends by the pinyin of their names, searchable;
 * 手机通讯录 lists the phone's contacts who use the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookActivityTest {

    /**
     * Callback that discards its result.
     */
    private static final BasicCallback IGNORE = new BasicCallback() {
        @Override
        public void gotResult(int responseCode, String responseMessage) {
        }
    };

    private static void befriend(String me, String password, String friend, String name) {
        JMessageClient.login(friend, "pwd", IGNORE);
        JMessageClient.getMyInfo().setNickname(name);
        ContactManager.sendInvitationRequest(me, "", "", IGNORE);
        JMessageClient.logout();
        JMessageClient.login(me, password, IGNORE);
        ContactManager.acceptInvitation(friend, "", IGNORE);
        ShadowLooper.idleMainLooper();
        JMessageClient.logout();
    }

    /** The phone's contacts: a name and a number per row, as the contacts provider answers. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns the same three rows, whatever the uri, selection or order, with
            // the contact id, number and display name columns.
            MatrixCursor rows = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.NUMBER, Phone.DISPLAY_NAME});
            // The number contains spaces while the backend row has none; the test expects this
            // contact to be listed, which holds only if the spaces are dropped before matching.
            rows.addRow(new Object[]{"1", "136 0000 0012", "张三"});
            // This number is not in worker_users, so this contact must not appear among those on
            // the app.
            rows.addRow(new Object[]{"2", "13600000019", "赵六"});
            rows.addRow(new Object[]{"3", "13600000014", "孙七"});
            return rows;
        }

        /**
         * getType and the write operations do nothing; they only satisfy ContentProvider's
         * abstract methods.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void listsFriendsByPinyinAndSearchesThemAndThePhonesContactsOnTheApp() throws Exception {
        // The store backs the local server, and its rows decide which phone contacts count as on
        // the app.
        Store store = BackendServer.start().store;
        store.insert("worker_users", Store.row("phone", "13600000012", "name", "张三"));
        store.insert("worker_users", Store.row("phone", "13600000014", "name", "孙七"));
        // Registers the provider under the contacts authority so that resolver queries on
        // ContactsContract URIs reach PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // the main screen signs the worker in to the message service as labor_cs_<id>
        Object id = MainActivityTest.signIn("13600000011", "李四").get("id");
        // The account name follows the labor_cs_<id> pattern, and the password is "pwd_" plus the
        // same id.
        String me = "labor_cs_" + id;
        // Signs in and out once before befriend, which uses this account's name in its
        // invitations.
        JMessageClient.login(me, "pwd_" + id, IGNORE);
        JMessageClient.logout();
        befriend(me, "pwd_" + id, "ws_13600000012", "张三");
        befriend(me, "pwd_" + id, "ws_13600000013", "王五");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_message).performClick();
        ShadowLooper.idleMainLooper();
        MessageFragment messages = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                messages = (MessageFragment) f;
            }
        }
        messages.requireView().findViewById(R.id.img_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with menu item 3, the address-book entry, since the
        // shadowed popup is not clicked through.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AddressBookActivity.class.getName(), opened.getComponent().getClassName());

        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        ListView friends = book.findViewById(R.id.listview_all);
        assertEquals(2, friends.getAdapter().getCount());
        // The nickname whose pinyin starts with w sorts before the one starting with z, so friends
        // are ordered by pinyin and not by when they were added.
        assertEquals("王五", friends.getAdapter().getItem(0));
        assertEquals("张三", friends.getAdapter().getItem(1));

        ((EditText) book.findViewById(R.id.et_input)).setText("张");
        // Searching for one character cuts the list to the single matching friend.
        book.findViewById(R.id.tv_search).performClick();
        assertEquals(1, friends.getAdapter().getCount());
        assertEquals("张三", friends.getAdapter().getItem(0));

        book.findViewById(R.id.rl_txl).performClick();
        Intent toContacts = shadowOf(book).getNextStartedActivity();
        assertEquals(PhoneBookTxlActivity.class.getName(), toContacts.getComponent().getClassName());
        PhoneBookTxlActivity contacts = Robolectric.buildActivity(PhoneBookTxlActivity.class, toContacts).setup().get();
        ListView onApp = contacts.findViewById(R.id.listview_all);
        // The list fills only after the lookup against the backend, so the count is awaited
        // instead of asserted at once.
        waitFor("the contacts on the app", () -> onApp.getAdapter().getCount() == 2);
        // The rows come in the reverse of the provider's order (s before z in pinyin), which shows
        // the screen sorts them.
        assertEquals("孙七", ((ProjectMemberInfo) onApp.getAdapter().getItem(0)).getName());
        assertEquals("张三", ((ProjectMemberInfo) onApp.getAdapter().getItem(1)).getName());

        // 赵六 is in the phone but not on the app: 暂无数据; the next search with a hit shows the list again
        EditText query = contacts.findViewById(R.id.et_input);
        query.setText("赵");
        contacts.findViewById(R.id.tv_search).performClick();
        // A search with no hit shows the smart_w_data empty view.
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.smart_w_data).getVisibility());
        query.setText("张");
        contacts.findViewById(R.id.tv_search).performClick();
        // The next search with a hit hides the empty view and shows the list again, with only that
        // one match.
        assertEquals(View.GONE, contacts.findViewById(R.id.smart_w_data).getVisibility());
        assertTrue(onApp.isShown());
        assertEquals(1, onApp.getAdapter().getCount());
    }
}
