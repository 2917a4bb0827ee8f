package com.valnelin.labor.ui.activity.messageActivity.addressBook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.activity.messageActivity.phoneBookTxl.PhoneBookTxlActivity;
import com.valnelin.labor.ui.fragment.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/** 通讯录 from the message tab's menu: the worker's friends by the pinyin of their names, searchable. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookActivityTest {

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

    @Test
    public void listsFriendsByPinyinAndSearchesThem() {
        // the main screen signs the worker in to the message service as labor_cs_<id>
        Object id = MainActivityTest.signIn("13600000011", "李四").get("id");
        String me = "labor_cs_" + id;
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
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AddressBookActivity.class.getName(), opened.getComponent().getClassName());

        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        ListView friends = book.findViewById(R.id.listview_all);
        assertEquals(2, friends.getAdapter().getCount());
        assertEquals("王五", friends.getAdapter().getItem(0));
        assertEquals("张三", friends.getAdapter().getItem(1));

        ((EditText) book.findViewById(R.id.et_input)).setText("张");
        book.findViewById(R.id.tv_search).performClick();
        assertEquals(1, friends.getAdapter().getCount());
        assertEquals("张三", friends.getAdapter().getItem(0));

        book.findViewById(R.id.rl_txl).performClick();
        assertEquals(PhoneBookTxlActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
    }
}
