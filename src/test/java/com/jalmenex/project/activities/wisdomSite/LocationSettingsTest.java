package com.jalmenex.project.activities.wisdomSite;

import static com.jalmenex.project.activities.wisdomSite.SiteMonitorsTest.follow;
import static com.jalmenex.project.activities.wisdomSite.SiteMonitorsTest.openSiteTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.backend.WisdomSiteHandlers;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * 人员定位 settings, opened from the location screen of the 智慧工地 tab: the stranded and the
 * battery reminders chosen there are kept for the project; switching a reminder off keeps its time.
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
        assertTrue(Session.await(() -> "1".equals(setting(server, 87).get("staySetting"))));
        assertEquals(2.0, Double.parseDouble(String.valueOf(setting(server, 87).get("stayTime"))), 1e-9);
        stranded.findViewById(R.id.activity_stranded_remind_iv_remind_switch).performClick();
        assertTrue(Session.await(() -> "0".equals(setting(server, 87).get("staySetting"))));
        assertEquals(2.0, Double.parseDouble(String.valueOf(setting(server, 87).get("stayTime"))), 1e-9);

        settings.findViewById(R.id.activity_location_set_kwh_remind).performClick();
        KwhRemindActivity kwh = Robolectric.buildActivity(KwhRemindActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        kwh.findViewById(R.id.activity_kwh_remind_tv_option_three).performClick();
        assertTrue(Session.await(() -> "1".equals(setting(server, 87).get("lowElectricitySetting"))));
        assertEquals(0.2, Double.parseDouble(String.valueOf(setting(server, 87).get("lowElectricity"))), 1e-6);
    }

    /** The 智慧工地 tab's 人员定位 entry, then its settings. */
    static LocationSetActivity openSettings(int projId) throws Exception {
        HomeActivity home = openSiteTab(projId, R.string.safety_hat);
        assertTrue(Session.await(() -> home.findViewById(R.id.rl_personnel_location) != null));
        Activity location = follow(home, R.id.rl_personnel_location, PersonnelLocationActivity.class);
        location.findViewById(R.id.title_right_imageview).performClick();
        LocationSetActivity settings = Robolectric.buildActivity(LocationSetActivity.class,
                shadowOf(location).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(Session.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        return settings;
    }

    private static Map<String, Object> setting(BackendServer server, int projId) {
        Map<String, Object> set = server.store.find(WisdomSiteHandlers.HAT_SETTINGS, "projId", String.valueOf(projId));
        return set == null ? Store.row() : set;
    }
}
