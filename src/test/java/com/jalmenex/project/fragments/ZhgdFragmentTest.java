/*
 * Each test builds HomeActivity against an in-process BackendServer, switches to the smart-site
 * tab with main_rb_zhgd and polls with waitFor, because the tab fills its views from server
 * replies that arrive off the main thread. Which modules the tab shows is set by a serialized menu
 * written to shared preferences before the activity is built. The values come from store rows or
 * from a replaced route. Helpers read a label and value pair from a row, reach the tab's private
 * player by reflection and find the tab's blocked worker thread. Tests that replace a route or set
 * the video token put them back in finally blocks, so later tests see the usual handlers and no
 * token.
 */
package com.jalmenex.project.fragments;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.backend.WisdomSiteHandlers;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.wisdomSite.FacilityAddActivity;
import com.jalmenex.project.activities.wisdomSite.PersonnelLocationActivity;
import com.jalmenex.project.activities.wisdomSite.TowerCraneActivity;
import com.jalmenex.project.activities.wisdomSite.VehicleIdentificationActivity;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.bean.menuListbean.MenuChildrenOneInfo;
import com.jalmenex.project.bean.menuListbean.MenuListInfo;
import com.jalmenex.project.cameralist.EZCameraListActivity;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.testing.Session;
import com.videogo.openapi.EZPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 智慧工地 tab: the project's opened modules show what the server holds for the project (hat count,
 * hats outside the set area and the online hats' alarms, the crane's name and latest load, the
 * latest vehicle at the gates, the air, the spray, the curing room and the platform), each value
 * beside its name, and their entries open the monitors.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhgdFragmentTest {

    /**
     * Project 91 gets one row of each kind the menu opens, plus rows for project 92 that must not
     * appear; every value checked below is derived from these seeds.
     */
    @Test
    public void overviewShowsTheProjectsDevicesAndOpensTheMonitors() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        // Three hats, one of them placed outside the area the project keeps its people in: one fallen
        // and stranded with a low battery, one off its wearer's head with a low battery, one offline.
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "86-91-0", "projId", 91, "latitude", 22.55, "longitude", 113.95,
                "status", "1", "posture", "2", "stayTime", 3, "batteryLevel", 0.1));
        // Hat 0 above, at latitude 22.55, lies inside the custom area, its stayTime 3 is over the
        // setting's 2 and its battery 0.1 is under 0.2. Hat 1 here, at 22.70, is north of the
        // area's 22.60 edge, giving 电子围栏 1. Its stayTime 1 is under the limit, but its battery
        // 0.15 is still under 0.2.
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "86-91-1", "projId", 91, "latitude", 22.70, "longitude", 113.95,
                "posture", "1", "stayTime", 1, "batteryLevel", 0.15));
        // Hat 2 has status "0", so its posture "1" and battery 0.05 are not counted: 脱帽 comes to 1
        // and 低电量 to 2 rather than 2 and 3, while 人数 still counts it among the 3.
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "86-91-2", "projId", 91, "status", "0", "posture", "1", "batteryLevel", 0.05));
        // customArea lists longitude:latitude corners, here the box 113.90 to 114.00 by 22.50 to
        // 22.60; each check is switched on with "1", and its threshold follows as a string.
        server.store.insert(WisdomSiteHandlers.HAT_SETTINGS, Store.row("projId", "91", "areaSetting", "1",
                "customArea", "113.90:22.50,114.00:22.50,114.00:22.60,113.90:22.60",
                "staySetting", "1", "stayTime", "2", "lowElectricitySetting", "1", "lowElectricity", "0.2"));
        // An entry (inOutType 0) and an exit (inOutType 1) of the same plate, 45 minutes apart,
        // make up the stay the tab reports.
        server.store.insert(WisdomSiteHandlers.VEHICLE_PASSES, Store.row("projId", 91, "license", "粤B91000", "inOutType", 0,
                "createTime", "2026-12-15 07:00:00", "licenseTypeValue", "蓝牌"));
        server.store.insert(WisdomSiteHandlers.VEHICLE_PASSES, Store.row("projId", 91, "license", "粤B91000", "inOutType", 1,
                "createTime", "2026-12-15 07:45:00", "licenseTypeValue", "蓝牌"));
        // Project 92's pass is later than both of 91's, so seeing 91's plate proves passes are
        // picked per project and not by time alone.
        server.store.insert(WisdomSiteHandlers.VEHICLE_PASSES, Store.row("projId", 92, "license", "粤B92000", "inOutType", 0,
                "createTime", "2026-12-15 09:00:00"));
        // A hat of another project, which must not raise 人数 above 3.
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "86-92-0", "projId", 92));
        // The board camera (defaultCode "1") supplies the channel name shown in brackets beside
        // the live view.
        server.store.insert(WisdomSiteHandlers.CAMERAS, Store.row("projId", 91, "deviceSerial", "D91", "channelNo", 1,
                "channelName", "东门", "status", 1, "defaultCode", "1"));
        server.store.insert(WisdomSiteHandlers.MACHINES, Store.row("kind", "tower", "devsn", "TC-91", "name", "1号塔吊", "projId", 91));
        // Two readings for the crane; only the later one's 3.8 is shown, formatted to two decimals
        // as "3.80".
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "TC-91", "time", "2026-12-15 08:00:00", "weight", "1.2"));
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "TC-91", "time", "2026-12-15 09:00:00", "weight", "3.8"));
        server.store.insert(WisdomSiteHandlers.MACHINES, Store.row("kind", "dust", "devsn", "HJ-91", "name", "扬尘监测", "projId", 91));
        server.store.insert(WisdomSiteHandlers.READINGS, Store.row("devsn", "HJ-91", "time", "2026-12-15 09:00:00", "pm25", "48", "noise", "66.5"));
        server.store.insert(WisdomSiteHandlers.SPRAYS, Store.row("projId", 91, "deviceName", "东门喷淋", "deviceSn", "PL-91", "installAddr", "东门围挡"));
        // The room's generated id links the reading below to this room.
        Object room = server.store.insert(WisdomSiteHandlers.CURING, Store.row("projId", 91, "deviceName", "标养室A", "priorityDisplay", "1")).get("id");
        server.store.insert(WisdomSiteHandlers.CURING_READINGS, Store.row("deviceId", room, "time", "2026-12-15 09:00", "temperature", "20.5", "humidity", "95"));
        // A weighing of 1200 on a platform rated 1000 exceeds its maximum, so the state reads 异常;
        // the weight is shown with one decimal.
        server.store.insert(WisdomSiteHandlers.PLATFORMS, Store.row("devsn", "XL-91", "name", "3号楼卸料平台", "projId", 91, "maxWeight", 1000));
        server.store.insert(WisdomSiteHandlers.WEIGHINGS, Store.row("devsn", "XL-91", "weight", 1200, "time", "2026-12-15 09:00:00"));
        Session.signIn(app, "13900000091", 91);
        // The work bench keeps the signed-in user's menu; this project has opened these modules.
        SesSharedReferences.setMenuList(app, Utils.serialize(menu(app.getString(R.string.smart_site),
                app.getString(R.string.view_monitor), app.getString(R.string.tower_monitor), app.getString(R.string.safety_hat),
                app.getString(R.string.vehicle_monitor), app.getString(R.string.dust_monitor), app.getString(R.string.spray_monitor),
                app.getString(R.string.standard_curing_monitor), app.getString(R.string.discharge_monitor))));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Switching to the tab starts its requests; its views are added only after this click,
        // hence waitForView.
        home.findViewById(R.id.main_rb_zhgd).performClick();
        TextView people = (TextView) waitForView(home, R.id.personnel_location_tv_people_num);
        // The views exist before their values arrive, so the people count is polled before any
        // other value is read.
        waitFor("people 3", () -> "3".equals(people.getText().toString()));
        // named joins the label to the value's left with the value, so each assertion checks both
        // together.
        assertEquals("人数 3", named(home, R.id.personnel_location_tv_people_num));
        assertEquals("电子围栏 1", named(home, R.id.personnel_location_tv_fence_warn_num));
        assertEquals("倒地 1", named(home, R.id.personnel_location_tv_sos_warn_num));
        assertEquals("滞留 1", named(home, R.id.personnel_location_tv_stranded_warn_num));
        assertEquals("低电量 2", named(home, R.id.personnel_location_tv_kwh_warn_num));
        assertEquals("脱帽 1", named(home, R.id.personnel_location_tv_hat_warn_num));
        // the project's latest pass: the vehicle left after 45 minutes
        android.view.View vehicle = home.findViewById(R.id.cljc_child_layout);
        assertEquals("粤B91000", ((TextView) vehicle.findViewById(R.id.tv_cph)).getText().toString());
        assertEquals("停留时长 45", named(home, R.id.cljc_ytl));
        assertEquals("PM2.5 48", named(home, R.id.pm_two_point_five));
        assertEquals("噪音 66.5", named(home, R.id.pm_zy));
        assertEquals("设备编号 PL-91", named(home, R.id.include_tv_spray_num));
        assertEquals("安装地点 东门围挡", named(home, R.id.include_tv_spray_location));
        assertEquals("温度(℃) 20.5", named(home, R.id.include_raise_tv_temperature));
        assertEquals("湿度(%) 95", named(home, R.id.include_raise_tv_humidity));
        assertEquals("重量 1200.0 吨", named(home, R.id.discharging_platform_tv_weight));
        assertEquals("状态 异常", named(home, R.id.discharging_platform_tv_state));
        assertEquals("1号塔吊", ((TextView) home.findViewById(R.id.tv_td_name)).getText().toString());
        assertEquals("3.80", ((TextView) home.findViewById(R.id.tv_dz)).getText().toString());
        assertEquals("(东门)", ((TextView) home.findViewById(R.id.tv_jk_wz)).getText().toString());

        // getNextStartedActivity consumes the started intent, so each assertion sees only the
        // click just before it.
        home.findViewById(R.id.rl_td).performClick();
        assertEquals(TowerCraneActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rl_personnel_location).performClick();
        assertEquals(PersonnelLocationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rl_qhjk).performClick();
        assertEquals(EZCameraListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rl_zxjccl).performClick();
        assertEquals(VehicleIdentificationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With the home route replaced by a reply whose spray entry has an id but an empty device
     * list, the toggle must lead to adding a device instead of switching anything.
     */
    @Test
    public void sprayWithoutDevicesSendsTheToggleToAddingOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        Session.signIn(app, "13900000182", 182);
        SesSharedReferences.setMenuList(app, Utils.serialize(menu(app.getString(R.string.smart_site), app.getString(R.string.spray_monitor))));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The route replacement outlasts this test, so finally re-registers the standard handlers
        // whatever the outcome.
        try {
            // the project's spray entry is there, but no spray device is listed under it yet
            server.on("/intelligentSite/home", r -> BackendServer.ok(Store.row("sprayDevice",
                    Store.row("id", 182, "sprayDeviceList", new ArrayList<String>()))));
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.findViewById(R.id.main_rb_zhgd).performClick();
            // ll_open_spray being GONE shows the reply has been applied, so the toggle below acts
            // on the empty list.
            waitFor("the spray entry", () -> home.findViewById(R.id.ll_open_spray) != null
                    && home.findViewById(R.id.ll_open_spray).getVisibility() == android.view.View.GONE);
            home.findViewById(R.id.include_iv_spray_toggle).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            // next is checked for null inside the assertion, so a missing start fails as a
            // mismatch rather than a NullPointerException.
            assertEquals(FacilityAddActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
            // The dialog last created must not be left showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            new WisdomSiteHandlers().register(server);
        }
    }

    @Test
    public void sprayToggleShowsTheStateTheServerSwitchedTo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        server.store.insert(WisdomSiteHandlers.SPRAYS, Store.row("projId", 184, "deviceName", "西门喷淋", "deviceSn", "PL-184", "installAddr", "西门"));
        Session.signIn(app, "13900000184", 184);
        SesSharedReferences.setMenuList(app, Utils.serialize(menu(app.getString(R.string.smart_site), app.getString(R.string.spray_monitor))));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.main_rb_zhgd).performClick();
        // Waiting for the device's serial in its row ensures the tab holds this spray before the
        // toggle is clicked.
        waitFor("the spray", () -> home.findViewById(R.id.include_tv_spray_num) != null
                && "PL-184".contentEquals(((TextView) home.findViewById(R.id.include_tv_spray_num)).getText()));
        ImageView toggle = home.findViewById(R.id.include_iv_spray_toggle);
        toggle.performClick(); // the spray is off: switch it on
        // The click raises a loading dialog for the request, and its dismissal marks that the
        // reply has been handled.
        waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The drawable's source resource tells which icon the toggle shows after the reply.
        assertEquals(R.mipmap.btn_pl_close, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    /**
     * After the tab has played the board camera once, switching to the bench tab and back must
     * stop the first player and start a new one.
     */
    @Test
    public void showingTheTabAgainStopsTheVideoItPlayed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        server.store.insert(WisdomSiteHandlers.CAMERAS, Store.row("projId", 183, "deviceSerial", "D183", "channelNo", 1,
                "channelName", "北门", "status", 1, "defaultCode", "1"));
        Session.signIn(app, "13900000183", 183);
        SesSharedReferences.setMenuList(app, Utils.serialize(menu(app.getString(R.string.smart_site), app.getString(R.string.view_monitor))));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The SDK is set up on the activity before the token is set on the instance that
        // getOpenSDK returns.
        home.initEzOpenSDK();
        BaseApplication.getOpenSDK().setAccessToken("token-183"); // the video platform's token, as the camera list fetches it
        // The token is static state on the SDK, so finally clears it for later tests.
        try {
            home.findViewById(R.id.main_rb_zhgd).performClick();
            // A non-null OSD time marks the player as playing; a null player means the tab has not
            // loaded the video yet.
            waitFor("the live view", () -> player(home) != null && player(home).getOSDTime() != null);
            EZPlayer first = player(home);
            home.findViewById(R.id.main_rb_bench).performClick();
            home.findViewById(R.id.main_rb_zhgd).performClick();
            // The new player must be a different instance and must be playing too.
            waitFor("the live view again", () -> player(home) != first && player(home) != null && player(home).getOSDTime() != null);
            // The first player's OSD time being null shows it was stopped when the tab came back.
            assertNull(first.getOSDTime());
        } finally {
            BaseApplication.getOpenSDK().setAccessToken(null);
        }
    }

    /**
     * Leaving the screen while the quality-change reply is held back must not throw on the worker
     * thread once it continues.
     */
    @Test
    public void leavingWhileAQualityChangeIsSentDoesNotCrash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        server.store.insert(WisdomSiteHandlers.CAMERAS, Store.row("projId", 185, "deviceSerial", "D185", "channelNo", 1,
                "channelName", "南门", "status", 1, "defaultCode", "1"));
        Session.signIn(app, "13900000185", 185);
        SesSharedReferences.setMenuList(app, Utils.serialize(menu(app.getString(R.string.smart_site), app.getString(R.string.view_monitor))));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The controller is kept so the lifecycle can be driven to destroy at a chosen moment.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.initEzOpenSDK();
        BaseApplication.getOpenSDK().setAccessToken("token-185");
        try {
            home.findViewById(R.id.main_rb_zhgd).performClick();
            waitFor("the live view", () -> player(home) != null && player(home).getOSDTime() != null);
            // The quality button opens a popup, and its balanced option is found in the latest
            // popup window's content.
            home.findViewById(R.id.realplay_quality_btn).performClick();
            View balanced = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.quality_balanced_btn);
            // Exceptions on the worker thread do not reach JUnit, so they are captured here and
            // asserted after join.
            AtomicReference<Throwable> thrown = new AtomicReference<>();
            Thread sending;
            // the reply is held back until the user has left the screen
            synchronized (Message.sPoolSync) {
                // Clicked while the main thread holds Message.sPoolSync. Message.obtain
                // synchronizes on that lock, so the tab's worker blocks when it goes to pass on
                // its reply. The main thread owns the reentrant monitor, so its own messages still
                // go through.
                balanced.performClick();
                // Polled until the worker shows up as BLOCKED on the lock.
                waitFor("the reply", () -> replying() != null);
                sending = replying();
                // The handler is set while the thread is held, so nothing it throws on release
                // goes uncaught.
                sending.setUncaughtExceptionHandler((t, e) -> thrown.set(e));
                // The activity is taken down while the reply is still held; leaving the
                // synchronized block then lets the worker continue against a destroyed screen.
                controller.pause().stop().destroy();
            }
            // Bounded at ten seconds so a hung worker cannot stall the run; the assertion then
            // checks that nothing was thrown.
            sending.join(10000);
            assertNull(thrown.get());
        } finally {
            BaseApplication.getOpenSDK().setAccessToken(null);
        }
    }

    /** The tab's quality-change thread, once it has the reply and waits to pass it on. */
    private static Thread replying() {
        // Scans every live thread for one whose class is nested in ZhgdFragment (its name starts
        // with that class name plus "$") and that is BLOCKED. Returns the first match, or null
        // while none exists.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().startsWith(ZhgdFragment.class.getName() + "$") && t.getState() == Thread.State.BLOCKED)
                .findFirst().orElse(null);
    }

    /** The live view's player on the tab, null before the tab is added or a video is loaded. */
    private static EZPlayer player(HomeActivity home) {
        // Looks only at fragments added to the activity's support manager; if none is a
        // ZhgdFragment the result is null.
        for (androidx.fragment.app.Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ZhgdFragment) {
                try {
                    // mEZPlayer is private, so it is read by reflection; a renamed field ends the
                    // test with an AssertionError instead of a silent null.
                    Field field = ZhgdFragment.class.getDeclaredField("mEZPlayer");
                    field.setAccessible(true);
                    return (EZPlayer) field.get(tab);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }

    /** A value of the tab with the name that stands before it in its row: "name value". */
    private static String named(HomeActivity home, int id) {
        android.view.View value = home.findViewById(id);
        // The label must be the view just before the value in the same parent, and both must be
        // TextViews; otherwise the cast fails or the index becomes -1.
        android.view.ViewGroup row = (android.view.ViewGroup) value.getParent();
        return ((TextView) row.getChildAt(row.indexOfChild(value) - 1)).getText() + " " + ((TextView) value).getText();
    }

    private static android.view.View waitForView(HomeActivity home, int id) throws InterruptedException {
        // The id's resource entry name serves as the wait's description, so a timeout names the
        // view it waited for.
        waitFor(home.getResources().getResourceEntryName(id), () -> home.findViewById(id) != null);
        return home.findViewById(id);
    }

    /**
     * Builds a one-entry menu: the mode is the top item's enName, with one child per module in the
     * order given, and no modules give an empty child list. The returned list is a singleton list
     * and cannot be changed.
     */
    private static List<MenuListInfo> menu(String mode, String... modules) {
        MenuListInfo info = new MenuListInfo();
        info.setEnName(mode);
        List<MenuChildrenOneInfo> children = new ArrayList<>();
        for (String m : modules) {
            MenuChildrenOneInfo one = new MenuChildrenOneInfo();
            one.setEnName(m);
            children.add(one);
        }
        info.setChildren(children);
        return Collections.singletonList(info);
    }
}
