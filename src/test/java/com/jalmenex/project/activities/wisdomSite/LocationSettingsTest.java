package com.jalmenex.project.activities.wisdomSite;

import static com.jalmenex.project.activities.wisdomSite.SiteMonitorsTest.follow;
import static com.jalmenex.project.activities.wisdomSite.SiteMonitorsTest.openSiteTab;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.backend.WisdomSiteHandlers;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.voicerecorder.widget.VoiceRecorderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import java.util.Map;

/**
 * 人员定位 settings, opened from the location screen of the 智慧工地 tab: the stranded and the
 * battery reminders chosen there are kept for the project; switching a reminder off keeps its time.
 * A voice message goes to the receivers picked there and is listed in the message log.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSettingsTest {

    @Test
    public void strandedAndBatteryRemindersAreKeptForTheProject() throws Exception {
        BackendServer server = BackendServer.start();
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H87-1", "projId", 87, "latitude", 22.54, "longitude", 113.95));
        LocationSetActivity settings = openSettings(87);

        settings.findViewById(R.id.activity_location_set_residence_remind).performClick();
        StrandedRemindActivity stranded = Robolectric.buildActivity(StrandedRemindActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        // A project without a stay time opens with the reminder on.
        stranded.findViewById(R.id.activity_stranded_remind_tv_two_hour).performClick();
        waitFor("staySetting 1", () -> "1".equals(setting(server, 87).get("staySetting")));
        assertEquals(2.0, Double.parseDouble(String.valueOf(setting(server, 87).get("stayTime"))), 1e-9);
        stranded.findViewById(R.id.activity_stranded_remind_iv_remind_switch).performClick();
        waitFor("staySetting 0", () -> "0".equals(setting(server, 87).get("staySetting")));
        assertEquals(2.0, Double.parseDouble(String.valueOf(setting(server, 87).get("stayTime"))), 1e-9);

        settings.findViewById(R.id.activity_location_set_kwh_remind).performClick();
        KwhRemindActivity kwh = Robolectric.buildActivity(KwhRemindActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        kwh.findViewById(R.id.activity_kwh_remind_tv_option_three).performClick();
        waitFor("lowElectricitySetting 1", () -> "1".equals(setting(server, 87).get("lowElectricitySetting")));
        assertEquals(0.2, Double.parseDouble(String.valueOf(setting(server, 87).get("lowElectricity"))), 1e-6);
    }

    @Test
    public void voiceMessageGoesToTheChosenReceiverAndIsLogged() throws Exception {
        BackendServer server = BackendServer.start();
        Map<String, Object> wang = server.store.insert(WisdomSiteHandlers.WORKERS, Store.row("name", "王接收", "projId", 88));
        Map<String, Object> zhao = server.store.insert(WisdomSiteHandlers.WORKERS, Store.row("name", "赵未选", "projId", 88));
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H88-1", "workerId", wang.get("id"), "projId", 88, "latitude", 22.54, "longitude", 113.95));
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H88-2", "workerId", zhao.get("id"), "projId", 88, "latitude", 22.55, "longitude", 113.95));
        LocationSetActivity settings = openSettings(88);

        settings.findViewById(R.id.activity_location_set_message_mass).performClick();
        SelectionReceiverActivity receivers = Robolectric.buildActivity(SelectionReceiverActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView rows = ((PullToRefreshListView) receivers.findViewById(R.id.activity_selection_receiver_recyclerView)).getRefreshableView();
        waitFor("at least 2 rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 2);
        shadowOf(rows).populateItems();
        int wangRow = rowOf(rows, "王接收");
        rows.performItemClick(rows.getChildAt(wangRow), wangRow, 0);
        receivers.findViewById(R.id.activity_selection_receiver_btn_next).performClick();
        Intent toMessaging = shadowOf(receivers).getNextStartedActivity();
        assertEquals("H88-1", toMessaging.getStringExtra("imeis"));
        MessagingActivity messaging = Robolectric.buildActivity(MessagingActivity.class, toMessaging).setup().get();
        assertEquals("接收人(1)：王接收", ((TextView) messaging.findViewById(R.id.activity_messaging_tv_receivers)).getText().toString());

        // Speak for two seconds: the recorder (a device) leaves its sound in the file it was given.
        View speak = messaging.findViewById(R.id.activity_messaging_tv_speak);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Field recording = VoiceRecorderView.class.getDeclaredField("file");
        recording.setAccessible(true);
        Files.write(((File) recording.get(messaging.findViewById(R.id.activity_messaging_voice_view))).toPath(), "#!AMR\n".getBytes());
        Thread.sleep(1100);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor("messaging to close", messaging::isFinishing);
        Map<String, Object> sent = server.store.find(WisdomSiteHandlers.HAT_MESSAGES, "imei", "H88-1");
        assertEquals("王接收", sent.get("workerName"));
        assertEquals(null, server.store.find(WisdomSiteHandlers.HAT_MESSAGES, "imei", "H88-2"));

        settings.findViewById(R.id.activity_location_set_message_logging).performClick();
        MessageLoggingActivity log = Robolectric.buildActivity(MessageLoggingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView logged = ((PullToRefreshListView) log.findViewById(R.id.activity_message_logging_recyclerView)).getRefreshableView();
        waitFor("more than 0 in logged", () -> logged.getAdapter() != null && logged.getAdapter().getCount() > 0);
        shadowOf(logged).populateItems();
        assertTrue(rowOf(logged, "王接收") >= 0);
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
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        return settings;
    }

    private static Map<String, Object> setting(BackendServer server, int projId) {
        Map<String, Object> set = server.store.find(WisdomSiteHandlers.HAT_SETTINGS, "projId", String.valueOf(projId));
        return set == null ? Store.row() : set;
    }
}
