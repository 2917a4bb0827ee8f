/*
 * Tests the attendance statistics screen across its today, past-day and month views, plus the
 * team-month screen LabAttendClassActivity and the worker month it opens. Each test seeds a
 * project with teams, workers in a given audit status and punches, then builds the activity as
 * visible. It switches view by clicking a tab or confirming the month picker, and polls the list
 * adapter until the expected team count appears before checking counts and wages. The helper rows
 * is also called by other tests of this package.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.clickRow;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.follow;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.text;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.dateaccountbean.DateAccount_iteminfo;
import com.jalmenex.project.loopview.LoopView;
import com.jalmenex.project.bean.accountbean.DakaList_Result2.ResultBean.CountGroupBean.GroupCountBean;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** 考勤统计 (the labour home's attendance entry): today's attendance by team, a past day's and the month's counts by team; and a team's month (班组考勤) opening a worker's month. */
@RunWith(RobolectricTestRunner.class)
public class LabAttendanceActivityTest {

    /**
     * Returns the adapter behind a PullToRefreshListView's inner ListView, unwrapping the
     * HeaderViewListAdapter the ListView uses once header or footer views are added, so counts and
     * positions leave those views out. The cast throws ClassCastException for any other kind of
     * view.
     */
    static ListAdapter rows(View list) {
        ListAdapter a = ((PullToRefreshListView) list).getRefreshableView().getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Collects the text of every TextView under v, depth-first in child order, appending to into
     * and returning it so a call can sit inside an assertion. Views that are neither a TextView
     * nor a ViewGroup are skipped, and an EditText, being a TextView, is included.
     */
    static List<String> texts(View v, List<String> into) {
        if (v instanceof TextView) {
            into.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void todayCountsPresentAndAbsentWorkersByTeam() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000111");
        Map<String, Object> rebar = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> wood = LabourSetup.team(pid, "木工班");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        LabourSetup.punch(LabourSetup.worker(pid, rebar, "赵一", "110101199001011111", "audit_success"), today, "07:58:00");
        LabourSetup.worker(pid, rebar, "钱二", "110101199001012222", "audit_success");
        LabourSetup.punch(LabourSetup.worker(pid, wood, "孙三", "110101199001013333", "audit_success"), today, "08:03:00");
        // Still in mgr_audit, so not counted. Three audited workers give 全部 3, two of them punched
        // today give 出勤 2, and that leaves 钱二 as 未出勤 1.
        LabourSetup.worker(pid, wood, "李四", "110101199001014444", "mgr_audit");

        // visible() attaches the activity's window, so its views can be laid out and clicked.
        LabAttendanceActivity activity = Robolectric.buildActivity(LabAttendanceActivity.class).setup().visible().get();
        ListAdapter groups = rows(activity.findViewById(R.id.today_daka_list));
        waitFor("2 groups", () -> groups.getCount() == 2);

        RecyclerView tabs = activity.findViewById(R.id.rv_today_tab);
        // A RecyclerView creates its item views only during layout, so it is measured and laid out
        // at a fixed 1080×400 first; without this, texts would find no tab labels.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1080, 400);
        assertEquals(List.of("全部", "3", "出勤", "2", "未出勤", "1"), texts(tabs, new ArrayList<>()));
        GroupCountBean first = (GroupCountBean) groups.getItem(0);
        assertEquals("钢筋班", first.getGroupName());
        assertEquals(2, first.getTotal());
        // 钢筋班 has two audited workers, and only 赵一 of them punched today.
        assertEquals(1, first.getHasSignlog());
        // the first team, opened, lists only its own present worker (孙三 of 木工班 is not among them)
        assertEquals(1, first.getList().size());
        assertEquals("赵一", first.getList().get(0).getWorkerName());
        // 木工班 also shows 1 present, since 孙三 punched and 李四 is not yet audited.
        assertEquals(1, ((GroupCountBean) groups.getItem(1)).getHasSignlog());
    }

    @Test
    public void pastDayCountsLateEarlyAndAbsentWorkersByTeam() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000112");
        Map<String, Object> rebar = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> wood = LabourSetup.team(pid, "木工班");
        Calendar now = Calendar.getInstance();
        // the title's month picker turned to January of last year; the day of the month stays today's
        String day = String.format(Locale.ROOT, "%d-01-%02d", now.get(Calendar.YEAR) - 1, now.get(Calendar.DAY_OF_MONTH));
        Map<String, Object> late = LabourSetup.worker(pid, rebar, "赵一", "110101199001011111", "audit_success");
        // 08:10 in and 17:30 out is the pair the assertions below count as late.
        LabourSetup.punch(late, day, "08:10:00");
        LabourSetup.punch(late, day, "17:30:00");
        Map<String, Object> early = LabourSetup.worker(pid, rebar, "钱二", "110101199001012222", "audit_success");
        // 07:50 in and 16:30 out is the pair counted as leaving early.
        LabourSetup.punch(early, day, "07:50:00");
        LabourSetup.punch(early, day, "16:30:00");
        Map<String, Object> onTime = LabourSetup.worker(pid, wood, "孙三", "110101199001013333", "audit_success");
        LabourSetup.punch(onTime, day, "07:55:00");
        LabourSetup.punch(onTime, day, "17:05:00");
        // 李四 has no punches, which gives the one absence expected in 木工班.
        LabourSetup.worker(pid, wood, "李四", "110101199001014444", "audit_success");

        LabAttendanceActivity activity = Robolectric.buildActivity(LabAttendanceActivity.class).setup().visible().get();
        // Tapping the title opens the month-picker dialog, which is then fetched as the latest
        // dialog.
        activity.findViewById(R.id.tital_time).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((LoopView) picker.findViewById(R.id.loop_year_project)).setCurrentItem(now.get(Calendar.YEAR) - 1 - 2017);
        ((LoopView) picker.findViewById(R.id.loop_month_project)).setCurrentItem(0);
        picker.findViewById(R.id.tv_ensure).performClick();

        ListAdapter teams = rows(activity.findViewById(R.id.account_list));
        waitFor("2 teams", () -> teams.getCount() == 2);
        DateAccount_iteminfo first = (DateAccount_iteminfo) teams.getItem(0);
        assertEquals("钢筋班", first.getGroupName());
        // 钢筋班: both workers punched, one late and one early, and none is absent.
        assertEquals("2", first.getAllCount());
        assertEquals("1", first.getLateCount());
        assertEquals("1", first.getEarlyCount());
        assertEquals("0", first.getAbsentDaysCount());
        // 木工班 expects an allCount of 1 and one absence: 孙三 punched on time and 李四 not at all.
        DateAccount_iteminfo second = (DateAccount_iteminfo) teams.getItem(1);
        assertEquals("1", second.getAllCount());
        assertEquals("1", second.getAbsentDaysCount());
        assertEquals("3", ((TextView) activity.findViewById(R.id.account_persion)).getText().toString());
        // Three of the four audited workers punched on that day, shown as 3 over /4.
        assertEquals("/4", ((TextView) activity.findViewById(R.id.account_persionnum)).getText().toString());
    }

    @Test
    public void monthCountsAndWagesByTeam() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000113");
        Map<String, Object> rebar = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> wood = LabourSetup.team(pid, "木工班");
        Map<String, Object> lateToday = LabourSetup.worker(pid, rebar, "赵一", "110101199001011111", "audit_success");
        LabourSetup.worker(pid, rebar, "钱二", "110101199001012222", "audit_success");
        Map<String, Object> steady = LabourSetup.worker(pid, wood, "孙三", "110101199001013333", "audit_success");
        LabourSetup.monthOfPunches(lateToday, "08:20:00");
        LabourSetup.monthOfPunches(steady, "07:55:00");
        // The day of the month scales the expected wages: on the 10th, 钢筋班's wage would be 10 ×
        // 300 = 3000.0 and the grand total 10 × 600 = 6000.0.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        LabAttendanceActivity activity = Robolectric.buildActivity(LabAttendanceActivity.class).setup().visible().get();
        activity.findViewById(R.id.labour_month).performClick();
        // Runs the main-thread tasks posted by the tab click before the month list is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        ListAdapter teams = rows(activity.findViewById(R.id.month_list));
        waitFor("2 teams", () -> teams.getCount() == 2);
        DateAccount_iteminfo first = (DateAccount_iteminfo) teams.getItem(0);
        assertEquals("2", first.getGroupMemberCount());
        assertEquals("1", first.getLateCount());
        assertEquals("1", first.getAbsentDaysCount());
        // Only one 钢筋班 worker has month punches, so its wage is one worker's days times 300; the
        // 0.001 delta absorbs reading the text as a double.
        assertEquals(today * 300.0, Double.parseDouble(first.getSal()), 0.001);
        assertEquals("0", ((DateAccount_iteminfo) teams.getItem(1)).getLateCount());
        assertEquals("3", ((TextView) activity.findViewById(R.id.huizong_value)).getText().toString());
        // huizong_value 3 equals the number of seeded workers, and the total wage covers the two
        // with a month of punches, 赵一 and 孙三.
        assertEquals(today * 600.0, Double.parseDouble(((TextView) activity.findViewById(R.id.gongzi_value)).getText().toString()), 0.001);
    }

