/*
 * Drives the spray and curing screens of the site tab against a BackendServer. The test seeds the
 * server's store and then reads it back. The first test seeds one spray device for project 85 and
 * opens its detail from the tab. It starts the device with the manual switch, then builds the
 * timed settings screen from the intent the detail started and adds a rule. The second test fills
 * the curing device form for project 86 one field short, then in full, and checks the saved row.
 * Server-side checks come after a waitFor, because the screens reach the server asynchronously.
 */
package com.jalmenex.project.activities.wisdomSite;

import static com.jalmenex.project.activities.wisdomSite.SiteMonitorsTest.follow;
import static com.jalmenex.project.activities.wisdomSite.SiteMonitorsTest.openSiteTab;
import static com.jalmenex.project.activities.wisdomSite.SiteMonitorsTest.text;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.tap;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.backend.WisdomSiteHandlers;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * 智能喷淋 from the 智慧工地 tab: the device's detail comes from the server (a device never switched
 * on reads 未启动), a tap on its manual switch starts it at the server, and its timed settings screen adds a rule for
 * the device, switched on, starting and ending now.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartSprayActivityTest {

    @Test
    public void detailSwitchesTheDeviceAndItsSettingsAddATimedRule() throws Exception {
        BackendServer server = BackendServer.start();
        // The returned map is kept and read again after the tap, so the manual check relies on the
        // store updating this same row object. sprayTime 7 is the figure the detail later shows as
        // 每次7分钟.
        Map<String, Object> device = server.store.insert(WisdomSiteHandlers.SPRAYS, Store.row("projId", 85,
                "deviceName", "南门喷淋", "deviceSn", "SP-85-1", "installAddr", "南门", "sprayTime", 7));
        // The tab's summary row for the device must show its name before the detail is opened from
        // it.
        HomeActivity home = openSiteTab(85, R.string.spray_monitor);
        waitFor("include_tv_spray_name 南门喷淋", () -> "南门喷淋".equals(text(home, R.id.include_tv_spray_name)));

        SmartSprayActivity spray = follow(home, R.id.rl_smart_spray, SmartSprayActivity.class);
        // The heading joins deviceName and installAddr as "南门喷淋 (南门)".
        waitFor("activity_tv_spray_name 南门喷淋 (南门)", () -> "南门喷淋 (南门)".equals(text(spray, R.id.activity_tv_spray_name)));
        assertEquals("(手动开启每次7分钟)", text(spray, R.id.activity_smart_spray_default_time));
        // The seeded row has no manual field, which the detail reads as 未启动.
        assertEquals("未启动", text(spray, R.id.activity_tv_spray_state));
        // a finger's tap on the hand switch starts it
        tap(spray.findViewById(R.id.activity_spray_manual_toggle));
        waitFor("manual 1", () -> "1".equals(device.get("manual")));
        waitFor("工作中", () -> "工作中".equals(text(spray, R.id.activity_tv_spray_state)));

        spray.findViewById(R.id.activity_spray_look_all).performClick();
        // The settings screen is started for a result, so the intent is taken from the
        // started-for-result queue, not from getNextStartedActivity.
        Intent started = shadowOf(spray).getNextStartedActivityForResult().intent;
        // The device id travels as a string extra, so the store's id is compared through
        // String.valueOf.
        assertEquals(String.valueOf(device.get("id")), started.getStringExtra("deviceId"));
        // Robolectric does not launch started activities itself, so the settings screen is built
        // from the captured intent.
        SmartSpraySetActivity settings = Robolectric.buildActivity(SmartSpraySetActivity.class, started).setup().get();
        // Taken before the add click, so the stored start can only be this minute or a later one.
        String now = new SimpleDateFormat("HH:mm").format(System.currentTimeMillis());
        // The title's right-hand text is the add action here, and one click must give exactly one
        // rule.
        settings.findViewById(R.id.title_right_textview).performClick();
        ListView rules = settings.findViewById(R.id.activity_spray_set_listView);
        waitFor("1 rule", () -> rules.getAdapter() != null && rules.getAdapter().getCount() == 1);
        List<Map<String, Object>> stored = server.store.where(WisdomSiteHandlers.SPRAY_RULES,
                r -> String.valueOf(r.get("deviceId")).equals(String.valueOf(device.get("id"))));
        assertEquals(1, stored.size());
        // Zero-padded HH:mm strings order like times within a day, e.g. "09:05" < "09:06", so the
        // stored start is at or after the moment before the click.
        assertTrue(now.compareTo(String.valueOf(stored.get(0).get("startTime"))) <= 0);
        // A new rule starts and ends at the same minute.
        assertEquals(stored.get(0).get("startTime"), stored.get(0).get("endTime"));
        assertEquals("1", stored.get(0).get("status"));

        // back on the detail, reloaded from the server: the device is working
        shadowOf(spray).receiveResult(started, android.app.Activity.RESULT_OK, null);
        // The RESULT_OK delivered above makes the detail fetch the device again. Its manual flag
        // is now "1", so it reads 工作中.
        waitFor("the reloaded device", () -> "工作中".equals(text(spray, R.id.activity_tv_spray_state)));
    }
    @Test
    public void curingDeviceAddedFromTheTabIsSavedForTheProjectOnceTheFormIsFull() throws Exception {
        BackendServer server = BackendServer.start();
        HomeActivity home = openSiteTab(86, R.string.standard_curing_monitor);
        // The add icon is part of the tab's curing section, so the test waits until the section is
        // on screen.
        waitFor("include_raise_iv_add", () -> home.findViewById(R.id.include_raise_iv_add) != null);

        FacilityAddActivity add = follow(home, R.id.include_raise_iv_add, FacilityAddActivity.class);
        ((EditText) add.findViewById(R.id.activity_add_spray_name)).setText("3号标养室");
        ((EditText) add.findViewById(R.id.activity_add_spray_num)).setText("BY-86");
        add.findViewById(R.id.activity_add_spray_save).performClick();
        // With the location still empty the form is refused with a toast, and the screen stays
        // open for the next attempt.
        assertEquals("请输入设备位置", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.activity_add_spray_location)).setText("地下室");
        add.findViewById(R.id.activity_add_spray_save).performClick();
        // A full form saves and then closes the add screen, so finishing is the sign that the
        // request has returned.
        waitFor("add to close", add::isFinishing);
        Map<String, Object> saved = server.store.find(WisdomSiteHandlers.CURING, "deviceSn", "BY-86");
        assertEquals("3号标养室", saved.get("deviceName"));
        assertEquals("地下室", saved.get("deviceLocation"));
        // The project id comes from the tab the form was opened from, 86, not from any field of
        // the form.
        assertEquals(86, saved.get("projId"));
    }
}
