/*
 * Tests the labour home screen, LabourHomeAcitity, and the team list that its 劳务管理 entry opens.
 * The first test checks the badge counts against seeded workers and wage reports. The second opens
 * LabManageActivity from the recorded intent and checks each team's per-state worker counts. The
 * third stores a user type and a serialized menu tree in SesSharedReferences, so that the team row
 * offers 编辑. It then submits a ratio of "." in the popup editor and expects the range toast while
 * the team's stored rate stays unchanged.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.Groupiteminfo;
import com.jalmenex.project.bean.menuListbean.MenuChildrenOneInfo;
import com.jalmenex.project.bean.menuListbean.MenuChildrenTwoInfo;
import com.jalmenex.project.bean.menuListbean.MenuListInfo;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** 劳务管理 home: the badges count what waits for audit; its 劳务管理 entry lists the teams with their workers' audit states. */
@RunWith(RobolectricTestRunner.class)
public class LabourHomeAcitityTest {

    @Test
    public void badgesCountWorkersAndWageReportsAwaitingAudit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000118");
        Map<String, Object> team = LabourSetup.team(pid, "钢筋班");
        // Two workers wait, one at wgl_audit and one at mgr_audit, and the third is passed, so the
        // badge should read 2.
        LabourSetup.worker(pid, team, "赵一", "110101199001011111", "wgl_audit");
        LabourSetup.worker(pid, team, "钱二", "110101199001012222", "mgr_audit");
        LabourSetup.worker(pid, team, "孙三", "110101199001013333", "audit_success");
        // Of the two reports, only the one at "2" waits, so the wage badge should read 1.
        LabourSetup.store().insert("labourSalaries", Store.row("projId", pid, "groupId", team.get("id"), "salaryMonth", "202611", "auditStatus", "2"));
        LabourSetup.store().insert("labourSalaries", Store.row("projId", pid, "groupId", team.get("id"), "salaryMonth", "202610", "auditStatus", "3"));

        LabourHomeAcitity home = Robolectric.buildActivity(LabourHomeAcitity.class).setup().get();
        TextView workers = home.findViewById(R.id.workerCount);
        waitFor("workers 2", () -> "2".equals(workers.getText().toString()));
        // salaryCount is read without a wait of its own, so the test expects both badges to be set
        // by the time the worker count shows.
        assertEquals("1", ((TextView) home.findViewById(R.id.salaryCount)).getText().toString());

        home.findViewById(R.id.lab_kaoqin).performClick();
        // lab_kaoqin opens the attendance screen.
        assertEquals(LabAttendanceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teamsListTheirWorkersAuditStates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000119");
        Map<String, Object> rebar = LabourSetup.team(pid, "钢筋班");
        LabourSetup.team(pid, "木工班");
        // 钢筋班 gets one worker at wgl_audit and two passed, while 木工班 gets none, so both teams are
        // listed but only the first has counts.
        LabourSetup.worker(pid, rebar, "赵一", "110101199001011111", "wgl_audit");
        LabourSetup.worker(pid, rebar, "钱二", "110101199001012222", "audit_success");
        LabourSetup.worker(pid, rebar, "孙三", "110101199001013333", "audit_success");

        LabourHomeAcitity home = Robolectric.buildActivity(LabourHomeAcitity.class).setup().get();
        home.findViewById(R.id.lab_guanli).performClick();
        LabManageActivity manage = Robolectric.buildActivity(LabManageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListAdapter teams = LabAttendanceActivityTest.rows(manage.findViewById(R.id.groupcount_list));
        waitFor("2 teams", () -> teams.getCount() == 2);

        // The header totals the workers across all teams: 1 + 2 = 3.
        assertEquals("全部劳工(3人)", ((TextView) manage.findViewById(R.id.tv_qblg)).getText().toString());
        // Teams are expected in the order they were created, so 钢筋班 comes first.
        Groupiteminfo first = (Groupiteminfo) teams.getItem(0);
        assertEquals("钢筋班", first.getGroupName());
        assertEquals(1, first.getWglAudit());
        assertEquals(2, first.getAuditSuccess());
        assertEquals(0, ((Groupiteminfo) teams.getItem(1)).getAuditSuccess());
    }

    /** 劳务管理 → a team slid open → 编辑: a lone "." typed as the 发放比例 is refused with the range toast, the team's rate kept. */
    @Test
    public void aTeamsRatioThatIsNoNumberIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000742");
        // the enterprise side, whose 人员信息 offers 编辑班组
        SesSharedReferences.setUserType(context, "1");
        MenuChildrenTwoInfo edit = new MenuChildrenTwoInfo();
        edit.setEnName(context.getString(R.string.group_edit));
        MenuChildrenOneInfo workers = new MenuChildrenOneInfo();
        workers.setEnName(context.getString(R.string.worker_info));
        workers.setChildren(Collections.singletonList(edit));
        MenuListInfo bench = new MenuListInfo();
        bench.setEnName(context.getString(R.string.work_platform));
        bench.setChildren(Collections.singletonList(workers));
        SesSharedReferences.setMenuList(context, Utils.serialize(Collections.singletonList(bench)));
        Map<String, Object> team = LabourSetup.team(pid, "钢筋班");

        LabourHomeAcitity home = Robolectric.buildActivity(LabourHomeAcitity.class).setup().get();
        home.findViewById(R.id.lab_guanli).performClick();
        LabManageActivity manage = Robolectric.buildActivity(LabManageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView teams = ((PullToRefreshListView) manage.findViewById(R.id.groupcount_list)).getRefreshableView();
        // The wait is for a row past the header views, since the list's headers count as children
        // too.
        waitFor("the team", () -> teams.getChildCount() > teams.getHeaderViewsCount());
        View row = teams.getChildAt(teams.getHeaderViewsCount());
        // Tapping rl_hd slides the row open to reveal ll_bj, the 编辑 action.
        row.findViewById(R.id.rl_hd).performClick();
        row.findViewById(R.id.ll_bj).performClick();
        // The editor opens in a popup window, which Robolectric exposes as the application's
        // latest popup.
        View editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) editor.findViewById(R.id.et_ffbl)).setText(".");
        editor.findViewById(R.id.ok_view).performClick();

        assertEquals("发放比例请输入范围在 60 到 100 之间的数值", ShadowToast.getTextOfLatestToast());
        // The stored rate is still the text "100", so the refused input was never sent.
        assertEquals("100", team.get("paidRate"));
    }
}
