/*
 * Robolectric tests of the team leader's monthly pay confirmation. monthOpened makes the user the
 * team's leader through SesSharedReferences, opens SalaryConfirmActivity and taps its first month;
 * each test builds SalaryConfirmDeailActivity from the intent that tap started. Punches seeded
 * through LabourSetup give the month's due pay: 900 for three punched days when no salary is set,
 * so 300 a day. The tests then change 核定工数, a row's pay or the percent rate in salary_scale, and
 * tap 确认. Finally they read the month's salary report in the store, check that auditStatus reaches
 * "2", and check the amounts paid.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.JobTestSupport;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** 工资确认: the team leader's month report is made from the punches, and confirming it at a rate with his 核定工数 sends it to the manager, its rows then reading the amounts confirmed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SalaryConfirmActivityTest {

    @Test
    public void leaderConfirmsMonthAtEightyPercentWithCheckedShifts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000104");
        Map<String, Object> team = LabourSetup.team(pid, "泥瓦班");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "周八", "110101199003072222", "audit_success");
        // A morning and an evening punch on each of three November days, so 202611 holds three
        // days' work.
        for (String day : new String[]{"2026-11-02", "2026-11-03", "2026-11-04"}) {
            LabourSetup.punch(worker, day, "07:58:00");
            LabourSetup.punch(worker, day, "17:31:00");
        }
        // The first month in the list is the punched one, 202611, passed in the time extra.
        Intent open = monthOpened(context, team);
        assertEquals(SalaryConfirmDeailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("202611", open.getStringExtra("time"));

        SalaryConfirmDeailActivity detail = Robolectric.buildActivity(SalaryConfirmDeailActivity.class, open).setup().get();
        TextView mustPay = detail.findViewById(R.id.yingfa);
        // Due pay shows 3 × 300 = 900 once loaded; startsWith allows any decimals after it.
        waitFor("mustPay 900", () -> mustPay.getText().toString().startsWith("900"));
        ListView lines = ((PullToRefreshListView) detail.findViewById(R.id.salary_detail_list)).getRefreshableView();
        // The first data row sits just after the list's header views.
        android.view.View line = lines.getChildAt(lines.getHeaderViewsCount());
        // 核定工数 is tapped before the checked shifts are typed. 2.5 shifts give 2.5 × 300 = 750.0,
        // shown in 应发 at once.
        JobTestSupport.tap(line.findViewById(R.id.tv_hdgs));
        ((EditText) line.findViewById(R.id.gong_num)).setText("2.5");
        assertEquals("750.0", mustPay.getText().toString());
        EditText rate = detail.findViewById(R.id.salary_scale);
        // The rate is a percent: 80 of 750 gives the 600 that is sent as monthPaid.
        rate.requestFocus();
        rate.setText("80");
        JobTestSupport.tap(detail.findViewById(R.id.sure));

        // The report is found by month, then the test waits until its auditStatus is "2".
        Map<String, Object> report = LabourSetup.store().first("labourSalaries", s -> "202611".equals(s.get("salaryMonth")));
        assertNotNull(report);
        waitFor("auditStatus 2", () -> "2".equals(report.get("auditStatus")));
        assertEquals(600.0, (Double) report.get("monthPaid"), 0.001);

        // Reopened from the same intent, the screen reads the confirmed report: 应发 shows 750.00
        // with two decimals, not the 750.0 shown while editing.
        SalaryConfirmDeailActivity again = Robolectric.buildActivity(SalaryConfirmDeailActivity.class, open).setup().get();
        TextView total = again.findViewById(R.id.yingfa);
        waitFor("应发合计 750", () -> "750.00".equals(total.getText().toString()));
        ListView kept = ((PullToRefreshListView) again.findViewById(R.id.salary_detail_list)).getRefreshableView();
        assertEquals("750.00", JobTestSupport.rowText(kept, 0, R.id.benyue_yingfa));
        // 本月未发 and 累计应发 follow the amounts confirmed
        assertEquals("150.00", JobTestSupport.rowText(kept, 0, R.id.benyue_weifa));
        assertEquals("750.00", JobTestSupport.rowText(kept, 0, R.id.leiji_yingfa));
        // The checked shifts come back as typed.
        assertEquals("2.5", JobTestSupport.rowText(kept, 0, R.id.gong_num));
    }

    /** A month of 999.00 confirmed at 85%: real pay, and the worker's pay sent, are 849.15 to the fen. */
    @Test
    public void confirmedAtARateThePayKeepsItsFen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000421");
        Map<String, Object> team = LabourSetup.team(pid, "泥瓦班");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "周八", "110101199003072222", "audit_success");
        // A salary of 333 a day, so three punched days make 999.
        worker.put("salary", "333");
        for (String day : new String[]{"2026-10-12", "2026-10-13", "2026-10-14"}) {
            LabourSetup.punch(worker, day, "07:58:00");
            LabourSetup.punch(worker, day, "17:31:00");
        }
        SalaryConfirmDeailActivity detail = Robolectric.buildActivity(SalaryConfirmDeailActivity.class, monthOpened(context, team)).setup().get();
        TextView mustPay = detail.findViewById(R.id.yingfa);
        waitFor("mustPay 999", () -> mustPay.getText().toString().startsWith("999"));
        EditText rate = detail.findViewById(R.id.salary_scale);
        rate.requestFocus();
        // 85% of 999.00 is exactly 849.15, shown in shifa before anything is sent.
        rate.setText("85");
        assertEquals("849.15", JobTestSupport.text(detail, R.id.shifa));
        JobTestSupport.tap(detail.findViewById(R.id.sure));

        // The report is found by the team id, with both sides compared as strings.
        Map<String, Object> report = LabourSetup.store().first("labourSalaries", s -> String.valueOf(team.get("id")).equals(String.valueOf(s.get("groupId"))));
        waitFor("auditStatus 2", () -> "2".equals(report.get("auditStatus")));
        // The tolerance of 0.001 means the amount must match to the fen.
        assertEquals(849.15, (Double) report.get("monthPaid"), 0.001);
    }

    /** Pay typed (after a lone ".") in one worker's row, reached by its 修改工资 after touching another row, is that worker's alone. */
    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    public void payTypedInOneRowStaysWithThatWorker() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000144");
        Map<String, Object> team = LabourSetup.team(pid, "木工班");
        Map<String, Object> first = LabourSetup.worker(pid, team, "吴九", "110101199003073333", "audit_success");
        Map<String, Object> second = LabourSetup.worker(pid, team, "郑十", "110101199003074444", "audit_success");
        // One punched day each, so 2 × 300 = 600 is due.
        for (Map<String, Object> w : java.util.Arrays.asList(first, second)) {
            LabourSetup.punch(w, "2026-10-12", "07:58:00");
            LabourSetup.punch(w, "2026-10-12", "17:31:00");
        }
        SalaryConfirmDeailActivity detail = Robolectric.buildActivity(SalaryConfirmDeailActivity.class, monthOpened(context, team)).setup().get();
        TextView mustPay = detail.findViewById(R.id.yingfa);
        waitFor("mustPay 600", () -> mustPay.getText().toString().startsWith("600"));
        // The tall h1280dp screen lays out both workers' rows. row() needs this, because it
        // searches only the views the list has created.
        ListView lines = ((PullToRefreshListView) detail.findViewById(R.id.salary_detail_list)).getRefreshableView();
        android.view.View a = row(lines, "吴九"), b = row(lines, "郑十");
        // 吴九's pay field is touched first; the test then works in 郑十's row, typing "." in gong_num
        // and tapping 修改工资 before typing his pay.
        JobTestSupport.tap(a.findViewById(R.id.benyue_shifa));
        JobTestSupport.tap(b.findViewById(R.id.tv_hdgs));
        ((EditText) b.findViewById(R.id.gong_num)).setText(".");
        JobTestSupport.tap(b.findViewById(R.id.modify_salary));
        EditText pay = b.findViewById(R.id.benyue_shifa);
        // The field passes through a text that is not a number before it holds 100.
        pay.setText(".");
        pay.setText("100");
        JobTestSupport.tap(detail.findViewById(R.id.sure));

        // The report is matched by both month and team, since both workers' lines sit in it.
        Map<String, Object> report = LabourSetup.store().first("labourSalaries", s -> "202610".equals(s.get("salaryMonth"))
                && String.valueOf(team.get("id")).equals(String.valueOf(s.get("groupId"))));
        waitFor("auditStatus 2", () -> "2".equals(report.get("auditStatus")));
        for (Map<String, Object> line : (java.util.List<Map<String, Object>>) report.get("list")) {
            assertEquals(String.valueOf(line.get("workerName")), "郑十".equals(line.get("workerName")) ? 100.0 : 0.0,
                    (Double) line.get("monthPaid"), 0.001);
        }
    }

    /** The team's leader opens 工资确认 and taps its first month; the detail screen's intent. */
    private static Intent monthOpened(Context context, Map<String, Object> team) throws Exception {
        // Both values are set before the list screen is built, so the user is this team's leader
        // when it loads.
        SesSharedReferences.setUserRoleId(context, "9");
        SesSharedReferences.setWorkGroupId(context, String.valueOf(team.get("id")));

        SalaryConfirmActivity list = Robolectric.buildActivity(SalaryConfirmActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pay_list)).getRefreshableView();
        // Waits for an adapter, at least one row and a non-null first item before clicking.
        waitFor("the rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0
                && rows.getAdapter().getItem(0) != null);
        // The click at position 0 needs no view. It starts the detail screen, whose intent is
        // returned.
        rows.performItemClick(null, 0, 0);
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Looks only at the list's created child views after the headers and matches the persion_name
     * text. A worker without a created row fails the test with an AssertionError.
     */
    private static android.view.View row(ListView lines, String name) {
        for (int i = lines.getHeaderViewsCount(); i < lines.getChildCount(); i++) {
            android.view.View line = lines.getChildAt(i);
            if (name.equals(((TextView) line.findViewById(R.id.persion_name)).getText().toString())) {
                return line;
            }
        }
        throw new AssertionError(name + " has no row");
    }
}
