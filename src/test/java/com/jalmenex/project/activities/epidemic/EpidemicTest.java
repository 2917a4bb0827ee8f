/*
 * Drives the epidemic screens of project 7 against the backend Store. Temperature checks are
 * inserted as rows of the temperature table. The thermometry, monitoring-record, fever-warning,
 * health-message, monitor-setting and city-picker screens are then built with Robolectric, and
 * their views are read once the replies have arrived. signIn clears the temperature and
 * temperatureSetting tables before each test, so counts reflect only that test's rows. Several
 * tests move the records screen to January 2025 with toJanuary2025 and then tap days in its strip
 * or calendar, so their checks are dated in that month through january2025.
 */
package com.jalmenex.project.activities.epidemic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.JobTestSupport;
import com.jalmenex.project.loopview.LoopView;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.testing.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.rows;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The epidemic screens, reached from the work bench's temperature check and the health-message list. */
@RunWith(RobolectricTestRunner.class)
public class EpidemicTest {

    /**
     * Project of the signed-in session. Rows for PROJ + 1 are inserted to show that another
     * project's checks are left out.
     */
    private static final int PROJ = 7;
    private Context context;
    /**
     * Shared backend store. Tests insert rows into it and read back the settings the screens save.
     */
    private Store store;

    @Before
    public void signIn() throws InterruptedException {
        context = RuntimeEnvironment.getApplication();
        store = BackendServer.start().store;
        // Clearing both tables keeps rows from earlier tests out of the counts and settings each
        // test asserts.
        store.table("temperature").clear();
        store.table("temperatureSetting").clear();
        Session.signIn(context, "13900000007", PROJ);
    }

    /**
     * Stamps the check with the current time, so it falls on today for screens that open on today.
     */
    private void check(int proj, String worker, String temperature) {
        check(proj, worker, temperature, new Date());
    }

    private void check(int proj, String worker, String temperature, Date at) {
        // The formatted ioTime is what dates the row; the fixed Locale keeps the digits and
        // separators independent of the JVM's default locale.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(at);
        // Every row goes to group 3, 木工班, with remarks carrying the temperature as text, showFace
        // empty and isMask 1.
        store.insert("temperature", Store.row("projId", proj, "groupId", 3, "groupName", "木工班", "workerName", worker,
                "showFace", "", "isMask", "1", "remarks", temperature, "installType", "1", "ioTime", now));
    }

