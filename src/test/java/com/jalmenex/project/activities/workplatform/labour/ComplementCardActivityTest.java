/*
 * Checks the exit-settlement path from a searchable worker list to one worker's wage detail. Two
 * audited workers share a team, and only the second gets month reports, which report() inserts
 * straight into the store's labourSalaries table. The list must show both workers and narrow to
 * one once the search text is typed. A click on that row starts an intent, which is fed to a
 * freshly built detail activity whose totals are then read.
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
import android.widget.TextView;

import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 离场结算 (the labour home's exit settlement): a worker found by name shows the wages of all the team's month reports, paid and unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ComplementCardActivityTest {

    @Test
    public void workerFoundByNameShowsWagesPaidAndOwed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000115");
        Map<String, Object> team = LabourSetup.team(pid, "电工班");
        LabourSetup.worker(pid, team, "周八", "110101199001015555", "audit_success");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "吴九", "110101199001016666", "audit_success");
        // Worked numbers: 20 shifts plus 10 shifts give the expected 30.0个工, and 6000.0 plus
        // 3000.0 give the 9000.0元 total. The status-3 report is expected as paid and the status-2
        // report as owed.
        report(team, worker, "202610", "3", 20, 6000.0); // passed: paid
        report(team, worker, "202611", "2", 10, 3000.0); // under audit: owed

        ComplementCardActivity list = Robolectric.buildActivity(ComplementCardActivity.class).setup().get();
        // The ListView is kept for clicking, while the unwrapped adapter below is kept for
        // counting rows.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_list)).getRefreshableView();
        ListAdapter workers = LabAttendanceActivityTest.rows(list.findViewById(R.id.pull_list));
        waitFor("2 workers", () -> workers.getCount() == 2);
        ((EditText) list.findViewById(R.id.lic_search_ed)).setText("吴");
        waitFor("1 worker", () -> workers.getCount() == 1);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // getNextStartedActivity hands back and removes the intent the click started; it is the
        // only link from the list to the detail screen here.
        Intent opened = shadowOf(list).getNextStartedActivity();

        LabourSalaryAndDetailActivity detail = Robolectric.buildActivity(LabourSalaryAndDetailActivity.class, opened).setup().get();
        TextView owed = detail.findViewById(R.id.nobeen_salarysumtext);
        // The owed sum is awaited first, since a text ending in 元 marks that the detail has
        // loaded; the other fields are then read without waiting.
        waitFor("owed 元", () -> owed.getText().toString().endsWith("元"));
        assertEquals("吴九", ((TextView) detail.findViewById(R.id.name_salary)).getText().toString());
        assertEquals("30.0个工", ((TextView) detail.findViewById(R.id.chick_workdatestext)).getText().toString());
        assertEquals("9000.0元", ((TextView) detail.findViewById(R.id.salary_sumtext)).getText().toString());
        assertEquals("6000.0元", ((TextView) detail.findViewById(R.id.been_salarysumtext)).getText().toString());
        assertEquals("3000.0元", owed.getText().toString());
    }

    /**
     * Inserts one month report for a team, with a single line for the worker. unitSalary is fixed
     * at 300, so the callers' pay equals shifts times 300, for example 20 × 300 = 6000.0.
     * monthSalary and monthPaid are both set to pay, so which reports the test expects as paid
     * rests on auditStatus alone.
     */
    private static void report(Map<String, Object> team, Map<String, Object> worker, String month, String status, int shifts, double pay) {
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(Store.row("workerId", worker.get("id"), "workerName", worker.get("name"), "workShifts", shifts, "unitSalary", 300,
                "monthSalary", pay, "monthPaid", pay));
        LabourSetup.store().insert("labourSalaries", Store.row("projId", team.get("projId"), "groupId", team.get("id"),
                "salaryMonth", month, "auditStatus", status, "monthSalary", pay, "monthPaid", pay, "list", lines));
    }
}
