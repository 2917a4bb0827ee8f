/*
 * Tests the sub-contract package screen against the in-process store. The tests cover tab lists
 * split by status, opening a package's own bench, a bench destroyed before its data arrive, a
 * recreated screen showing one tab, and the full request, confirmation and refusal flow between
 * two users. Each test seeds projects whose parentCode points at a main project's code, signs in,
 * and writes token, user type and parent code to shared preferences before building the screen.
 * Rewriting the user id in preferences lets one test act first as the asker and then as the
 * sub-contract's manager.
 */
package com.jalmenex.project.activities.workcycle;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.menuListbean.MenuChildrenOneInfo;
import com.jalmenex.project.bean.menuListbean.MenuChildrenTwoInfo;
import com.jalmenex.project.bean.menuListbean.MenuListInfo;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 专业分包: the project's sub-contract packages listed under their tabs. */
@RunWith(RobolectricTestRunner.class)
public class PackageManageJobTest {

    /**
     * Three packages belong to the main project: two with status "1" and one with status "2". The
     * tab labels therefore read 2 and 1.
     */
    @Test
    public void tabsListThePackagesByStatus() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Store store = store();
        Map<String, Object> main = store.insert("projects", Store.row("name", "滨江总包", "code", "ZB901", "status", "1"));
        store.insert("projects", Store.row("name", "幕墙分包", "code", "FB1", "parentCode", "ZB901", "status", "1",
                "startDate", "2026-03-01", "endDate", "2026-09-30"));
        store.insert("projects", Store.row("name", "消防分包", "code", "FB2", "parentCode", "ZB901", "status", "1"));
        store.insert("projects", Store.row("name", "土方分包", "code", "FB3", "parentCode", "ZB901", "status", "2"));
        // This package has a different parentCode and must appear under neither tab.
        store.insert("projects", Store.row("name", "别的分包", "code", "FB4", "parentCode", "ZB777", "status", "1"));
        Map<String, Object> me = Session.signIn(ctx, "13900000701", (Integer) main.get("id"));
        SesSharedReferences.setToken(ctx, "token-" + me.get("id"));
        SesSharedReferences.setUserType(ctx, "2");
        // The expected counts assume the screen lists only packages whose parentCode equals this
        // stored code.
        SesSharedReferences.setPcode(ctx, "ZB901");

        PackageManageActivity screen = open(PackageManageActivity.class);
        ListView doing = ((PullToRefreshListView) screen.findViewById(R.id.doing_listview)).getRefreshableView();
        // Polls for exactly two rows, because the list fills asynchronously.
        waitFor("the packages in progress", () -> rows(doing) == 2);
        // Assumes the list keeps insertion order, so the first package inserted is row 0.
        assertEquals("幕墙分包", rowText(doing, 0, R.id.doing_title));
        assertEquals("进行中(2)", text(screen, R.id.doing));
        assertEquals("已结束(1)", text(screen, R.id.tv_finish));

        // a package opens its own work bench
        doing.getAdapter().getView(0, null, doing).findViewById(R.id.text_layout).performClick();
        ProItemActivity bench = follow(screen, ProItemActivity.class);
        assertEquals("幕墙分包", text(bench, R.id.title_middle_textview));
        // The bench shows the package's own code, not the main project's code.
        assertEquals("ID: FB1", text(bench, R.id.proj_id));

