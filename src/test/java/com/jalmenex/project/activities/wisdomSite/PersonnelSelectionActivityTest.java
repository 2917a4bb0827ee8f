/*
 * Drives the personnel-selection screen, and the binding screen it opens, against an in-process
 * backend under Robolectric. Before each activity is built, the test seeds the store and saves the
 * project id through SesSharedReferences. The first test searches by name and taps the matching
 * row. It then enters an owned hat's IMEI and checks the hat's owner in the store before and after
 * the confirmation dialog. The second test seeds 25 workers and hands the list, the search box and
 * a row-to-name function to a shared paging helper in EquipmentSearchActivityTest.
 */
package com.jalmenex.project.activities.wisdomSite;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.backend.WisdomSiteHandlers;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.WorkerListBean;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * 人员选择 → 设备绑定: the project's workers are listed with their hats and found by name; picking one
 * and entering a hat's IMEI binds it at the server, and a hat that is someone else's moves only once
 * confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonnelSelectionActivityTest {

    @Test
    public void pickedWorkerGetsTheHatEnteredForThem() throws Exception {
        BackendServer server = BackendServer.start();
        // This worker starts with no hat and is the one the hat is bound to later.
        Map<String, Object> li = server.store.insert(WisdomSiteHandlers.WORKERS, Store.row("name", "李安全", "projId", 81));
        Map<String, Object> wang = server.store.insert(WisdomSiteHandlers.WORKERS, Store.row("name", "王帽子", "projId", 81));
        // The hat already belongs to the second worker, which is what makes the binding screen ask
        // before moving it.
        server.store.insert(WisdomSiteHandlers.HATS, Store.row("imei", "861234567890123", "workerId", wang.get("id"), "projId", 81));

        // The signed-in manager's current project.
        SesSharedReferences.setPid(RuntimeEnvironment.getApplication(), 81);
        ActivityController<PersonnelSelectionActivity> screen = Robolectric.buildActivity(PersonnelSelectionActivity.class).setup();
        PersonnelSelectionActivity list = screen.get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.activity_personnel_selection_recyclerView)).getRefreshableView();
        // Uses at least 2 rather than exactly 2 because the adapter count can include footer
        // views, which later checks subtract.
        waitFor("at least 2 rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 2);
        // a search with no hits shows 暂无数据; the next search's row shows in its place
        EditText box = list.findViewById(R.id.activity_personnel_selection_et_search);
        View empty = list.findViewById(R.id.empty);
        // No worker in project 81 has this name, so the search must come back empty.
        box.setText("邹");
        // Sends the keyboard's search action, which is what starts a search here; setting the text
        // alone does not.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("暂无数据", () -> empty.getVisibility() == View.VISIBLE);
        box.setText("李安全");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Subtracts the footer so that exactly one worker row is counted.
        waitFor("1 row", () -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.activity_personnel_selection_recyclerView).getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        // Scans every adapter item, skipping anything that is not a worker bean, such as a footer.
        // The position stays -1 if no row matches, which the assertion below catches.
        int position = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof WorkerListBean.ListBean && "李安全".equals(((WorkerListBean.ListBean) item).getWorkerName())) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        // Fires the list's item-click handling at that adapter position, as a tap would.
        shadowOf(rows).performItemClick(position);
        // The intent that opened the binding screen carries the chosen worker, so the next screen
        // is built from it.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(EquipmentBindingActivity.class.getName(), next.getComponent().getClassName());

        EquipmentBindingActivity bind = Robolectric.buildActivity(EquipmentBindingActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.activity_equipment_binding_et_equipment_num)).setText("861234567890123");
        bind.findViewById(R.id.activity_equipment_binding_btn_confirm).performClick();
        // The hat is 王帽子's: nothing moves until the dialog is confirmed.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_equipment_btn_confirm) != null);
        // Before the dialog is confirmed, the store still shows the hat under its old owner.
        assertEquals(wang.get("id"), server.store.find(WisdomSiteHandlers.HATS, "imei", "861234567890123").get("workerId"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_equipment_btn_confirm).performClick();

        // The binding screen finishes only after the server has answered the bind.
        waitFor("bind to close", bind::isFinishing);
        assertEquals(li.get("id"), server.store.find(WisdomSiteHandlers.HATS, "imei", "861234567890123").get("workerId"));
        // Returns null because no hat row has the old owner's id left, so the hat moved instead of
        // being copied.
        assertEquals(null, server.store.find(WisdomSiteHandlers.HATS, "workerId", wang.get("id")));
        // back on the list, the search still shown is the one listed
        screen.pause().resume();
        // Exactly one worker row again, once the footer is excluded.
        waitFor("1 row", () -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 1);
    }

    @Test
    public void pageTwoOfASearchHoldsOnlyItsHits() throws Exception {
        BackendServer server = BackendServer.start();
        for (int i = 0; i < 25; i++) {
            // Names the workers i = 0, 10 and 20 with 钱 (for example 钱10) and the other 22 with 孙
            // (for example 孙11). A search therefore has hits beyond a first page and non-hits
            // mixed in.
            server.store.insert(WisdomSiteHandlers.WORKERS, Store.row("name", (i % 10 == 0 ? "钱" : "孙") + i, "projId", 82));
        }
        SesSharedReferences.setPid(RuntimeEnvironment.getApplication(), 82);
        PersonnelSelectionActivity list = Robolectric.buildActivity(PersonnelSelectionActivity.class).setup().get();
        // The helper gets the list, the search box and a function that reads a row's worker name.
        EquipmentSearchActivityTest.searchesSunThroughTwoPages(list.findViewById(R.id.activity_personnel_selection_recyclerView),
                list.findViewById(R.id.activity_personnel_selection_et_search), row -> ((WorkerListBean.ListBean) row).getWorkerName());
    }
}
