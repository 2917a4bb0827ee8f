/*
 * Tests the camera list, live play and recording playback on a 360x640dp screen against the
 * backend server and the video SDK. playLive seeds one camera for the given project and one for
 * another project, signs in, taps the listed camera and returns the live screen's controller.
 * record registers recordings on a device for the playback grid, turn sets the picker wheels, and
 * sideways checks full screen in and out through configuration changes on the same activity. Each
 * test uses its own project number, and the device serial matching it, for its camera.
 */
package com.jalmenex.project.cameralist;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.tap;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.backend.WisdomSiteHandlers;
import com.jalmenex.project.R;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.loopview.LoopView;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.testing.Session;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

/**
 * 视频监控 → 实时预览 → 历史录像: the project's cameras are listed with the video token the server
 * issues; a camera plays live, and its playback lists the recordings of the chosen day. On a
 * 360x640dp phone a finger reaches the camera's row and 历史录像 under the video. 全屏 on either
 * turns the video sideways across the screen, and 截图 keeps a still of the live video.
 */
@RunWith(RobolectricTestRunner.class)
public class EZCameraListActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void camerasPlayLiveAndListTheChosenDaysRecordings() throws Exception {
        Calendar today = Calendar.getInstance();
        // record defaults to device D97, the serial playLive(97) gives its camera; today has 8:00
        // and 10:00 recordings.
        record(today, 8, 9);
        record(today, 10, 11);
        Calendar chosen = Calendar.getInstance();
        // The chosen day is 15 January of the previous year, with a single 14:00 recording.
        chosen.set(today.get(Calendar.YEAR) - 1, Calendar.JANUARY, 15);
        record(chosen, 14, 15);
        EZRealPlayActivityOne live = playLive(97).get();
        tap(live.findViewById(R.id.old_luxiang)); // 历史录像

        // History playback is started with a plain start, not for a result.
        Intent toPlayback = shadowOf(live).getNextStartedActivity();
        PlayBackListActivity playback = Robolectric.buildActivity(PlayBackListActivity.class, toPlayback).setup().get();
        GridView grid = playback.findViewById(R.id.view_list);
        // Today's two recordings are listed first.
        waitFor("2 in grid", () -> grid.getAdapter().getCount() == 2);
        assertEquals("塔吊顶", ((TextView) playback.findViewById(R.id.title_middle_textview)).getText().toString());

