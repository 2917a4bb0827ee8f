/*
 * Checks, through the real screens against the in-process backend, that the review switch on the
 * settings screen does nothing until a reviewer is picked. The test signs in, grants a menu, adds
 * two project members and opens the service. It then goes statistics activity → hazard list →
 * settings through the list's title button. A click on the switch with no reviewer only shows a
 * toast and writes nothing. Searching for one member, picking them and clicking again stores a
 * settings record with review on and that member's id.
 */
package com.jalmenex.project.activities.safetyInspection;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.jalmenex.project.activities.safetyInspection.SafetyUi.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmenex.backend.AccountHandlers;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 安全巡检设置, opened by 设置 on the hazard list: review needs a reviewer; one picked turns it on. */
@RunWith(RobolectricTestRunner.class)
public class SafetyInspectionSettingTest {

    @Test
    public void reviewIsTurnedOnOnlyWithAChosenReviewer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Session.signIn(context, "13800000105", 97);
        // Only two entries are granted: 待整改, so the hazard list opens, and the string
        // R.string.safety_set.
        SafetyInspectionStatisticsTest.allowSafetyMenu(context, "待整改", context.getString(R.string.safety_set));
        Store store = BackendServer.start().store;
        // Two members of the same project, so the people list below starts with two rows and the
        // search has something to narrow.
        Map<String, Object> zhao = AccountHandlers.addUser(store, "13800000106", "secret1", "0", "赵六");
        store.insert("projMembers", Store.row("projId", 97, "userId", zhao.get("id"), "name", "赵六", "mobile", "13800000106"));
        Map<String, Object> qian = AccountHandlers.addUser(store, "13800000107", "secret1", "0", "钱七");
        store.insert("projMembers", Store.row("projId", 97, "userId", qian.get("id"), "name", "钱七", "mobile", "13800000107"));
        store.insert("safety_open", Store.row("projId", 97)); // the project has opened the service

        SafetyInspectionStatisticsActivity activity = Robolectric.buildActivity(SafetyInspectionStatisticsActivity.class).setup().get();
        View list = top(activity, SafetyHazardListFragment.class).requireView();
        list.findViewById(R.id.title_right_textview).performClick();
        // The title button must have put the settings fragment on top; top waits for that before
        // the view is read.
        View settings = top(activity, SafetyInspectionSettingFragment.class).requireView();
        SafetyInspectionSettingFragment screen = top(activity, SafetyInspectionSettingFragment.class);
        waitFor("the review setting", () -> "2".equals(screen.isSafetyAuditStrPam())); // the server's setting: review off

        // Clicked while no reviewer is chosen: the expected result is a toast and no stored
        // record.
        settings.findViewById(R.id.iv_review_switch).performClick();
        assertEquals("请先选择复核人", ShadowToast.getTextOfLatestToast());
        assertNull(store.find("safety_settings", "projId", "97"));

        settings.findViewById(R.id.lay_select_review_person).performClick();
        ListView people = top(activity, SafetySettingSelectPeopleFragment.class).requireView().findViewById(R.id.contact);
        // Both members must have loaded before searching, or the count of 1 below would prove
        // nothing.
        waitFor("2 in people", () -> people.getAdapter() != null && people.getAdapter().getCount() == 2);
        // searched by name with the keyboard: the one row shown is the one chosen
        EditText search = top(activity, SafetySettingSelectPeopleFragment.class).requireView().findViewById(R.id.edit_search);
        search.setText("赵");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The count is checked right after the editor action with no wait, so the filtering has to
        // happen within that call.
        assertEquals(1, people.getAdapter().getCount());
        // Picking the one remaining row returns to settings, which then shows the chosen name.
        shadowOf(people).performItemClick(0);
        waitFor("tv_review_person 赵六", () -> text(settings, R.id.tv_review_person).equals("赵六"));
        settings.findViewById(R.id.iv_review_switch).performClick();
        // The save goes to the server asynchronously, so the record is polled for rather than read
        // at once.
        waitFor("the safety_settings record", () -> store.find("safety_settings", "projId", "97") != null);
        Map<String, Object> saved = store.find("safety_settings", "projId", "97");
        assertEquals("1", saved.get("isSafetyAudit"));
        // The reviewer is stored as the member's id in string form, not as the name.
        assertEquals(String.valueOf(zhao.get("id")), saved.get("safetyAuditPeople"));
    }
}
