/*
 * Runs PersonnelLocationActivity against seeded workers, hats and positions, then reads the
 * BaiduMap overlays to check the markers, the fence polygon and the track polyline. The first test
 * goes from the location screen to the settings screen and then the range screen. It feeds a drawn
 * area in as the custom map's result and hands RESULT_OK back to the location screen so that it
 * redraws. The second test picks a start and an end time through the date and time dialogs, then
 * checks which seeded positions end up in the track. count tallies overlays by class, and pickTime
 * confirms the latest time dialog.
 */
package com.jalmenex.project.activities.wisdomSite;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.backend.WisdomSiteHandlers;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.activity.CustomMapActivity;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.List;

/**
 * 定位详情 → 定位设置 → 区域设置: the project's hats are placed on the map with the first wearer's
 * details; an area drawn in the range settings is saved for the project and comes back as the
 * fence around them.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonnelLocationActivityTest {
    /**
     * Four "lon:lat" corners spanning longitudes 113.90 to 114.00 and latitudes 22.50 to 22.58;
     * the third corner's latitude, 22.58, is checked on the fence.
     */
    private static final String AREA = "113.90:22.50,114.00:22.50,114.00:22.58,113.90:22.58";

    @Test
    public void hatsArePlacedAndTheDrawnAreaBecomesTheirFence() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        Map<String, Object> zhang = server.store.insert(WisdomSiteHandlers.WORKERS, Store.row("name", "张定位", "mobile", "13800000001", "projId", 93));
        Map<String, Object> li = server.store.insert(WisdomSiteHandlers.WORKERS, Store.row("name", "李围栏", "projId", 93));
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H93-1", "workerId", zhang.get("id"), "projId", 93,
                "latitude", 22.54, "longitude", 113.95, "batteryLevel", 0.8));
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H93-2", "workerId", li.get("id"), "projId", 93,
                "latitude", 22.60, "longitude", 114.10));
        // A hat of project 94, which must not be placed: the map shows 2 markers, one for each of
        // project 93's hats.
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H94-1", "projId", 94, "latitude", 30.0, "longitude", 120.0));
        Session.signIn(app, "13900000093", 93);

        PersonnelLocationActivity location = Robolectric.buildActivity(PersonnelLocationActivity.class).setup().get();
        BaiduMap map = ((MapView) location.findViewById(R.id.activity_personnel_location_map_view)).getMap();
        TextView name = location.findViewById(R.id.activity_personnel_location_tv_name);
        // In Java source the expected text is the name, a space, one backslash, a space and the
        // mobile of the first hat's wearer.
        waitFor("name 张定位 \\\\ 13800000001", () -> name.getText().toString().equals("张定位 \\ 13800000001"));
        assertEquals(2, count(map, Marker.class));
        // No fence is drawn while the project has no saved area.
        assertEquals(0, count(map, Polygon.class));

        location.findViewById(R.id.title_right_imageview).performClick();
        ShadowActivity.IntentForResult toSettings = shadowOf(location).getNextStartedActivityForResult();
        LocationSetActivity settings = Robolectric.buildActivity(LocationSetActivity.class, toSettings.intent).setup().get();
        // The settings are loaded (the loading dialog goes away) before the range is opened.
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        settings.findViewById(R.id.activity_location_set_page_range).performClick();
        PageRangeActivity range = Robolectric.buildActivity(PageRangeActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        range.findViewById(R.id.activity_page_range_iv_area_switch).performClick();
        range.findViewById(R.id.activity_page_range_btn_select_area).performClick();
        Intent draw = shadowOf(range).getNextStartedActivityForResult().intent;
        assertEquals(CustomMapActivity.class.getName(), draw.getComponent().getClassName());
        // Receiving code 110 with "listPoints" gives the custom map's answer without building that
        // screen.
        shadowOf(range).receiveResult(draw, 110, new Intent().putExtra("listPoints", AREA));
        waitFor("the area setting", () -> {
            Map<String, Object> set = server.store.find(WisdomSiteHandlers.HAT_SETTINGS, "projId", "93");
            return set != null && "1".equals(set.get("areaSetting")) && AREA.equals(set.get("customArea"));
        });

        // RESULT_OK on the location screen makes it reload the settings and draw the saved area as
        // a fence, while the marker count stays at 2.
        shadowOf(location).receiveResult(toSettings.intent, Activity.RESULT_OK, null);
        waitFor("the fence drawn", () -> count(map, Polygon.class) == 1);
        Polygon fence = null;
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Polygon) {
                fence = (Polygon) o;
            }
        }
        assertEquals(4, fence.getPoints().size());
        // The fence keeps AREA's corner order, so its third point has latitude 22.58.
        assertEquals(22.58, fence.getPoints().get(2).latitude, 1e-9);
        assertEquals(2, count(map, Marker.class));
    }

    /** 轨迹: a start and an end time picked on the screen draw the wearer's positions between them. */
    @Test
    public void pickedRangeDrawsTheHatsPositionsInsideIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        Map<String, Object> wang = server.store.insert(WisdomSiteHandlers.WORKERS, Store.row("name", "王轨迹", "mobile", "13800000095", "projId", 95));
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H95-1", "workerId", wang.get("id"), "projId", 95,
                "latitude", 22.54, "longitude", 113.95));
        // The range picked below runs from 08:00 to 10:00. The positions before it (07:59:59) and
        // after it (10:01:00) fall outside, and so does the other hat's position. The 10:00:30
        // position falls inside, because the end is matched by the minute. The 09:30 position is
        // inserted before 08:00, so the track's order comes from time, not from insertion.
        String[][] seeded = {{"H95-1", "2024-06-10 07:59:59", "22.500", "113.900"}, {"H95-1", "2024-06-10 09:30:00", "22.530", "113.930"},
                {"H95-1", "2024-06-10 08:00:00", "22.510", "113.910"}, {"H95-1", "2024-06-10 10:00:30", "22.540", "113.940"},
                {"H95-1", "2024-06-10 10:01:00", "22.550", "113.950"}, {"H95-2", "2024-06-10 09:00:00", "22.600", "114.000"}};
        for (String[] p : seeded) {
            server.store.insert(WisdomSiteHandlers.HAT_POSITIONS, Store.row("imei", p[0], "projId", 95, "time", p[1],
                    "latitude", Double.parseDouble(p[2]), "longitude", Double.parseDouble(p[3])));
        }
        Session.signIn(app, "13900000095", 95);

        PersonnelLocationActivity location = Robolectric.buildActivity(PersonnelLocationActivity.class).setup().get();
        BaiduMap map = ((MapView) location.findViewById(R.id.activity_personnel_location_map_view)).getMap();
        TextView name = location.findViewById(R.id.activity_personnel_location_tv_name);
        waitFor("name 王轨迹", () -> name.getText().toString().startsWith("王轨迹"));

        location.findViewById(R.id.activity_personnel_location_tv_start_time).performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 5 is the sixth month.
        day.updateDate(2024, 5, 10);
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the date opens a time dialog, which pickTime fills.
        pickTime(8, 0);
        location.findViewById(R.id.activity_personnel_location_tv_end_time).performClick();
        pickTime(10, 0);
        assertEquals("2024-06-10 10:00", ((TextView) location.findViewById(R.id.activity_personnel_location_tv_end_time)).getText().toString());

        waitFor("the track drawn", () -> count(map, Polyline.class) == 1);
        List<LatLng> track = null;
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Polyline) {
                track = ((Polyline) o).getPoints();
            }
        }
        // The three points come out ordered by time: 22.51 at 08:00, 113.93 at 09:30 and 22.54 at
        // 10:00:30.
        assertEquals(3, track.size());
        assertEquals(22.51, track.get(0).latitude, 1e-9);
        assertEquals(113.93, track.get(1).longitude, 1e-9);
        assertEquals(22.54, track.get(2).latitude, 1e-9);
        // The hat's own marker is hidden; the start and end markers sit on the first and last points.
        int shown = 0;
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && ((Marker) o).isVisible()) {
                shown++;
            }
        }
        // The hat's own marker is hidden while the track shows, so only the start and end markers
        // are visible.
        assertEquals(2, shown);
        // A tap on the start marker, which names no hat, leaves the screen as it is.
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && ((Marker) o).isVisible()) {
                // Both visible markers are clicked; since neither names a hat, the wearer's name
                // and mobile stay as they were.
                map.performMarkerClick((Marker) o);
            }
        }
        assertEquals("王轨迹 \\ 13800000095", name.getText().toString());
    }

    private static void pickTime(int hour, int minute) {
        // Expects the latest dialog to be a time dialog; it sets the time, confirms it and drains
        // the looper so the chosen value is applied.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Counts subclasses as well, because the match uses isInstance.
     */
    private static int count(BaiduMap map, Class<? extends Overlay> kind) {
        int n = 0;
        for (Overlay o : map.getOverlays()) {
            if (kind.isInstance(o)) {
                n++;
            }
        }
        return n;
    }
}
