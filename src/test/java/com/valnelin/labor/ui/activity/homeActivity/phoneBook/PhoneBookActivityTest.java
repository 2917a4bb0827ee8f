/*
 * Tests the home tab's project summary and the project phone book against the in-process backend.
 * The first test seeds one project with two members in one group, two salary months and a system
 * message, then checks the home fields, closes the message and opens the phone book. The second
 * holds the store's monitor so a search answer is delayed, taps a member of the old list in that
 * gap, and checks that nothing opens and the list is then replaced by the search result. Store
 * rows and the projId preference are written before MainActivity is built.
 */
package com.valnelin.labor.ui.activity.homeActivity.phoneBook;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.activities.workplatform.JobTestSupport;
import com.valnelin.labor.R;
import com.valnelin.labor.response.TxlNameInfo;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.fragment.HomeFragment;
import com.valnelin.labor.utils.MySharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The worker's project on the home tab: the project, the worker's group, the wages owed (sum of
 * the months), the system message (closed for good with its cross); the project phone book lists
 * the project's workers by group.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookActivityTest {

    @Test
    public void homeShowsProjectWagesAndMessageAndPhoneBookListsGroups() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000004", "赵六");
        me.put("isAuthentication", "1");
        // A second verified user, so the phone book has two members to list.
        Map<String, Object> mate = store.insert("worker_users", Store.row("phone", "13800000005", "name", "钱七", "isAuthentication", "1"));
        Map<String, Object> p = store.insert("worker_projects", Store.row("name", "天府新区项目"));
        // Both members share 钢筋班, which is why the phone book later shows a single group.
        store.insert("worker_proj_members", Store.row("projId", p.get("id"), "userId", me.get("id"), "status", "1",
                "groupName", "钢筋班", "job", "钢筋工", "workerNo", "G01", "salary", 350.0));
        store.insert("worker_proj_members", Store.row("projId", p.get("id"), "userId", mate.get("id"), "status", "1",
                "groupName", "钢筋班", "job", "钢筋工", "workerNo", "G02"));
        // Two months for the signed-in worker: owed 7000 + 6500 = 13500, paid 7000 + 4000 = 11000,
        // so 2500 is still unpaid.
        store.insert("worker_salaries", Store.row("projId", p.get("id"), "userId", me.get("id"), "reportDate", "2026-10",
                "monthSalary", 7000.0, "monthPaid", 7000.0));
        store.insert("worker_salaries", Store.row("projId", p.get("id"), "userId", me.get("id"), "reportDate", "2026-11",
                "monthSalary", 6500.0, "monthPaid", 4000.0));
        // A type "3" message with a far-future pushEndDate, which the home tab shows until it is
        // closed.
        Map<String, Object> notice = store.insert("worker_sys_msgs", Store.row("type", "3", "content", "元旦放假安排", "pushEndDate", "2099-01-01"));
        MySharedPreferences.putValue(RuntimeEnvironment.getApplication(), "projId", String.valueOf(p.get("id")));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        TextView project = home.getView().findViewById(R.id.tv_proj_name);
        TextView owed = home.getView().findViewById(R.id.tv_ljyf);
        TextView unpaid = home.getView().findViewById(R.id.tv_ljwf);
        TextView message = home.getView().findViewById(R.id.tv_xtxx);
        // All three fields are polled together, and the unpaid total is checked only after they
        // have loaded; 13500.00 is the sum of both monthSalary values.
        waitFor("the bench", () -> "天府新区项目".contentEquals(project.getText()) && "13500.00".contentEquals(owed.getText())
                && "元旦放假安排".contentEquals(message.getText()));
        // 13500 owed minus 11000 paid gives 2500, formatted with two decimals.
        assertEquals("2500.00", unpaid.getText().toString());
        assertEquals("钢筋班", ((TextView) home.getView().findViewById(R.id.tv_wdbz)).getText().toString());

        home.getView().findViewById(R.id.img_close).performClick();
        // readBy is absent until the server records a read, hence getOrDefault with an empty list;
        // ids are compared as strings.
        waitFor("the notice read", () -> ((java.util.List<?>) notice.getOrDefault("readBy", new java.util.ArrayList<>())).contains(String.valueOf(me.get("id"))));

        waitFor("the address book entry", () -> home.getView().findViewById(R.id.rl_xmtxl).isEnabled());
        shadowOf(main).clearNextStartedActivities();
        home.getView().findViewById(R.id.rl_xmtxl).performClick();
        Intent toPhoneBook = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneBookActivity.class.getName(), toPhoneBook.getComponent().getClassName());
        PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class, toPhoneBook).setup().get();
        ExpandableListView groups = book.findViewById(R.id.expanded_menu);
        // Both members share one group name, so the adapter holds one group.
        waitFor("1 group", () -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 1);
        // That group holds both members: the signed-in worker and the mate.
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(0));
    }
    /**
     * A search from the phone book with its list shown: a finger on a member of the old list while
     * the server has not answered yet opens no one, and the list then shows those found.
     */
    @Test
    public void aMemberTappedBeforeASearchIsAnsweredOpensNoOneAndTheFoundAreListed() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000071", "孙八");
        me.put("isAuthentication", "1");
        Map<String, Object> mate = store.insert("worker_users", Store.row("phone", "13800000072", "name", "周九", "isAuthentication", "1"));
        Map<String, Object> p = store.insert("worker_projects", Store.row("name", "锦江项目"));
        // Both users join the same group with no workerNo, giving one group of two.
        for (Map<String, Object> u : new Map[]{me, mate}) {
            store.insert("worker_proj_members", Store.row("projId", p.get("id"), "userId", u.get("id"), "status", "1",
                    "groupName", "木工班", "job", "木工"));
        }
        MySharedPreferences.putValue(RuntimeEnvironment.getApplication(), "projId", String.valueOf(p.get("id")));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        waitFor("the address book entry", () -> home.getView().findViewById(R.id.rl_xmtxl).isEnabled());
        shadowOf(main).clearNextStartedActivities();
        home.getView().findViewById(R.id.rl_xmtxl).performClick();
        PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ExpandableListView groups = book.findViewById(R.id.expanded_menu);
        // Three visible rows means the group is shown expanded: one header and its two members.
        waitFor("the group's two members", () -> groups.getExpandableListAdapter() != null && groups.getChildCount() == 3);
        // The last visible row is a member of the list as it stood before the search.
        View member = groups.getChildAt(2);
        // The tap point is the row's center in the list's own coordinates: half the width, and its
        // top plus half its height.
        float x = member.getWidth() / 2f;
        float y = member.getTop() + member.getHeight() / 2f;

        ((EditText) book.findViewById(R.id.et_input)).setText("周九");
        // Both taps run while this thread holds the store's monitor, so the tap lands on the old
        // list before the search result can replace it.
        synchronized (store) { // the server answers only after the finger
            JobTestSupport.tap(book.findViewById(R.id.tv_search));
            JobTestSupport.tap(groups, x, y);
        }
        // No screen was started, so the tap on the stale row opened no one.
        assertNull(shadowOf(book).getNextStartedActivity());
        // After the answer arrives the list holds one group with only the searched member.
        waitFor("周九 found", () -> groups.getExpandableListAdapter().getGroupCount() == 1
                && groups.getExpandableListAdapter().getChildrenCount(0) == 1);
        // The adapter's group is a TxlNameInfo, and its first worker is the one the search found.
        assertEquals("周九", ((TxlNameInfo) groups.getExpandableListAdapter().getGroup(0))
                .getNfGroupWorkerVOList().get(0).getWorkerName());
    }
}
