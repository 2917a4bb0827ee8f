/*
 * Exercises the site's machine monitor screens against an in-process backend under Robolectric.
 * Each test seeds machines and readings in the store under its own project id. It then either
 * opens the home screen's site tab through openSiteTab and taps an entry with follow, or builds a
 * monitor directly from an intent carrying a serial and the serial list. Paging monitors are read
 * through the ViewPager's children, their alarm lists through rows, and shown values through the
 * two text helpers. Two tests hold the store's monitor so that the server's answer arrives only
 * after the screen has done something else.
 */
package com.jalmenex.project.activities.wisdomSite;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.MessageHandlers;
import com.jalmenex.backend.Store;
import com.jalmenex.backend.WisdomSiteHandlers;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.IM.ZhgdNewsListActivity;
import com.jalmenex.project.bean.menuListbean.MenuChildrenOneInfo;
import com.jalmenex.project.bean.menuListbean.MenuListInfo;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The machine monitors opened from the 智慧工地 tab: each shows its machine's latest reading from
 * the server; the crane and the lifter also list their readings in an alarm state, newest first,
 * the lifter naming the alarm's kind, and page to the project's other crane or lifter. A crane's or
 * lifter's warning (消息 → 智慧工地) opens that machine's live data and alarms and is then read.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteMonitorsTest {

    @Test
    public void craneAndLifterShowTheLatestReadingListTheirAlarmsAndPageToTheNext() throws Exception {
        // Crane TC-81 gets three readings. The latest has state 2, weight 5.9, height 25 and
        // rotate -45. The state 1 and state 2 readings are the two alarm rows, and the state 0
        // reading is not one.
        BackendServer server = BackendServer.start();
        server.store.insert(WisdomSiteHandlers.MACHINES, Store.row("kind", "tower", "devsn", "TC-81", "name", "1号塔吊", "projId", 81, "maxHeight", "60"));
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "TC-81", "time", "2026-12-15 08:00:00", "weight", "6.4", "height", "30", "state", "1"));
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "TC-81", "time", "2026-12-15 09:00:00", "weight", "2.5", "height", "20", "state", "0"));
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "TC-81", "time", "2026-12-15 10:00:00", "weight", "5.9", "height", "25", "state", "2",
                "rotate", "-45"));
        // Lifter SJ-81's latest reading has weight 0.75 and state 0. Its only alarm is the state 3
        // reading with weight 1.5.
        server.store.insert(WisdomSiteHandlers.MACHINES, Store.row("kind", "lifter", "devsn", "SJ-81", "name", "2号升降机", "projId", 81));
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "SJ-81", "time", "2026-12-15 08:30:00", "weight", "1.5", "speed", "0.9", "state", "3"));
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "SJ-81", "time", "2026-12-15 09:30:00", "weight", "0.75", "speed", "0.4", "state", "0"));
        // The second crane and lifter, each with one state 0 reading, fill the second pager pages.
        server.store.insert(WisdomSiteHandlers.MACHINES, Store.row("kind", "tower", "devsn", "TC-82", "name", "3号塔吊", "projId", 81));
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "TC-82", "time", "2026-12-15 09:00:00", "weight", "1.2", "state", "0"));
        server.store.insert(WisdomSiteHandlers.MACHINES, Store.row("kind", "lifter", "devsn", "SJ-82", "name", "4号升降机", "projId", 81));
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "SJ-82", "time", "2026-12-15 09:00:00", "weight", "2.25", "state", "0"));
        // Only the crane and lifter modules are put in the menu, so only their blocks appear on
        // the tab.
        HomeActivity home = openSiteTab(81, R.string.tower_monitor, R.string.lifter_monitor);
        waitFor("the lifter and the crane", () -> "2号升降机".equals(text(home, R.id.tv_sjj_name)) && "1号塔吊".equals(text(home, R.id.tv_td_name)));

        Activity crane;
        // The store's lock is held across the tap and 100 ms of main-looper time, so layout passes
        // run before the reading can come back.
        synchronized (server.store) { // the server answers once the screen is laid out, its height scale drawn to size
            crane = follow(home, R.id.rl_td, TowerCraneActivity.class);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Child 0 of the pager is the page for the first machine.
        View cranePage = ((ViewPager) crane.findViewById(R.id.view_pager)).getChildAt(0);
        // Weight 5.9 is shown with two decimals as 5.90. Height 25 and rotate -45 follow the same
        // format.
        waitFor("td_dz 5.90", () -> "5.90".equals(text(cranePage, R.id.td_dz)));
        assertEquals("25.00", text(cranePage, R.id.td_gd));
        assertEquals("-45.00°", text(cranePage, R.id.tv_jd));
        ListAdapter craneAlarms = rows(cranePage);
        // Two rows, from the state 1 and state 2 readings, because the state 0 reading is not
        // listed.
        waitFor("2 craneAlarms", () -> craneAlarms.getCount() == 2);

        Activity lifter = follow(home, R.id.rl_sjj, LifterActivity.class);
        View lifterPage = ((ViewPager) lifter.findViewById(R.id.view_pager)).getChildAt(0);
        waitFor("sjj_zz 0.75", () -> "0.75".equals(text(lifterPage, R.id.sjj_zz)));
        ListAdapter lifterAlarms = rows(lifterPage);
        waitFor("1 lifterAlarm", () -> lifterAlarms.getCount() == 1);
        // Inflates a fresh row for index 0, since no convertView is passed.
        View alarm = lifterAlarms.getView(0, null, (android.view.ViewGroup) lifterPage.findViewById(R.id.listView));
        // The state 3 reading is named 速度报警, and its weight 1.5 is shown as 1.50.
        assertEquals("速度报警", text(alarm, R.id.tv_bj_name));
        assertEquals("1.50", text(alarm, R.id.sjj_zz));

        // the other crane and lifter, swiped to: their values and tabs laid out on the screen
        assertNextPageShows(crane, R.id.td_dz, "1.20");
        // SJ-82's weight 2.25 on the second page.
        assertNextPageShows(lifter, R.id.sjj_zz, "2.25");
    }

    @Test
    public void aWarningOpensItsCraneOrLiftersDataAndAlarmsAndIsRead() throws Exception {
        BackendServer server = BackendServer.start();
        // The newest crane reading has weight 2.5 and state 0. The state 1 reading is the only
        // crane alarm.
        server.store.insert(WisdomSiteHandlers.MACHINES, Store.row("kind", "tower", "devsn", "TC-84", "name", "1号塔吊", "projId", 84));
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "TC-84", "time", "2026-12-15 08:00:00", "weight", "6.4", "state", "1"));
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "TC-84", "time", "2026-12-15 09:00:00", "weight", "2.5", "state", "0",
                "rotate", "-30"));
        server.store.insert(WisdomSiteHandlers.MACHINES, Store.row("kind", "lifter", "devsn", "SJ-84", "name", "1号升降机", "projId", 84));
        // The lifter's one reading has state 3, so its alarm is the speed kind.
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "SJ-84", "time", "2026-12-15 08:30:00", "weight", "1.5", "state", "3"));
        Application app = RuntimeEnvironment.getApplication();
        // The signed-in user's id is the warnings' recipient and goes into the token.
        String uid = String.valueOf(Session.signIn(app, "13900000084", 84).get("id"));
        SesSharedReferences.setToken(app, "token-" + uid);
        // the crane's warning names it as the app lists it, the lifter's by its serial
        Map<String, Object> craneWarning = MessageHandlers.addWarnMessage(server.store, uid, "塔吊起重量报警", "1号塔吊",
                "吊重超过额定值", "TOWER_SERVER", "2026-12-15 08:00:00");
        Map<String, Object> lifterWarning = MessageHandlers.addWarnMessage(server.store, uid, "升降机速度报警", "SJ-84",
                "速度超过额定值", "LIFTER_SERVER", "2026-12-15 08:30:00");
        // Grants the same permission openSiteTab grants before the home screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Switches to the messages tab and idles the looper so that its ll_zhgd entry is ready to
        // tap.
        home.findViewById(R.id.main_rb_im).performClick();
        ShadowLooper.idleMainLooper();
        ZhgdNewsListActivity warnings = follow(home, R.id.ll_zhgd, ZhgdNewsListActivity.class);
        ListView rows = ((PullToRefreshListView) warnings.findViewById(R.id.zhgd_news_list)).getRefreshableView();
        // Three rows: the two warnings plus one footer.
        waitFor("the two warnings and the list's footer", () -> rows.getAdapter().getCount() == 3);

        rows.performItemClick(null, 1, 1); // the newest is the lifter's
        // The crane warning's intent is built into the crane news screen.
        TowerCraneNewsActivity crane = Robolectric.buildActivity(TowerCraneNewsActivity.class, shadowOf(warnings).getNextStartedActivity()).setup().get();
        // The newest crane reading's weight 2.5 is shown as 2.50.
        waitFor("td_dz 2.50", () -> "2.50".equals(text(crane, R.id.td_dz)));
        ListAdapter craneAlarms = rows(crane.getWindow().getDecorView());
        // Only the state 1 reading counts as an alarm.
        waitFor("the crane's alarm", () -> craneAlarms.getCount() == 1);
        // Status 1 marks the warning as read after it was opened.
        assertEquals("1", craneWarning.get("status"));

        // Position 0 is the newer warning, the lifter's.
        rows.performItemClick(null, 0, 0);
        LifterNewsActivity lifter = Robolectric.buildActivity(LifterNewsActivity.class, shadowOf(warnings).getNextStartedActivity()).setup().get();
        waitFor("sjj_zz 1.50", () -> "1.50".equals(text(lifter, R.id.sjj_zz)));
        // Until this tab is picked, the alarm list is not the one shown.
        lifter.findViewById(R.id.ll_tab_two).performClick(); // 报警记录
        assertEquals(View.VISIBLE, lifter.findViewById(R.id.listView).getVisibility());
        ListAdapter lifterAlarms = rows(lifter.getWindow().getDecorView());
        waitFor("the lifter's alarm", () -> lifterAlarms.getCount() == 1);
        // The warnings list is only the parent used to inflate the row.
        assertEquals("速度报警", text(lifterAlarms.getView(0, null, rows), R.id.tv_bj_name));
        assertEquals("1", lifterWarning.get("status"));
    }

    /**
     * Fixes the screen at 360 x 640 dp and xhdpi (density 2), so pixel heights in the chart check
     * are predictable.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void distributionBoxAndEnvironmentShowTheirLatestReading() throws Exception {
        BackendServer server = BackendServer.start();
        server.store.insert(WisdomSiteHandlers.MACHINES, Store.row("kind", "meterbox", "devsn", "PD-82", "name", "1号配电箱", "projId", 82));
        // The later box reading wins: aa 12.25, av 221.5 and kwh 312 become 12.25, 221.50 and
        // 312.00.
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "PD-82", "time", "2026-12-15 08:00:00", "aa", "10.5", "av", "220", "kwh", "300"));
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "PD-82", "time", "2026-12-15 09:00:00", "aa", "12.25", "av", "221.5", "kwh", "312"));
        server.store.insert(WisdomSiteHandlers.MACHINES, Store.row("kind", "dust", "devsn", "HJ-82", "name", "扬尘监测", "projId", 82));
        // The latest air reading has pm25 48 and noise 72, both shown as whole numbers.
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "HJ-82", "time", "2026-12-15 08:00:00", "pm25", "35", "noise", "60"));
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "HJ-82", "time", "2026-12-15 09:00:00", "pm25", "48", "noise", "72"));
        HomeActivity home = openSiteTab(82, R.string.electric_monitor, R.string.dust_monitor);
        waitFor("the box and the air", () -> "1号配电箱".equals(text(home, R.id.tv_pd_name)) && "48".equals(text(home, R.id.pm_two_point_five)));

        Activity box = follow(home, R.id.rl_pdx, DistributionMonitorActivity.class);
        View boxPage = ((ViewPager) box.findViewById(R.id.view_pager)).getChildAt(0);
        waitFor("pd_a_dl 12.25", () -> "12.25".equals(text(boxPage, R.id.pd_a_dl)));
        assertEquals("221.50", text(boxPage, R.id.pd_a_dy));
        assertEquals("312.00", text(boxPage, R.id.pd_dn));
        ShadowLooper.idleMainLooper();
        // A nonzero height shows the view was measured with room on the screen, not just filled
        // with text.
        assertTrue("the box's values are laid out", boxPage.findViewById(R.id.pd_c_dy).getHeight() > 0);

        Activity environment = follow(home, R.id.rl_hjzs, EnvironmentMonitorActivity.class);
        waitFor("pm_two_point_five 48", () -> "48".equals(text(environment, R.id.pm_two_point_five)));
        assertEquals("72", text(environment, R.id.pm_zy));
        // each day's curve holds its painter's whole scale: 26dp under the 0 mark, 40 + 5 x 70px up to the top mark,
        // the top reading's value 20px above its dot, in 10sp digits (about 0.75 of their size high)
        ShadowLooper.idleMainLooper();
        android.util.DisplayMetrics m = environment.getResources().getDisplayMetrics();
        for (int chart : new int[] {R.id.chart1, R.id.chart2, R.id.chart3, R.id.chart4}) {
            // At density 2 with the default font scale, scaledDensity is also 2. The bound is 52 +
            // 40 + 350 + 20 + 15 = 477 px.
            assertTrue(environment.findViewById(chart).getHeight() >= 26 * m.density + 40 + 5 * 70 + 20 + 0.75f * 10 * m.scaledDensity);
        }
    }

    @Test
    public void distributionBoxOpenedFromTheListShowsOnItsOwnPage() throws Exception {
        BackendServer server = BackendServer.start();
        server.store.insert(WisdomSiteHandlers.MACHINES, Store.row("kind", "meterbox", "devsn", "PD-85", "name", "1号配电箱", "projId", 85));
        // Only the second box has a reading, so a value on screen identifies which box's page is
        // shown.
        server.store.insert(WisdomSiteHandlers.MACHINES, Store.row("kind", "meterbox", "devsn", "PD-86", "name", "2号配电箱", "projId", 85));
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "PD-86", "time", "2026-12-15 09:00:00", "aa", "8.5", "av", "219", "kwh", "40"));
        Session.signIn(RuntimeEnvironment.getApplication(), "13900000085", 85);
        ArrayList<String> boxes = new ArrayList<>(java.util.Arrays.asList("PD-85", "PD-86"));
        // The extras name the box to open and the ordered list the pager pages through.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistributionMonitorActivity.class)
                .putExtra("pdDevsn", "PD-86").putStringArrayListExtra("meterboxList", boxes);
        Activity box = Robolectric.buildActivity(DistributionMonitorActivity.class, intent).setup().get();
        ViewPager pager = box.findViewById(R.id.view_pager);
        // The pager starts on PD-86's index in the list, which is 1.
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper();
        // The child whose left edge equals the pager's scroll offset is the page in view. Child
        // order need not match item order. If no child matches, shown stays null and the next
        // reads fail.
        View shown = null; // the page in view
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.tv_pd_name) != null && pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(i);
            }
        }
        // Copied to a local that never changes so that the lambda can capture it.
        View second = shown;
        waitFor("2号配电箱 on its page", () -> "2号配电箱".equals(text(second, R.id.tv_pd_name)));
        // 8.5 is shown as 8.50.
        assertEquals("8.50", text(second, R.id.pd_a_dl));
    }

    @Test
    public void lifterAlarmsAnsweredAfterASwipeStayOffTheNextLiftersPage() throws Exception {
        BackendServer server = BackendServer.start();
        server.store.insert(WisdomSiteHandlers.MACHINES, Store.row("kind", "lifter", "devsn", "SJ-96", "name", "1号升降机", "projId", 96));
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "SJ-96", "time", "2026-12-15 08:30:00", "weight", "1.5", "state", "3"));
        server.store.insert(WisdomSiteHandlers.MACHINES, Store.row("kind", "lifter", "devsn", "SJ-97", "name", "2号升降机", "projId", 96));
        // Each lifter has one alarm: state 3 for the first and state 1 for the second. The two are
        // told apart by their names, 速度报警 and 重量报警.
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "SJ-97", "time", "2026-12-15 09:00:00", "weight", "2.25", "state", "1"));
        Session.signIn(RuntimeEnvironment.getApplication(), "13900000096", 96);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifterActivity.class)
                .putExtra("sjjDevsn", "SJ-96").putStringArrayListExtra("sjjLifterList", new ArrayList<>(java.util.Arrays.asList("SJ-96", "SJ-97")));
        Activity lifter = Robolectric.buildActivity(LifterActivity.class, intent).setup().get();
        ViewPager pager = lifter.findViewById(R.id.view_pager);
        View first = pager.getChildAt(0);
        View second = pager.getChildAt(1);
        waitFor("the first lifter's alarm", () -> rows(first).getCount() == 1);
        // Swiping loads the second lifter's alarms onto its own page.
        pager.setCurrentItem(1);
        waitFor("the second lifter's alarm", () -> rows(second).getCount() == 1);
        pager.setCurrentItem(0);
        // While the lock is held, the first page's refresh cannot be answered. The swipe to the
        // second page therefore happens before that answer arrives.
        synchronized (server.store) { // the first lifter's alarms pulled down again, answered after a swipe to the second
            ((PullToRefreshListView) first.findViewById(R.id.listView)).doPullRefreshing(false, 0);
            ShadowLooper.idleMainLooper();
            pager.setCurrentItem(1);
        }
        // The loading dialog closes once the delayed answer has been handled.
        waitFor("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The second page still holds only its own 重量报警 row, not the first lifter's late answer.
        assertEquals(1, rows(second).getCount());
        assertEquals("重量报警", text(rows(second).getView(0, null, pager), R.id.tv_bj_name));
        pager.setCurrentItem(0);
        // The late answer still reaches the first page, which again has its one row.
        waitFor("the first lifter's alarm again", () -> rows(first).getCount() == 1);
    }

    @Test
    public void curingRoomShowsItsLatestReadingKeepsTheChosenValueAndSwitchesRoomsFromTheList() throws Exception {
        BackendServer server = BackendServer.start();
        // Both rooms start with priorityDisplay 0, so temperature is the value shown first.
        Object a = server.store.insert(WisdomSiteHandlers.CURING, Store.row("projId", 83, "deviceName", "标养室A", "deviceSn", "BY-1",
                "deviceLocation", "1号楼", "priorityDisplay", "0")).get("id");
        Object b = server.store.insert(WisdomSiteHandlers.CURING, Store.row("projId", 83, "deviceName", "标养室B", "deviceSn", "BY-2",
                "deviceLocation", "2号楼", "priorityDisplay", "0")).get("id");
        // Room A's later reading is 20.5 °C and 95 % humidity, and room B's only reading is 21 °C.
        server.store.insert(WisdomSiteHandlers.CURING_READINGS, Store.row("deviceId", a, "time", "2026-12-15 08:00", "temperature", "19.5", "humidity", "90"));
        server.store.insert(WisdomSiteHandlers.CURING_READINGS, Store.row("deviceId", a, "time", "2026-12-15 09:00", "temperature", "20.5", "humidity", "95"));
        server.store.insert(WisdomSiteHandlers.CURING_READINGS, Store.row("deviceId", b, "time", "2026-12-15 09:00", "temperature", "21", "humidity", "93"));
        HomeActivity home = openSiteTab(83, R.string.standard_curing_monitor);
        waitFor("include_raise_td_name 标养室A", () -> "标养室A".equals(text(home, R.id.include_raise_td_name)));

        Activity room = follow(home, R.id.rl_raise_room, RaiseRoomActivity.class);
        // The value and its unit are separated by two spaces.
        waitFor("activity_raise_tv_temperature 20.5 ℃", () -> "20.5  ℃".equals(text(room, R.id.activity_raise_tv_temperature)));
        assertEquals("湿度95%", text(room, R.id.activity_raise_tv_humidity));
        // Tapping the humidity icon switches the main value to humidity. It also saves that choice
        // for room A on the server as priorityDisplay 1.
        room.findViewById(R.id.activity_raise_iv_humidity).performClick();
        waitFor("activity_raise_tv_temperature 95 %", () -> "95  %".equals(text(room, R.id.activity_raise_tv_temperature)));
        assertEquals("1", server.store.find(WisdomSiteHandlers.CURING, "id", a).get("priorityDisplay"));

        room.findViewById(R.id.title_right_imageview).performClick();
        // The room list is started for a result, so its intent is taken from the for-result
        // record.
        Intent started = shadowOf(room).getNextStartedActivityForResult().intent;
        RaiseRoomListActivity list = Robolectric.buildActivity(RaiseRoomListActivity.class, started).setup().get();
        waitFor("activity_raise_list_num (2)", () -> "(2)".equals(text(list, R.id.activity_raise_list_num)));
        android.widget.ListView rows = list.findViewById(R.id.activity_raise_listView);
        // Position 1 is room B, and picking it closes the list at once.
        rows.performItemClick(null, 1, 0);
        assertTrue(list.isFinishing());
        // Robolectric does not route results by itself, so the list's result code and intent are
        // handed to the room screen here.
        shadowOf(room).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Uses startsWith so that anything shown after the room's name does not matter.
        waitFor("activity_raise_device_name 标养室B", () -> text(room, R.id.activity_raise_device_name).startsWith("标养室B"));
        // Room B's reading 21 is shown without decimals.
        assertEquals("21  ℃", text(room, R.id.activity_raise_tv_temperature));
    }

    /** Swipes the monitor to its second machine, whose value and tabs are then laid out on the screen. */
    static void assertNextPageShows(Activity monitor, int value, String shown) throws Exception {
        ViewPager pager = monitor.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        // Child 1 is the second machine's page.
        View page = pager.getChildAt(1);
        waitFor(shown + " on the second page", () -> shown.equals(text(page, value)));
        ShadowLooper.idleMainLooper();
        // Checks both the value and the second tab header have been given height.
        assertTrue(page.findViewById(value).getHeight() > 0 && page.findViewById(R.id.tv_tab02).getHeight() > 0);
    }

    /**
     * Signs in with an account built from the project id and stores a one-entry menu whose
     * children are the given module names. The home screen then shows only those modules. It
     * grants the phone-state permission, builds the home screen and taps its site tab. Callers
     * follow with waitFor until the blocks are filled.
     */
    static HomeActivity openSiteTab(int projId, int... modules) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Session.signIn(app, "139000000" + projId, projId);
        MenuListInfo info = new MenuListInfo();
        info.setEnName(app.getString(R.string.smart_site));
        List<MenuChildrenOneInfo> children = new ArrayList<>();
        for (int m : modules) {
            MenuChildrenOneInfo one = new MenuChildrenOneInfo();
            one.setEnName(app.getString(m));
            children.add(one);
        }
        info.setChildren(children);
        // The menu is kept in shared preferences in serialized form, where the home screen reads
        // it.
        SesSharedReferences.setMenuList(app, Utils.serialize(Collections.singletonList(info)));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.main_rb_zhgd).performClick();
        return home;
    }

    /** Taps the tab's entry and opens the screen it starts, with the intent it was started by. */
    static <T extends Activity> T follow(Activity from, int entry, Class<T> screen) {
        from.findViewById(entry).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        // Fails fast if the entry opened a different screen than expected.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The alarm rows of a monitor's page (its list also holds a load-more footer). */
    static ListAdapter rows(View page) {
        // Unwraps the header-view adapter so that counts and row indexes exclude the footer.
        return ((HeaderViewListAdapter) ((PullToRefreshListView) page.findViewById(R.id.listView)).getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    static String text(Activity a, int id) {
        View v = a.findViewById(id);
        // Returns an empty string when the view is missing, so polling conditions stay false
        // instead of throwing before the layout exists.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    static String text(View parent, int id) {
        // Unlike the activity variant, this fails with an exception if the view is missing or is
        // not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
