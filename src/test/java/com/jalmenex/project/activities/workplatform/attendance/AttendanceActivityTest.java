/*
 * Tests the bench's clock-in screen and the attendance records screen under Robolectric.
 * PlaceGeocoder replaces Geocoder, so an address lookup returns whatever list a test puts in its
 * static field. The first test grants location permissions, sets a last known GPS fix and a place,
 * and opens the clock-in screen with a manager extra. It clocks in, checks the list and the stored
 * row, opens the records through the intent the screen started, and switches member. The second
 * test seeds two days for one user and checks that each day row lists its own check-in.
 */
package com.jalmenex.project.activities.workplatform.attendance;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.rows;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.labour.LabourSetup;
import com.jalmenex.project.bean.AttendListResultDetailInfo;
import com.jalmenex.project.bean.AttendListResultInfo;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.view.MyHorizontalScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/** 签到考勤 (the bench's clock-in): the manager clocks in where the device is; 考勤记录 lists each member's check-ins by day. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttendanceActivityTest.PlaceGeocoder.class)
public class AttendanceActivityTest {

    /** The device's geocoder naming the place it is at. */
    @Implements(android.location.Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static so a test can set it before the screen asks. While it is empty, lookups find no
         * place.
         */
        static java.util.List<Address> places = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present so the app performs a lookup.
            return true;
        }

        @Implementation
        protected java.util.List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates are ignored, so the place comes only from what the test put in
            // places.
            return places;
        }
    }

    @Test
    public void clockInAtTheDevicesPlaceIsListedAndMembersRecordsAreShownByDay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Signs in a manager and returns the project id. The user's id is then read from
        // preferences.
        int pid = LabourSetup.manager(context, "13900000131");
        String me = SesSharedReferences.getUserId(context);
        Store store = LabourSetup.store();
        // A second account to stand beside the manager in the project.
        Map<String, Object> other = com.jalmenex.backend.AccountHandlers.addUser(store, "13900000132", "secret1", "0", "钱工");
        // Both users become project members, so the records screen counts two members.
        store.insert("projMembers", Store.row("projId", pid, "userId", me, "name", "王经理"));
        store.insert("projMembers", Store.row("projId", pid, "userId", other.get("id"), "name", "钱工"));
        // A check-in already on record for the other member only.
        store.insert("labourManagerAttends", Store.row("projId", pid, "userId", other.get("id"), "address", "二号楼工地",
                "createDate", "2026-12-10 07:40:00", "date", "2026-12-10"));
        // where the device is
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.657);
        here.setLongitude(104.081);
        // A last known GPS fix is set, and the geocoder turns it into the place set below.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address place = new Address(Locale.CHINA);
        place.setAddressLine(0, "成都市锦江区春熙路1号");
        PlaceGeocoder.places = Collections.singletonList(place);

        // as the bench's 签到考勤 opens it
        Intent bench = new Intent(context, AttendanceActivity.class).putExtra("manager", me);
        AttendanceActivity attendance = Robolectric.buildActivity(AttendanceActivity.class, bench).setup().get();
        // Idling the main looper for a second lets the delayed location and address steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The clock-in control has to be visible and the address filled before clicking it.
        waitFor("the address", () -> attendance.findViewById(R.id.layout_push).getVisibility() == View.VISIBLE
                && "成都市锦江区春熙路1号".equals(((TextView) attendance.findViewById(R.id.address)).getText().toString()));
        // This click records the clock-in with the current place.
        attendance.findViewById(R.id.layout_push).performClick();

        ListAdapter today = ((PullToRefreshListView) attendance.findViewById(R.id.attendance_listview)).getRefreshableView().getAdapter();
        waitFor("1 in today", () -> today.getCount() == 1);
        AttendListResultDetailInfo mine = (AttendListResultDetailInfo) today.getItem(0);
        assertEquals("成都市锦江区春熙路1号", mine.getAddress());
        assertEquals("王经理", mine.getName());
        // The stored row keeps the longitude as a string.
        Map<String, Object> stored = store.find("labourManagerAttends", "userId", me);
        assertEquals("104.081", stored.get("lng"));

        // The title's right text starts the records screen. It is built from that started intent,
        // so the intent's extras reach it.
        attendance.findViewById(R.id.title_right_textview).performClick();
        AttendanceRecordActivity record = Robolectric.buildActivity(AttendanceRecordActivity.class,
                shadowOf(attendance).getNextStartedActivity()).setup().get();
        ListAdapter days = ((PullToRefreshListView) record.findViewById(R.id.total_attendance_listview)).getRefreshableView().getAdapter();
        waitFor("2 days", () -> days.getCount() == 2); // the header and the manager's one day
        assertEquals("项目成员(2)", ((TextView) record.findViewById(R.id.member)).getText().toString());
        MyHorizontalScrollView members = record.findViewById(R.id.contacts_number);
        ((ViewGroup) members.getChildAt(0)).getChildAt(1).performClick();
        waitFor("the manager's day", () -> days.getCount() == 2 && "2026-12-10".equals(((AttendListResultInfo) days.getItem(1)).getCreateDate()));
        // The day's first check-in carries the address that was seeded for it.
        assertEquals("二号楼工地", ((AttendListResultInfo) days.getItem(1)).getRecords().get(0).getAddress());
    }

    /** With two days listed at once, each day's row lists that day's check-ins. */
    @Test
    public void eachDayRowListsItsOwnCheckIns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000741");
        String me = SesSharedReferences.getUserId(context);
        Store store = LabourSetup.store();
        store.insert("projMembers", Store.row("projId", pid, "userId", me, "name", "王经理"));
        store.insert("labourManagerAttends", Store.row("projId", pid, "userId", me, "address", "一号楼工地",
                "createDate", "2026-12-09 07:40:00", "date", "2026-12-09"));
        store.insert("labourManagerAttends", Store.row("projId", pid, "userId", me, "address", "二号楼工地",
                "createDate", "2026-12-10 07:40:00", "date", "2026-12-10"));

        // The screen is opened with no extras and lists this user's days.
        AttendanceRecordActivity record = Robolectric.buildActivity(AttendanceRecordActivity.class).setup().get();
        ListView days = ((PullToRefreshListView) record.findViewById(R.id.total_attendance_listview)).getRefreshableView();
        waitFor("2 days", () -> rows(days) == 2);
        // Position 0 is the header, so the newer day sits at 1 and the older day at 2.
        View newer = days.getAdapter().getView(1, null, days);
        View older = days.getAdapter().getView(2, null, days);
        assertEquals("二号楼工地", dayRecord(newer).getAddress());
        assertEquals("一号楼工地", dayRecord(older).getAddress());
    }

    private static AttendListResultDetailInfo dayRecord(View day) {
        // Each day row holds its own inner list. Item 0 there is that day's first check-in.
        return (AttendListResultDetailInfo) ((ListView) day.findViewById(R.id.item_attendance_listview)).getAdapter().getItem(0);
    }
}
