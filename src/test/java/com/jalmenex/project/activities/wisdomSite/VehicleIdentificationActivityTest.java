/*
 * Checks the vehicle pass list and the per-vehicle history opened from it. pass() seeds today's
 * passes for project 61: 粤B12345 enters at 08:00 and leaves at 10:30, and 粤A99999 enters at 09:00.
 * A 07:00 entry of 粤B12345 under project 62 is seeded directly. The app is given project 61 and a
 * sign key registered in the store before the screen is built. The list must hold three rows with
 * the 10:30 exit first, carrying a 150-minute stay. The 09:00 entry has no stay, and clicking the
 * first row opens a history holding two records.
 */
package com.jalmenex.project.activities.wisdomSite;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.backend.WisdomSiteHandlers;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.VehicleResultInfo;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 车辆识别 → 历史进出记录: the project's gate passes are listed newest first, an exit with the minutes
 * the vehicle stayed (another project's passes left out); a pass opens that vehicle's own
 * entries and exits.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleIdentificationActivityTest {
    /** The list opens on today's passes. */
    private static final String TODAY = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());

    @Test
    public void passesListWithStayAndOpenTheVehiclesHistory() throws Exception {
        BackendServer server = BackendServer.start();
        // The three passes below are spaced so the exit pairs with the 08:00 entry: 10:30 − 08:00
        // = 150 minutes.
        pass(server, "粤B12345", 0, TODAY + " 08:00:00");
        pass(server, "粤A99999", 0, TODAY + " 09:00:00");
        pass(server, "粤B12345", 1, TODAY + " 10:30:00");
        // Same plate, earlier time, other project. Paired with the 10:30 exit it would make a
        // 210-minute stay and a fourth row, so both checks below rule it out.
        server.store.insert(WisdomSiteHandlers.VEHICLE_PASSES, Store.row("projId", 62, "license", "粤B12345",
                "inOutType", 0, "createTime", TODAY + " 07:00:00"));
        SesSharedReferences.setPid(RuntimeEnvironment.getApplication(), 61);
        // The app signs its OkHttp requests with the sign key it was issued at start.
        server.store.insert("signKeys", Store.row("signKey", "vehicle-test-key", "appId", "zgz", "uses", 0));
        SesSharedReferences.setSignKey(RuntimeEnvironment.getApplication(), "vehicle-test-key");

        VehicleIdentificationActivity activity = Robolectric.buildActivity(VehicleIdentificationActivity.class).setup().get();
        // The pull-to-refresh wrapper holds the real ListView, whose adapter and footers are
        // inspected.
        ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        // The list adds a footer view, so footers are subtracted before counting data rows.
        waitFor("3 rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getFooterViewsCount() == 3);
        // With no header views, adapter position 0 is the first data row.
        assertEquals(0, rows.getHeaderViewsCount());
        VehicleResultInfo newest = (VehicleResultInfo) rows.getAdapter().getItem(0);
        assertEquals("粤B12345", newest.getLicense());
        assertEquals(1, newest.getInOutType());
        // An exit carries the stay in minutes, a Long: 08:00 in and 10:30 out give 150.
        assertEquals(Long.valueOf(150), newest.getStopDate());
        // Row 1 is the 09:00 entry of 粤A99999, and an entry has no stay.
        assertNull(((VehicleResultInfo) rows.getAdapter().getItem(1)).getStopDate());

        shadowOf(rows).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        HistoryEntryRecordActivity history = Robolectric.buildActivity(HistoryEntryRecordActivity.class, next).setup().get();
        ListView records = history.findViewById(R.id.listView);
        // The plate has three passes in the store, one under project 62, and exactly two records
        // are expected.
        waitFor("2 records", () -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
    }

    /**
     * Seeds one project-61 pass. The snapshot URL is built from the server's base URL and the time
     * with its space replaced, e.g. "… 08:00:00" becomes "…_08:00:00.jpg".
     */
    private static void pass(BackendServer server, String license, int inOut, String time) {
        server.store.insert(WisdomSiteHandlers.VEHICLE_PASSES, Store.row("projId", 61, "license", license,
                "inOutType", inOut, "createTime", time, "deviceName", "东门", "licenseTypeValue", "蓝牌",
                "imageFile", server.baseUrl() + "/client/vehicle/snapshot/" + time.replace(' ', '_') + ".jpg"));
    }
}
