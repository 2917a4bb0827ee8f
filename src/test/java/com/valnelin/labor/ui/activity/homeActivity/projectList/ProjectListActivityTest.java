/*
 * Tests project switching and the wage details against the in-process backend. The worker belongs
 * to two projects, with the first chosen through the projId preference. The test opens the project
 * list for result, narrows it by search, picks the second project, and hands the result back to
 * MainActivity by hand. It then checks that the home tab changed and that the wage screen sums the
 * second project's two salary months.
 */
package com.valnelin.labor.ui.activity.homeActivity.projectList;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.activity.homeActivity.projectWageStatistics.ProjectWageStatisticsActivity;
import com.valnelin.labor.ui.fragment.HomeFragment;
import com.valnelin.labor.utils.MySharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My projects from the home tab: the worker's projects, narrowed by the search; the one picked
 * becomes the home tab's project, and its wage details list the months with their totals.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectListActivityTest {

    @Test
    public void pickedProjectShowsOnHomeWithItsMonthlyWages() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000022", "吴二二");
        me.put("isAuthentication", "1");
        Map<String, Object> first = store.insert("worker_projects", Store.row("name", "高新区厂房"));
        // Only this second project has salary rows, so the wage totals below come from it alone.
        Map<String, Object> second = store.insert("worker_projects", Store.row("name", "双流机场航站楼"));
        store.insert("worker_proj_members", Store.row("projId", first.get("id"), "userId", me.get("id"), "status", "1",
                "groupName", "木工班", "job", "木工", "workerNo", "M01", "salary", 300.0));
        // Start and end carry times, but the list row shows only their date parts joined with " ~
        // ".
        store.insert("worker_proj_members", Store.row("projId", second.get("id"), "userId", me.get("id"), "status", "1",
                "groupName", "钢筋班", "job", "钢筋工", "workerNo", "G07", "salary", 360.0,
                "startDate", "2026-09-01 08:00:00", "endDate", "2027-06-30 18:00:00"));
        // October is fully paid: 8000 owed and 8000 paid.
        store.insert("worker_salaries", Store.row("projId", second.get("id"), "userId", me.get("id"), "reportDate", "2026-10",
                "monthSalary", 8000.0, "monthPaid", 8000.0, "workDay", 22.0, "overtimeDay", 0.0, "vouchDay", 22.0));
        // November: 7200 owed, 5000 paid, so 2200 is unpaid; overtimeDay 1.5 is shown as 1.50.
        store.insert("worker_salaries", Store.row("projId", second.get("id"), "userId", me.get("id"), "reportDate", "2026-11",
                "monthSalary", 7200.0, "monthPaid", 5000.0, "workDay", 20.0, "overtimeDay", 1.5, "vouchDay", 20.0));
        MySharedPreferences.putValue(RuntimeEnvironment.getApplication(), "projId", String.valueOf(first.get("id")));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        TextView project = home.getView().findViewById(R.id.tv_proj_name);
        waitFor("project 高新区厂房", () -> "高新区厂房".contentEquals(project.getText()));

        shadowOf(main).clearNextStartedActivities();
        home.getView().findViewById(R.id.img_xmqh).performClick();
        // The list is started for a result, so this record is kept for handing the result back
        // later.
        ShadowActivity.IntentForResult toList = shadowOf(main).getNextStartedActivityForResult();
        ProjectListActivity list = Robolectric.buildActivity(ProjectListActivity.class, toList.intent).setup().get();
        ListView projects = list.findViewById(R.id.listView);
        // Both projects listed before the search, one per membership row.
        waitFor("2 projects", () -> projects.getAdapter().getCount() == 2);
        ((EditText) list.findViewById(R.id.et_input)).setText("机场");
        // The search text 机场 matches only the second project's name, leaving one row.
        list.findViewById(R.id.tv_search).performClick();
        waitFor("1 project", () -> projects.getAdapter().getCount() == 1);
        // The row is built through the adapter with no recycled view, so its fields can be read
        // without laying out the list.
        View row = projects.getAdapter().getView(0, null, projects);
        assertEquals("双流机场航站楼", ((TextView) row.findViewById(R.id.tv_xm_name)).getText().toString());
        assertEquals("2026-09-01 ~ 2027-06-30", ((TextView) row.findViewById(R.id.tv_xm_time)).getText().toString());
        // Picking the row finishes the list screen with its result set.
        projects.performItemClick(row, 0, 0);
        assertTrue(list.isFinishing());
        // Robolectric does not route results between activities, so the list's result code and
        // intent are handed to main by hand.
        shadowOf(main).receiveResult(toList.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitFor("project 双流机场航站楼", () -> "双流机场航站楼".contentEquals(project.getText()));
        // The group shown switches to the one from the second project's membership.
        assertEquals("钢筋班", ((TextView) home.getView().findViewById(R.id.tv_wdbz)).getText().toString());

        home.getView().findViewById(R.id.ll_xm_gztj).performClick();
        Intent toWages = shadowOf(main).getNextStartedActivity();
        ProjectWageStatisticsActivity wages = Robolectric.buildActivity(ProjectWageStatisticsActivity.class, toWages).setup().get();
        ListView months = wages.findViewById(R.id.listView);
        waitFor("2 months", () -> months.getAdapter() != null && months.getAdapter().getCount() == 2);
        // Owed is 8000 + 7200 = 15200.
        assertEquals("15200.00", ((TextView) wages.findViewById(R.id.tv_ljyf)).getText().toString());
        // Paid is 8000 + 5000 = 13000, leaving 15200 - 13000 = 2200 unpaid.
        assertEquals("13000.00", ((TextView) wages.findViewById(R.id.tv_ljsf)).getText().toString());
        assertEquals("2200.00", ((TextView) wages.findViewById(R.id.tv_ljwf)).getText().toString());
        // The member's salary of 360.0 is printed as the double's text followed by the per-day
        // unit.
        assertEquals("360.0元/工日", ((TextView) wages.findViewById(R.id.tv_yuan)).getText().toString());
        // Index 1 is November, so months are listed with October first.
        View november = months.getAdapter().getView(1, null, months);
        assertEquals("2026年11月", ((TextView) november.findViewById(R.id.tv_yf)).getText().toString());
        assertEquals("2200.00", ((TextView) november.findViewById(R.id.tv_dywf)).getText().toString());
        assertEquals("1.50", ((TextView) november.findViewById(R.id.tv_jbgr)).getText().toString());
    }
}
