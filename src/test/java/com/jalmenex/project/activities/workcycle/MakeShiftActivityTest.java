/*
 * Drives the temporary-wage screens against an in-process backend whose store is seeded first: a
 * project, the manager's membership, two workers and one earlier payment to the first worker. The
 * test opens the payments list, follows its only row into the details screen, then goes from the
 * list through the worker picker to the draw form. Each screen is built from the Intent its
 * predecessor started, so the steps only work in this order. On the draw form it checks the
 * derived remaining and unpaid sums and the two toasts that reject a bad amount. The rows helper
 * counts data rows only, because the lists carry header and footer views.
 */
package com.jalmenex.project.activities.workcycle;

import static com.jalmenex.project.activities.workcycle.ProjectsTestSupport.signIn;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 临时工资: the payments made, one payment's details, and what a worker may still draw. */
@RunWith(RobolectricTestRunner.class)
public class MakeShiftActivityTest {

    @Test
    public void paymentsDetailsAndTheDrawLimit() throws Exception {
        Store store = BackendServer.start().store;
        Context context = RuntimeEnvironment.getApplication();
        // The returned map's id is turned into a String wherever it is written to project and
        // membership rows.
        Map<String, Object> manager = signIn("冯军", "13800000401", "0");
        Map<String, Object> project = store.insert("projects", Store.row("code", "JS2026-0401", "name", "港区码头",
                "status", "1", "manager", String.valueOf(manager.get("id"))));
        store.insert("projMembers", Store.row("projId", project.get("id"), "userId", String.valueOf(manager.get("id")),
                "name", "冯军", "userType", "1", "joinStatus", "3"));
        // These figures feed the draw form: a salary of 5000 with 1000 already paid as wages.
        Map<String, Object> mason = store.insert("workers", Store.row("projId", project.get("id"), "name", "陈大山",
                "groupName", "瓦工班", "leaderName", "何班长", "job", "瓦工", "salary", "5000", "paidSalary", "1000"));
        // A second worker with no prior payment, so the picker shows two rows while the payments
        // list shows one.
        store.insert("workers", Store.row("projId", project.get("id"), "name", "林小河", "groupName", "木工班",
                "job", "木工", "salary", "3000"));
        // The earlier draw of 800. It is subtracted from what may still be drawn, but not from the
        // unpaid figure checked below.
        store.insert("tempSalaries", Store.row("projId", String.valueOf(project.get("id")), "workerId", mason.get("id"),
                "payMoney", "800", "payDate", "2026-11-20 09:30:00", "receiptImg", "http://127.0.0.1/r.jpg"));
        // The screens load data for the project id held in shared preferences, so this must be set
        // before any activity is built.
        SesSharedReferences.setPid(context, (Integer) project.get("id"));

        MakeShiftActivity payments = Robolectric.buildActivity(MakeShiftActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) payments.findViewById(R.id.pull_list)).getRefreshableView();
        // Loading is asynchronous, so the test polls until rows appear and only then asserts the
        // exact count.
        waitFor("more than 0 in list", () -> rows(list) > 0);
        assertEquals(1, rows(list));
        // List positions count the pull-to-refresh header views, so the first data row sits at
        // getHeaderViewsCount().
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // getNextStartedActivity removes the Intent from the queue, so it is read once and passed
        // straight to the details screen.
        Intent toInfo = shadowOf(payments).getNextStartedActivity();
        MakeShiftInfoActivity info = Robolectric.buildActivity(MakeShiftInfoActivity.class, toInfo).setup().get();
        TextView paid = info.findViewById(R.id.salary_money);
        // The details arrive asynchronously. An empty TextView means they have not loaded yet.
        waitFor("the paid sum", () -> paid.length() > 0);
        assertEquals("800", paid.getText().toString());
        assertEquals("陈大山", ((TextView) info.findViewById(R.id.work_name)).getText().toString());
        assertEquals("冯军", ((TextView) info.findViewById(R.id.xm_leader)).getText().toString());

        // Drawing: the workers of the project, then the chosen one's wages.
        payments.findViewById(R.id.zhiqu_text).performClick();
        MakeShiftWorkerActivity workers = Robolectric.buildActivity(MakeShiftWorkerActivity.class,
                shadowOf(payments).getNextStartedActivity()).setup().get();
        ListView workerList = ((PullToRefreshListView) workers.findViewById(R.id.list)).getRefreshableView();
        // Polling for more than one row waits for both workers before the exact count is checked.
        waitFor("more than 1 in workerList", () -> rows(workerList) > 1);
        assertEquals(2, rows(workerList));
        // The figures asserted below hold only if the first row is the worker with the 5000
        // salary.
        workerList.performItemClick(null, workerList.getHeaderViewsCount(), 0);
        AddMakeShiftActivity draw = Robolectric.buildActivity(AddMakeShiftActivity.class,
                shadowOf(workers).getNextStartedActivity()).setup().get();
        TextView mayDraw = draw.findViewById(R.id.ke_zhiqu);
        waitFor("the sum that may be drawn", () -> mayDraw.length() > 0);
        // owed 5000, 1000 paid as wages and 800 drawn before: 3200 left
        assertEquals("3200", mayDraw.getText().toString());
        // Unpaid is 5000 - 1000 = 4000. The 800 drawn earlier is not taken off here.
        assertEquals("4000", ((TextView) draw.findViewById(R.id.weifa)).getText().toString());
        // a lone decimal point is no sum
        ((EditText) draw.findViewById(R.id.zhiqu_money)).setText(".");
        // Submitting "." is rejected with a toast, and the test reads that toast without a network
        // call.
        draw.findViewById(R.id.ok_text).performClick();
        assertEquals("请填写正确的支取金额", ShadowToast.getTextOfLatestToast());
        ((EditText) draw.findViewById(R.id.zhiqu_money)).setText("3500");
        // 3500 exceeds the 3200 that may be drawn, so the limit toast appears instead.
        draw.findViewById(R.id.ok_text).performClick();
        assertEquals("支取金额超过可支取工资", ShadowToast.getTextOfLatestToast());
    }

    /** Rows of data in a pull-to-refresh list (its loading footer left out). */
    private static int rows(ListView list) {
        // Returns 0 before the first load sets an adapter. With headers, getAdapter returns a
        // wrapper whose count includes them, so an adapter count of 3 with one header and one
        // footer gives 1 row.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
