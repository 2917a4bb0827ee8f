/*
 * Robolectric tests of a team's day attendance screen (WrActivity) and a worker's day screen
 * (PersionAccountActivity). Each test seeds a manager's project, a team, workers and timed punches
 * through LabourSetup, then builds a screen from an Intent carrying the day ("time"), the team's
 * id and name, a DateUtils month list and, for WrActivity, a "type". A row tap on WrActivity
 * starts an intent that the test reads with getNextStartedActivity and hands to
 * PersionAccountActivity's builder, so the two screens are chained by the extras the first one
 * writes. Calendar taps move either screen to another day and its list is checked again.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.JobTestSupport;
import com.jalmenex.project.bean.persionbean.AccountTime;
import com.jalmenex.project.bean.wangri.PresionInfo;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.view.caleaner.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/** 班组日统计 (a team's late count tapped in a past day's statistics): the team's late workers that day, and a worker's punches of the day against the team's times (个人日考勤统计). */
@RunWith(RobolectricTestRunner.class)
public class WrActivityTest {

    @Test
    public void listsTheDaysLateWorkersAndOnesPunchesAgainstTheRule() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000116");
        Map<String, Object> team = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> late = LabourSetup.worker(pid, team, "赵一", "110101199001011111", "audit_success");
        Map<String, Object> onTime = LabourSetup.worker(pid, team, "钱二", "110101199001012222", "audit_success");
        // 赵一 punches in at 08:12 and 钱二 at 07:50 on the 4th, so only one of the two is late that
        // day; the 17:10 and 17:02 punches give each worker a second punch of the day.
        LabourSetup.punch(late, "2025-03-04", "08:12:00");
        LabourSetup.punch(late, "2025-03-04", "17:10:00");
        LabourSetup.punch(onTime, "2025-03-04", "07:50:00");
        LabourSetup.punch(onTime, "2025-03-04", "17:02:00");

        // what the day statistics' team row sends when its late count is tapped
        WrActivity day = Robolectric.buildActivity(WrActivity.class, new Intent(context, WrActivity.class)
                .putExtra("type", "chidao").putExtra("time", "2025-03-04").putExtra("list", new DateUtils(2025, 3).init())
                .putExtra("groupid", ((Number) team.get("id")).intValue()).putExtra("groupname", "钢筋班")).setup().get();
        // Item clicks go to the ListView inside the PullToRefreshListView, while counts and items
        // are read from the adapter that LabAttendanceActivityTest.rows returns.
        ListView list = ((PullToRefreshListView) day.findViewById(R.id.framelayout_list)).getRefreshableView();
        ListAdapter lateWorkers = LabAttendanceActivityTest.rows(day.findViewById(R.id.framelayout_list));
        // One late worker is expected, 赵一 at 08:12, and the chidao_text count must agree with the
        // list.
        waitFor("1 lateWorker", () -> lateWorkers.getCount() == 1);
        assertEquals("1", ((TextView) day.findViewById(R.id.chidao_text)).getText().toString());

        // Position 0 is the only late worker, so the intent started by the click must name 赵一.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(day).getNextStartedActivity();
        assertEquals("赵一", opened.getStringExtra("peoplename"));
        // The intent WrActivity wrote is used unchanged to build the person screen, so these
        // checks cover the extras it passes along rather than ones the test makes up.
        PersionAccountActivity person = Robolectric.buildActivity(PersionAccountActivity.class, opened).setup().get();
        ListAdapter punches = LabAttendanceActivityTest.rows(person.findViewById(R.id.presion_dakalist));
        waitFor("2 punches", () -> punches.getCount() == 2);
        // Rows follow punch order: the 08:12 punch first, marked 迟到, then the 17:10 punch marked
        // 正常, and kada_count reports the two punches.
        assertEquals("08:12:00", ((AccountTime) punches.getItem(0)).getCheckTime());
        ListView punchList = ((PullToRefreshListView) person.findViewById(R.id.presion_dakalist)).getRefreshableView();
        assertEquals("迟到", JobTestSupport.rowText(punchList, 0, R.id.daka_status));
        assertEquals("正常", JobTestSupport.rowText(punchList, 1, R.id.daka_status));
        assertEquals("2", ((TextView) person.findViewById(R.id.kada_count)).getText().toString());

