/*
 * Drives the 人员定位 settings screens end to end against an in-process BackendServer. Each test seeds
 * the server's store and opens LocationSetActivity through openSettings, which goes from the home
 * tab to the location screen and then to its title button. Each child screen is then built by hand
 * from the intent its parent recorded, and the test acts on it. The project's stored settings are
 * read back through setting. returnResult hands a child's result back so the parent reloads.
 * waitFor polls for the asynchronous server round trips, and rowOf, holds and tapRow find and
 * press list rows by their text.
 */
package com.jalmenex.project.activities.wisdomSite;

import static com.jalmenex.project.activities.wisdomSite.SiteMonitorsTest.follow;
import static com.jalmenex.project.activities.wisdomSite.SiteMonitorsTest.openSiteTab;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.returnResult;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.tap;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.backend.WisdomSiteHandlers;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.clock.activity.CustomMapActivity;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.voicerecorder.widget.VoiceRecorderView;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 人员定位 settings, opened from the location screen of the 智慧工地 tab: the stranded and the
 * battery reminders chosen there are kept for the project (the kept level shown in its row); switching a reminder
 * off keeps its time.
 * A voice message goes to the receivers picked there (a tap on a row picks its person) and is listed
 * in the message log. An area drawn on the custom map of 区域设置 is saved for the project.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSettingsTest {

    @Test
    public void strandedAndBatteryRemindersAreKeptForTheProject() throws Exception {
        BackendServer server = BackendServer.start();
        // A hat for project 87 gives the location screen a device; no settings row is seeded, so
        // setting returns an empty row until the first save.
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H87-1", "projId", 87, "latitude", 22.54, "longitude", 113.95));
        LocationSetActivity settings = openSettings(87);

        settings.findViewById(R.id.activity_location_set_residence_remind).performClick();
        // Clicking the row only records a started-for-result intent, so the child screen is built
        // from that intent here.
        StrandedRemindActivity stranded = Robolectric.buildActivity(StrandedRemindActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        // A project without a stay time opens with the reminder on; a finger picks 2小时.
        tap(stranded.findViewById(R.id.activity_stranded_remind_tv_two_hour));
        // The tap alone saves, because the reminder opened in the on state: staySetting becomes
        // "1" and stayTime becomes 2.
        waitFor("staySetting 1", () -> "1".equals(setting(server, 87).get("staySetting")));
        assertEquals(2.0, Double.parseDouble(String.valueOf(setting(server, 87).get("stayTime"))), 1e-9);
        // Switching off writes staySetting "0"; the next assertion shows stayTime still reads 2.0.
        stranded.findViewById(R.id.activity_stranded_remind_iv_remind_switch).performClick();
        waitFor("staySetting 0", () -> "0".equals(setting(server, 87).get("staySetting")));
        assertEquals(2.0, Double.parseDouble(String.valueOf(setting(server, 87).get("stayTime"))), 1e-9);
        // back on 定位设置, 滞留提醒 again (off, 2小时 kept): switched on and off with no time tapped, 2小时 stays
        returnResult(stranded, settings);
        // Returning the result makes 定位设置 reload behind a loading dialog; waiting for it to close
        // means the next open reads the saved off state with its 2 hours.
        waitFor("定位设置 reloaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        settings.findViewById(R.id.activity_location_set_residence_remind).performClick();
        StrandedRemindActivity again = Robolectric.buildActivity(StrandedRemindActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        // The first click turns the reminder on; the looper is drained before the second click
        // turns it off again.
        again.findViewById(R.id.activity_stranded_remind_iv_remind_switch).performClick();
        ShadowLooper.idleMainLooper();
        again.findViewById(R.id.activity_stranded_remind_iv_remind_switch).performClick();
        // The screen closes after the second switch, and stayTime is still 2.0, so a toggle with
        // no time tapped leaves the kept time alone.
        waitFor("滞留提醒 to close", again::isFinishing);
        assertEquals(2.0, Double.parseDouble(String.valueOf(setting(server, 87).get("stayTime"))), 1e-9);

        settings.findViewById(R.id.activity_location_set_kwh_remind).performClick();
        KwhRemindActivity kwh = Robolectric.buildActivity(KwhRemindActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        // The third option saves lowElectricity 0.2, which the settings row later shows as "20%".
        tap(kwh.findViewById(R.id.activity_kwh_remind_tv_option_three));
        waitFor("lowElectricitySetting 1", () -> "1".equals(setting(server, 87).get("lowElectricitySetting")));
        assertEquals(0.2, Double.parseDouble(String.valueOf(setting(server, 87).get("lowElectricity"))), 1e-6);
        // back on 定位设置 once the saved answer closed 耗电量提醒; the kept level stands at the right of its 48dp row
        waitFor("耗电量提醒 to close", kwh::isFinishing);
        returnResult(kwh, settings);
        TextView level = settings.findViewById(R.id.activity_location_set_tv_kwh);
        waitFor("20% on 定位设置", () -> "20%".contentEquals(level.getText()));
        View row = settings.findViewById(R.id.activity_location_set_kwh_remind);
        // The level text must be a direct child of its row, end flush with the row's right edge,
        // and the row must be at least 48 high as laid out.
        assertTrue(level.getParent() == row && level.getRight() == row.getWidth() && row.getHeight() >= 48);
    }

    @Test
    public void switchingTheBatteryReminderOffKeepsItsLevel() throws Exception {
        BackendServer server = BackendServer.start();
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H90-1", "projId", 90, "latitude", 22.54, "longitude", 113.95));
        // Seeds an existing battery reminder that is switched on with level 0.3.
        server.store.insert(WisdomSiteHandlers.HAT_SETTINGS, Store.row("projId", "90", "staySetting", "0",
                "lowElectricitySetting", "1", "lowElectricity", "0.3"));
        LocationSetActivity settings = openSettings(90);

        settings.findViewById(R.id.activity_location_set_kwh_remind).performClick();
        KwhRemindActivity kwh = Robolectric.buildActivity(KwhRemindActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        // A stored 0.3 opens with the fourth option selected.
        assertTrue(kwh.findViewById(R.id.activity_kwh_remind_tv_option_four).isSelected());
        kwh.findViewById(R.id.activity_kwh_remind_iv_kwh_switch).performClick();
        // Switching off writes lowElectricitySetting "0", while lowElectricity keeps 0.3.
        waitFor("lowElectricitySetting 0", () -> "0".equals(setting(server, 90).get("lowElectricitySetting")));
        assertEquals(0.3, Double.parseDouble(String.valueOf(setting(server, 90).get("lowElectricity"))), 1e-6);
    }

    @Test
    public void voiceMessageGoesToTheChosenReceiversAndIsLogged() throws Exception {
        BackendServer server = BackendServer.start();
        // Three workers of project 88, each wearing one hat; the first and third are picked below
        // and the second is left out.
        Map<String, Object> wang = server.store.insert(WisdomSiteHandlers.WORKERS, Store.row("name", "王接收", "projId", 88));
        Map<String, Object> zhao = server.store.insert(WisdomSiteHandlers.WORKERS, Store.row("name", "赵未选", "projId", 88));
        Map<String, Object> li = server.store.insert(WisdomSiteHandlers.WORKERS, Store.row("name", "李接收", "projId", 88));
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H88-1", "workerId", wang.get("id"), "projId", 88, "latitude", 22.54, "longitude", 113.95));
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H88-2", "workerId", zhao.get("id"), "projId", 88, "latitude", 22.55, "longitude", 113.95));
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H88-3", "workerId", li.get("id"), "projId", 88, "latitude", 22.56, "longitude", 113.95));
        LocationSetActivity settings = openSettings(88);

        settings.findViewById(R.id.activity_location_set_message_mass).performClick();
        SelectionReceiverActivity receivers = Robolectric.buildActivity(SelectionReceiverActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView rows = ((PullToRefreshListView) receivers.findViewById(R.id.activity_selection_receiver_recyclerView)).getRefreshableView();
        // The list fills asynchronously. Once at least 3 rows are counted, populateItems lays out
        // child views so that rowOf can find them by index.
        waitFor("at least 3 rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 3);
        shadowOf(rows).populateItems();
        tapRow(rows, "王接收");
        tapRow(rows, "李接收");
        receivers.findViewById(R.id.activity_selection_receiver_btn_next).performClick();
        Intent toMessaging = shadowOf(receivers).getNextStartedActivity();
        // The chosen hats' imeis travel comma-joined with no spaces, in the order the rows were
        // picked.
        assertEquals("H88-1,H88-3", toMessaging.getStringExtra("imeis"));
        MessagingActivity messaging = Robolectric.buildActivity(MessagingActivity.class, toMessaging).setup().get();
        // The receivers label shows the number of picked receivers, then their names joined by
        // commas.
        assertEquals("接收人(2)：王接收,李接收", ((TextView) messaging.findViewById(R.id.activity_messaging_tv_receivers)).getText().toString());

        // Speak for two seconds: the recorder (a device) leaves its sound in the file it was given.
        View speak = messaging.findViewById(R.id.activity_messaging_tv_speak);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The recorder's private "file" field is read after ACTION_DOWN, so the press must come
        // first for the field to name the recording's file.
        Field recording = VoiceRecorderView.class.getDeclaredField("file");
        recording.setAccessible(true);
        Files.write(((File) recording.get(messaging.findViewById(R.id.activity_messaging_voice_view))).toPath(), "#!AMR\n<frame>".getBytes());
        // Just over a second of wall-clock time passes between press and release, on top of the
        // 2000 ms of event time.
        Thread.sleep(1100);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 1, 1, 0));
        // Releasing sends the voice and closes the screen. Each picked hat then has a HAT_MESSAGES
        // row carrying its wearer's name, and the unpicked one has none, so find returns null.
        waitFor("messaging to close", messaging::isFinishing);
        Map<String, Object> sent = server.store.find(WisdomSiteHandlers.HAT_MESSAGES, "imei", "H88-1");
        assertEquals("王接收", sent.get("workerName"));
        assertEquals("李接收", server.store.find(WisdomSiteHandlers.HAT_MESSAGES, "imei", "H88-3").get("workerName"));
        assertEquals(null, server.store.find(WisdomSiteHandlers.HAT_MESSAGES, "imei", "H88-2"));

        settings.findViewById(R.id.activity_location_set_message_logging).performClick();
        MessageLoggingActivity log = Robolectric.buildActivity(MessageLoggingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The list's adapter is wrapped in a HeaderViewListAdapter, and the message rows are read
        // through it.
        ListView logged = ((PullToRefreshListView) log.findViewById(R.id.activity_message_logging_recyclerView)).getRefreshableView();
        // The load-more footer counts in the adapter before the log arrives, so wait for the row itself.
        waitFor("王接收 in logged", () -> {
            shadowOf(logged).populateItems();
            return rowOf(logged, "王接收") >= 0;
        });
        // 播放语音 hands the player the voice's address on the stand-in, where it can be read.
        String voice = String.valueOf(sent.get("amrFile"));
        // The stored amrFile is an address under the server's base URL; the test message prints it
        // if the check fails.
        assertTrue(voice, voice.startsWith(server.baseUrl() + "/"));
        // Registering media info for that data source lets the shadow player accept it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo());
        java.util.List<ShadowMediaPlayer> players = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Every player created from here on is collected in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        tap(logged.getChildAt(rowOf(logged, "王接收")).findViewById(R.id.item_message_logging_tv_voice));
        waitFor("a player", () -> !players.isEmpty() && players.get(0).getDataSource() != null);
        assertEquals(DataSource.toDataSource(voice), players.get(0).getDataSource());
        // No 播放的语音已失效 toast means the player took the voice's address.
        assertFalse(ShadowToast.showedToast("播放的语音已失效"));
    }

    @Test
    public void messageLogPageThatFailedIsAskedForAgainByTheNextPullUp() throws Exception {
        BackendServer server = BackendServer.start();
        // Creates 21 messages whose createDate minutes run from 01 to 21 through %02d; the first
        // page holds 20, so one message lands on a second page.
        for (int i = 1; i <= 21; i++) {
            server.store.insert(WisdomSiteHandlers.HAT_MESSAGES, Store.row("imei", "H93-" + i, "workerName", "工人" + i, "projId", 193,
                    "messageType", "1", "createDate", String.format("2026-12-15 09:%02d:00", i)));
        }
        Session.signIn(RuntimeEnvironment.getApplication(), "13900000193", 193);
        MessageLoggingActivity log = Robolectric.buildActivity(MessageLoggingActivity.class).setup().get();
        PullToRefreshListView pull = log.findViewById(R.id.activity_message_logging_recyclerView);
        // The wrapped adapter counts only message rows, without the load-more footer.
        ListAdapter logged = ((HeaderViewListAdapter) pull.getRefreshableView().getAdapter()).getWrappedAdapter();
        waitFor("the first 20 messages", () -> logged.getCount() == 20);
        // startLoading is private in PullToRefreshBase, so it is reached by reflection.
        Method pullUp = PullToRefreshBase.class.getDeclaredMethod("startLoading"); // a pull up released past the footer
        pullUp.setAccessible(true);
        try {
            // Overrides the message-list route so the second page's request answers with code
            // "500".
            server.on("/safetyHat/getMessageList", r -> BackendServer.fail("500", "服务器繁忙")); // the second page fails once
            pullUp.invoke(pull);
            // The loading dialog closing marks the failed request as finished.
            waitFor("the failure", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Re-registering the normal handlers in finally restores the route even if the failed
            // load throws.
            new WisdomSiteHandlers().register(server); // the server answers again
        }
        pullUp.invoke(pull);
        // Reaching 21 shows that the next pull up asked again for the page that failed, instead of
        // moving past it.
        waitFor("all 21 messages", () -> logged.getCount() == 21);
    }

    @Test
    public void voicePlayersAreReleasedByTheNextVoiceAndWhenTheLogCloses() throws Exception {
        BackendServer server = BackendServer.start();
        // The voice bytes are stored under a path the backend serves, and the message's amrFile
        // points at that path on the server.
        server.store.insert("wisdomVoiceFiles", Store.row("name", "v.amr", "data", "#!AMR\n<frame>".getBytes(), "path", "/files/voice/194/v.amr"));
        String voice = server.baseUrl() + "/files/voice/194/v.amr";
        server.store.insert(WisdomSiteHandlers.HAT_MESSAGES, Store.row("imei", "H94-1", "workerName", "工人1", "projId", 194,
                "messageType", "0", "amrFile", voice, "createDate", "2026-12-15 09:00:00"));
        Session.signIn(RuntimeEnvironment.getApplication(), "13900000194", 194);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo());
        java.util.List<ShadowMediaPlayer> players = new java.util.concurrent.CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The controller is kept so that the lifecycle can be driven to destroy at the end.
        org.robolectric.android.controller.ActivityController<MessageLoggingActivity> log = Robolectric.buildActivity(MessageLoggingActivity.class).setup();
        ListView logged = ((PullToRefreshListView) log.get().findViewById(R.id.activity_message_logging_recyclerView)).getRefreshableView();
        waitFor("工人1 in logged", () -> {
            shadowOf(logged).populateItems();
            return rowOf(logged, "工人1") >= 0;
        });
        View play = logged.getChildAt(rowOf(logged, "工人1")).findViewById(R.id.item_message_logging_tv_voice);
        tap(play);
        waitFor("a player", () -> players.size() == 1 && players.get(0).getDataSource() != null);
        tap(play);
        // A second tap creates a second player; the first is then in END, so starting a voice
        // releases the previous player.
        waitFor("a second player", () -> players.size() == 2 && players.get(1).getDataSource() != null);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the second clip plays to its end
        // Destroying the log screen releases the remaining player, which reaches END.
        log.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void areaDrawnOnTheCustomMapIsSavedForTheProject() throws Exception {
        BackendServer server = BackendServer.start();
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H89-1", "projId", 89, "latitude", 22.54, "longitude", 113.95));
        // where the device is: the range's centre, where the custom map opens
        Context app = RuntimeEnvironment.getApplication();
        // The fine-location permission and a last known GPS fix at the hat's own coordinates make
        // the custom map open centred on the device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(113.95);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        LocationSetActivity settings = openSettings(89);
        settings.findViewById(R.id.activity_location_set_page_range).performClick();
        PageRangeActivity range = Robolectric.buildActivity(PageRangeActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper();
        range.findViewById(R.id.activity_page_range_iv_area_switch).performClick();
        range.findViewById(R.id.activity_page_range_btn_select_area).performClick();
        CustomMapActivity map = Robolectric.buildActivity(CustomMapActivity.class,
                shadowOf(range).getNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper();

        // 绘制, then a drag over the map twice as wide as high, centred on it; 完成
        tap(map.findViewById(R.id.img_hz));
        View area = map.findViewById(R.id.framelayout);
        int[] at = new int[2];
        area.getLocationInWindow(at);
        // These are the drawing area's centre in window coordinates, which the root view
        // dispatches by.
        float x = at[0] + area.getWidth() / 2f, y = at[1] + area.getHeight() / 2f;
        View screen = area.getRootView();
        // The drag runs from (x-100, y-50) to (x+100, y+50): 200 by 100 pixels around the centre,
        // so the rectangle is twice as wide as it is high.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x - 100, y - 50, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x + 40, y + 20, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x + 100, y + 50, 0));
        tap(map.findViewById(R.id.img_wc));
        // 完成 answers with result code 110 and "listPoints" as four "lon:lat" pairs joined by
        // commas.
        assertEquals(110, shadowOf(map).getResultCode());
        String drawn = shadowOf(map).getResultIntent().getStringExtra("listPoints");
        String[] corners = drawn.split(",");
        assertEquals(4, corners.length);
        // clockwise from the top left, around the device, its sides as the drag's
        double[] nw = lonLat(corners[0]), ne = lonLat(corners[1]), se = lonLat(corners[2]);
        // The top-left and top-right corners share one latitude, so the rectangle is not rotated.
        assertEquals(nw[1], ne[1], 1e-12);
        assertEquals(113.95, (nw[0] + se[0]) / 2, 1e-9);
        assertEquals(22.54, (nw[1] + se[1]) / 2, 1e-9);
        // A degree of longitude spans cos(latitude) times a degree of latitude on the ground, so
        // the longitude span times cos(22.54°), divided by the latitude span, gives the 2:1 ratio
        // of the drag.
        assertEquals(2.0, (se[0] - nw[0]) * Math.cos(Math.toRadians(22.54)) / (nw[1] - se[1]), 1e-6);

        returnResult(map, range);
        // Handing the map's result back to the range screen saves customArea exactly as drawn,
        // with areaSetting "1".
        waitFor("the drawn area saved", () -> drawn.equals(setting(server, 89).get("customArea")));
        assertEquals("1", setting(server, 89).get("areaSetting"));
    }

    @Test
    public void savedAreaKeepsItsPlaceWhenTheDeviceIsLocated() throws Exception {
        BackendServer server = BackendServer.start();
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H91-1", "projId", 91, "latitude", 22.54, "longitude", 113.95));
        // A saved square from 113.90 to 114.00 in longitude and 22.50 to 22.60 in latitude,
        // together with a saved place name and detail address.
        String saved = "113.90:22.60,114.00:22.60,114.00:22.50,113.90:22.50";
        server.store.insert(WisdomSiteHandlers.HAT_SETTINGS, Store.row("projId", "91", "staySetting", "0", "lowElectricitySetting", "0",
                "areaSetting", "1", "customArea", saved, "locateAddress", "科技园工地", "detailAddress", "深圳市南山区科技园"));
        // the device stands elsewhere
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.10);
        here.setLongitude(113.30);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        LocationSetActivity settings = openSettings(91);
        settings.findViewById(R.id.activity_location_set_page_range).performClick();
        PageRangeActivity range = Robolectric.buildActivity(PageRangeActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        // Three seconds of main-looper time let the range screen load the settings and the
        // location before the switch is pressed.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        range.findViewById(R.id.activity_page_range_iv_area_switch).performClick();
        // Switching the area off saves areaSetting "0" and keeps the saved place name and detail
        // address.
        waitFor("areaSetting 0", () -> "0".equals(setting(server, 91).get("areaSetting")));
        assertEquals("科技园工地", ((TextView) range.findViewById(R.id.activity_page_range_tv_local_name)).getText().toString());
        assertEquals("科技园工地", setting(server, 91).get("locateAddress"));
        assertEquals("深圳市南山区科技园", setting(server, 91).get("detailAddress"));
        // The saved latitude is the saved area's centre, (22.60 + 22.50) / 2 = 22.55, not the
        // device's 23.10.
        assertEquals(22.55, Double.parseDouble(String.valueOf(setting(server, 91).get("latitude"))), 1e-9);
    }

    /**
     * Splits "lon:lat" into {longitude, latitude}; for example, "113.90:22.60" gives {113.90,
     * 22.60}.
     */
    private static double[] lonLat(String point) {
        String[] p = point.split(":");
        return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
    }

    /** The shown row whose texts hold the given one, or -1. */
    private static int rowOf(ListView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (holds(rows.getChildAt(i), text)) {
                return i;
            }
        }
        return -1;
    }

    /** A finger on the row's name; the list clicks the row once the press has shown. */
    private static void tapRow(ListView rows, String name) {
        // A name that is not shown gives -1 and no child, so the test ends with an exception.
        tap(rows.getChildAt(rowOf(rows, name)).findViewById(R.id.item_selection_receiver_tv_name));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Searches depth first and matches on substring; buttons are TextViews too, so their labels
     * count.
     */
    private static boolean holds(View v, String text) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().contains(text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The 智慧工地 tab's 人员定位 entry, then its settings. */
    static LocationSetActivity openSettings(int projId) throws Exception {
        HomeActivity home = openSiteTab(projId, R.string.safety_hat);
        waitFor("rl_personnel_location", () -> home.findViewById(R.id.rl_personnel_location) != null);
        Activity location = follow(home, R.id.rl_personnel_location, PersonnelLocationActivity.class);
        location.findViewById(R.id.title_right_imageview).performClick();
        LocationSetActivity settings = Robolectric.buildActivity(LocationSetActivity.class,
                shadowOf(location).getNextStartedActivityForResult().intent).setup().get();
        // The loading dialog closing means the project's settings have been loaded into the
        // screen.
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        return settings;
    }

    private static Map<String, Object> setting(BackendServer server, int projId) {
        // Settings rows keep projId as a string, so the int is converted before the lookup.
        Map<String, Object> set = server.store.find(WisdomSiteHandlers.HAT_SETTINGS, "projId", String.valueOf(projId));
        // With no row stored, an empty row is returned, so get gives null and the "1".equals
        // checks stay false instead of throwing.
        return set == null ? Store.row() : set;
    }
}
