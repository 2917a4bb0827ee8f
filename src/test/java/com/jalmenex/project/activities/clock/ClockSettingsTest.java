package com.jalmenex.project.activities.clock;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import android.content.Intent;

import com.jalmenex.project.activities.clock.activity.AttendanceLocationSettingActivity;
import com.jalmenex.project.activities.clock.activity.ClockSettingsActivity;
import com.jalmenex.project.activities.clock.activity.SearchInActivity;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clock settings: the project's clock-in places are listed, a switch changes the stored setting
 * and an edited place is saved.
 * The screen is opened directly: in the app it is reached from mobile clock-in, which stays behind
 * the (never paid) plan check.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockSettingsTest {

    private static final int PROJ = 11;

    @Test
    public void listsThePlacesTogglesASwitchAndSavesAnEditedPlace() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Store store = BackendServer.start().store;
        Session.signIn(context, "13900000011", PROJ);
        store.table("arcSet").clear();
        store.table("kqPlace").clear();
        store.table("groups").clear();
        store.insert("groups", Store.row("projId", String.valueOf(PROJ), "name", "木工班"));
        Map<String, Object> set = store.insert("arcSet", Store.row("projId", String.valueOf(PROJ), "isPosition", "1",
                "allowLeaderSign", "0", "allowWorkerSign", "0", "allowTemperatureSign", "0"));
        Map<String, Object> other = store.insert("arcSet", Store.row("projId", String.valueOf(PROJ + 1), "isPosition", "1",
                "allowLeaderSign", "0", "allowWorkerSign", "0", "allowTemperatureSign", "0"));
        store.insert("kqPlace", Store.row("arcfaceSetId", set.get("id"), "signAddress", "东门", "detailAddress", "工地东门",
                "latitude", "30.1", "longitude", "120.2", "areaType", "default", "rangeArea", 300));
        store.insert("kqPlace", Store.row("arcfaceSetId", other.get("id"), "signAddress", "别的工地", "detailAddress", "",
                "latitude", "31", "longitude", "121", "areaType", "default", "rangeArea", 100));

        ClockSettingsActivity screen = Robolectric.buildActivity(ClockSettingsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        waitFor("the list", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("东门", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("300米", ((TextView) row.findViewById(R.id.tv_yxfw)).getText().toString());
        assertEquals("全部", ((TextView) row.findViewById(R.id.tv_sybz)).getText().toString());

        screen.findViewById(R.id.gr_switch).performClick();
        waitFor("allowWorkerSign 1", () -> "1".equals(set.get("allowWorkerSign")));
        assertEquals("0", other.get("allowWorkerSign"));

        // Editing the place: a place found by the search moves it, and saving stores it on the server.
        list.performItemClick(row, 0, 0);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        AttendanceLocationSettingActivity place = Robolectric.buildActivity(AttendanceLocationSettingActivity.class, edit).setup().get();
        android.widget.GridView teams = place.findViewById(R.id.myGridView_project);
        waitFor("2 teams", () -> teams.getAdapter() != null && teams.getAdapter().getCount() == 2);
        place.findViewById(R.id.tv_czdd).performClick();
        Intent search = shadowOf(place).getNextStartedActivity();
        assertEquals(SearchInActivity.class.getName(), search.getComponent().getClassName());
        Intent found = new Intent().putExtra("name", "西门").putExtra("str", "工地西门").putExtra("latLng", "30.3:120.4");
        shadowOf(place).receiveResult(search, 111, found);
        place.findViewById(R.id.tv_save).performClick();
        waitFor("signAddress 西门", () -> "西门".equals(store.table("kqPlace").get(0).get("signAddress")));
        Map<String, Object> saved = store.table("kqPlace").get(0);
        assertEquals("30.3", saved.get("latitude"));
        assertEquals(300, saved.get("rangeArea"));
        assertEquals(2, store.table("kqPlace").size());
    }
}
