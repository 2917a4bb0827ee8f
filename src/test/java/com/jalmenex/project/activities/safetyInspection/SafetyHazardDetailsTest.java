/*
 * Walks a stored hazard through rectification and review on the hazard list and details screens,
 * and tests the check-type filter over the list. The first test seeds a project with review turned
 * on, two labour units and one waiting hazard. It rectifies the hazard with a picture and a note,
 * moves to the second tab to pass the review, then checks the third tab's row and that a rejection
 * sent afterwards is refused. The live hazard map returned by the store is polled for each status
 * change. page finds a status tab's RecyclerView for clicking and layout, while
 * SafetyHazardAddTest.listed reads its adapter items.
 */
package com.jalmenex.project.activities.safetyInspection;

import static com.jalmenex.project.activities.safetyInspection.SafetyUi.*;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

/**
 * 隐患详情: a stored hazard opened from 待整改 shows what was raised (with its company, one of the
 * project's units); its rectification (a picture, added on the 60dp add tile,
 * and a note) sends it, with review on, to 待复核, where its details show the rectification and a
 * passed review makes it rectified (its row under 已整改 gives when), for good: no review bar, and no
 * sending it back.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyHazardDetailsTest {

    /**
     * Set by each test, and read by top() to find the fragment currently shown.
     */
    private SafetyInspectionStatisticsActivity activity;

    @Test
    public void hazardIsRectifiedThenPassedOnReview() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Session.signIn(context, "13800000105", 95);
        SafetyInspectionStatisticsTest.allowSafetyMenu(context, "待整改", "待复查", "已整改");
        Store store = BackendServer.start().store;
        // Review turned on makes a submitted rectification go to status "2" for review instead of
        // closing the hazard.
        store.insert("safety_settings", Store.row("projId", "95", "isSafetyAudit", "1"));
        store.insert("safety_open", Store.row("projId", 95)); // the project has opened the service
        // A unit of another project, so the company shown must be the one whose id the hazard
        // stores.
        store.insert("labourUnits", Store.row("projId", 94, "name", "别的项目的单位"));
        Map<String, Object> unit = store.insert("labourUnits", Store.row("projId", 95, "name", "华建劳务有限公司"));
        // The map returned by insert is polled below, so the test relies on the backend changing
        // this same map on each status update.
        Map<String, Object> hazard = store.insert("safety_dangers", Store.row("projId", "95", "status", "1", "auditStatus", "1",
                "level", "3", "levelName", "重大", "checkTypeName", "专项检查", "checkItemName", "配电箱", "location", "2号楼配电房",
                "dangerDescribe", "配电箱未上锁", "rectificationRequirement", "加锁并张贴警示", "rectificationDate", "2099-06-30",
                "createName", "李四", "createByStr", "2026-12-01 09:00", "companyId", unit.get("id"), "files", new ArrayList<>()));
        pictureOnDevice("lock.png");

        activity = Robolectric.buildActivity(SafetyInspectionStatisticsActivity.class).setup().get();
        SafetyHazardListFragment list = top(activity, SafetyHazardListFragment.class);
        waitFor("the hazard listed", () -> SafetyHazardAddTest.listed(list, "1").size() == 1);
        clickRow(page(list, "1"), 0);
        View details = top(activity, SafetyDetailsCommonFragment.class).requireView();
        // The location appearing marks the details as loaded before the other fields are read.
        waitFor("tv_qywz 2号楼配电房", () -> text(details, R.id.tv_qywz).equals("2号楼配电房"));
        assertEquals("配电箱", text(details, R.id.tv_jcxm));
        assertEquals("重大", text(details, R.id.tv_jjjj));
        assertEquals("华建劳务有限公司", text(details, R.id.tv_cjdw));
        // A waiting hazard shows the rectification input bar.
        assertEquals(View.VISIBLE, details.findViewById(R.id.lay_bottom_zgxx).getVisibility());

        // the photo picker's add tile stands at its own 60dp
        RecyclerView photos = details.findViewById(R.id.recycler_view_modify_zgxx);
        waitFor("the add tile", () -> photos.getChildCount() == 1);
        // 60dp in pixels is 60 times the density, e.g. 60 at density 1.0 or 120 at 2.0, rounded.
        assertEquals(Math.round(60 * activity.getResources().getDisplayMetrics().density), photos.getChildAt(0).getHeight());
        addPictureFromAlbum(photos);
        ((EditText) details.findViewById(R.id.ed_rectification_request)).setText("已加锁");
        details.findViewById(R.id.tv_zgxx_submit).performClick();
        // Status "2" means awaiting review, which follows from review being on.
        waitFor("status 2", () -> "2".equals(hazard.get("status")));

        top(activity, SafetyHazardListFragment.class);
        ((TabLayout) list.requireView().findViewById(R.id.lay_tab)).getTabAt(1).select();
        waitFor("the hazard listed as reformed", () -> SafetyHazardAddTest.listed(list, "2").size() == 1);
        clickRow(page(list, "2"), 0);
        View review = top(activity, SafetyDetailsCommonFragment.class).requireView();
        // The review details show the rectification note entered above.
        waitFor("tv_zgxqms 已加锁", () -> text(review, R.id.tv_zgxqms).equals("已加锁"));
        assertEquals(View.VISIBLE, review.findViewById(R.id.lay_bottom_fhxx).getVisibility());
        ((EditText) review.findViewById(R.id.ed_fhbz)).setText("复查合格");
        review.findViewById(R.id.tv_fhxx_through).performClick();
        // Passing the review sets status "4".
        waitFor("status 4", () -> "4".equals(hazard.get("status")));

        // passed: under 已整改 it shows no review bar, and a send-back sent all the same is refused
        top(activity, SafetyHazardListFragment.class);
        // The review note was stored with the answer even though the details closed right after.
        assertEquals("复查合格", ((Map<?, ?>) hazard.get("postscript")).get("auditResult")); // the answer closed the details: all kept
        ((TabLayout) list.requireView().findViewById(R.id.lay_tab)).getTabAt(2).select();
        // The third tab holds status "4".
        waitFor("the hazard listed as rectified", () -> SafetyHazardAddTest.listed(list, "4").size() == 1);
        RecyclerView rectified = page(list, "4");
        clickRow(rectified, 0);
        // The rectified row's second line begins with the finish time as a year-month-day date.
        assertTrue(text(rectified.getChildAt(0), R.id.tv_data_2).matches("完成时间：\\d{4}-\\d\\d-\\d\\d.*"));
        View done = top(activity, SafetyDetailsCommonFragment.class).requireView();
        waitFor("tv_qywz 2号楼配电房", () -> text(done, R.id.tv_qywz).equals("2号楼配电房"));
        // For a status "4" hazard the review bar is hidden.
        assertEquals(View.GONE, done.findViewById(R.id.lay_bottom_view).getVisibility());
        ((EditText) done.findViewById(R.id.ed_fhbz)).setText("复查不合格");
        // The hidden reject button is still clickable in the test, so the request is sent and the
        // backend answers with its status error.
        done.findViewById(R.id.tv_fhxx_rejected).performClick();
        waitFor("the refusal", () -> "状态不正确".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The refusal left the status unchanged.
        assertEquals("4", hazard.get("status"));
    }

    /** 检查类型 over the list: its menu lists the types, and the one picked narrows the list to its hazards. */
    @Test
    public void checkTypePickedNarrowsTheList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Session.signIn(context, "13800000111", 193);
        SafetyInspectionStatisticsTest.allowSafetyMenu(context, "待整改", "已整改");
        Store store = BackendServer.start().store;
        store.insert("safety_open", Store.row("projId", 193));
        // Two waiting hazards that differ only in check type, so filtering should leave exactly
        // one.
        store.insert("safety_dangers", Store.row("projId", "193", "status", "1", "checkType", "1", "checkTypeName", "日常检查",
                "level", "2", "location", "1号楼", "dangerDescribe", "楼梯口无护栏", "files", new ArrayList<>()));
        store.insert("safety_dangers", Store.row("projId", "193", "status", "1", "checkType", "2", "checkTypeName", "专项检查",
                "level", "2", "location", "塔吊", "dangerDescribe", "标准节螺栓缺失", "files", new ArrayList<>()));

        activity = Robolectric.buildActivity(SafetyInspectionStatisticsActivity.class).setup().get();
        SafetyHazardListFragment list = top(activity, SafetyHazardListFragment.class);
        waitFor("two hazards listed", () -> SafetyHazardAddTest.listed(list, "1").size() == 2);
        // the menu opens once the check types have come
        waitFor("the check types' menu", () -> {
            // The click is repeated on each poll, because the menu opens only after the check
            // types have loaded.
            list.requireView().findViewById(R.id.tv_select1_lx).performClick();
            android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return menu != null && menu.isShowing();
        });
        RecyclerView types = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Laying out the popup's list creates its rows so their texts can be read and clicked.
        types.measure(0, 0);
        types.layout(0, 0, 1080, 1920);
        // The type is found by its label, so the test does not depend on the menu's order.
        for (int i = 0; i < types.getChildCount(); i++) {
            if ("专项检查".equals(text(types.getChildAt(i), R.id.tv_more_state))) {
                types.getChildAt(i).performClick();
            }
        }
        waitFor("one hazard listed", () -> SafetyHazardAddTest.listed(list, "1").size() == 1);
        assertEquals("标准节螺栓缺失", SafetyHazardAddTest.listed(list, "1").get(0).getDangerDescribe());
        // The filter label shows the type picked.
        assertEquals("专项检查", text(list.requireView(), R.id.tv_select1_lx));
    }

    static RecyclerView page(SafetyHazardListFragment list, String state) {
        for (androidx.fragment.app.Fragment child : list.getChildFragmentManager().getFragments()) {
            // Unlike listed, this neither skips pages without a view nor returns empty:
            // requireView throws if the page has no view, and an unknown state fails with the
            // AssertionError below.
            if (state.equals(child.requireArguments().getString("tabStatus"))) {
                return child.requireView().findViewById(R.id.view_main);
            }
        }
        throw new AssertionError("no page " + state);
    }
}
