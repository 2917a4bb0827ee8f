package com.valnelin.labor.ui.activity.homeActivity.phoneBook;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.valnelin.labor.R;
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
        Map<String, Object> mate = store.insert("worker_users", Store.row("phone", "13800000005", "name", "钱七", "isAuthentication", "1"));
        Map<String, Object> p = store.insert("worker_projects", Store.row("name", "天府新区项目"));
        store.insert("worker_proj_members", Store.row("projId", p.get("id"), "userId", me.get("id"), "status", "1",
                "groupName", "钢筋班", "job", "钢筋工", "workerNo", "G01", "salary", 350.0));
        store.insert("worker_proj_members", Store.row("projId", p.get("id"), "userId", mate.get("id"), "status", "1",
                "groupName", "钢筋班", "job", "钢筋工", "workerNo", "G02"));
        store.insert("worker_salaries", Store.row("projId", p.get("id"), "userId", me.get("id"), "reportDate", "2026-10",
                "monthSalary", 7000.0, "monthPaid", 7000.0));
        store.insert("worker_salaries", Store.row("projId", p.get("id"), "userId", me.get("id"), "reportDate", "2026-11",
                "monthSalary", 6500.0, "monthPaid", 4000.0));
        Map<String, Object> notice = store.insert("worker_sys_msgs", Store.row("type", "3", "content", "元旦放假安排", "pushEndDate", "2099-01-01"));
        MySharedPreferences.putValue(RuntimeEnvironment.getApplication(), "projId", String.valueOf(p.get("id")));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        TextView project = home.getView().findViewById(R.id.tv_proj_name);
        TextView owed = home.getView().findViewById(R.id.tv_ljyf);
        TextView unpaid = home.getView().findViewById(R.id.tv_ljwf);
        TextView message = home.getView().findViewById(R.id.tv_xtxx);
        waitFor("the bench", () -> "天府新区项目".contentEquals(project.getText()) && "13500.00".contentEquals(owed.getText())
                && "元旦放假安排".contentEquals(message.getText()));
        assertEquals("2500.00", unpaid.getText().toString());
        assertEquals("钢筋班", ((TextView) home.getView().findViewById(R.id.tv_wdbz)).getText().toString());

        home.getView().findViewById(R.id.img_close).performClick();
        waitFor("the notice read", () -> ((java.util.List<?>) notice.getOrDefault("readBy", new java.util.ArrayList<>())).contains(String.valueOf(me.get("id"))));

        waitFor("the address book entry", () -> home.getView().findViewById(R.id.rl_xmtxl).isEnabled());
        shadowOf(main).clearNextStartedActivities();
        home.getView().findViewById(R.id.rl_xmtxl).performClick();
        Intent toPhoneBook = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneBookActivity.class.getName(), toPhoneBook.getComponent().getClassName());
        PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class, toPhoneBook).setup().get();
        ExpandableListView groups = book.findViewById(R.id.expanded_menu);
        waitFor("1 group", () -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(0));
    }
}
