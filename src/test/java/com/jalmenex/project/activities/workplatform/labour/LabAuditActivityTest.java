/*
 * Tests the worker-audit path from the team list to the confirm screen, which is built from the
 * intent the team row starts. Bulk passing with the select-all box, passing after a search, and
 * paging with a reload are each checked against the seeded records. Workers waiting in wgl_audit
 * are expected on the confirm screen and audit_success ones are not. A successful submit closes
 * the screen, and each test awaits that before reading the statuses.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.JobTestSupport;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Map;

/** 劳工审核 (the labour home's worker audit): a team's registered workers are all passed on at once; the already passed stay as they are. */
@RunWith(RobolectricTestRunner.class)
public class LabAuditActivityTest {

    @Test
    public void passesAllOfATeamsRegisteredWorkersAtOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000122");
        Map<String, Object> team = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> first = LabourSetup.worker(pid, team, "赵一", "110101199001011111", "wgl_audit");
        Map<String, Object> second = LabourSetup.worker(pid, team, "钱二", "110101199001012222", "wgl_audit");
        // Already passed, so the confirm list is expected to hold only the other two.
        Map<String, Object> passed = LabourSetup.worker(pid, team, "孙三", "110101199001013333", "audit_success");

        LabAuditActivity audit = Robolectric.buildActivity(LabAuditActivity.class).setup().get();
        ListView teams = ((PullToRefreshListView) audit.findViewById(R.id.groupcount_list)).getRefreshableView();
        ListAdapter teamRows = LabAttendanceActivityTest.rows(audit.findViewById(R.id.groupcount_list));
        waitFor("1 teamRow", () -> teamRows.getCount() == 1);
        teams.performItemClick(teams.getChildAt(0), 0, 0);

        LabourConfirmActivity confirm = Robolectric.buildActivity(LabourConfirmActivity.class, shadowOf(audit).getNextStartedActivity()).setup().get();
        ListAdapter waiting = LabAttendanceActivityTest.rows(confirm.findViewById(R.id.labour_confirm_list));
        waitFor("2 in waiting", () -> waiting.getCount() == 2);
        confirm.findViewById(R.id.check_all).performClick();
        // check_all ticks both listed rows before one_key_sure submits them.
        confirm.findViewById(R.id.one_key_sure).performClick();

        waitFor("confirm to close", confirm::isFinishing);
        // Statuses are read from the maps LabourSetup.worker returned, which the test expects to
        // show the updated records.
        assertEquals("audit_success", first.get("auditStatus"));
        assertEquals("audit_success", second.get("auditStatus"));
        assertEquals("audit_success", passed.get("auditStatus"));
    }

    /** A worker ticked, then a search that lists only another, ticked too: only the one listed is passed. */
    @Test
    public void aWorkerTickedBeforeASearchIsNotPassedWithTheOneFound() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000743");
        Map<String, Object> team = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> first = LabourSetup.worker(pid, team, "赵一", "110101199001011111", "wgl_audit");
        Map<String, Object> second = LabourSetup.worker(pid, team, "钱二", "110101199001012222", "wgl_audit");

        LabAuditActivity audit = Robolectric.buildActivity(LabAuditActivity.class).setup().get();
        ListView teams = ((PullToRefreshListView) audit.findViewById(R.id.groupcount_list)).getRefreshableView();
        waitFor("1 teamRow", () -> LabAttendanceActivityTest.rows(audit.findViewById(R.id.groupcount_list)).getCount() == 1);
        teams.performItemClick(teams.getChildAt(0), 0, 0);
        LabourConfirmActivity confirm = Robolectric.buildActivity(LabourConfirmActivity.class, shadowOf(audit).getNextStartedActivity()).setup().get();
        ListView waiting = ((PullToRefreshListView) confirm.findViewById(R.id.labour_confirm_list)).getRefreshableView();
        waitFor("2 in waiting", () -> JobTestSupport.rows(waiting) == 2);
        // Row order is not assumed: 赵一's index is found from the rendered name.
        int zhao = "赵一".equals(JobTestSupport.rowText(waiting, 0, R.id.labour_name)) ? 0 : 1;
        // Adapter positions count header views, so the header count is added. The row view is
        // built and its labour_check box is clicked to tick 赵一.
        waiting.getAdapter().getView(zhao + waiting.getHeaderViewsCount(), null, waiting).findViewById(R.id.labour_check).performClick();

        ((EditText) confirm.findViewById(R.id.search_ed)).setText("钱二");
        // Waits until the search has replaced the list with 钱二's row alone.
        waitFor("钱二 alone", () -> JobTestSupport.rows(waiting) == 1 && "钱二".equals(JobTestSupport.rowText(waiting, 0, R.id.labour_name)));
        waiting.getAdapter().getView(waiting.getHeaderViewsCount(), null, waiting).findViewById(R.id.labour_check).performClick();
        confirm.findViewById(R.id.one_key_sure).performClick();

        waitFor("confirm to close", confirm::isFinishing);
        assertEquals("audit_success", second.get("auditStatus"));
        // 赵一 was ticked but then filtered out by the search, so it stays in wgl_audit.
        assertEquals("wgl_audit", first.get("auditStatus"));
    }

    /** 101 teams (a page holds 100): a pull-up asks again and ends, and a reload after it shows no team twice. */
    @Test
    public void pullUpAsksAgainAndAReloadAfterItShowsNoTeamTwice() throws Exception {
        // Seeds 班组0 to 班组100, which is 101 teams: one more than the page of 100 the first load is
        // awaited for.
        int pid = LabourSetup.manager(RuntimeEnvironment.getApplication(), "13900000828");
        Map<String, Object> first = LabourSetup.team(pid, "班组0");
        for (int i = 1; i <= 100; i++) {
            LabourSetup.team(pid, "班组" + i);
        }
        LabAuditActivity audit = Robolectric.buildActivity(LabAuditActivity.class).setup().get();
        PullToRefreshListView pull = audit.findViewById(R.id.groupcount_list);
        ListView teams = pull.getRefreshableView();
        waitFor("the first 100 teams", () -> JobTestSupport.rows(teams) == 100);

        // Renaming the first team after the first page has loaded lets a fresh query show 钢筋班,
        // where stale rows would still show 班组0.
        first.put("groupName", "钢筋班");
        // getDeclaredMethod finds the method even when it is not public, and setAccessible(true)
        // lifts the access check.
        Method pullUp = PullToRefreshBase.class.getDeclaredMethod("startLoading"); // a pull up released past the footer
        pullUp.setAccessible(true);
        pullUp.invoke(pull);
        waitFor("the list asked for again", () -> JobTestSupport.rowText(teams, 0, R.id.group_name).startsWith("钢筋班"));

        // The add_group broadcast makes the screen reload, and the loading dialog closing marks
        // the end of it.
        audit.sendBroadcast(new Intent("add_group"));
        waitFor("the reload", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Exactly one page of 100 rows after the reload, so rows from before it are not kept
        // beside the new page.
        assertEquals(100, JobTestSupport.rows(teams));
    }
}
