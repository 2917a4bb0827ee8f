/*
 * Checks the team month screen opened for late workers. Two workers of one team punch on every day
 * of the current month, and only one is late, on today's in punch. The list must hold just that
 * worker, with one late time of 20 minutes. The test also reads the team's wage and shift totals,
 * which follow from the day of the month, and checks that a row tap opens the worker's detail with
 * his id.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.personmonth.MonthPeopleInfo;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/** 班组月统计 (a team's late count tapped in the month statistics): the team's late workers of the month, the team's month wages and shifts. */
@RunWith(RobolectricTestRunner.class)
public class MonthListItemActivityTest {

    @Test
    public void listsTheTeamsLateWorkersOfTheMonthWithTheTeamsWages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000114");
        Map<String, Object> rebar = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> late = LabourSetup.worker(pid, rebar, "赵一", "110101199001011111", "audit_success");
        Map<String, Object> steady = LabourSetup.worker(pid, rebar, "钱二", "110101199001012222", "audit_success");
        // Today's 08:20 in punch is the only late one; every other day starts at 07:55 and ends at
        // 17:05.
        LabourSetup.monthOfPunches(late, "08:20:00");
        LabourSetup.monthOfPunches(steady, "07:55:00");
        Calendar now = Calendar.getInstance();
        // The days so far this month, each one a present day for both workers.
        int days = now.get(Calendar.DAY_OF_MONTH);

        // what the month statistics' team row sends when its late count is tapped
        MonthListItemActivity activity = Robolectric.buildActivity(MonthListItemActivity.class, new Intent(context, MonthListItemActivity.class)
                .putExtra("type", "chidao").putExtra("time", String.format(Locale.ROOT, "%tY-%<tm", now))
                .putExtra("groupid", ((Number) rebar.get("id")).intValue()).putExtra("groupname", "钢筋班")).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_daka)).getRefreshableView();
        ListAdapter rows = list.getAdapter();
        // The list loads asynchronously, so the adapter count is polled; only the late worker is
        // listed.
        waitFor("1 row", () -> rows.getCount() == 1);

        MonthPeopleInfo row = (MonthPeopleInfo) rows.getItem(0);
        assertEquals("赵一", row.getWorkerName());
        assertEquals(1, row.getLateTimes());
        // 20 minutes is the 08:20 in punch against an 08:00 start, which the figures in the detail
        // tests also fit.
        assertEquals(20, row.getLateDuration());
        assertEquals("1", ((TextView) activity.findViewById(R.id.chidao_text)).getText().toString());
        // Two workers at salary 300 make 600 a day; on the 10th that gives 6000.00元.
        assertEquals(String.format(Locale.ROOT, "%.2f元", days * 600.0), ((TextView) activity.findViewById(R.id.tv_zgz)).getText().toString());
        // One shift per worker per day makes two a day; on the 10th that gives 20.00个工.
        assertEquals(String.format(Locale.ROOT, "%.2f个工", days * 2.0), ((TextView) activity.findViewById(R.id.tv_zgs)).getText().toString());

        // The row's list position includes the header views.
        list.performItemClick(list.getChildAt(0), list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LabourSalaryAndDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail opens with the late worker's id.
        assertEquals(((Number) late.get("id")).intValue(), detail.getIntExtra("id", 0));
    }
}
