/*
 * Each test signs a user in on project 3 and sets the login state and user type wherever the
 * receiver's path depends on them. It then sends JPush's notification-opened broadcast to the
 * app's own package, with a JSON extra holding projId and, in most tests, notification_type. After
 * the main looper is idled the receiver has run, so the test reads the started intents and the
 * current project from shared preferences. Where a message list opens, messages are seeded through
 * MessageHandlers into BackendServer's store. The started intent is then built into its activity
 * to check the rows it loads.
 */
package com.jalmenex.project.message.jpush;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.MessageHandlers;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.IM.SafetyMessageActivity;
import com.jalmenex.project.activities.IM.ZhgdNewsListActivity;
import com.jalmenex.zgz.AppLoginActivity;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/** 推送: an opened notification of the smart-site kind opens its message list over the home page, on its project. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageReceiverTest {

    /**
     * Notification type "2" with projId 52 must switch the current project to 52 and open
     * ZhgdNewsListActivity over HomeActivity, listing the warning seeded for the user.
     */
    @Test
    public void smartSiteNotificationOpensItsMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user starts on project 3, so reading 52 afterwards proves the receiver took the
        // notification's project.
        Map<String, Object> user = Session.signIn(app, "13700000052", 3);
        SesSharedReferences.setToken(app, "push-token");
        SesSharedReferences.setUsrLoginState(app, true);
        SesSharedReferences.setUserType(app, "2");
        MessageHandlers.addWarnMessage(BackendServer.start().store, String.valueOf(user.get("id")), "塔吊超载预警",
                "1号塔吊", "吊重超过额定值", "TOWER_SERVER", "2026-12-14 09:30:00");

        // setPackage keeps the broadcast within the app so its own receiver gets it; the extra is
        // the JSON payload the receiver parses.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"notification_type\":\"2\",\"projId\":\"52\"}");
        app.sendBroadcast(opened);
        // Idling the main looper lets the broadcast be delivered, so the receiver has run before
        // the checks.
        ShadowLooper.idleMainLooper();

        assertEquals(52, SesSharedReferences.getPid(app));
        // both are started: the list, and the home page under it
        Intent list = shadowOf(app).getNextStartedActivity();
        assertNotNull(list);
        assertEquals(ZhgdNewsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Built from the started intent, so the activity gets whatever extras the receiver put on
        // it.
        ZhgdNewsListActivity zhgd = Robolectric.buildActivity(ZhgdNewsListActivity.class, list).setup().get();
        ListView rows = ((PullToRefreshListView) zhgd.findViewById(R.id.zhgd_news_list)).getRefreshableView();
        // Rows load from the server asynchronously, so the count is polled.
        waitFor("the rows", () -> rows.getAdapter().getCount() > 1);
        ListAdapter adapter = rows.getAdapter();
        TextView title = adapter.getView(0, null, rows).findViewById(R.id.tv_title);
        assertEquals("塔吊超载预警", title.getText().toString());
    }

    /**
     * Type "4" opens SafetyMessageActivity, whose row shows the seeded title, the date as month
     * and day, and the content.
     */
    @Test
    public void safetyNotificationListsTheUsersSafetyMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> user = Session.signIn(app, "13700000053", 3);
        SesSharedReferences.setToken(app, "push-token");
        SesSharedReferences.setUsrLoginState(app, true);
        SesSharedReferences.setUserType(app, "2");
        MessageHandlers.addSafetyMessage(BackendServer.start().store, String.valueOf(user.get("id")), "安全隐患待整改",
                "3号楼临边无防护", "2026-12-09", "1");

        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"notification_type\":\"4\",\"projId\":\"53\"}"));
        ShadowLooper.idleMainLooper();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(SafetyMessageActivity.class.getName(), list.getComponent().getClassName());

        SafetyMessageActivity safety = Robolectric.buildActivity(SafetyMessageActivity.class, list).setup().get();
        ListView rows = ((PullToRefreshListView) safety.findViewById(R.id.listView)).getRefreshableView();
        // Unwrapped from the header adapter so the count covers message rows only, not the
        // pull-to-refresh header or footer views.
        ListAdapter adapter = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        waitFor("1 in adapter", () -> adapter.getCount() == 1);
        View row = adapter.getView(0, null, rows);
        assertEquals("安全隐患待整改", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The stored full date is shown as month and day only.
        assertEquals("12月09日", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("3号楼临边无防护", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }

    /** The safety messages opened empty list the one that came meanwhile when the user comes back to them. */
    @Test
    public void safetyMessagesOpenedEmptyListANewOneOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> user = Session.signIn(app, "13700000055", 3);
        SesSharedReferences.setToken(app, "push-token");
        // Built before any message exists, so its first load comes back empty.
        org.robolectric.android.controller.ActivityController<SafetyMessageActivity> safety =
                Robolectric.buildActivity(SafetyMessageActivity.class).setup();
        View list = safety.get().findViewById(R.id.listView);
        // The empty view shows once that load finishes; only then is the message added.
        waitFor("the empty view", () -> safety.get().findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        MessageHandlers.addSafetyMessage(BackendServer.start().store, String.valueOf(user.get("id")), "安全隐患待整改",
                "3号楼临边无防护", "2026-12-09", "1");

        // Pausing and resuming must reload the list; the adapter is read after the resume.
        safety.pause().resume();
        ListAdapter adapter = ((HeaderViewListAdapter) ((PullToRefreshListView) list).getRefreshableView().getAdapter()).getWrappedAdapter();
        // Both the row count and the list's visibility are polled, since the list must also become
        // visible.
        waitFor("the message listed", () -> adapter.getCount() == 1 && list.getVisibility() == View.VISIBLE);
    }

    /** A project user's notification that names its project but not its kind opens the home page. */
    @Test
    public void aNotificationWithoutAKindOpensTheHomePageOnItsProject() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Session.signIn(app, "13700000056", 3);
        SesSharedReferences.setUsrLoginState(app, true);
        SesSharedReferences.setUserType(app, "2");

        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"projId\":\"56\"}"));
        ShadowLooper.idleMainLooper();
        // Without a notification_type, projId 56 is still taken as current and the home page
        // opens.
        assertEquals(56, SesSharedReferences.getPid(app));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationOpenedWhenNoLongerLoggedInGoesToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Session.signIn(app, "13700000054", 3);
        SesSharedReferences.setUsrLoginState(app, false); // logged in on another phone, this one was logged out

        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"notification_type\":\"1\",\"projId\":\"54\"}"));
        ShadowLooper.idleMainLooper();
        // With the login state false, the receiver starts AppLoginActivity instead of acting on
        // the notification.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(AppLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(3, SesSharedReferences.getPid(app)); // the notification's project was not taken
    }
}