        click(screen, R.id.tv_finish);
        // The finished list's view may not exist until its tab is first shown, hence the null
        // check inside the poll.
        waitFor("the ended packages", () -> screen.findViewById(R.id.finished_listview) != null
                && rows(((PullToRefreshListView) screen.findViewById(R.id.finished_listview)).getRefreshableView()) == 1);
        assertEquals("土方分包", rowText(((PullToRefreshListView) screen.findViewById(R.id.finished_listview)).getRefreshableView(),
                0, R.id.finish_title));
    }

    /**
     * Opens a sub-contract's bench, then destroys it before the backend replies. The test checks
     * that the reply does not switch the stored current project to the sub-contract.
     */
    @Test
    public void aBenchLeftBeforeItsProjectAnswersKeepsTheCurrentProject() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Store store = store();
        Map<String, Object> main = store.insert("projects", Store.row("name", "河西总包", "code", "ZB904", "status", "1"));
        Map<String, Object> sub = store.insert("projects", Store.row("name", "河西幕墙分包", "code", "FB6", "parentCode", "ZB904", "status", "1"));
        Map<String, Object> me = Session.signIn(ctx, "13900000704", (Integer) main.get("id"));
        // The token is also written into the session map returned by sign-in, in addition to the
        // preferences copy on the next line.
        me.put("token", "token-" + me.get("id"));
        SesSharedReferences.setToken(ctx, "token-" + me.get("id"));
        SesSharedReferences.setprojName(ctx, "河西总包");
        // The membership row with joinStatus "3" makes the signed-in user a member of the
        // sub-contract.
        store.insert("projMembers", Store.row("projId", sub.get("id"), "userId", String.valueOf(me.get("id")), "joinStatus", "3"));

        // The bench reads the sub-contract's id, code and name from these three extras.
        Intent toBench = new Intent(ctx, ProItemActivity.class).putExtra("xm_id", String.valueOf(sub.get("id")))
                .putExtra("xm_code", "FB6").putExtra("xm_name", "河西幕墙分包");
        // The chart reference is kept outside the block so the poll can watch the late reply
        // arrive after the lock is released.
        LineChart chart;
        synchronized (store) { // the server answers once the user has left the bench
            ActivityController<ProItemActivity> bench = Robolectric.buildActivity(ProItemActivity.class, toBench).setup();
            chart = bench.get().findViewById(R.id.chart1);
            // The lifecycle calls run in the order Android requires, and all of them run before
            // the lock is released.
            bench.pause().stop().destroy();
        }
        // Chart data appearing proves the reply was handled. The project id and name in
        // preferences must still be the main project's.
        waitFor("the project's figures", () -> chart.getData() != null);
        assertEquals(((Integer) main.get("id")).intValue(), SesSharedReferences.getPid(ctx));
        assertEquals("河西总包", SesSharedReferences.getprojName(ctx));
    }

    /**
     * Recreating the activity restores its fragments. The test requires exactly one fragment that
     * is added and not hidden, so a restored tab plus a newly added one would fail.
     */
    @Test
    public void aTurnedScreenShowsTheOpenTabOnce() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Store store = store();
        Map<String, Object> main = store.insert("projects", Store.row("name", "江北总包", "code", "ZB903", "status", "1"));
        store.insert("projects", Store.row("name", "电梯分包", "code", "FB5", "parentCode", "ZB903", "status", "1"));
        Map<String, Object> me = Session.signIn(ctx, "13900000703", (Integer) main.get("id"));
        SesSharedReferences.setToken(ctx, "token-" + me.get("id"));
        SesSharedReferences.setUserType(ctx, "2");
        SesSharedReferences.setPcode(ctx, "ZB903");

        ActivityController<PackageManageActivity> controller = Robolectric.buildActivity(PackageManageActivity.class).setup();
        controller.recreate();
        PackageManageActivity screen = controller.get();
        waitFor("the package in progress", () -> rows(((PullToRefreshListView) screen.findViewById(R.id.doing_listview)).getRefreshableView()) == 1);
        // The loop counts fragments that are both added and visible. Any hidden tab fragments do
        // not count.
        int shown = 0;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            shown += f.isAdded() && !f.isHidden() ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    /**
     * Two sub-contracts are requested by registry number under the main project. The manager
     * refuses one and accepts the other. The asker's messages and the in-progress tab then reflect
     * both answers.
     */
    @Test
    public void aSubcontractAddedByItsNumberWaitsUnderToConfirmUntilItsManagerAnswers() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Store store = store();
        Map<String, Object> main = store.insert("projects", Store.row("name", "城西总包", "code", "ZB902", "status", "1"));
        // Registry rows are what the add screen finds by number. Both carry the same
        // managerMobile, which is the mobile of the user inserted below.
        store.insert("projRegistry", Store.row("code", "FB902-1", "name", "城西幕墙工程", "startDate", "2026-04-01",
                "endDate", "2026-10-31", "province", "浙江省", "city", "杭州市", "area", "西湖区", "address", "文三路9号",
                "managerName", "陶工", "managerMobile", "13900000712"));
        store.insert("projRegistry", Store.row("code", "FB902-2", "name", "城西消防工程", "managerMobile", "13900000712"));
        // This user's mobile matches both registry rows. The test later expects both requests
        // among this user's project messages.
        Map<String, Object> tao = store.insert("users", Store.row("name", "陶工", "mobile", "13900000712"));
        Map<String, Object> me = Session.signIn(ctx, "13900000711", (Integer) main.get("id"));
        SesSharedReferences.setToken(ctx, "token-" + me.get("id"));
        SesSharedReferences.setUserType(ctx, "2");
        SesSharedReferences.setPcode(ctx, "ZB902");
        // the bench's menu lets this user add and confirm sub-contracts
        MenuChildrenOneInfo entry = new MenuChildrenOneInfo();
        entry.setEnName(ctx.getString(R.string.sub_prj_manager));
        List<MenuChildrenTwoInfo> rights = new ArrayList<>();
        for (int right : new int[]{R.string.sub_add, R.string.sub_confirm}) {
            MenuChildrenTwoInfo r = new MenuChildrenTwoInfo();
            r.setEnName(ctx.getString(right));
            rights.add(r);
        }
        entry.setChildren(rights);
        MenuListInfo bench = new MenuListInfo();
        bench.setEnName(ctx.getString(R.string.work_platform));
        List<MenuChildrenOneInfo> entries = new ArrayList<>();
        entries.add(entry);
        bench.setChildren(entries);
        List<MenuListInfo> menu = new ArrayList<>();
        menu.add(bench);
        // The menu is stored serialized in preferences and must be in place before the screen is
        // built, because setup runs onCreate.
        SesSharedReferences.setMenuList(ctx, Utils.serialize(menu));

        // the bench opens the packages with the project's binding, as ProjectFragment does
        Intent fromBench = new Intent(ctx, PackageManageActivity.class).putExtra("isBinding", "1");
        // The intent carries the isBinding extra set above.
        PackageManageActivity screen = Robolectric.buildActivity(PackageManageActivity.class, fromBench).setup().get();
        // Each code goes through the add screen, the registry lookup, the confirm screen and the
        // success screen.
        for (String code : new String[]{"FB902-1", "FB902-2"}) {
            click(screen, R.id.title_right_textview);
            AddFenBaotActivity add = follow(screen, AddFenBaotActivity.class);
            ((EditText) add.findViewById(R.id.proj_number)).setText(code);
            click(add, R.id.next);
            // peekNextStartedActivity leaves the Intent queued so follow can still take it once
            // the lookup returns.
            waitFor("the registered project", () -> shadowOf(add).peekNextStartedActivity() != null);
            CreatProjectTwoActivity confirm = follow(add, CreatProjectTwoActivity.class);
            click(confirm, R.id.ok);
            // The confirm screen finishes only after the backend accepts the sub-contract.
            waitFor("the sub-contract added", confirm::isFinishing);
            // Consuming the success screen's Intent here keeps it from being taken by a later
            // follow.
            follow(confirm, AddProjOkActivity.class);
        }
        // The requested sub-contract is already a project row under the main code before its
        // manager answers.
        assertEquals("ZB902", store.find("projects", "code", "FB902-1").get("parentCode"));

        // 待确认 lists it, and opens its details
        click(screen, R.id.confirm);
        // Both pending requests must be listed under the confirm tab, which reuses the
        // finished_listview id.
        waitFor("the package to confirm", () -> screen.findViewById(R.id.finished_listview) != null
                && rows(((PullToRefreshListView) screen.findViewById(R.id.finished_listview)).getRefreshableView()) == 2);
        ListView waiting = ((PullToRefreshListView) screen.findViewById(R.id.finished_listview)).getRefreshableView();
        // The click position is offset by the header count, and the first pending row is the first
        // code added.
        waiting.performItemClick(null, waiting.getHeaderViewsCount(), 0);
        UnconfirmedActivity details = follow(screen, UnconfirmedActivity.class);
        waitFor("the details", () -> text(details, R.id.xm_name_value).length() > 0);
        assertEquals("FB902-1", text(details, R.id.xm_bianhao_value));
        assertEquals("城西幕墙工程", text(details, R.id.xm_name_value));
        assertEquals("13900000712", text(details, R.id.people_phone_value));

        // 陶工, their manager, refuses the newest request and accepts the other from 项目消息
        SesSharedReferences.setUserId(ctx, String.valueOf(tao.get("id")));
        // projectMessages is given the expected count of 2, one request per sub-contract, and row
        // 0 is the newest request.
        ListView asked = projectMessages(2);
        assertEquals("城西总包", rowText(asked, 0, R.id.shenq_qiye));
        assertEquals("FB902-2", rowText(asked, 0, R.id.add_proj));
        // Each row view is built from the adapter at the header offset, and its refuse or accept
        // child is clicked. Afterwards the row's tongyi text shows the outcome.
        asked.getAdapter().getView(asked.getHeaderViewsCount(), null, asked).findViewById(R.id.jujue).performClick();
        waitFor("the refusal", () -> "已拒绝".equals(rowText(asked, 0, R.id.tongyi)));
        asked.getAdapter().getView(asked.getHeaderViewsCount() + 1, null, asked).findViewById(R.id.tongyi).performClick();
        waitFor("the acceptance", () -> "已同意".equals(rowText(asked, 1, R.id.tongyi)));

        // the asker is told both answers, and the accepted one is in progress
        SesSharedReferences.setUserId(ctx, String.valueOf(me.get("id")));
        // The asker sees two answers. Row 0 is the acceptance, which was given last.
        ListView told = projectMessages(2);
        assertEquals("您申请添加的项目\"城西幕墙工程\"已经过项目管理员确认，可在项目列表中查看项目信息。", rowText(told, 0, R.id.msg_item_content));
        assertEquals("您申请添加的\"城西消防工程\"未经过项目管理员确认。", rowText(told, 1, R.id.msg_item_content));
        // A fresh screen is built so the in-progress tab is loaded again after the answers.
        PackageManageActivity packages = Robolectric.buildActivity(PackageManageActivity.class, fromBench).setup().get();
        ListView doing = ((PullToRefreshListView) packages.findViewById(R.id.doing_listview)).getRefreshableView();
        waitFor("the package in progress", () -> rows(doing) == 1);
        assertEquals("城西幕墙工程", rowText(doing, 0, R.id.doing_title));
        // The refused sub-contract's project row is gone from the store, while the accepted one
        // remains under the main project.
        assertEquals(null, store.find("projects", "code", "FB902-2"));
    }
}
