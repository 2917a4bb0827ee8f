/*
 * Checks adding a project and moving it between offices. The first test seeds a head office owned
 * by the signed-in user, a child office and a registry entry. It types the registry code and a
 * contract number, picks the head office from the organisation tree, confirms on the second
 * screen, and then finds the project saved and listed. Unknown codes are refused with a toast and
 * no next screen. A destroyed add screen must leave no receiver for the "choose_guishu" action.
 * The last test opens the tree for an existing project, unfolds the organisation and picks a
 * sub-office, which becomes the project's office.
 */
package com.jalmenex.project.activities.workcycle;

import static com.jalmenex.project.activities.workcycle.ProjectsTestSupport.signIn;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** 添加项目: a registered project is looked up by its number, placed in an office and added. */
@RunWith(RobolectricTestRunner.class)
public class CreatProjectActivityTest {

    @Test
    public void registeredProjectIsAddedToTheChosenOffice() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> manager = signIn("王建国", "13800000101", "0");
        // The head office is owned by the signed-in user, and it heads the tree the affiliation is
        // picked from.
        Map<String, Object> head = store.insert("offices", Store.row("name", "华东建设集团", "parentId", null, "ownerId", String.valueOf(manager.get("id"))));
        store.insert("offices", Store.row("name", "第一工程公司", "parentId", head.get("id")));
        // The registry row is what the typed code is looked up against. It supplies the name and
        // address shown on the confirm screen.
        store.insert("projRegistry", Store.row("code", "JS2026-0101", "name", "滨江花园二期",
                "startDate", "2026-03-01", "endDate", "2027-06-30", "province", "江苏省", "city", "南京市",
                "area", "建邺区", "address", "江东中路8号", "managerName", "王建国", "managerMobile", "13800000101",
                "contractorTenantName", "华东建设集团"));