    @Test
    public void thermometryCountsTodaysChecksAndItsRecordsOpenTheFeverWarning() throws InterruptedException {
        // Three checks are on PROJ and one is on PROJ + 1. The expected count of 3 shows that the
        // other project's row is not counted.
        check(PROJ, "王五", "36.5");
        check(PROJ, "赵六", "37.6");
        check(PROJ, "钱七", "38.4");
        check(PROJ + 1, "孙八", "38.9");
        Intent bench = new Intent(context, EpidemicThermometryActivity.class).putExtra("projName", "一号工地");
        EpidemicThermometryActivity screen = Robolectric.buildActivity(EpidemicThermometryActivity.class, bench).setup().get();
        TextView checked = screen.findViewById(R.id.tv_jcrs);
        // The counts arrive asynchronously, so the test waits on tv_jcrs before reading the other
        // fields.
        waitFor("checked 3", () -> "3".equals(checked.getText().toString()));
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_fryj)).getText().toString());
        assertEquals("一号工地", ((TextView) screen.findViewById(R.id.tv_xmmc)).getText().toString());

        // The details image starts MonitoringRecordActivity. The test builds that screen itself
        // from the captured intent, because Robolectric does not launch it.
        screen.findViewById(R.id.img_ckxq).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(MonitoringRecordActivity.class.getName(), opened.getComponent().getClassName());
        MonitoringRecordActivity records = Robolectric.buildActivity(MonitoringRecordActivity.class, opened).setup().get();
        TextView fevers = records.findViewById(R.id.tv_fryj);
        waitFor("fevers 1", () -> "1".equals(fevers.getText().toString()));
        assertEquals("1", ((TextView) records.findViewById(R.id.tv_dsyj)).getText().toString());
        assertEquals("2", ((TextView) records.findViewById(R.id.tv_ycrs)).getText().toString());
        assertEquals("33%", ((TextView) records.findViewById(R.id.account_persionnum)).getText().toString());

        // The fever-warning row opens MonitorActivity, whose list must hold only 钱七's 38.4 check.
        records.findViewById(R.id.ll_fsyj).performClick();
        MonitorActivity warning = Robolectric.buildActivity(MonitorActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        ListView warned = ((PullToRefreshListView) warning.findViewById(R.id.listView)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter. The wrapped
        // adapter counts data rows only, so 1 means one warned worker.
        ListAdapter rows = ((HeaderViewListAdapter) warned.getAdapter()).getWrappedAdapter();
        waitFor("1 row", () -> rows.getCount() == 1);
        View row = rows.getView(0, null, warned);
        assertEquals("钱七", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * 实时监测记录's month calendar (under the strip's arrow), on January 2025 (picked by the month picker, keeping
     * today's day of the month; the current month's calendar holds only the 1st to today): another day tapped by
     * finger loads its counts and groups.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anEarlierDayTappedInTheRecordsCalendarLoadsItsChecks() throws InterruptedException {
        // other is the day before today, or the 2nd when today is the 1st, so the two days always
        // differ. Both exist in January, which has 31 days. Example: on the 15th, day is 15 and
        // other is 14.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH), other = day > 1 ? day - 1 : 2;
        // One check falls on today's day of January 2025 and two on the other day, so the counts 1
        // and 2 below tell the two days apart.
        check(PROJ, "王五", "36.5", january2025(day));
        check(PROJ, "钱七", "38.4", january2025(other));
        check(PROJ, "孙八", "36.6", january2025(other));
        // Built without intent extras, the screen opens on today, which has no check stored.
        MonitoringRecordActivity records = Robolectric.buildActivity(MonitoringRecordActivity.class).setup().get();
        ListView groups = ((PullToRefreshListView) records.findViewById(R.id.listView)).getRefreshableView();
        TextView fevers = records.findViewById(R.id.tv_fryj);
        ListAdapter rows = ((HeaderViewListAdapter) groups.getAdapter()).getWrappedAdapter();
        // Before the month changes, the first group row must read 0 because today carries no
        // check.
        waitFor("today's none", () -> rows.getCount() > 0 && "0".equals(tested(rows, groups)));
        toJanuary2025(records);
        // After the switch to January 2025 the selected day keeps today's day of the month, so
        // only 王五's 36.5 counts and there is no fever.
        waitFor("the day's 1 check", () -> rows.getCount() > 0 && "1".equals(tested(rows, groups)));
        assertEquals("0", fevers.getText().toString());

        // xiala opens the month calendar, and tapDay then picks the other day inside it.
        JobTestSupport.tap(records.findViewById(R.id.xiala));
        JobTestSupport.tapDay(records.findViewById(R.id.calenddarView), 2025, 1, other, true);
        // The other day's two checks include 钱七 at 38.4, hence one fever.
        waitFor("the other day's 2 checks", () -> "2".equals(tested(rows, groups)));
        assertEquals("1", fevers.getText().toString());
    }

    /** 08:00 of a day of January 2025. */
    private static Date january2025(int day) {
        // GregorianCalendar months are zero-based, so Calendar.JANUARY is used rather than 1. The
        // time is 08:00 in the default time zone.
        return new GregorianCalendar(2025, Calendar.JANUARY, day, 8, 0).getTime();
    }

    /** 实时监测记录's month (tv_time) picked as January 2025: its wheels turned to 2025 (from 2017) and 01, then 确定. */
    private static void toJanuary2025(MonitoringRecordActivity records) {
        // The tap opens the month dialog, which is then found as the latest dialog shown.
        JobTestSupport.tap(records.findViewById(R.id.tv_time));
        // The wheels are set by index: 2025 - 2017 = 8 for the year and 0 for January. Only the 确定
        // press below applies them.
        Dialog months = ShadowDialog.getLatestDialog();
        ((LoopView) months.findViewById(R.id.loop_year_project)).setCurrentItem(2025 - 2017);
        ((LoopView) months.findViewById(R.id.loop_month_project)).setCurrentItem(0);
        months.findViewById(R.id.tv_ensure).performClick();
    }

    /**
     * 发热预警 from 实时监测记录's 发烧预警, the records on January 2025 (today's day of the month): seven whole days
     * beside xiala; another of them by finger, then the first again in xiala's calendar, each loads its fever.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFeverWarningsDaysLoadByFingerFromItsStripAndCalendar() throws InterruptedException {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        check(PROJ, "钱七", "38.4", january2025(day));
        MonitoringRecordActivity records = Robolectric.buildActivity(MonitoringRecordActivity.class).setup().get();
        toJanuary2025(records);
        // The records screen is already on January 2025, so the warning screen opens on that day,
        // whose only fever is 钱七's.
        JobTestSupport.tap(records.findViewById(R.id.ll_fsyj));
        MonitorActivity warning = JobTestSupport.follow(records, MonitorActivity.class);
        ListView warned = ((PullToRefreshListView) warning.findViewById(R.id.listView)).getRefreshableView();
        waitFor("the day's fever", () -> rows(warned) == 1 && "钱七".equals(JobTestSupport.rowText(warned, 0, R.id.tv_name)));

        // whole counts the strip cells lying entirely inside the RecyclerView. others keeps the
        // last such cell whose day is not the selected one.
        RecyclerView days = warning.findViewById(R.id.view_scrol);
        int whole = 0;
        View others = null;
        for (int i = 0; i < days.getChildCount(); i++) {
            View cell = days.getChildAt(i);
            // A cell counts only if it starts at or after the left edge, ends at or before the
            // right edge and fits within the height.
            boolean shown = cell.getLeft() >= 0 && cell.getRight() <= days.getWidth() && cell.getBottom() <= days.getHeight();
            whole += shown ? 1 : 0;
            // Adapter positions are zero-based, so position + 1 is the day of the month; for
            // example, position 13 is the 14th.
            others = shown && days.getChildAdapterPosition(cell) + 1 != day ? cell : others;
        }
        // At the 360dp width the strip must show exactly seven whole days.
        assertEquals(7, whole);
        // a fever on that day (the strip holds January's days in order)
        check(PROJ, "孙八", "38.9", january2025(days.getChildAdapterPosition(others) + 1));
        // The 孙八 row is inserted before the tap so that the reload the tap starts finds it.
        JobTestSupport.tap(others);
        waitFor("the other day's fever", () -> rows(warned) == 1 && "孙八".equals(JobTestSupport.rowText(warned, 0, R.id.tv_name)));

        // Picking today's day of the month in the calendar brings back 钱七 as the only fever.
        JobTestSupport.tap(warning.findViewById(R.id.xiala));
        JobTestSupport.tapDay(warning.findViewById(R.id.calenddarView), 2025, 1, day, true);
        waitFor("the day's fever again", () -> rows(warned) == 1 && "钱七".equals(JobTestSupport.rowText(warned, 0, R.id.tv_name)));
    }

    /** The first group row's count of workers checked that day. */
    private static String tested(ListAdapter rows, ListView groups) {
        // View 0 of the wrapped adapter is the first group, and tv_yjrs is its checked count as
        // shown text.
        return ((TextView) rows.getView(0, null, groups).findViewById(R.id.tv_yjrs)).getText().toString();
    }

    /**
     * One check today. The records screen opens its first team with its workers, and the first
     * check cell of the first worker must read status, time and temperature in that order.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the days' words measured as drawn
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aChecksCellReadsAsANamedRowUnderWholeDays() throws InterruptedException {
        check(PROJ, "王五", "36.5");
        MonitoringRecordActivity records = Robolectric.buildActivity(MonitoringRecordActivity.class).setup().get();
        ListView teams = ((PullToRefreshListView) records.findViewById(R.id.listView)).getRefreshableView();
        // the first team opens with its workers
        ListView[] workers = new ListView[1];
        // The assignment inside the condition keeps the first team's inner worker list for use
        // after the wait. getHeaderViewsCount skips the pull-to-refresh header.
        waitFor("the first team's workers", () -> rows(teams) > 0
                && rows(workers[0] = teams.getAdapter().getView(teams.getHeaderViewsCount(), null, teams).findViewById(R.id.f_listView)) > 0);
        // The same header offset applies to the worker list. Its first data row holds the grid of
        // that worker's checks.
        GridView checks = workers[0].getAdapter().getView(workers[0].getHeaderViewsCount(), null, workers[0]).findViewById(R.id.myGridView_project);
        // texts collects the cell's texts depth-first, so the regex fixes their order: status 常,
        // an HH:mm time, then 36.5°, each followed by a space.
        assertTrue(texts(checks.getAdapter().getView(0, null, checks)).matches("状态 常 时间 \\d\\d:\\d\\d 体温 36.5° "));
        // each day the strip shows beside the arrow is whole (text wholly in it or wholly out of it)
        RecyclerView days = records.findViewById(R.id.view_scrol);
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView day = days.getChildAt(i).findViewById(R.id.textView1);
            float left = days.getChildAt(i).getLeft() + day.getLeft() + day.getCompoundPaddingLeft() + day.getLayout().getLineLeft(0);
            float right = left + day.getLayout().getLineWidth(0);
            // A day passes if its text lies wholly inside the strip's width or wholly outside it
            // on either side. A day straddling an edge fails, with its text in the message.
            assertTrue(day.getText() + " cut", left >= 0 && right <= days.getWidth() || right <= 0 || left >= days.getWidth());
        }
    }

    /** The texts of a view and those under it, each followed by a space. */
    private static String texts(View v) {
        // A view that is not a TextView adds nothing itself, and the loop only descends into
        // ViewGroups, so a leaf view ends the walk.
        StringBuilder all = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + " " : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void aFeverMessageOpensTheFeverWarningOfItsDay() throws InterruptedException {
        // One fever check and one normal check today. The message list below must hold a single
        // row, for the fever.
        check(PROJ, "钱七", "38.4");
        check(PROJ, "王五", "36.5");
        HealthMessageActivity screen = Robolectric.buildActivity(HealthMessageActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
        waitFor("1 in list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // the row is dated by its check's day
        assertEquals(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date()),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_time)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent warning = shadowOf(screen).getNextStartedActivity();
        assertEquals(MonitorActivity.class.getName(), warning.getComponent().getClassName());
        assertEquals("fs", warning.getStringExtra("yj"));
    }

    /** A list that came back empty shows the messages of a later return to the screen. */
    @Test
    public void aFeverMessageAfterAnEmptyListShowsOnReturn() throws InterruptedException {
        // The controller is kept so that the screen can be paused and resumed later in the same
        // test.
        ActivityController<HealthMessageActivity> controller = Robolectric.buildActivity(HealthMessageActivity.class).setup();
        HealthMessageActivity screen = controller.get();
        waitFor("the empty view", () -> screen.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        // The check is added only after the empty view shows, so it can reach the list only
        // through a reload on resume.
        check(PROJ, "钱七", "38.4");
        // Pausing and then resuming plays the lifecycle of leaving the screen and coming back.
        controller.pause().resume();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
        waitFor("1 in list", () -> list.getAdapter().getCount() == 1);
        // Both visibilities are asserted because the list must replace the empty view, not merely
        // fill in behind it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.listView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void monitorSettingsSaveTheUpperBoundAndRefuseOneBelowTheLower() throws InterruptedException {
        MonitorSettingActivity screen = Robolectric.buildActivity(MonitorSettingActivity.class).setup().get();
        EditText min = screen.findViewById(R.id.et_min);
        EditText max = screen.findViewById(R.id.et_max);
        // The wait on 37.3 in et_max makes sure the loaded bounds are in place before any field is
        // edited.
        waitFor("max 37.3", () -> "37.3".equals(max.getText().toString()));

        // Focus enters max and then moves to min. The new upper bound reaches temperatureSetting
        // after max loses focus, which the wait below checks.
        max.requestFocus();
        max.setText("37.0");
        min.requestFocus();
        waitFor("temperatureMax 37.0", () -> "37.0".equals(store.find("temperatureSetting", "projId", String.valueOf(PROJ)).get("temperatureMax")));

        // 37.5 is typed into min while max holds 37.0, and focus then leaves min. The field is
        // cleared and the stored temperatureMin stays 36.0.
        min.setText("37.5");
        max.requestFocus();
        assertEquals("", min.getText().toString());
        assertEquals("36.0", store.find("temperatureSetting", "projId", String.valueOf(PROJ)).get("temperatureMin"));
    }

    @Test
    public void aCityPickedForWarningsIsSavedInTheSettings() throws InterruptedException {
        // Two cities of types C and H are inserted. The test expects 4 rows in the picker, with
        // H's letter row at position 3.
        store.table("city").clear();
        store.insert("city", Store.row("name", "成都", "type", "C", "pinyin", "chengdu"));
        store.insert("city", Store.row("name", "杭州", "type", "H", "pinyin", "hangzhou"));
        MonitorSettingActivity settings = Robolectric.buildActivity(MonitorSettingActivity.class).setup().get();
        waitFor("et_max 37.3", () -> "37.3".equals(((EditText) settings.findViewById(R.id.et_max)).getText().toString()));
        settings.findViewById(R.id.tv_tjcs).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
        ListView cities = picker.findViewById(R.id.listview_all);
        waitFor("4 cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == 4);

        cities.getAdapter().getView(1, null, cities); // the hot cities row, drawn before the letter rows
        View letterH = cities.getAdapter().getView(3, null, cities);
        assertEquals("H", ((TextView) letterH.findViewById(R.id.tv_item_city_listview_letter)).getText().toString());
        GridView grid = letterH.findViewById(R.id.myGridView_project);
        // The first city of the H grid, 杭州, is picked by an item click. The title's right text
        // then confirms and finishes the picker.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        picker.findViewById(R.id.title_right_textview).performClick();
        assertTrue(picker.isFinishing());

        // The picker's result is handed to the settings screen by hand, because Robolectric does
        // not pass results between separately built activities.
        shadowOf(settings).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The saved highAreas holds each picked city followed by a comma.
        waitFor("highAreas 杭州,", () -> "杭州,".equals(store.find("temperatureSetting", "projId", String.valueOf(PROJ)).get("highAreas")));
    }

    /** With no city served, a touch on the letter bar leaves the picker open. */
    @Test
    public void theLetterBarOfAnEmptyCityListIsTouchedSafely() throws InterruptedException {
        // With the city table empty, the picker has no rows to list.
        store.table("city").clear();
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class).setup().get();
        // The loading dialog closing marks that the city reply has been handled.
        waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        // the first letter, A, for which no list is there to scroll
        assertTrue(picker.findViewById(R.id.side_letter_bar_project).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
    }
}
