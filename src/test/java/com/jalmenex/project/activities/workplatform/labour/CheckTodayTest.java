/*
 * Checks the today-punches screen against three workers of one team: only a worker who is audited
 * and punched today may be listed. The rows are read from the inner adapter, past the
 * HeaderViewListAdapter that wraps it. The single row must carry the worker's punch times joined
 * by a comma in ascending order.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.accountbean.Daka_Persion;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** 查看今日 (today's punches, opened from the day statistics): the list's list holds the audited workers who punched today, with their punch times in order. */
@RunWith(RobolectricTestRunner.class)
public class CheckTodayTest {

    @Test
    public void listsTodaysPunchesOfAuditedWorkers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000103");
        Map<String, Object> team = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> punched = LabourSetup.worker(pid, team, "钱五", "110101199003071234", "audit_success");
        Map<String, Object> absent = LabourSetup.worker(pid, team, "孙六", "110101199003075678", "audit_success");
        Map<String, Object> pending = LabourSetup.worker(pid, team, "李七", "110101199003079999", "mgr_audit");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        // Punches go in evening first, so the expected 07:55:00,17:32:00 shows the screen sorts
        // the times instead of keeping insertion order.
        LabourSetup.punch(punched, today, "17:32:00");
        LabourSetup.punch(punched, today, "07:55:00");
        // This audited worker's only punch falls on a fixed past date, so none of theirs is from
        // today.
        LabourSetup.punch(absent, "2026-01-02", "08:00:00");
        // Punched today but still in mgr_audit, so the screen must leave this worker out.
        LabourSetup.punch(pending, today, "07:50:00");

        CheckToday activity = Robolectric.buildActivity(CheckToday.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.today_list)).getRefreshableView();
        // The direct cast throws ClassCastException if the ListView's adapter is not wrapped; the
        // rows helper in LabAttendanceActivityTest handles both cases.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor("1 row", () -> rows.getCount() == 1);

        Daka_Persion row = (Daka_Persion) rows.getItem(0);
        assertEquals("钱五", row.getWorkerName());
        assertEquals("07:55:00,17:32:00", row.getTimes());
    }
}
