/*
 * Robolectric tests that drive the home screen against a test backend whose Store they fill
 * directly, then check what the bench, messages and mine tabs show and which screen each tap
 * starts. Each test seeds rows, writes session values through SesSharedReferences, builds
 * HomeActivity either directly or through the sign-in screen, and polls with waitFor because the
 * screens load their data asynchronously. setUp makes sure a work-platform menu with three
 * children exists for user type 2, the three entries the bench grid test expects.
 */
package com.jalmenex.project.activities;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.IM.ChatActivity;
import com.jalmenex.project.activities.user.FeedBackActivity;
import com.jalmenex.project.activities.user.SystemSettingActivity;
import com.jalmenex.project.activities.workcycle.ChangeOrjanActivity;
import com.jalmenex.project.activities.workcycle.ChangeProProjectActivity;
import com.jalmenex.project.activities.workplatform.safe.SafeActivity;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.NoScollGridView;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.testing.Session;
import com.jalmenex.zgz.AppLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

/** 首页: the manager's work bench, messages and mine tabs, reached from sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * The Robolectric application, used for preferences and string resources.
     */
    private Context ctx;
    /**
     * The backend's data; tests insert rows here before building a screen so its requests return
     * them.
     */
    private Store store;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // BackendServer.start() is called before each test and its store kept for seeding.
        store = BackendServer.start().store;
        // Granted up front so screens that check these permissions find them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Inserted only when absent, so repeated setUp calls on the same store do not add a second
        // menu; the three children keep this order.
        if (store.first("menus", m -> "2".equals(m.get("userType")) && ctx.getString(R.string.work_platform).equals(m.get("enName"))) == null) {
            store.insert("menus", Store.row("userType", "2", "enName", ctx.getString(R.string.work_platform),
                    "children", Arrays.asList(Store.row("enName", "safety_check"), Store.row("enName", "worker_board"),
                            Store.row("enName", ctx.getString(R.string.worker_censor)))));
        }
    }

    /** A project with the user as a joined member; returns its id. */
    private int project(String name, Object userId) {
        // The code comes from name.hashCode(), so two projects with the same name get the same
        // code.
        Map<String, Object> p = store.insert("projects", Store.row("code", "P-" + name.hashCode(), "name", name, "status", "1"));
        store.insert("projMembers", Store.row("projId", p.get("id"), "userId", userId, "userType", "1", "joinStatus", "3"));
        // Relies on the store giving the row an Integer id; another type fails this cast.
        return (Integer) p.get("id");
    }

    /** A project user signed in on a new project, with the session the login gives. */
    private Map<String, Object> signIn(String mobile, String projectName) throws Exception {
        // Session.signIn returns the user's row; the token and user type are set both on that map
        // and in the stored session, so screens built afterwards read them.
        Map<String, Object> me = Session.signIn(ctx, mobile, 0);
        me.put("userType", "2");
        me.put("token", "token-" + mobile);
        SesSharedReferences.setToken(ctx, "token-" + mobile);
        SesSharedReferences.setUserType(ctx, "2");
        SesSharedReferences.setUserPhone(ctx, mobile);
        // The new project becomes the stored current one, so a HomeActivity built next shows it.
        SesSharedReferences.setPid(ctx, project(projectName, me.get("id")));
        return me;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the activity has started another screen; Robolectric's getNextStartedActivity
     * removes the intent it returns, so a second call waits for the following start.
     */
    private static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in with the password and opens the home screen the login goes to. */
    private static HomeActivity login(String mobile) throws Exception {
        // Builds the real sign-in screen, fills in the phone, ticks the check box, switches to
        // password login and submits the test password.
        AppLoginActivity login = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_et_phone)).setText(mobile);
        ((CheckBox) login.findViewById(R.id.activity_login_check_box)).setChecked(true);
        login.findViewById(R.id.activity_login_tv_password_login).performClick();
        // Runs the work the click posted before the password is typed into the code field.
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.activity_login_et_verification_code)).setText("secret1");
        login.findViewById(R.id.activity_login_btn_login).performClick();
        // The home screen is built from the intent the login started, so it gets that intent's
        // extras.
        return Robolectric.buildActivity(HomeActivity.class, nextStarted(login)).setup().get();
    }

    /** The reporting city of that name (a province alone, or province and city) set on the project. */
    private void reportsTo(int projId, String province, String city) {
        // Matches the province and, through Objects.equals, a null city for a province-only entry.
        Map<String, Object> c = store.first("reportCities", r -> province.equals(r.get("province")) && Objects.equals(city, r.get("city")));
        // The project keeps the city id as a string.
        store.find("projects", "id", projId).put("zjjReportCityId", String.valueOf(c.get("id")));
    }

    @Test
    public void afterLoginTheBenchShowsTheUsersCurrentProjectAndItsReportingMode() throws Exception {
        Map<String, Object> me = signIn("13600000005", "江北一期");
        // The first project reports at province level and the second at province-and-city level,
        // so the stored reporting values differ between them.
        reportsTo(SesSharedReferences.getPid(ctx), "贵州省", null);
        int second = project("江北二期", me.get("id"));
        reportsTo(second, "湖北省", "武汉市");
        SesSharedReferences.setPid(ctx, 0); // a first login on this phone: no project chosen
        HomeActivity home = login("13600000005");
        // With no stored project, the bench is expected to fall back to the user's first project.
        waitFor("the first project", () -> "江北一期".equals(text(home, R.id.fragment_project_tv_project_name)));
        // A province-only reporting city is expected as mode "0" with the province alone as its
        // name.
        assertEquals("0", SesSharedReferences.getYsbCity(ctx));
        assertEquals("贵州省", SesSharedReferences.getYsbCityType(ctx));

        // the second project is chosen; a later login on a new phone comes back to it
        SesSharedReferences.setPid(ctx, second);
        // Built without an intent: the stored project id alone decides which project appears.
        HomeActivity chosen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the chosen project", () -> "江北二期".equals(text(chosen, R.id.fragment_project_tv_project_name)));
        SesSharedReferences.setPid(ctx, 0);
        HomeActivity again = login("13600000005");
        waitFor("the project last chosen", () -> "江北二期".equals(text(again, R.id.fragment_project_tv_project_name)));
        // The login has put the last chosen project id back into the preferences; this test did
        // not.
        assertEquals(second, SesSharedReferences.getPid(ctx));
        // A province-and-city entry is expected as mode "1" with both names joined.
        assertEquals("1", SesSharedReferences.getYsbCity(ctx));
        assertEquals("湖北省武汉市", SesSharedReferences.getYsbCityType(ctx));
    }

    @Test
    public void benchShowsTheCurrentProjectAndOpensAMenuEntry() throws Exception {
        signIn("13600000001", "滨江一期");
        // One worker with status 1 awaiting audit feeds the count checked on the third tile.
        store.insert("labourWorkers", Store.row("projId", SesSharedReferences.getPid(ctx), "status", 1, "auditStatus", "wgl_audit"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        waitFor("fragment_project_tv_project_name 滨江一期", () -> "滨江一期".equals(text(home, R.id.fragment_project_tv_project_name)));
        NoScollGridView grid = home.findViewById(R.id.fragment_project_func_recyclerView);
        // The grid shows the three menu children seeded in setUp.
        waitFor("3 in grid", () -> grid.getAdapter().getCount() == 3);
        // The safety_check child is expected first, under its display label.
        assertEquals("安全检查", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.text_type)).getText());
        // the audit tile counts the project's workers waiting for audit
        waitFor("the unread count", () -> "1".equals(((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_msg)).getText().toString()));

        shadowOf(grid).performItemClick(0);
        assertEquals(SafeActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void messagesTabListsTheChatsAndOpensOne() throws Exception {
        signIn("13600000002", "滨江二期");
        // Chat user names take the form projectId_mobile, so the message below reaches this user.
        String me = SesSharedReferences.getPid(ctx) + "_13600000002";
        // Ignores login and logout results; the test does not check them.
        BasicCallback ignore = new BasicCallback() {
            @Override
            public void gotResult(int code, String message) {
            }
        };
        // Another user logs in, sends one text to this user and logs out, leaving an unread chat
        // for the messages tab.
        JMessageClient.login("9_13600000099", "pwd_13600000099", ignore);
        JMessageClient.sendMessage(Conversation.createSingleConversation(me, "").createSendTextMessage("明天九点进场"));
        JMessageClient.logout();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.main_rb_im).performClick();
        // Lets the tab switch and the conversation list load run.
        ShadowLooper.idleMainLooper();
        ListView list = home.findViewById(R.id.conv_list_view);
        // Two conversations are expected; row 1 holds the new chat from the other user.
        waitFor("2 in list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("明天九点进场", ((TextView) row.findViewById(R.id.conv_item_content)).getText());
        assertEquals("1", ((TextView) row.findViewById(R.id.conv_item_unread)).getText());

        shadowOf(list).performItemClick(1);
        Intent chat = nextStarted(home);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the sender's chat user name as targetId.
        assertEquals("9_13600000099", chat.getStringExtra("targetId"));
    }

    @Test
    public void mineTabShowsTheLoggedInUserAndOpensItsEntries() throws Exception {
        Map<String, Object> me = signIn("13600000003", "滨江三期");
        // Three messages with status 0 for this user give the count shown on the mine tab.
        for (int i = 0; i < 3; i++) {
            store.insert("proj_messages", Store.row("userId", me.get("id"), "status", "0"));
        }
        // Built through the sign-in screen, unlike the bench tests that build HomeActivity
        // directly.
        HomeActivity home = login("13600000003");

        home.findViewById(R.id.main_rb_mine).performClick();
        waitFor("proj_new_number 3", () -> "3".equals(text(home, R.id.proj_new_number)));
        assertEquals("李四", text(home, R.id.user_name));
        assertEquals("13600000003", text(home, R.id.user_link));
        // Clears screens started during login and the tab switch, so nextStarted sees only the
        // taps below.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.layout_advice).performClick();
        assertEquals(FeedBackActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.layout_system_set).performClick();
        assertEquals(SystemSettingActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    /** Rebuilt (a rotation) on the mine tab, the home screen shows that one tab, not a second copy over it. */
    @Test
    public void rebuiltHomeShowsOneCopyOfTheTab() throws Exception {
        signIn("13600000006", "滨江六期");
        // The controller is kept because recreate needs it; get() then returns the newest
        // instance.
        org.robolectric.android.controller.ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.main_rb_mine).performClick();
        ShadowLooper.idleMainLooper();
        // recreate rebuilds the activity as a rotation does, with saved fragment state restored.
        home.recreate();
        ShadowLooper.idleMainLooper();
        // Exactly one visible MineFragment shows the restored fragment was reused rather than
        // added again.
        assertEquals(1, home.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.jalmenex.project.fragments.MineFragment && !f.isHidden()).count());
        // And exactly one BenchFragment in total, hidden or not.
        assertEquals(1, home.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.jalmenex.project.refactor.bench.BenchFragment).count());
    }

    @Test
    public void switchingProjectFromTheBenchTitleUpdatesTheBench() throws Exception {
        Map<String, Object> me = signIn("13600000004", "港口一期");
        // A second project for the same user gives the change screen two rows.
        project("港口二期", me.get("id"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("fragment_project_tv_project_name 港口一期", () -> "港口一期".equals(text(home, R.id.fragment_project_tv_project_name)));
        // Drops intents started while the home screen loaded, so nextStarted returns the one from
        // the title tap.
        shadowOf(home).clearNextStartedActivities();

        home.findViewById(R.id.title_right_textview).performClick();
        Intent next = nextStarted(home);
        assertEquals(ChangeProProjectActivity.class.getName(), next.getComponent().getClassName());
        ChangeProProjectActivity change = Robolectric.buildActivity(ChangeProProjectActivity.class, next).setup().get();
        ListView projects = ((PullToRefreshListView) change.findViewById(R.id.doing_listview)).getRefreshableView();
        // Advances the looper by 200 ms so the pull-to-refresh list's delayed work runs.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Header and footer rows are part of the adapter, so they are taken off the count and
        // skipped in the loop.
        int headers = projects.getHeaderViewsCount();
        waitFor("2 projects", () -> projects.getAdapter() != null
                && projects.getAdapter().getCount() - headers - projects.getFooterViewsCount() == 2);
        for (int i = headers; i < headers + 2; i++) {
            View row = projects.getAdapter().getView(i, null, projects);
            if ("港口二期".equals(((TextView) row.findViewById(R.id.doing_title)).getText().toString())) {
                // Clicking the row's inner layout selects the project; the home screen, still
                // alive, is expected to update its bench.
                row.findViewById(R.id.layout).performClick();
            }
        }

        waitFor("fragment_project_tv_project_name 港口二期", () -> "港口二期".equals(text(home, R.id.fragment_project_tv_project_name)));
    }

    @Test
    public void enterpriseUsersBenchSwitchesAmongTheServersOrganisations() throws Exception {
        // Signed in as user type 1 with no project id set.
        Session.signIn(ctx, "13600000009", 0);
        SesSharedReferences.setToken(ctx, "token-13600000009");
        SesSharedReferences.setUserType(ctx, "1"); // an enterprise employee
        // A top-level office (null parentId) that the organisation list must contain.
        store.insert("offices", Store.row("name", "江南建工集团", "parentId", null));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The enterprise bench is a child fragment, so the check walks each added fragment's
        // children.
        waitFor("the enterprise bench", () -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.isAdded()
                && f.getChildFragmentManager().getFragments().stream().anyMatch(c -> c instanceof com.jalmenex.project.refactor.bench.EnterpriseFragment)));
        assertEquals("切换机构", text(home, R.id.title_right_textview));

        home.findViewById(R.id.title_right_textview).performClick();
        Intent tree = nextStarted(home);
        assertEquals(ChangeOrjanActivity.class.getName(), tree.getComponent().getClassName());
        ChangeOrjanActivity organs = Robolectric.buildActivity(ChangeOrjanActivity.class, tree).setup().get();
        ListView offices = organs.findViewById(R.id.oration_list);
        waitFor("more than 0 offices", () -> offices.getAdapter().getCount() > 0);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < offices.getAdapter().getCount(); i++) {
            names.add(((TextView) offices.getAdapter().getView(i, null, offices).findViewById(R.id.caption)).getText().toString());
        }
        // Only membership is checked; the list may hold other offices from the store.
        assertTrue(names.contains("江南建工集团"));
    }

    /** An internal employee's bench sends no request of its own, so it leaves no loading box over the screen. */
    @Test
    public void anEmployeesBenchIsNotLeftUnderALoadingBox() throws Exception {
        Session.signIn(ctx, "13600000010", 0);
        SesSharedReferences.setToken(ctx, "token-13600000010");
        SesSharedReferences.setUserType(ctx, "1");
        // The controller is not kept; only the dialogs shown while the screen starts up matter.
        Robolectric.buildActivity(HomeActivity.class).setup();

        // Passes once no DialogProgress among the dialogs shown so far is still showing.
        waitFor("no loading box", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof DialogProgress && d.isShowing()));
    }
}
