/*
 * One platform with maxWeight 1000 and four weighings is put in the server store, and the activity
 * is opened for that platform's device serial. The RecyclerView on the first ViewPager page is
 * read on both tabs. The live tab must show only the latest weighing, and the alarm tab the two
 * weighings above the warning load. Counts are polled because both tabs load from the server after
 * setup or after the click.
 */
package com.jalmenex.project.activities.wisdomSite;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.backend.WisdomSiteHandlers;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.DischargingPlatformRVAdapter;
import com.jalmenex.project.bean.DischargingInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 卸料平台: the live tab shows the platform's latest weighing; the alarm tab lists the weighings over
 * the warning load, newest first, an overload as an alarm (1) and one over 90% as a warning (2).
 */
@RunWith(RobolectricTestRunner.class)
public class DischargingPlatformActivityTest {

    @Test
    public void liveWeighingAndAlarmRecordsComeFromThePlatformsWeighings() throws Exception {
        BackendServer server = BackendServer.start();
        server.store.insert(WisdomSiteHandlers.PLATFORMS, Store.row("devsn", "XL-9", "name", "3号楼卸料平台", "projId", 91, "maxWeight", 1000));
        // The weights are 500, 950, 1200 and 300, an hour apart, so 300 at 11:00 is the latest.
        // 1200 is over 1000 (alarm), and 950 is over 90% of 1000, which is 900 (warning). 500 and
        // 300 stay below 900.
        for (Object[] w : new Object[][]{{500, "08:00"}, {950, "09:00"}, {1200, "10:00"}, {300, "11:00"}}) {
            server.store.insert(WisdomSiteHandlers.WEIGHINGS, Store.row("devsn", "XL-9", "weight", w[0], "time", "2026-12-14 " + w[1]));
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DischargingPlatformActivity.class)
                .putStringArrayListExtra("deviceSnList", new ArrayList<>(Arrays.asList("XL-9")));
        DischargingPlatformActivity activity = Robolectric.buildActivity(DischargingPlatformActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.activity_discharging_platform_view_pager);
        // getChildAt(0) is the first page, and both tabs fill the same RecyclerView on it.
        View page = pager.getChildAt(0);
        RecyclerView records = page.findViewById(R.id.layout_discharging_recycler_view);

        waitFor("1 record", () -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        DischargingInfoBean live = ((DischargingPlatformRVAdapter) records.getAdapter()).getData().get(0);
        assertEquals(300.0, live.getWeight(), 0.001);
        // State 0 is a normal weighing, since 300 is under 900.
        assertEquals(0, live.getState());
        assertEquals("3号楼卸料平台", live.getName());

        page.findViewById(R.id.layout_discharging_layout_alarm_record).performClick();
        waitFor("2 records", () -> records.getAdapter() != null && records.getAdapter().getItemCount() == 2);
        List<DischargingInfoBean> alarms = ((DischargingPlatformRVAdapter) records.getAdapter()).getData();
        // Newest first: 1200 at 10:00 comes before 950 at 09:00.
        assertEquals(1200.0, alarms.get(0).getWeight(), 0.001);
        assertEquals(1, alarms.get(0).getState());
        assertEquals(950.0, alarms.get(1).getWeight(), 0.001);
        assertEquals(2, alarms.get(1).getState());
    }
}
