/*
 * Tests the worker side's main screen against the in-process backend, with the worker signed in
 * directly in preferences rather than through the login screen. signIn and joinSite insert rows
 * into worker_users, worker_projects and worker_proj_members, and write the token, user id, login
 * flag and current project into MySharedPreferences, as the doc comments say the login leaves
 * them. Tests drive taps, permission answers and activity results through shadows, and use
 * JobTestSupport.waitFor to let the backend's answers arrive before views are read. The
 * PlaceGeocoder shadow is applied only to the offline-punch test.
 */
package com.valnelin.labor.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.AudioManager;
import android.location.LocationManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.activities.workplatform.JobTestSupport;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.MobileAttendanceActivity;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.MobileAttendanceTenActivity;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.db.FaceDao;
import com.valnelin.labor.ui.activity.homeActivity.projectList.ProjectListActivity;
import com.valnelin.labor.ui.fragment.ConferenceFragment;
import com.valnelin.labor.ui.fragment.HomeFragment;
import com.valnelin.labor.ui.fragment.MessageFragment;
import com.valnelin.labor.ui.fragment.MineFragment;
import com.valnelin.labor.ui.fragment.PeripheralFragment;
import com.valnelin.labor.utils.MySharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The worker's main screen as a signed-in worker reaches it: it opens on the home tab, and each
 * tab of the bar shows its own page (the others hidden) and is the one highlighted.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A worker known to the server and signed in on the device, as the login leaves it. */
    public static Map<String, Object> signIn(String phone, String name) {
        Store store = BackendServer.start().store;
        // The row's token is "token-" plus the phone, and the same string is stored on the device,
        // so device and server hold one token. isAuthentication starts at "0" until joinSite or a
        // test sets it to "1".
        Map<String, Object> u = store.insert("worker_users", Store.row("phone", phone, "name", name,
                "token", "token-" + phone, "isAuthentication", "0", "job", ""));
        Context app = RuntimeEnvironment.getApplication();
        MySharedPreferences.putValue(app, "token", "token-" + phone);
        MySharedPreferences.putValue(app, "userId", u.get("id"));
        MySharedPreferences.putValue(app, "isLogin", true);
        MySharedPreferences.putValue(app, "userPhone", phone);
        // The returned map is the stored row, and tests put fields such as isAuthentication,
        // faceFeature and idCardNo on it directly.
        return u;
    }

    /**
     * Returns the one fragment that is added and not hidden, failing if a second one shows; it
     * returns null when none does.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                assertTrue("only one tab page shows", visible == null);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void tabsSwitchPages() {
        signIn("13800000001", "张三");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work queued on the main looper so the first page is in place before shown()
        // reads the fragments.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof HomeFragment);

        // The highlight colour each tab's label should take once tapped.
        int red = activity.getResources().getColor(R.color.red);
        // Each row holds the view to tap, the page class that should then show, and the label that
        // should turn red. Home comes last, so the loop ends where the screen started.
        Object[][] tabs = {
                {R.id.l_message, MessageFragment.class, activity.navMessage},
                {R.id.l_zh, ConferenceFragment.class, activity.navConference},
                {R.id.l_mine, MineFragment.class, activity.navMine},
                {R.id.activity_main_iv_ambitus, PeripheralFragment.class, activity.navPeripheral},
                {R.id.l_home, HomeFragment.class, activity.navHome},
        };
        for (Object[] tab : tabs) {
            activity.findViewById((Integer) tab[0]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(tab[1], shown(activity).getClass());
            // The label views were read from the activity before the loop, so the same TextView
            // instances are checked after each tap.
            assertEquals(red, ((android.widget.TextView) tab[2]).getCurrentTextColor());
        }
        // After the loop ends on home, the mine label is back to the menu colour, showing the
        // highlight moves off a tab once another is tapped.
        assertEquals(activity.getResources().getColor(R.color.main_menu_text_color), activity.navMine.getCurrentTextColor());
    }

    /** Location refused at the main screen's prompt: the worker is told the side can't be used without it, and the screen closes. */
    @Test
    public void locationRefusedAtThePromptIsToldAndClosesTheScreen() {
        signIn("13800000034", "周三四");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission(); // the main screen's own, before its home page asks
        MainActivity main = screen.start().postCreate(null).resume().visible().get();
        // The refusal is given the recorded request code and permissions, so the screen takes it
        // as the answer to its own prompt.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限未授予，无法使用", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    /**
     * 本月考勤's calendar: each day of the month with punches, tapped by finger, opens its 考勤记录
     * with that day's punches; a day after today opens nothing.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aDayTappedInTheMonthsCalendarShowsItsPunches() {
        Store store = BackendServer.start().store;
        Map<String, Object> me = signIn("13800000032", "孙三二");
        Map<String, Object> site = joinSite(store, me, "西郊仓库", "G04");
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to get the month as written in dates and
        // titles; for example, March gives 3.
        int year = now.get(java.util.Calendar.YEAR), month = now.get(java.util.Calendar.MONTH) + 1, today = now.get(java.util.Calendar.DAY_OF_MONTH);
        Map<Integer, String> punches = new java.util.TreeMap<>();
        punches.put(1, "07:51:00");
        // Punches fall on the 1st and today. When today is the 1st, the TreeMap keeps only today's
        // time, so the loop below checks a single day.
        punches.put(today, "17:32:00");
        // %02d pads month and day, so day 1 is written 01; Locale.ROOT keeps the digits ASCII
        // whatever the device locale.
        punches.forEach((day, time) -> store.insert("worker_signlogs", Store.row("projId", site.get("id"), "userId", me.get("id"),
                "ioTime", String.format(Locale.ROOT, "%d-%02d-%02d %s", year, month, day, time))));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // rl_qdk becoming enabled is taken as the sign that the worker's project has loaded.
        JobTestSupport.waitFor("the worker's project", () -> home.getView().findViewById(R.id.rl_qdk).isEnabled());
        android.view.ViewGroup calendar = home.getView().findViewById(R.id.calendarView);
        for (Map.Entry<Integer, String> punch : punches.entrySet()) {
            JobTestSupport.tapDay(calendar, year, month, punch.getKey(), false);
            android.app.Dialog record = ShadowDialog.getLatestDialog();
            // The title writes the month and day unpadded inside (年月日), unlike the padded ioTime
            // strings.
            assertEquals("(" + year + "年" + month + "月" + punch.getKey() + "日)", ((android.widget.TextView) record.findViewById(R.id.tv_jrkq_time)).getText().toString());
            android.widget.GridView times = record.findViewById(R.id.myGridView);
            // The dialog's grid fills after its own request, so the wait holds until exactly that
            // day's one punch is listed.
            JobTestSupport.waitFor("the day's punch", () -> times.getAdapter() != null && times.getAdapter().getCount() == 1);
            assertEquals(punch.getValue(), ((android.widget.TextView) times.getAdapter().getView(0, null, times).findViewById(R.id.tv_kq_time)).getText().toString());
            // Dismissed so that the next tap's dialog becomes the latest one reported.
            record.dismiss();
        }
        // There is a day to come in this month only when today is not the month's last day.
        if (today < now.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
            JobTestSupport.tapDay(calendar, year, month, today + 1, false);
            // The latest dialog is still the dismissed record, so a false isShowing shows that the
            // tap on tomorrow opened no new one.
            assertTrue("no record of a day to come", !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /**
     * A day to come tapped in 本月考勤 opens nothing; the project then picked in 项目切换 shows its
     * punches of today on the home tab.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aProjectPickedAfterADayToComeWasTappedShowsTodaysPunches() {
        Store store = BackendServer.start().store;
        Map<String, Object> me = signIn("13800000762", "周七六");
        joinSite(store, me, "北郊仓库", "G06");
        Map<String, Object> other = store.insert("worker_projects", Store.row("name", "东站货场"));
        // A second project the worker is a member of but which is not his current one; today's
        // punch belongs only to it.
        store.insert("worker_proj_members", Store.row("projId", other.get("id"), "userId", me.get("id"), "status", "1", "workerNo", "G07"));
        java.util.Calendar now = java.util.Calendar.getInstance();
        int year = now.get(java.util.Calendar.YEAR), month = now.get(java.util.Calendar.MONTH) + 1, today = now.get(java.util.Calendar.DAY_OF_MONTH);
        // On the month's last day there is no day to come to tap, so the test is skipped.
        org.junit.Assume.assumeTrue("a day to come in this month", today < now.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        store.insert("worker_signlogs", Store.row("projId", other.get("id"), "userId", me.get("id"),
                "ioTime", String.format(Locale.ROOT, "%d-%02d-%02d 07:58:00", year, month, today)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        JobTestSupport.waitFor("the worker's project", () -> home.getView().findViewById(R.id.rl_qdk).isEnabled());
        JobTestSupport.tapDay(home.getView().findViewById(R.id.calendarView), year, month, today + 1, false);
        // Cleared so that the result-for Intent read next is the one started by the project switch
        // view.
        shadowOf(main).clearNextStartedActivities();
        home.getView().findViewById(R.id.img_xmqh).performClick();
        // The project list is started for a result; its Intent is kept to build the list and to
        // hand the result back to the main screen.
        org.robolectric.shadows.ShadowActivity.IntentForResult toList = shadowOf(main).getNextStartedActivityForResult();
        ProjectListActivity list = Robolectric.buildActivity(ProjectListActivity.class, toList.intent).setup().get();
        android.widget.ListView projects = list.findViewById(R.id.listView);
        // Two rows are expected: the project from joinSite and the second one.
        JobTestSupport.waitFor("2 projects", () -> projects.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            // The row is picked by its name, as the test does not set the list's order.
            if ("东站货场".equals(JobTestSupport.rowText(projects, i, R.id.tv_xm_name))) {
                projects.performItemClick(projects.getAdapter().getView(i, null, projects), i, i);
            }
        }
        // The result is not passed between activities on its own, so the list's result code and
        // Intent are handed to the main screen as if the list had finished.
        shadowOf(main).receiveResult(toList.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        android.widget.GridView punches = home.getView().findViewById(R.id.myGridView);
        JobTestSupport.waitFor("today's punch", () -> punches.getAdapter() != null && punches.getAdapter().getCount() == 1);
        // The home grid now lists only the second project's 07:58:00 punch.
        assertEquals("07:58:00", ((android.widget.TextView) punches.getAdapter().getView(0, null, punches).findViewById(R.id.tv_kq_time)).getText().toString());
    }

    /**
     * 推荐给朋友 on the mine tab, by a worker who left storage ungranted when the app started, asks
     * for it; once it is granted, the share sheet opens.
     */
    @Test
    public void recommendingToAFriendOpensTheShareSheetOnceStorageIsGranted() {
        signIn("13800000763", "吴七六");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Location and phone state are granted at start but storage is not, so the share action
        // has to ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The screen starts an activity for a result during setup; answering it with RESULT_OK
        // gets past it before the mine tab is used.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, null);
        main.findViewById(R.id.l_mine).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        mine.getView().findViewById(R.id.rl_tjgy).performClick();
        // The permissions the share action asked for; WRITE_EXTERNAL_STORAGE has to be among them.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Granting in the shadow does not tell the activity, so the answer is delivered as the
        // activity result with the names and a results array. new int[n] is all 0, which is
        // PERMISSION_GRANTED for each.
        shadowOf(app).grantPermissions(asked);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                        .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
        ShadowLooper.idleMainLooper();
        android.widget.PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        // The share sheet is a PopupWindow, recognised by its content holding R.id.wechat.
        assertTrue(sheet != null && sheet.isShowing() && sheet.getContentView().findViewById(R.id.wechat) != null);
    }

    /**
     * 本月考勤 against the worker's team rule (in by 08:30, out from 17:30): an on-time day has no
     * mark, a late day 迟, a day with one punch 缺; 迟到 1, 缺卡 1, each day to today unpunched 旷工.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theMonthsMarksAndCountsFollowThePunches() {
        Store store = BackendServer.start().store;
        Map<String, Object> me = signIn("13800000033", "李三三");
        // The ID card number ties the worker to the labourWorkers row below, which places him in
        // the team whose rule applies.
        me.put("idCardNo", "510104199001011234");
        Map<String, Object> site = joinSite(store, me, "南郊仓库", "G05");
        Object rule = store.insert("labourRules", Store.row("projId", site.get("id"), "in", "08:30", "out", "17:30")).get("id");
        Object team = store.insert("labourGroups", Store.row("projId", site.get("id"), "groupName", "木工班", "schedId", rule)).get("id");
        // Rule, team and member link by id: the member's groupId names the team, and the team's
        // schedId names the rule with in 08:30 and out 17:30.
        store.insert("labourWorkers", Store.row("projId", site.get("id"), "idCardNo", "510104199001011234", "groupId", team));
        java.util.Calendar now = java.util.Calendar.getInstance();
        int year = now.get(java.util.Calendar.YEAR), month = now.get(java.util.Calendar.MONTH) + 1, today = now.get(java.util.Calendar.DAY_OF_MONTH);
        // three days of the month other than today (today's cell reads 今); days to come when today is before the 4th
        int[] days = java.util.stream.IntStream.rangeClosed(1, 4).filter(d -> d != today).limit(3).toArray();
        // Day one (in 08:20, out 17:40) is on time; day two (in 08:45) is late against 08:30; day
        // three has one punch, so a punch is missing.
        String[][] punches = {{"08:20:00", "17:40:00"}, {"08:45:00", "17:35:00"}, {"08:10:00"}};
        for (int i = 0; i < 3; i++) {
            for (String time : punches[i]) {
                store.insert("worker_signlogs", Store.row("projId", site.get("id"), "userId", me.get("id"),
                        "ioTime", String.format(Locale.ROOT, "%d-%02d-%02d %s", year, month, days[i], time)));
            }
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // tv_qk reading "1" is the sign that the counts have loaded; tv_cd and tv_kg are read
        // after it.
        JobTestSupport.waitFor("the month's counts", () -> "1".equals(((android.widget.TextView) home.getView().findViewById(R.id.tv_qk)).getText().toString()));
        assertEquals("1", ((android.widget.TextView) home.getView().findViewById(R.id.tv_cd)).getText().toString());
        // Expected tv_kg count is today minus the punched days before today. Today the 10th with
        // days {1, 2, 3} gives 10 − 3 = 7. Today the 2nd with days {1, 3, 4} gives 2 − 1 = 1,
        // since days 3 and 4 are still to come.
        assertEquals(String.valueOf(today - java.util.Arrays.stream(days).filter(d -> d < today).count()),
                ((android.widget.TextView) home.getView().findViewById(R.id.tv_kg)).getText().toString());
        // the cells' texts as the month view paints them: the day, its lunar text, its mark
        android.view.ViewGroup calendar = home.getView().findViewById(R.id.calendarView);
        // The month grid is taken as the calendar's last child.
        android.view.View grid = calendar.getChildAt(calendar.getChildCount() - 1);
        // Blank cells before day 1 in a grid taken to start on Sunday; DAY_OF_WEEK runs from 1 for
        // Sunday to 7, so a month starting on a Wednesday (4) has 3 lead cells.
        int lead = new java.util.GregorianCalendar(year, month - 1, 1).get(java.util.Calendar.DAY_OF_WEEK) - 1;
        // Row count is the rounded-up quotient of (lead + days in month) / 7; for example, lead 3
        // and 31 days give (3 + 31 + 6) / 7 = 5.
        int rows = (lead + now.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7;
        Map<Integer, String> cells = new java.util.HashMap<>();
        // The canvas override records each drawText call instead of reading pixels; the bitmap
        // only gives the canvas the grid's size.
        grid.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                // Each text is mapped to a cell: row = y·rows/height, column = x·7/width, and day
                // = row·7 + column − lead + 1. With lead 3, row 0 column 3 is day 1. Texts in one
                // cell are joined in drawing order, so "3" then "迟" becomes "3迟".
                cells.merge((int) (y * rows / grid.getHeight()) * 7 + (int) (x * 7 / grid.getWidth()) - lead + 1, text, String::concat);
            }
        });
        // An on-time day shows only its number, a late day adds 迟, and a day with one punch adds
        // 缺.
        assertEquals(days[0] + "", cells.get(days[0]));
        assertEquals(days[1] + "迟", cells.get(days[1]));
        assertEquals(days[2] + "缺", cells.get(days[2]));
    }

    /** The signed-in worker, authenticated, a member of a new project that is his current one. */
    private static Map<String, Object> joinSite(Store store, Map<String, Object> me, String name, String workerNo) {
        // Put on the stored row, so the worker is authenticated from here on.
        me.put("isAuthentication", "1");
        Map<String, Object> site = store.insert("worker_projects", Store.row("name", name));
        store.insert("worker_proj_members", Store.row("projId", site.get("id"), "userId", me.get("id"), "status", "1", "workerNo", workerNo));
        // The new project becomes the device's current one, its id written as a string.
        MySharedPreferences.putValue(RuntimeEnvironment.getApplication(), "projId", String.valueOf(site.get("id")));
        return site;
    }

    /** The phone's geocoder naming the place it is at. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as available, so the place lookup goes ahead.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The same single address is returned whatever coordinates are given; maxResults is
            // not used.
            Address place = new Address(Locale.CHINA);
            place.setAddressLine(0, "成都市成华区建设路1号");
            return Collections.singletonList(place);
        }
    }

    /**
     * A face clock-in outside the site's fence keeps its photo and record on the phone; the main
     * screen's upload (on its timer) sends the photo, tells the server the punch's photo and that it
     * was outside, and drops the record.
     */
    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void anOfflinePunchsPhotoIsUploadedAndItsValidityReported() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = signIn("13800000031", "钱三一");
        me.put("isAuthentication", "1");
        me.put("faceFeature", "AAECAwQF");
        // the site's fence is 200 m round the site; the phone is 10 km north of it
        Map<String, Object> site = store.insert("worker_projects", Store.row("name", "东郊仓库", "faceExpiredDate", "2099-12-31",
                "allowWorkerSign", "1", "latitude", "30.60", "longitude", "104.06", "rangeArea", 200));
        store.insert("worker_proj_members", Store.row("projId", site.get("id"), "userId", me.get("id"), "status", "1",
                "groupName", "钢筋班", "job", "钢筋工", "workerNo", "G03"));
        Context app = RuntimeEnvironment.getApplication();
        MySharedPreferences.putValue(app, "projId", String.valueOf(site.get("id")));
        // Camera, location and phone state are granted before start, so neither screen stops to
        // ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // 0.09° of latitude north of the site's 30.60; at about 111 km per degree that is about 10
        // km, well beyond the site's rangeArea of 200.
        here.setLatitude(30.69);
        here.setLongitude(104.06);
        // The shadowed LocationManager reports this fix as the last known GPS location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        JobTestSupport.frontCamera();
        // the phone is set to vibrate
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        JobTestSupport.waitFor("clock-in allowed", () -> home.getView().findViewById(R.id.rl_qdk).isEnabled());
        // Cleared so that the next started activity is the one from this tap.
        shadowOf(main).clearNextStartedActivities();
        home.getView().findViewById(R.id.rl_qdk).performClick();
        MobileAttendanceActivity attendance = JobTestSupport.follow(main, MobileAttendanceActivity.class);
        // tv_text1 starting with 支持人数 is taken as the sign that the face service is ready; the
        // camera screen waits on the same sign.
        JobTestSupport.waitFor("the face service", () -> JobTestSupport.text(attendance, R.id.tv_text1).startsWith("支持人数"));
        JobTestSupport.click(attendance, R.id.tv_jc);
        MobileAttendanceTenActivity camera = JobTestSupport.follow(attendance, MobileAttendanceTenActivity.class);
        JobTestSupport.waitFor("the face service", () -> JobTestSupport.text(camera, R.id.tv_text1).startsWith("支持人数"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the location fix
        JobTestSupport.click(camera, R.id.face_take_photo_jc);
        FaceDao faces = new FaceDao(main);
        // One offline record on the phone shows the punch was kept locally.
        JobTestSupport.waitFor("the punch kept on the phone", () -> faces.findAllOffLine().size() == 1);
        Map<String, Object> punch = store.first("worker_signlogs", log -> "G03".equals(log.get("workerNo")));
        // The server's punch row starts as valid ("1"); the later report changes it.
        assertEquals("1", String.valueOf(punch.get("isValid")));

        main.handler.sendEmptyMessage(1); // a tick of the upload timer (one every 20 s): the photo goes up
        // getShowFace being set on the offline record marks the photo as uploaded.
        JobTestSupport.waitFor("the photo uploaded", () -> faces.findAllOffLine().get(0).getShowFace() != null);
        // the timer's next tick (it runs from the main screen's start): the punch's photo and validity go to the server
        JobTestSupport.waitFor("the record reported", () -> faces.findAllOffLine().isEmpty());
        // After the report, the same row shows the punch as outside ("0") and holds the photo's
        // URL.
        assertEquals("0", String.valueOf(punch.get("isValid")));
        assertNotNull(punch.get("faceUrl"));
    }
}
