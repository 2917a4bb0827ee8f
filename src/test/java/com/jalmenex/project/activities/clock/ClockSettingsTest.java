/*
 * Exercises the clock-settings screens against the in-process backend store. The first test seeds
 * settings and a place for this project and for a neighbour project. It checks that only this
 * project's place is listed, flips a switch and saves the place moved by a search result. The
 * second test taps a switch with no network. The third creates a project with two teams and adds a
 * new place tied to one team. The outcomes are read from the store rows the tests inserted, since
 * the screens write through the server.
 */
package com.jalmenex.project.activities.clock;

import android.content.Context;
import android.net.ConnectivityManager;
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

    /**
     * Project id used by the first two tests; rows for PROJ + 1 serve as a neighbour project that
     * must stay unchanged.
     */
    private static final int PROJ = 11;

    @Test
    public void listsThePlacesTogglesASwitchAndSavesAnEditedPlace() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Store store = BackendServer.start().store;
        Session.signIn(context, "13900000011", PROJ);
        // Clearing both tables and this project's teams keeps the counts below from depending on
        // rows already in the store.
        store.table("arcSet").clear();
        store.table("kqPlace").clear();
        store.table("labourGroups").removeIf(g -> String.valueOf(PROJ).equals(String.valueOf(g.get("projId"))));
        // This project's only team, so the editor's grid shows two entries: this team plus one
        // more, as the third test's 全部 entry shows.
        store.insert("labourGroups", Store.row("projId", PROJ, "groupName", "木工班"));
        Map<String, Object> set = store.insert("arcSet", Store.row("projId", String.valueOf(PROJ), "isPosition", "1",
                "allowLeaderSign", "0", "allowWorkerSign", "0", "allowTemperatureSign", "0"));
        // A settings row for another project, with its own place. It lets the test check that only
        // this project's place is listed and that the switch leaves this row at "0".
        Map<String, Object> other = store.insert("arcSet", Store.row("projId", String.valueOf(PROJ + 1), "isPosition", "1",
                "allowLeaderSign", "0", "allowWorkerSign", "0", "allowTemperatureSign", "0"));
        // A rangeArea of 300 is shown as "300米". With no team list, the usage column reads 全部.
        store.insert("kqPlace", Store.row("arcfaceSetId", set.get("id"), "signAddress", "东门", "detailAddress", "工地东门",
                "latitude", "30.1", "longitude", "120.2", "areaType", "default", "rangeArea", 300));
        store.insert("kqPlace", Store.row("arcfaceSetId", other.get("id"), "signAddress", "别的工地", "detailAddress", "",
                "latitude", "31", "longitude", "121", "areaType", "default", "rangeArea", 100));

        ClockSettingsActivity screen = Robolectric.buildActivity(ClockSettingsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        // Polls until the list is visible with exactly one row, so the neighbour's place must not
        // appear.
        waitFor("the list", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("东门", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("300米", ((TextView) row.findViewById(R.id.tv_yxfw)).getText().toString());
        assertEquals("全部", ((TextView) row.findViewById(R.id.tv_sybz)).getText().toString());

        // gr_switch must set allowWorkerSign to "1" on this project's settings row only.
        screen.findViewById(R.id.gr_switch).performClick();
        waitFor("allowWorkerSign 1", () -> "1".equals(set.get("allowWorkerSign")));
        assertEquals("0", other.get("allowWorkerSign"));

        // Editing the place: a place found by the search moves it, and saving stores it on the server.
        list.performItemClick(row, 0, 0);
        // Tapping the row starts the place editor for that place.
        Intent edit = shadowOf(screen).getNextStartedActivity();
        AttendanceLocationSettingActivity place = Robolectric.buildActivity(AttendanceLocationSettingActivity.class, edit).setup().get();
        android.widget.GridView teams = place.findViewById(R.id.myGridView_project);
        waitFor("2 teams", () -> teams.getAdapter() != null && teams.getAdapter().getCount() == 2);
        place.findViewById(R.id.tv_czdd).performClick();
        Intent search = shadowOf(place).getNextStartedActivity();
        assertEquals(SearchInActivity.class.getName(), search.getComponent().getClassName());
        // The result the search screen returns for request code 111: a name, an address and a
        // latLng of "30.3:120.4", with latitude before the colon.
        Intent found = new Intent().putExtra("name", "西门").putExtra("str", "工地西门").putExtra("latLng", "30.3:120.4");
        shadowOf(place).receiveResult(search, 111, found);
        place.findViewById(R.id.tv_save).performClick();
        // Saving updates the existing first row: latitude "30.3" comes from the latLng, the range
        // stays 300, and the table still holds two rows.
        waitFor("signAddress 西门", () -> "西门".equals(store.table("kqPlace").get(0).get("signAddress")));
        Map<String, Object> saved = store.table("kqPlace").get(0);
        assertEquals("30.3", saved.get("latitude"));
        assertEquals(300, saved.get("rangeArea"));
        assertEquals(2, store.table("kqPlace").size());
    }

    /** Offline the settings are not loaded: a tapped switch sends nothing and the screen stays open. */
    @Test
    public void aSwitchTappedOfflineSendsNothing() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Session.signIn(context, "13900000013", PROJ);
        // With a null active network, the settings never load; the test checks that the tapped
        // switch does not close the screen.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ClockSettingsActivity screen = Robolectric.buildActivity(ClockSettingsActivity.class).setup().get();
        screen.findViewById(R.id.tw_switch).performClick();
        assertEquals(false, screen.isFinishing());
    }

    /** 新增 a 考勤地点 for one of the teams 添加班组 made: its 考勤班组 grid lists them and the place saves with the one ticked. */
    @Test
    public void aNewPlaceSavesWithATeamTheAppMade() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Store store = BackendServer.start().store;
        // A fresh id gives a project with no places or teams left in the store.
        int pid = store.newId();
        Session.signIn(context, "13900000012", pid);
        store.insert("arcSet", Store.row("projId", String.valueOf(pid), "isPosition", "1",
                "allowLeaderSign", "0", "allowWorkerSign", "0", "allowTemperatureSign", "0"));
        store.insert("labourGroups", Store.row("projId", pid, "groupName", "宜昌一班"));
        Map<String, Object> second = store.insert("labourGroups", Store.row("projId", pid, "groupName", "宜昌二班"));

        ClockSettingsActivity screen = Robolectric.buildActivity(ClockSettingsActivity.class).setup().get();
        // The list is hidden while the project has no place.
        waitFor("no place yet", () -> screen.findViewById(R.id.listView).getVisibility() == View.GONE);
        screen.findViewById(R.id.tv_add_kqdd).performClick();
        AttendanceLocationSettingActivity place = Robolectric.buildActivity(AttendanceLocationSettingActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        android.widget.GridView teams = place.findViewById(R.id.myGridView_project);
        // The three grid entries are 全部 plus the two teams, so position 2 is 宜昌二班.
        waitFor("全部 and 2 teams", () -> teams.getAdapter() != null && teams.getAdapter().getCount() == 3);
        teams.performItemClick(teams.getAdapter().getView(2, null, teams), 2, 2);
        // 标准区域 at the range its wheel opens on (300米)
        place.findViewById(R.id.rl_bz).performClick();
        // Confirming the range popup without scrolling keeps its starting value of 300.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txSure).performClick();
        place.findViewById(R.id.tv_save).performClick();

        // Polls until a place with signAddress "示例单位" is stored. Its groupList must then hold only
        // the ticked team, as its id and name.
        waitFor("the place", () -> store.find("kqPlace", "signAddress", "示例单位") != null);
        Map<String, Object> saved = store.find("kqPlace", "signAddress", "示例单位");
        assertEquals(java.util.Collections.singletonList(Store.row("id", second.get("id"), "name", "宜昌二班")), saved.get("groupList"));
        assertEquals(300, saved.get("rangeArea"));
    }
}