        // 更正 on the late punch opens the missed-punch application (申请补卡)
        punches.getView(0, null, punchList).findViewById(R.id.gengzheng).performClick();
        // Tapping gengzheng on row 0, the late punch, must start ChangeDakaActivity, and its title
        // shows it opened as 申请补卡.
        Intent correction = shadowOf(person).getNextStartedActivity();
        assertEquals(ChangeDakaActivity.class.getName(), correction.getComponent().getClassName());
        ChangeDakaActivity apply = Robolectric.buildActivity(ChangeDakaActivity.class, correction).setup().get();
        assertEquals("申请补卡", ((TextView) apply.findViewById(R.id.title_middle_textview)).getText().toString());
    }

    /** 日统计 opened on today: a row of today's punch list opens that worker's day. */
    @Test
    public void aRowOfTodaysPunchListOpensThatWorker() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000807");
        Map<String, Object> team = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "赵一", "110101199001011111", "audit_success");
        Calendar now = Calendar.getInstance();
        // %tF formats as yyyy-MM-dd, so today's punch is stored as, for example, 2025-03-04.
        LabourSetup.punch(worker, String.format(Locale.ROOT, "%tF", now), "07:55:00");
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1;
        // The time extra here has no zero padding, for example 2025-3-4, unlike the padded date
        // the punch was stored under; with type "other" the list checked is
        // framelayout_list_today.
        WrActivity day = Robolectric.buildActivity(WrActivity.class, new Intent(context, WrActivity.class)
                .putExtra("type", "other").putExtra("time", year + "-" + month + "-" + now.get(Calendar.DAY_OF_MONTH))
                .putExtra("list", new DateUtils(year, month).init()).putExtra("groupid", ((Number) team.get("id")).intValue())
                .putExtra("groupname", "钢筋班")).setup().get();
        ListView list = ((PullToRefreshListView) day.findViewById(R.id.framelayout_list_today)).getRefreshableView();
        // The ListView's adapter also counts footer views, so subtracting getFooterViewsCount
        // leaves the single punch row.
        waitFor("today's punch", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(day).getNextStartedActivity();
        assertEquals("赵一", opened.getStringExtra("peoplename"));
        // workid must carry the worker's id from LabourSetup; 0 is only the default getIntExtra
        // returns when the extra is absent.
        assertEquals(((Number) worker.get("id")).intValue(), opened.getIntExtra("workid", 0));
    }

    /** The month's calendar under the strip's arrow: an earlier day tapped by finger lists that day's late workers. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anEarlierDayTappedInTheCalendarListsItsLateWorkers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000137");
        Map<String, Object> team = LabourSetup.team(pid, "钢筋班");
        // Each worker is late on a different day, 赵一 at 08:12 on the 4th and 钱二 at 08:20 on the
        // 3rd, so the single name in the list tells which day is shown.
        LabourSetup.punch(LabourSetup.worker(pid, team, "赵一", "110101199001011111", "audit_success"), "2025-03-04", "08:12:00");
        LabourSetup.punch(LabourSetup.worker(pid, team, "钱二", "110101199001012222", "audit_success"), "2025-03-03", "08:20:00");
        WrActivity day = Robolectric.buildActivity(WrActivity.class, new Intent(context, WrActivity.class)
                .putExtra("type", "chidao").putExtra("time", "2025-03-04").putExtra("list", new DateUtils(2025, 3).init())
                .putExtra("groupid", ((Number) team.get("id")).intValue()).putExtra("groupname", "钢筋班")).setup().get();
        ListAdapter late = LabAttendanceActivityTest.rows(day.findViewById(R.id.framelayout_list));
        // The wait checks the name as well as the count because after the day changes the count
        // stays 1 and only the name differs.
        waitFor("赵一 late on the 4th", () -> late.getCount() == 1 && "赵一".equals(((PresionInfo) late.getItem(0)).getWorkerName()));

        // The xiala arrow is tapped first to bring up the month calendar, then the 3rd is pressed
        // in calenddarView.
        JobTestSupport.tap(day.findViewById(R.id.xiala));
        JobTestSupport.tapDay(day.findViewById(R.id.calenddarView), 2025, 3, 3, true);
        waitFor("钱二 late on the 3rd", () -> late.getCount() == 1 && "钱二".equals(((PresionInfo) late.getItem(0)).getWorkerName()));
    }

    /** 个人日考勤统计 opened on the 4th: the 3rd tapped once by finger shows its date and punch, in the row's own words. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anotherDayTappedOnceInAWorkersDayShowsThatDay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000138");
        Map<String, Object> team = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "赵一", "110101199001011111", "audit_success");
        LabourSetup.punch(worker, "2025-03-04", "08:12:00");
        LabourSetup.punch(worker, "2025-03-03", "07:50:00");
        // The person screen is built here from an intent the test writes, opened on the 4th for
        // this worker and team.
        PersionAccountActivity person = Robolectric.buildActivity(PersionAccountActivity.class, new Intent(context, PersionAccountActivity.class)
                .putExtra("time", "2025-03-04").putExtra("workid", ((Number) worker.get("id")).intValue())
                .putExtra("groupid", ((Number) team.get("id")).intValue())).setup().get();
        ListAdapter punches = LabAttendanceActivityTest.rows(person.findViewById(R.id.presion_dakalist));
        ListView list = ((PullToRefreshListView) person.findViewById(R.id.presion_dakalist)).getRefreshableView();
        // The adapter holds two rows although the 4th has one punch; row 0 carries the 08:12
        // punch.
        waitFor("the 4th's punch", () -> punches.getCount() == 2 && "08:12:00".equals(((AccountTime) punches.getItem(0)).getCheckTime()));
        // This row view is kept and passed back later as convertView, so the 正常 check also covers
        // the adapter refilling a reused row.
        View row = punches.getView(0, null, list);
        assertEquals("迟到", ((TextView) row.findViewById(R.id.daka_status)).getText().toString());

        JobTestSupport.tapDay(person.findViewById(R.id.calendarView), 2025, 3, 3, true);
        waitFor("the 3rd's punch", () -> punches.getCount() == 2 && "07:50:00".equals(((AccountTime) punches.getItem(0)).getCheckTime()));
        // account_text shows the tapped day in yyyy-MM-dd form.
        assertEquals("2025-03-03", JobTestSupport.text(person, R.id.account_text));
        assertEquals("正常", ((TextView) punches.getView(0, row, list).findViewById(R.id.daka_status)).getText().toString());
    }

    /** 个人日考勤统计 opened on today, which lies past the calendar's range unless it is the 1st: today's punch shows at opening, and the 1st tapped once shows its date and punch (on the 1st, today's again). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void openedOnTodayShowsTodaysPunchAndTheFirstTapShowsItsDay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000139");
        Map<String, Object> team = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "赵一", "110101199001011111", "audit_success");
        Calendar now = Calendar.getInstance();
        // %<tm reuses the same Calendar argument, so first is the month's first day, for example
        // 2025-03-01 when today is 2025-03-17.
        String today = String.format(Locale.ROOT, "%tF", now), first = String.format(Locale.ROOT, "%tY-%<tm-01", now);
        LabourSetup.punch(worker, today, "07:55:00");
        // When today is the 1st, the 1st's punch is today's 07:55 one and no second punch is
        // added; otherwise the 1st gets an 08:12 punch, so the tap visibly changes the list.
        String firstIn = today.equals(first) ? "07:55:00" : "08:12:00";
        if (!today.equals(first)) {
            LabourSetup.punch(worker, first, firstIn);
        }
        PersionAccountActivity person = Robolectric.buildActivity(PersionAccountActivity.class, new Intent(context, PersionAccountActivity.class)
                .putExtra("time", today).putExtra("workid", ((Number) worker.get("id")).intValue())
                .putExtra("groupid", ((Number) team.get("id")).intValue())).setup().get();
        ListAdapter punches = LabAttendanceActivityTest.rows(person.findViewById(R.id.presion_dakalist));
        waitFor("today's punch", () -> punches.getCount() == 2 && "07:55:00".equals(((AccountTime) punches.getItem(0)).getCheckTime()));
        // kada_count reports one punch for today even though the adapter holds two rows.
        assertEquals("1", JobTestSupport.text(person, R.id.kada_count));

        // Calendar.MONTH counts from 0, hence the +1 for the month passed to tapDay.
        JobTestSupport.tapDay(person.findViewById(R.id.calendarView), now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 1, true);
        waitFor("the 1st's punch", () -> punches.getCount() == 2 && firstIn.equals(((AccountTime) punches.getItem(0)).getCheckTime()));
        assertEquals(first, JobTestSupport.text(person, R.id.account_text));
    }
}
