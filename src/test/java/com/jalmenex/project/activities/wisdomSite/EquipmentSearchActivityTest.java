/*
 * Both tests fill the server store with workers and the hats bound to them under one project, then
 * sign in to that project. They open PersonnelLocationActivity and build EquipmentSearchActivity
 * from the intent its search icon started for a result. Row counts subtract the ListView's footer
 * views, because the adapter count includes them. The paging check is a static helper that takes
 * the list, the search box and a function that reads a row's name, so it works with any row type.
 */
package com.jalmenex.project.activities.wisdomSite;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.backend.WisdomSiteHandlers;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.EquipmentBean;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 定位详情 → 设备搜索: the project's bound hats are listed; the typed IMEI finds its wearer (after a
 * search with no hits), whose name goes back to the location screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentSearchActivityTest {

    @Test
    public void typedImeiFindsItsWearer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        // Each of the two project-95 workers gets a hat. H96-2 is in project 96 with no worker, so
        // project 95's first list has 2 rows.
        Map<String, Object> zhao = server.store.insert(WisdomSiteHandlers.WORKERS, Store.row("name", "赵搜索", "projId", 95));
        Map<String, Object> qian = server.store.insert(WisdomSiteHandlers.WORKERS, Store.row("name", "钱设备", "projId", 95));
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H95-1", "workerId", zhao.get("id"), "projId", 95));
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H95-2", "workerId", qian.get("id"), "projId", 95));
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H96-2", "projId", 96));
        Session.signIn(app, "13900000095", 95);

        PersonnelLocationActivity location = Robolectric.buildActivity(PersonnelLocationActivity.class).setup().get();
        location.findViewById(R.id.activity_personnel_location_iv_search).performClick();
        EquipmentSearchActivity search = Robolectric.buildActivity(EquipmentSearchActivity.class,
                shadowOf(location).getNextStartedActivityForResult().intent).setup().get();
        ListView rows = ((PullToRefreshListView) search.findViewById(R.id.activity_equipment_search_listView)).getRefreshableView();
        waitFor("2 rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getFooterViewsCount() == 2);

        EditText box = search.findViewById(R.id.activity_equipment_search_et_search);
        View empty = search.findViewById(R.id.empty);
        // "H97" matches none of the stored IMEIs, so this search has no hits and the empty view
        // shows.
        box.setText("H97");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("暂无数据", () -> empty.getVisibility() == View.VISIBLE);
        // the next search's row shows in place of 暂无数据
        box.setText("H95-2");
        // "H95-2" matches only the hat bound to 钱设备.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("1 row", () -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 1);
        // Both visibilities are checked: the list must come back and the empty view must go away.
        assertEquals(View.VISIBLE, search.findViewById(R.id.activity_equipment_search_listView).getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        // Clicking the single row must close the search with RESULT_OK and return its wearer's
        // name in "workerName".
        shadowOf(rows).performItemClick(0);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("钱设备", shadowOf(search).getResultIntent().getStringExtra("workerName"));
    }

    @Test
    public void pageTwoOfASearchHoldsOnlyItsHits() throws Exception {
        BackendServer server = BackendServer.start();
        // Over i = 0 to 24, names with i % 10 == 0 (0, 10 and 20) start with 钱 and the other 22
        // start with 孙. Each worker gets a hat of its own in project 98.
        for (int i = 0; i < 25; i++) {
            Map<String, Object> w = server.store.insert(WisdomSiteHandlers.WORKERS, Store.row("name", (i % 10 == 0 ? "钱" : "孙") + i, "projId", 98));
            server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "H98-" + i, "workerId", w.get("id"), "projId", 98));
        }
        Session.signIn(RuntimeEnvironment.getApplication(), "13900000098", 98);
        PersonnelLocationActivity location = Robolectric.buildActivity(PersonnelLocationActivity.class).setup().get();
        location.findViewById(R.id.activity_personnel_location_iv_search).performClick();
        EquipmentSearchActivity search = Robolectric.buildActivity(EquipmentSearchActivity.class,
                shadowOf(location).getNextStartedActivityForResult().intent).setup().get();
        // Rows here are EquipmentBean.ListBean, and the function reads the worker name from each.
        searchesSunThroughTwoPages(search.findViewById(R.id.activity_equipment_search_listView),
                search.findViewById(R.id.activity_equipment_search_et_search), row -> ((EquipmentBean.ListBean) row).getWorkerName());
    }

    /** Searches 孙 among 25 workers (22 hits) and scrolls to the list's end: page 2 brings only the hits, none twice. */
    static void searchesSunThroughTwoPages(PullToRefreshListView pull, EditText box, java.util.function.Function<Object, String> nameOf) {
        ListView rows = pull.getRefreshableView();
        // The unfiltered first page holds 20 of the 25 workers, so a page is 20 rows.
        waitFor("20 rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getFooterViewsCount() == 20);
        box.setText("孙");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search's first page is also full, with 20 of the 22 hits.
        waitFor("20 hits", () -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 20);

        // scrolled to the end of the list, it loads page 2 of the hits
        while (rows.getLastVisiblePosition() < rows.getAdapter().getCount() - 1) {
            rows.scrollListBy(rows.getHeight() / 2);
        }
        // The idle state is handed to the pull list's scroll listener directly after scrolling, so
        // it sees the list at its end and loads page 2.
        pull.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The wait is ">= 22", so any extra rows, wrong or repeated, reach the loop below and fail
        // there.
        waitFor("22 hits", () -> rows.getAdapter().getCount() - rows.getFooterViewsCount() >= 22);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            String name = nameOf.apply(rows.getAdapter().getItem(i));
            // Each name must start with 孙 and be new to the set. A 钱 row or a row repeated from
            // page 1 fails, with the name as the message.
            assertTrue(name, name.startsWith("孙") && names.add(name));
        }
        // Exactly 22 distinct 孙 names means page 2 brought just the 2 remaining hits.
        assertEquals(22, names.size());
    }
}