        tap(playback.findViewById(R.id.tital_text)); // the date
        // The date opens a dialog, and its wheels are found in the dialog's decor view.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        turn(picker.findViewById(R.id.loop_year_project), String.valueOf(chosen.get(Calendar.YEAR)));
        turn(picker.findViewById(R.id.loop_month_project), "01");
        turn(picker.findViewById(R.id.loop_day_project), "15");
        picker.findViewById(R.id.tv_ensure).performClick();
        waitFor("1 in grid", () -> grid.getAdapter().getCount() == 1);
        // The date label reads year-01-15 once the chosen day is confirmed.
        assertEquals(chosen.get(Calendar.YEAR) + "-01-15", ((TextView) playback.findViewById(R.id.tital_text)).getText().toString());
        // populateItems lays out the grid's children so the first one can be read; it shows the
        // recording's start time.
        shadowOf(grid).populateItems();
        assertEquals("14:00:00", ((TextView) grid.getChildAt(0)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theDatePickerConfirmedUnturnedGoesBackToTodaysRecordings() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Device D9704 matches the serial playLive(9704) gives its camera.
        record("D9704", today, 8, 9);
        record("D9704", yesterday, 14, 15);
        EZRealPlayActivityOne live = playLive(9704).get();
        tap(live.findViewById(R.id.old_luxiang)); // 历史录像
        PlayBackListActivity playback = Robolectric.buildActivity(PlayBackListActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        GridView grid = playback.findViewById(R.id.view_list);
        TextView date = playback.findViewById(R.id.tital_text);

        tap(date);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // %tY, %tm and %td give the four-digit year and the two-digit month and day, the form the
        // wheels show, such as "01".
        turn(picker.findViewById(R.id.loop_year_project), String.format("%tY", yesterday));
        turn(picker.findViewById(R.id.loop_month_project), String.format("%tm", yesterday));
        turn(picker.findViewById(R.id.loop_day_project), String.format("%td", yesterday));
        picker.findViewById(R.id.tv_ensure).performClick();
        // %tF formats yesterday as year-month-day, which is how the label shows a date.
        waitFor("yesterday's recording", () -> date.getText().toString().equals(String.format("%tF", yesterday))
                && grid.getAdapter().getCount() == 1 && "14:00:00".equals(firstTime(grid)));

        tap(date);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick(); // the wheels as they open
        // Confirming the untouched wheels brings back today and its 08:00 recording, so the picker
        // reopens at today rather than at the day chosen before.
        waitFor("today's recording", () -> date.getText().toString().equals(String.format("%tF", today))
                && grid.getAdapter().getCount() == 1 && "08:00:00".equals(firstTime(grid)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void fullScreenTurnsTheVideoSidewaysAndBackUpright() throws Exception {
        // The controller is kept because sideways needs it to apply configuration changes.
        ActivityController<EZRealPlayActivityOne> live = playLive(9701);
        // The live screen's portrait title is ttal; the playback screen's is title_bar.
        sideways(live, R.id.ttal);
        tap(live.get().findViewById(R.id.old_luxiang)); // 历史录像
        sideways(Robolectric.buildActivity(PlayBackListActivity.class, shadowOf(live.get()).getNextStartedActivity()).setup(),
                R.id.title_bar);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void snapshotWhileLivePlaySavesTheFrame() throws Exception {
        // Mounted storage with free blocks lets the snapshot be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        EZRealPlayActivityOne live = playLive(9702).get();
        tap(live.findViewById(R.id.jietu)); // 截图
        waitFor("已保存至相册", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存至相册"));
        // The toast text after its prefix is the saved file's path.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("已保存至相册".length()));
        // The file sits one folder below zhiguanz/CapturePicture, so its grandparent is that
        // folder.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "zhiguanz/CapturePicture"), saved.getParentFile().getParentFile());
        assertTrue(saved.length() > 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aLivePlayThatFailsEndsTheLoadingWithAMessage() throws Exception {
        EZRealPlayActivityOne live = playLive(9703).get();
        // The token is cleared after live play has started, so only the next start fails.
        EZOpenSDK.getInstance().setAccessToken(null); // the video platform's token has lapsed
        // The same button stops a playing camera and starts a stopped one.
        tap(live.findViewById(R.id.realplay_play_btn)); // stop
        tap(live.findViewById(R.id.realplay_play_btn)); // play again: the camera can't be played
        waitFor("播放失败", () -> "播放失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // On failure the loading layer is hidden as well as the message shown.
        assertEquals(View.GONE, live.findViewById(R.id.realplay_loading_rl).getVisibility());
    }

    /**
     * 视频监控 of the project's manager signed in, its one camera (塔吊顶, D and the project's number) tapped:
     * its 实时预览, playing. Another project's camera is not listed.
     */
    private static ActivityController<EZRealPlayActivityOne> playLive(int projId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        // This project's camera has serial D plus the project number, so record calls can target
        // it.
        server.store.insert(WisdomSiteHandlers.CAMERAS, Store.row("projId", projId, "deviceSerial", "D" + projId, "channelNo", 1,
                "channelName", "塔吊顶", "status", 1, "defaultCode", "1"));
        // A camera of project 98, which must not appear in this project's list.
        server.store.insert(WisdomSiteHandlers.CAMERAS, Store.row("projId", 98, "deviceSerial", "D98", "channelNo", 1,
                "channelName", "别的项目", "status", 1, "defaultCode", "0"));
        // The phone is 139 followed by the project number padded to 8 digits, e.g. 97 gives
        // 13900000097.
        Session.signIn(app, String.format("139%08d", projId), projId);
        // The home screen starts the video SDK before any camera screen opens.
        EZOpenSDK.initLib(app, Constants.appKey);

        EZCameraListActivity list = Robolectric.buildActivity(EZCameraListActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.camera_listview)).getRefreshableView();
        // Header and footer rows of the pull list are excluded from the count.
        waitFor("1 row", () -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
        shadowOf(rows).populateItems();
        // The first data row comes right after the header rows.
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        assertEquals("塔吊顶", ((TextView) row.findViewById(R.id.camera_name_tv)).getText().toString());
        // Tapping the row starts live play for a result.
        tap(row.findViewById(R.id.layout));

        ActivityController<EZRealPlayActivityOne> live = Robolectric.buildActivity(EZRealPlayActivityOne.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup();
        // The loading layer leaves once play has started.
        waitFor("realplay_loading_rl hidden", () -> live.get().findViewById(R.id.realplay_loading_rl).getVisibility() != View.VISIBLE);
        return live;
    }

    /**
     * 全屏 asks for the phone turned sideways; turned, the same screen (not rebuilt) shows the landscape bar
     * over the video across the screen; back asks for it upright, and turned so the title is back.
     */
    private static void sideways(ActivityController<? extends Activity> controller, int title) {
        Activity screen = controller.get();
        tap(screen.findViewById(R.id.fullscreen_button));
        // 全屏 only requests landscape; the rotation itself is applied by the next two lines.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        ShadowLooper.idleMainLooper();
        // The same instance after the change shows the screen handles the rotation itself instead
        // of being rebuilt.
        assertSame(screen, controller.get());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.title_bar_landscape).getVisibility());
        assertEquals(View.GONE, screen.findViewById(title).getVisibility());
        View decor = screen.getWindow().getDecorView();
        assertTrue(decor.getWidth() > decor.getHeight());
        // The video spans the full width of the sideways window.
        assertEquals(decor.getWidth(), screen.findViewById(R.id.realplay_sv).getWidth());

        // Back while sideways returns to portrait rather than leaving the screen.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        ShadowLooper.idleMainLooper();
        assertSame(screen, controller.get());
        assertEquals(View.VISIBLE, screen.findViewById(title).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.title_bar_landscape).getVisibility());
    }

    /** The camera on channel 1 of D97 records from one hour to the next of the day. */
    private static void record(Calendar day, int fromHour, int toHour) {
        record("D97", day, fromHour, toHour);
    }

    /** The camera on channel 1 of that device records from one hour to the next of the day. */
    private static void record(String device, Calendar day, int fromHour, int toHour) {
        // Cloned so the caller's Calendar, reused for later records, is left unchanged.
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, fromHour);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        // Cloned from start so the end also falls on the hour, with minutes and seconds at zero.
        Calendar stop = (Calendar) start.clone();
        stop.set(Calendar.HOUR_OF_DAY, toHour);
        // Registers the recording on channel 1 of the device with the video SDK, where the
        // playback screen finds it.
        EZOpenSDK.recordOnDevice(device, 1, start, stop);
    }

    /** The start time shown on the grid's first recording. */
    private static String firstTime(GridView grid) {
        shadowOf(grid).populateItems();
        // Null while the grid is empty, so a wait on it keeps polling.
        return grid.getChildCount() == 0 ? null : ((TextView) grid.getChildAt(0)).getText().toString();
    }

    /** Turns a picker wheel to the value, as a finger does. */
    private static void turn(LoopView wheel, String value) throws InterruptedException {
        // Tries wheel positions 0 to 399 until one shows the value; if none does, the wheel is
        // left at position 399 and the wait below is for a value it may never show.
        for (int i = 0; i < 400; i++) {
            wheel.setCurrentItem(i);
            if (value.equals(wheel.getCurrentItemValue())) {
                // Once found, the wheel is scrolled there, as a finger would move it.
                wheel.scrollToItem(i);
                break;
            }
        }
        waitFor("the wheel at " + value, () -> value.equals(wheel.getCurrentItemValue()));
    }
}
