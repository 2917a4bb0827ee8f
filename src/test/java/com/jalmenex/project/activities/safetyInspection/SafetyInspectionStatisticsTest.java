/*
 * Tests the safety statistics screen against the in-process backend, with stored hazard rows and a
 * menu written before the activity starts. The first test seeds four hazards of this month for the
 * signed-in project and one for another project. It then checks the per-state tab counts, the
 * per-level list and the bar layout of the current month. Other tests cover a month with no
 * hazards, tab names on a narrow screen, a project that has not opened the service, and a menu
 * lacking the list's tabs. allowSafetyMenu is shared with the settings test.
 */
package com.jalmenex.project.activities.safetyInspection;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.SafetyInspectionHandlers;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.menuListbean.MenuChildrenOneInfo;
import com.jalmenex.project.bean.menuListbean.MenuChildrenTwoInfo;
import com.jalmenex.project.bean.menuListbean.MenuListInfo;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 安全隐患统计: the counts by state come from the server's count of the project's stored hazards of
 * this month (three waiting for rectification, one rectified), each urgency level shows its count
 * (the last, 重大, too) and the month's bars stand on their base line; a month without hazards still
 * shows every urgency level, at 0, and its 新增 opens the form for a new one. On a 360dp phone the tabs
 * here and on the hazard list show their names whole.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyInspectionStatisticsTest {

    @Test
    public void statisticsShowTheServersCountsOfStoredHazards() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Session.signIn(context, "13800000102", 92);
        // The granted entries are matched by name.
        allowSafetyMenu(context, "统计", "新增", "待整改", "已整改");
        Store store = BackendServer.start().store;
        store.insert("safety_open", Store.row("projId", 92)); // the project has opened the service
        // The current month in the same yyyy-MM form as createMonth, so the seeded rows count as
        // this month.
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        // Each pair is {status, level}. Statuses tally 3 × "1" and 1 × "4", giving the 3 and 1
        // asserted on the state tabs. Levels tally one "1", two "2" and one "3", giving the 1, 2,
        // 1 asserted for the levels.
        String[][] hazards = {{"1", "2"}, {"1", "3"}, {"4", "2"}, {"1", "1"}};
        for (String[] h : hazards) {
            store.insert("safety_dangers", Store.row("projId", "92", "status", h[0], "level", h[1], "levelName", h[1],
                    "checkItem", "11", "checkItemName", "临边防护", "checkTypeName", "日常检查", "createMonth", month,
                    "createByStr", month + "-01 08:00", "rectificationDate", "2099-12-31"));
        }
        // A row of another project with the same month must stay out of every count; the total
        // stays 4, not 5.
        store.insert("safety_dangers", Store.row("projId", "93", "status", "1", "level", "2", "createMonth", month,
                "createByStr", month + "-01 08:00", "rectificationDate", "2099-12-31"));

        SafetyInspectionStatisticsActivity activity =
                Robolectric.buildActivity(SafetyInspectionStatisticsActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_title_count);
        // The counts arrive asynchronously; once the total reads 4, the tab values below are read
        // without waiting.
        waitFor("total 4", () -> "4".equals(total.getText().toString()));
        assertEquals("3", count(activity.findViewById(R.id.ctv_1)));
        // No seeded row has status "2", so this tab shows 0.
        assertEquals("0", count(activity.findViewById(R.id.ctv_2)));
        assertEquals("1", count(activity.findViewById(R.id.ctv_4)));

        RecyclerView levels = activity.findViewById(R.id.recycle_degree_bar);
        // Measuring and laying out by hand at 1080×600 makes the RecyclerView create its row
        // children so they can be read.
        levels.measure(0, 0);
        levels.layout(0, 0, 1080, 600);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < levels.getChildCount(); i++) {
            TextView value = levels.getChildAt(i).findViewById(R.id.tv_degree_v);
            // A hidden value is recorded as "?", so a level whose count is not shown fails the
            // comparison instead of passing.
            shown.add(((TextView) levels.getChildAt(i).findViewById(R.id.tv_title)).getText() + (value.isShown() ? value.getText().toString() : "?"));
        }
        assertEquals("[一般1, 较大2, 重大1]", shown.toString());

        // this month's two bars (4 new, none solved) end on the same line, the foot of their row
        RecyclerView months = activity.findViewById(R.id.custom_vertical_bar_view).findViewById(R.id.rv_bar_char);
        // Six months of bars must be bound before layout; child 5, the last, is taken as this
        // month.
        waitFor("6 months", () -> months.getAdapter() != null && months.getAdapter().getItemCount() == 6);
        months.measure(0, 0);
        months.layout(0, 0, 1080, 600);
        View solved = months.getChildAt(5).findViewById(R.id.progress);
        View added = months.getChildAt(5).findViewById(R.id.progress2);
        // The row holding both bars is the grandparent of each bar; its height is the line both
        // must end on.
        int foot = ((View) solved.getParent().getParent()).getHeight();
        // Nothing is solved and four are added, so the solved bar must be the shorter one.
        assertTrue(solved.getHeight() < added.getHeight());
        // A bar's bottom in row coordinates is its parent's top plus its own bottom; equal to the
        // row height means it stands on the foot.
        assertEquals(foot, ((View) solved.getParent()).getTop() + solved.getBottom());
        assertEquals(foot, ((View) added.getParent()).getTop() + added.getBottom());
    }

    @Test
    public void aMonthWithoutHazardsListsEveryLevelAtZeroAndAddsOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Session.signIn(context, "13800000107", 97);
        allowSafetyMenu(context, "统计", "新增", "待整改", "已整改");
        Store store = BackendServer.start().store;
        store.insert("safety_open", Store.row("projId", 97));
        // The only hazard is dated 2020-01, so the current month has none.
        store.insert("safety_dangers", Store.row("projId", "97", "status", "1", "level", "2", "createMonth", "2020-01",
                "createByStr", "2020-01-01 08:00", "rectificationDate", "2099-12-31"));

        SafetyInspectionStatisticsActivity activity =
                Robolectric.buildActivity(SafetyInspectionStatisticsActivity.class).setup().get();
        RecyclerView levels = activity.findViewById(R.id.recycle_degree_bar);
        waitFor("the levels", () -> levels.getAdapter() != null);
        // All three levels are listed even with no hazards in the month.
        assertEquals(3, levels.getAdapter().getItemCount());
        levels.measure(0, 0);
        levels.layout(0, 0, 1080, 600);
        assertEquals("重大", ((TextView) levels.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("0", ((TextView) levels.getChildAt(2).findViewById(R.id.tv_degree_v)).getText().toString());

        activity.findViewById(R.id.iv_click_add).performClick();
        // top waits until the add form is the top fragment, so this line is the assertion that 新增
        // opened it.
        SafetyUi.top(activity, SafetyInspectionAddFragment.class);
    }

    /** On a 360dp phone each tab of the statistics and of the hazard list shows its name whole, on one line under its count. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the names are measured in their font
    public void everyTabShowsItsNameWholeOnOneLine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Session.signIn(context, "13800000112", 112);
        // Four list tabs besides 统计; the hazard list below is expected to show exactly these four.
        allowSafetyMenu(context, "统计", "待整改", "待复查", "超期未整改", "已整改");
        BackendServer.start().store.insert("safety_open", Store.row("projId", 112));

        SafetyInspectionStatisticsActivity activity =
                Robolectric.buildActivity(SafetyInspectionStatisticsActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.lay_container);
        // Runs pending main-thread work so the tabs are laid out before their text is measured.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            whole(tabs.getChildAt(i).findViewById(R.id.tv_tab01_name));
        }
        // Clicking this state tab opens the hazard list with its own tab bar.
        activity.findViewById(R.id.ctv_3).performClick();
        TabLayout listTabs = SafetyUi.top(activity, SafetyHazardListFragment.class).requireView().findViewById(R.id.lay_tab);
        waitFor("4 tabs", () -> listTabs.getTabCount() == 4);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < listTabs.getTabCount(); i++) {
            whole(listTabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_name));
        }
    }

    /**
     * A name passes only if it takes one line, its first line has nothing ellipsized and the
     * font's measured width of the text fits the view's width.
     */
    private static void whole(TextView name) {
        String text = name.getText().toString();
        assertTrue(text, name.getLineCount() == 1 && name.getLayout().getEllipsisCount(0) == 0
                && name.getPaint().measureText(text) <= name.getWidth());
    }

    @Test
    public void aProjectWithoutTheServiceIsToldToContactSales() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Session.signIn(context, "13800000106", 96);
        allowSafetyMenu(context, "统计", "新增", "待整改", "已整改");
        // A hazard exists but no safety_open row does, so the screen shows the not-open dialog
        // instead of counts.
        BackendServer.start().store.insert("safety_dangers", Store.row("projId", "96", "status", "1", "level", "2"));

        SafetyInspectionStatisticsActivity activity =
                Robolectric.buildActivity(SafetyInspectionStatisticsActivity.class).setup().get();
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        TextView hint = ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_hint);
        assertEquals(SafetyInspectionHandlers.NOT_OPEN, hint.getText().toString());
        // The total may be left empty or show 0; the pattern "0?" accepts both.
        assertTrue(((TextView) activity.findViewById(R.id.tv_title_count)).getText().toString().matches("0?"));
    }

    /** A menu with 新增 but none of the list's tabs: the list says so, and the screen closes cleanly. */
    @Test
    public void aMenuWithoutTheListsTabsOpensAndClosesTheList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Session.signIn(context, "13800000108", 98);
        // Only 新增 is granted, so the list has no tab to show and reports 暂无权限 as a toast.
        allowSafetyMenu(context, "新增");
        ActivityController<SafetyInspectionStatisticsActivity> screen =
                Robolectric.buildActivity(SafetyInspectionStatisticsActivity.class).setup();
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        // Runs the rest of the lifecycle; the test passes if the teardown throws nothing.
        screen.pause().stop().destroy();
    }

    /**
     * Reads the value line of one state tab.
     */
    private static String count(View tab) {
        return ((TextView) tab.findViewById(R.id.tv_tab01_value)).getText().toString();
    }

    /** The menu the bench stores after login, with the safety inspection entries given. */
    static void allowSafetyMenu(Context context, String... entries) throws Exception {
        // Builds a menu tree: an application entry, one safety child under it, and one leaf per
        // given name. Only the names are set. The serialized list replaces the whole stored menu.
        List<MenuChildrenTwoInfo> leaves = new ArrayList<>();
        for (String name : entries) {
            MenuChildrenTwoInfo leaf = new MenuChildrenTwoInfo();
            leaf.setEnName(name);
            leaves.add(leaf);
        }
        MenuChildrenOneInfo safety = new MenuChildrenOneInfo();
        safety.setEnName(context.getString(R.string.safety_polling));
        safety.setChildren(leaves);
        MenuListInfo application = new MenuListInfo();
        application.setEnName(context.getString(R.string.application));
        application.setChildren(Collections.singletonList(safety));
        SesSharedReferences.setMenuList(context, Utils.serialize(Collections.singletonList(application)));
    }
}