        CreatProjectActivity create = Robolectric.buildActivity(CreatProjectActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.proj_number)).setText("JS2026-0101");
        ((EditText) create.findViewById(R.id.hetong_number)).setText("HT-88");

        // The affiliation comes from the organisation tree.
        create.findViewById(R.id.xiangmu_gs).performClick();
        // The tree screen is not launched by Robolectric, so it is built from the captured intent
        // while the add screen stays alive to receive the choice.
        Intent toTree = shadowOf(create).getNextStartedActivity();
        assertEquals(ChangeOrjanActivity.class.getName(), toTree.getComponent().getClassName());
        ChangeOrjanActivity tree = Robolectric.buildActivity(ChangeOrjanActivity.class, toTree).setup().get();
        ListView offices = tree.findViewById(R.id.oration_list);
        waitFor("more than 0 offices", () -> offices.getAdapter().getCount() > 0);
        // Row 0 is the organisation itself, and tapping its caption picks it.
        offices.getAdapter().getView(0, null, offices).findViewById(R.id.caption).performClick();
        // The choice reaches the add screen asynchronously, so the field is waited on before its
        // text is checked.
        waitFor("the company", () -> ((TextView) create.findViewById(R.id.xiangmu_gs)).length() > 0);
        assertEquals("华东建设集团", ((TextView) create.findViewById(R.id.xiangmu_gs)).getText().toString());

        create.findViewById(R.id.next).performClick();
        // The next screen starts after the registry lookup returns.
        waitFor("the next screen", () -> shadowOf(create).peekNextStartedActivity() != null);
        Intent toConfirm = shadowOf(create).getNextStartedActivity();
        assertEquals(CreatProjectTwoActivity.class.getName(), toConfirm.getComponent().getClassName());

        CreatProjectTwoActivity confirm = Robolectric.buildActivity(CreatProjectTwoActivity.class, toConfirm).setup().get();
        assertEquals("滨江花园二期", ((TextView) confirm.findViewById(R.id.xm_name_value)).getText().toString());
        // The address is province, city, area and street joined with no separators.
        assertEquals("江苏省南京市建邺区江东中路8号", ((TextView) confirm.findViewById(R.id.xm_adress_value)).getText().toString());
        confirm.findViewById(R.id.ok).performClick();
        waitFor("the next screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(AddProjOkActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> added = store.find("projects", "code", "JS2026-0101");
        assertNotNull(added);
        // officeId is stored as the text of the chosen office's id, and contractNumber comes from
        // hetong_number.
        assertEquals(String.valueOf(head.get("id")), added.get("officeId"));
        assertEquals("HT-88", added.get("contractNumber"));
        assertEquals(String.valueOf(manager.get("id")), added.get("manager"));
        // Confirming also closes the confirm screen.
        assertTrue(confirm.isFinishing());

        // the user's project list now holds it
        ChangeProProjectActivity list = Robolectric.buildActivity(ChangeProProjectActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.doing_listview)).getRefreshableView();
        // Advances the main looper's clock so work the list screen posts with a delay runs before
        // the row count is polled.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Header and footer views are both subtracted to count only project rows.
        waitFor("1 row", () -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        assertEquals("滨江花园二期", ((TextView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows)
                .findViewById(R.id.doing_title)).getText().toString());
    }

    @Test
    public void unknownNumberIsRefused() throws Exception {
        signIn("李明", "13800000102", "0");
        // An office exists, but no registry entry for the code typed below.
        BackendServer.start().store.insert("offices", Store.row("name", "总部", "parentId", null));
        CreatProjectActivity create = Robolectric.buildActivity(CreatProjectActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.proj_number)).setText("NO-SUCH-1");
        ((TextView) create.findViewById(R.id.xiangmu_gs)).setText("总部");
        // The affiliation text is set directly, so the click goes straight to the lookup.
        create.findViewById(R.id.next).performClick();
        waitFor("the toast 未查询到该项目编号的项目", () -> "未查询到该项目编号的项目".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未查询到该项目编号的项目", ShadowToast.getTextOfLatestToast());
        // A refused code starts no next screen.
        assertEquals(null, shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void aClosedScreenNoLongerListensForTheAffiliation() throws Exception {
        signIn("赵磊", "13800000104", "0");
        // Runs the screen through its whole lifecycle to destroy.
        Robolectric.buildActivity(CreatProjectActivity.class).setup().pause().stop().destroy();
        // The screen listens for "choose_guishu" while open, and after destroy nothing in the
        // application may still receive that action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("choose_guishu")).isEmpty());
    }

    @Test
    public void projectMovesToAnotherOfficeOfTheOrganisation() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> manager = signIn("周敏", "13800000103", "0");
        Map<String, Object> head = store.insert("offices", Store.row("name", "江北建工", "parentId", null,
                "ownerId", String.valueOf(manager.get("id"))));
        // Tree: 江北建工 has children 一分公司 and 二分公司, and 一分公司 has 一分公司项目部 under it.
        Map<String, Object> first = store.insert("offices", Store.row("name", "江北建工一分公司", "parentId", head.get("id")));
        store.insert("offices", Store.row("name", "一分公司项目部", "parentId", first.get("id")));
        Map<String, Object> branch = store.insert("offices", Store.row("name", "江北建工二分公司", "parentId", head.get("id")));
        Map<String, Object> project = store.insert("projects", Store.row("code", "JS2026-0103", "name", "江北新城",
                "status", "1", "officeId", String.valueOf(head.get("id")), "manager", String.valueOf(manager.get("id"))));

        // Here xm_id carries the project code, not its store id.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChangeOrjanActivity.class).putExtra("xm_id", "JS2026-0103");
        ChangeOrjanActivity tree = Robolectric.buildActivity(ChangeOrjanActivity.class, open).setup().get();
        ListView offices = tree.findViewById(R.id.oration_list);
        waitFor("more than 0 offices", () -> offices.getAdapter().getCount() > 0);
        // The organisation opens folded; its icon unfolds the offices under it.
        offices.getAdapter().getView(0, null, offices).findViewById(R.id.icon).performClick();
        // Unfolding the organisation shows it and its two direct children, 3 rows. The grandchild
        // under 一分公司 stays folded.
        assertEquals(3, offices.getAdapter().getCount());
        // Row 2 is 江北建工二分公司, the second child in insertion order.
        offices.getAdapter().getView(2, null, offices).findViewById(R.id.caption).performClick();
        waitFor("tree to close", tree::isFinishing);
        assertEquals("修改项目归属成功", ShadowToast.getTextOfLatestToast());
        // The move is read from the project row the test inserted, now pointing at the second
        // branch's id as text.
        assertEquals(String.valueOf(branch.get("id")), project.get("officeId"));
    }
}