    @Test
    public void searchingATeamListsAllItsWorkersPresentOrNot() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000123");
        Map<String, Object> rebar = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> wood = LabourSetup.team(pid, "木工班");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        LabourSetup.punch(LabourSetup.worker(pid, rebar, "赵一", "110101199001011111", "audit_success"), today, "07:58:00");
        LabourSetup.punch(LabourSetup.worker(pid, wood, "孙三", "110101199001013333", "audit_success"), today, "08:03:00");
        LabourSetup.worker(pid, wood, "李四", "110101199001014444", "audit_success");

        LabAttendanceActivity activity = Robolectric.buildActivity(LabAttendanceActivity.class).setup().visible().get();
        ListAdapter groups = rows(activity.findViewById(R.id.today_daka_list));
        waitFor("2 groups", () -> groups.getCount() == 2);
        android.widget.EditText search = activity.findViewById(R.id.search);
        search.setText("木工");
        // The search is fired through the editor action IME_ACTION_SEARCH, as the keyboard's
        // search key would fire it.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);

        waitFor("1 group", () -> groups.getCount() == 1);
        GroupCountBean found = (GroupCountBean) groups.getItem(0);
        assertEquals("木工班", found.getGroupName());
        // In the unsearched today list a team lists only its present workers. The found team
        // instead lists both 孙三, who punched, and 李四, who did not.
        assertEquals(2, found.getList().size());
    }

    @Test
    public void aTeamsMonthOpensAWorkersMonth() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000124");
        Map<String, Object> rebar = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> zhao = LabourSetup.worker(pid, rebar, "赵一", "110101199001011111", "audit_success");
        LabourSetup.worker(pid, rebar, "钱二", "110101199001012222", "audit_success");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1); // the team's month opens on yesterday's month
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(yesterday.getTime());
        // One punch pair on yesterday's date, expected below as one attended day in month_chuqin.
        LabourSetup.punch(zhao, day, "07:55:00");
        LabourSetup.punch(zhao, day, "17:05:00");
        // the team kept with the chosen project (ProjectFragment); no screen of the app starts LabAttendClassActivity
        com.jalmenex.project.utils.SesSharedReferences.setWorkGroupId(context, String.valueOf(rebar.get("id")));

        LabAttendClassActivity teams = Robolectric.buildActivity(LabAttendClassActivity.class).setup().visible().get();
        teams.findViewById(R.id.labour_month).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ListView people = ((PullToRefreshListView) teams.findViewById(R.id.framelayout_list)).getRefreshableView();
        // rows is called inside the predicate, so each poll reads the adapter the list holds at
        // that moment.
        waitFor("2 workers", () -> rows(teams.findViewById(R.id.framelayout_list)).getCount() == 2);
        clickRow(people, 0);

        PeopleMonthActivity month = follow(teams, PeopleMonthActivity.class);
        waitFor("赵一's month", () -> text(month, R.id.month_person_name).equals("赵一"));
        assertEquals("/木工", text(month, R.id.month_work_type));
        assertEquals("1", text(month, R.id.month_chuqin));
    }
}
