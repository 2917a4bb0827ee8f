/*
 * Checks the spray device list for one project. Project 71 gets a device with no manual flag and a
 * device with manual "0" covered by an all-day enabled rule. A device under project 72 is also
 * seeded. The list screen is opened with projId 71 and must count and show only the two matching
 * devices, with a different switch icon on each. Tapping the first row's switch must set manual
 * "1" on that device's row in the store, leaving the other project's device as it was.
 */
package com.jalmenex.project.activities.wisdomSite;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.backend.WisdomSiteHandlers;
import com.jalmenex.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * 喷淋设备: the project's spray devices are listed, one spraying by its timed rule, and a row's switch
 * turns a stopped device on at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartSprayListActivityTest {

    @Test
    public void listsTheProjectsDevicesAndSwitchesOneOn() throws Exception {
        BackendServer server = BackendServer.start();
        // No manual field here, so this device counts as stopped and its switch is the one tapped.
        Map<String, Object> device = server.store.insert(WisdomSiteHandlers.SPRAYS, Store.row("projId", 71,
                "deviceName", "东门喷淋", "deviceSn", "SP-71-1", "installAddr", "东门", "sprayTime", 5));
        Map<String, Object> timed = server.store.insert(WisdomSiteHandlers.SPRAYS, Store.row("projId", 71,
                "deviceName", "西门喷淋", "deviceSn", "SP-71-2", "installAddr", "西门", "sprayTime", 5, "manual", "0"));
        // 00:00 to 24:00 with status "1" covers every minute of the day, so this device is
        // spraying whenever the test runs.
        server.store.insert(WisdomSiteHandlers.SPRAY_RULES, Store.row("deviceId", timed.get("id"), "startTime", "00:00",
                "endTime", "24:00", "status", "1"));
        // Same store table, other project: it must appear neither in the count nor in the rows.
        server.store.insert(WisdomSiteHandlers.SPRAYS, Store.row("projId", 72,
                "deviceName", "别的项目", "deviceSn", "SP-72-1", "installAddr", "北门", "sprayTime", 5));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartSprayListActivity.class).putExtra("projId", 71);
        SmartSprayListActivity activity = Robolectric.buildActivity(SmartSprayListActivity.class, intent).setup().get();
        TextView count = activity.findViewById(R.id.activity_smart_spray_num);
        // The count is written as "(2)" and shows up after the list request returns, so the test
        // waits for the exact text.
        waitFor("count (2)", () -> "(2)".equals(count.getText().toString()));

        ListView list = activity.findViewById(R.id.activity_smart_spray_listView);
        // Robolectric lays out no ListView children by itself, so rows are populated before
        // getChildAt is used.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("东门喷淋", ((TextView) row.findViewById(R.id.include_tv_spray_name)).getText().toString());
        // Rows follow insertion order here: the stopped 东门 device first with btn_pl_open, the
        // timed 西门 device second with btn_pl_close.
        assertEquals(R.mipmap.btn_pl_open, toggleIcon(row));
        assertEquals(R.mipmap.btn_pl_close, toggleIcon(list.getChildAt(1)));
        row.findViewById(R.id.item_spray_iv_toggle).performClick();

        // The inserted map is read again, so the switch must update the store row in place to set
        // manual "1".
        waitFor("manual 1", () -> "1".equals(device.get("manual")));
        // The other project's device never had a manual field, and it still has none.
        assertEquals(null, server.store.find(WisdomSiteHandlers.SPRAYS, "deviceSn", "SP-72-1").get("manual"));
    }

    /**
     * Compares icons by the resource id each drawable was created from, read through its shadow,
     * rather than by pixels.
     */
    private static int toggleIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.item_spray_iv_toggle)).getDrawable()).getCreatedFromResId();
    }
}
