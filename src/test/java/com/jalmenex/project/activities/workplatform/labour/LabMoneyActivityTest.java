/*
 * Drives the wage-audit screens end to end under Robolectric against the in-memory Store. Each
 * test seeds a project through LabourSetup, adds teams, workers and labourSalaries reports, and
 * builds LabMoneyActivity. It waits with waitFor for the background loads, then builds
 * YesHesuanChildActivity from the intent the list click recorded, and passes or refuses the report
 * there. Results are read back from the maps that insert returned, so the tests rely on those maps
 * being the rows the screens change. One test swaps the static Constants.IP_TEST and restores it
 * before the test ends.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 工资审核 (the labour home's wage audit): the manager passes a team's month report the leader sent, and its pay counts as paid. */
@RunWith(RobolectricTestRunner.class)
public class LabMoneyActivityTest {

    @Test
    public void managerPassesTeamsMonthReport() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The returned project id is stored as projId on every row seeded below.
        int pid = LabourSetup.manager(context, "13900000121");
        Map<String, Object> team = LabourSetup.team(pid, "泥瓦班");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "周八", "110101199003072222", "audit_success");
        List<Map<String, Object>> lines = new ArrayList<>();
        // The one pay line adds up: 3 shifts at 300 make the 900 monthSalary, and at the report's
        // paidRate of 80 the month pays 720 and leaves 900 − 720 = 180 unbilled.
        lines.add(Store.row("workerId", worker.get("id"), "workerName", "周八", "unitSalary", "300", "workHour", 8.0, "workShifts", 3.0,
                "checkWorkShifts", "3.0", "monthSalary", 900.0, "totalSalary", 900.0, "monthPaid", 720.0, "totalPaid", 0.0, "monthUnbilled", 180.0));
        // An auditStatus of "2" puts the report among those waiting, which is the list the screen
        // shows first.
        Map<String, Object> report = LabourSetup.store().insert("labourSalaries", Store.row("projId", pid, "groupId", team.get("id"),
                "groupName", "泥瓦班", "paidRate", 80.0, "salaryMonth", "202611", "monthSalary", 900.0, "monthPaid", 720.0,
                "monthUnbilled", 180.0, "auditStatus", "2", "list", lines));

        // setup() runs create, start and resume, so the first load of the list is already
        // requested when the activity is returned.
        LabMoneyActivity money = Robolectric.buildActivity(LabMoneyActivity.class).setup().get();
        // getRefreshableView gives the inner ListView that takes item clicks; rows() reads the
        // adapter behind the same widget.
        ListView reports = ((PullToRefreshListView) money.findViewById(R.id.no_hesuan_list)).getRefreshableView();
        ListAdapter rows = LabAttendanceActivityTest.rows(money.findViewById(R.id.no_hesuan_list));
        // The list loads asynchronously, and getChildAt(0) has no row to click until the single
        // report has arrived.
        waitFor("1 row", () -> rows.getCount() == 1);
        reports.performItemClick(reports.getChildAt(0), 0, 0);
        // Robolectric records the started intent instead of launching it, so the child is built
        // from this intent by hand and gets the extras the list put in it.
        Intent open = shadowOf(money).getNextStartedActivity();

        YesHesuanChildActivity child = Robolectric.buildActivity(YesHesuanChildActivity.class, open).setup().get();
        ListAdapter workers = LabAttendanceActivityTest.rows(child.findViewById(R.id.salary_list));
        // The test waits for the worker line before 通过, so the pass acts on a report whose lines
        // are loaded.
        waitFor("1 worker", () -> workers.getCount() == 1);
        child.findViewById(R.id.yes).performClick();

        // A status of "3" is what a passed report holds, as the next test's fixture for 架子班 also
        // shows.
        waitFor("auditStatus 3", () -> "3".equals(report.get("auditStatus")));
        synchronized (LabourSetup.store()) { // the server answers under this lock: past it, the audit has paid the lines too
            // 720 is the report's monthPaid, so the line's totalPaid moves from 0 to the amount
            // this month paid.
            assertEquals(720.0, (Double) lines.get(0).get("totalPaid"), 0.001);
        }
    }
    @Test
    public void aReportRefusedWithAReasonIsMarkedUnderReviewed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each test uses its own manager number.
        int pid = LabourSetup.manager(context, "13900000122");
        // 抹灰班's report waits for the manager's audit, 架子班's was passed
        List<Map<String, Object>> reports = new ArrayList<>();
        // Each entry holds the team name, its report's auditStatus and the worker's ID number; the
        // number differs per team, while both workers are called 吴九.
        for (String[] t : new String[][]{{"抹灰班", "2", "110101199003083333"}, {"架子班", "3", "110101199003084444"}}) {
            Map<String, Object> team = LabourSetup.team(pid, t[0]);
            Map<String, Object> worker = LabourSetup.worker(pid, team, "吴九", t[2], "audit_success");
            List<Map<String, Object>> lines = new ArrayList<>();
            // 2 shifts at 300 make 600, all paid at rate 100, so nothing is left unbilled.
            lines.add(Store.row("workerId", worker.get("id"), "workerName", "吴九", "unitSalary", "300", "workHour", 8.0, "workShifts", 2.0,
                    "checkWorkShifts", "2.0", "monthSalary", 600.0, "totalSalary", 600.0, "monthPaid", 600.0, "totalPaid", 0.0, "monthUnbilled", 0.0));
            reports.add(LabourSetup.store().insert("labourSalaries", Store.row("projId", pid, "groupId", team.get("id"),
                    "groupName", t[0], "paidRate", 100.0, "salaryMonth", "202611", "monthSalary", 600.0, "monthPaid", 600.0,
                    "monthUnbilled", 0.0, "auditStatus", t[1], "list", lines)));
        }

        // 驳回 with a reason on the report waiting
        LabMoneyActivity money = Robolectric.buildActivity(LabMoneyActivity.class).setup().get();
        ListView waiting = ((PullToRefreshListView) money.findViewById(R.id.no_hesuan_list)).getRefreshableView();
        // Only 抹灰班's report, at "2", appears on 未审核; 架子班's, at "3", does not, so the first row is
        // the one to refuse.
        waitFor("1 row", () -> LabAttendanceActivityTest.rows(money.findViewById(R.id.no_hesuan_list)).getCount() == 1);
        waiting.performItemClick(waiting.getChildAt(0), 0, 0);
        YesHesuanChildActivity child = Robolectric.buildActivity(YesHesuanChildActivity.class, shadowOf(money).getNextStartedActivity()).setup().get();
        // 驳回 does not refuse at once: it opens a dialog that asks for the reason.
        child.findViewById(R.id.no).performClick();
        // The latest dialog is the reason prompt that the click just opened.
        android.app.Dialog reason = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) reason.findViewById(R.id.refuse_edit)).setText("出勤与考勤记录不符");
        reason.findViewById(R.id.ok).performClick();
        // A refusal with a reason leaves the report at "4".
        waitFor("auditStatus 4", () -> "4".equals(reports.get(0).get("auditStatus")));

        // 已审核: both reports, the refused one marked
        money.findViewById(R.id.hesuan_yes).performClick();
        // 已审核 reuses the same list widget, so the inner list is fetched again after the tab
        // switch.
        ListView reviewed = ((PullToRefreshListView) money.findViewById(R.id.no_hesuan_list)).getRefreshableView();
        // The reviewed tab lists both the refused report and the one passed earlier.
        waitFor("2 rows", () -> LabAttendanceActivityTest.rows(money.findViewById(R.id.no_hesuan_list)).getCount() == 2);
        for (int i = 0; i < 2; i++) {
            // getView builds each row fresh from the adapter, so both rows are checked even if
            // only one is laid out on screen.
            android.view.View row = LabAttendanceActivityTest.rows(money.findViewById(R.id.no_hesuan_list)).getView(i, null, reviewed);
            String report = ((TextView) row.findViewById(R.id.time_name)).getText().toString();
            // The refusal icon has a drawable exactly on the row whose title ends with 抹灰班; the
            // title doubles as the assertion message, naming the row that failed.
            assertEquals(report, report.endsWith("抹灰班"), ((android.widget.ImageView) row.findViewById(R.id.salary_refuse_cion)).getDrawable() != null);
        }
    }

    /** 通过 when the decision can't reach the server: the manager is told, the report still waits. */
    @Test
    public void aPassThatCannotBeSentIsTold() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000425");
        Map<String, Object> team = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "郑十", "110101199003095555", "audit_success");
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(Store.row("workerId", worker.get("id"), "workerName", "郑十", "unitSalary", "300", "workHour", 8.0, "workShifts", 2.0,
                "checkWorkShifts", "2.0", "monthSalary", 600.0, "totalSalary", 600.0, "monthPaid", 600.0, "totalPaid", 0.0, "monthUnbilled", 0.0));
        Map<String, Object> report = LabourSetup.store().insert("labourSalaries", Store.row("projId", pid, "groupId", team.get("id"),
                "groupName", "钢筋班", "paidRate", 100.0, "salaryMonth", "202611", "monthSalary", 600.0, "monthPaid", 600.0,
                "monthUnbilled", 0.0, "auditStatus", "2", "list", lines));
        LabMoneyActivity money = Robolectric.buildActivity(LabMoneyActivity.class).setup().get();
        ListView reports = ((PullToRefreshListView) money.findViewById(R.id.no_hesuan_list)).getRefreshableView();
        waitFor("1 row", () -> LabAttendanceActivityTest.rows(money.findViewById(R.id.no_hesuan_list)).getCount() == 1);
        reports.performItemClick(reports.getChildAt(0), 0, 0);
        YesHesuanChildActivity child = Robolectric.buildActivity(YesHesuanChildActivity.class, shadowOf(money).getNextStartedActivity()).setup().get();
        // Waiting for the worker line first means the pass is attempted on a fully loaded report,
        // so only the network can fail.
        waitFor("1 worker", () -> LabAttendanceActivityTest.rows(child.findViewById(R.id.salary_list)).getCount() == 1);

        // The static address is kept so that it can be put back.
        String server = Constants.IP_TEST;
        Constants.IP_TEST = "http://127.0.0.1:1/client"; // nothing listens there
        // The finally block restores the address even when the wait times out; otherwise the
        // changed static would stay for any later test in the same JVM.
        try {
            child.findViewById(R.id.yes).performClick();
            // The toast text is the failure message the screen shows when the request cannot
            // connect.
            waitFor("the failure told", () -> "网络连接错误，请重新尝试！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Constants.IP_TEST = server;
        }
        // The refused connection must leave the report waiting at "2", not passed.
        assertEquals("2", report.get("auditStatus"));
    }

    /** 21 reports waiting, the 21st loaded by scrolling to the end: back on 未审核 from 已审核, each report is listed once. */
    @Test
    public void reportsAreListedOnceAfterTheTabsAreSwitched() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000424");
        // Twenty-one reports are one more than the first page of 20 holds.
        for (int i = 1; i <= 21; i++) {
            Map<String, Object> team = LabourSetup.team(pid, "班组" + i);
            // The lines are left empty because this test counts reports only.
            LabourSetup.store().insert("labourSalaries", Store.row("projId", pid, "groupId", team.get("id"), "groupName", "班组" + i,
                    "paidRate", 100.0, "salaryMonth", "202611", "monthSalary", 600.0, "monthPaid", 600.0, "monthUnbilled", 0.0,
                    "auditStatus", "2", "list", new ArrayList<>()));
        }
        LabMoneyActivity money = Robolectric.buildActivity(LabMoneyActivity.class).setup().get();
        PullToRefreshListView waiting = money.findViewById(R.id.no_hesuan_list);
        ListView list = waiting.getRefreshableView();
        waitFor("20 rows", () -> LabAttendanceActivityTest.rows(waiting).getCount() == 20);
        // The loop scrolls at most 30 screen heights and stops once the last row is visible, so a
        // list that never reaches its end cannot loop forever.
        for (int i = 0; i < 30 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
            list.scrollListBy(list.getHeight()); // a finger's scroll to the end, which then comes to rest
        }
        // The test relies on the idle scroll state, delivered to the list's listener by hand, to
        // request the next page, which brings the count to 21.
        waiting.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("21 rows", () -> LabAttendanceActivityTest.rows(waiting).getCount() == 21);

        money.findViewById(R.id.hesuan_yes).performClick();
        // Idling the main looper between the clicks runs the work each tab switch posted before
        // the next switch happens.
        ShadowLooper.idleMainLooper();
        money.findViewById(R.id.hesuan_no).performClick();
        ShadowLooper.idleMainLooper();
        PullToRefreshListView again = money.findViewById(R.id.no_hesuan_list);
        // Waiting for any count other than 21 catches the reload replacing the list; the assertion
        // after it then demands the single first page of 20, not the old 21 rows with a page
        // appended to them.
        waitFor("the list loaded again", () -> LabAttendanceActivityTest.rows(again).getCount() != 21);
        assertEquals(20, LabAttendanceActivityTest.rows(again).getCount());
    }
}
