/*
 * Tests the data report message screen against an in-process BackendServer whose Store holds the
 * messages. Each test starts the server and puts a user id and token in SesSharedReferences. It
 * then seeds messages with MessageHandlers.addDataReportMessage, builds the activity and polls
 * with waitFor, because answers arrive off the main thread. The counts the tests expect (15, 16,
 * 30) imply pages of 15 rows. Tests that swap a route with server.on put the default handlers back
 * in a finally block, so later tests meet the usual answers.
 */
package com.jalmenex.project.activities.IM;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.MessageHandlers;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.ILoadingLayout;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** 数据上报消息: the user's messages are listed newest first, read on arrival, and the switch turns them off. */
@RunWith(RobolectricTestRunner.class)
public class DataReportMessageActivityTest {

    /**
     * The pull-to-refresh list may wrap its adapter in a HeaderViewListAdapter; unwrapping it
     * gives only the message rows, so two messages count as 2 with any header or footer left out.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Two messages for dr-user carry times 1,000,000 and 2,000,000, and another user's carries
     * 3,000,000. Only the first two may be listed, the newer one first, although the other user's
     * is the newest of all.
     */
    @Test
    public void listsReadsAndSwitchesOffTheUsersMessages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Store store = BackendServer.start().store;
        SesSharedReferences.setUserId(context, "dr-user");
        SesSharedReferences.setToken(context, "dr-token");
        // The status of these maps is read later, so the test expects the server's changes to show
        // in them.
        Map<String, Object> older = MessageHandlers.addDataReportMessage(store, "dr-user", "考勤", "考勤上报失败", 1_000_000L);
        Map<String, Object> newer = MessageHandlers.addDataReportMessage(store, "dr-user", "花名册上报到监管平台", "花名册缺少身份证号", 2_000_000L);
        Map<String, Object> others = MessageHandlers.addDataReportMessage(store, "someone-else", "工资", "工资上报失败", 3_000_000L);

        DataReportMessageActivity activity = Robolectric.buildActivity(DataReportMessageActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
        // Waits on the row count and both read marks, because the rows can show before the marks
        // are stored.
        waitFor("the reports read", () -> rows(list).getCount() == 2 && "1".equals(newer.get("status")) && "1".equals(older.get("status")));

        assertEquals(2, rows(list).getCount());
        View first = rows(list).getView(0, null, list);
        // newest first; a title longer than 9 characters keeps 6 and ends in "...失败"
        assertEquals("花名册上报到...失败", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("花名册缺少身份证号", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        // the loaded page is marked read on the server; another user's message is not
        assertEquals("1", older.get("status"));
        // The other user's row keeps its status "0", so marking read is limited to the loaded page
        // of this user.
        assertEquals("0", others.get("status"));

        // messages start switched on (shown once the setting's own answer is in); a tap asks the server to switch them off
        View toggle = activity.findViewById(R.id.activity_data_report_message_iv_switch);
        waitFor("the switch on", toggle::isSelected);
        toggle.performClick();
        // The setting row is looked up after the tap and then polled, so the wait sees the
        // server's change to isOpen.
        Map<String, Object> setting = store.first("zjj_message_sets", s -> "dr-user".equals(s.get("userId")));
        // Waits on both sides because the switch changes its state only after the server's answer
        // arrives.
        waitFor("the report switched off", () -> "0".equals(setting.get("isOpen")) && !toggle.isSelected());
        assertEquals("0", setting.get("isOpen"));
        assertTrue(!toggle.isSelected());
    }

    /** A first visit with no messages shows the empty view; messages that arrive by the next visit are shown. */
    @Test
    public void messagesArrivingAfterAnEmptyFirstLoadAreShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Store store = BackendServer.start().store;
        SesSharedReferences.setUserId(context, "dr-empty");
        SesSharedReferences.setToken(context, "dr-token");
        ActivityController<DataReportMessageActivity> screen = Robolectric.buildActivity(DataReportMessageActivity.class).setup();
        PullToRefreshListView list = screen.get().findViewById(R.id.listView);
        View empty = screen.get().findViewById(R.id.empty);
        // The first load finds no rows for dr-empty, so the empty view is the state to wait for.
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);

        MessageHandlers.addDataReportMessage(store, "dr-empty", "考勤", "考勤上报失败", 1_000_000L);
        // The message is added behind the screen's back; the test relies on pause then resume to
        // reload the list.
        screen.pause().resume();
        waitFor("the message loaded", () -> rows(list.getRefreshableView()).getCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }

    /** 16 messages: a pull-up brings the 16th; coming back to the screen shows the first page once, not the second twice. */
    @Test
    public void comingBackAfterPagingShowsNoRowTwice() throws Exception {
        // Sixteen rows with times 1,000,000 to 16,000,000 give a fixed order, 15 on the first page
        // and 1 on the second.
        Context context = RuntimeEnvironment.getApplication();
        Store store = BackendServer.start().store;
        SesSharedReferences.setUserId(context, "dr-pages");
        SesSharedReferences.setToken(context, "dr-token");
        for (int i = 1; i <= 16; i++) {
            MessageHandlers.addDataReportMessage(store, "dr-pages", "考勤", "第" + i + "次上报失败", i * 1_000_000L);
        }
        ActivityController<DataReportMessageActivity> screen = Robolectric.buildActivity(DataReportMessageActivity.class).setup();
        PullToRefreshListView list = screen.get().findViewById(R.id.listView);
        waitFor("the first page", () -> rows(list.getRefreshableView()).getCount() == 15);
        // startLoading is not public, so reflection calls it as a pull-up released past the footer
        // would.
        Method pullUp = PullToRefreshBase.class.getDeclaredMethod("startLoading"); // a pull up released past the footer
        pullUp.setAccessible(true);
        pullUp.invoke(list);
        waitFor("the second page", () -> rows(list.getRefreshableView()).getCount() == 16);

        screen.pause().resume();
        // Any count other than 16 ends the wait, so a reload that appended rows (17 or 31) would
        // end it as well, and the assertion then requires exactly 15.
        waitFor("the reload", () -> rows(list.getRefreshableView()).getCount() != 16);
        assertEquals(15, rows(list.getRefreshableView()).getCount());
    }

    /** 31 messages: a pull-up that fails leaves the next pull-up asking for the second page, not the third. */
    @Test
    public void pageThatFailedIsAskedForAgainByTheNextPullUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        SesSharedReferences.setUserId(context, "dr-failed");
        SesSharedReferences.setToken(context, "dr-token");
        Map<String, Object> newest = null;
        // Thirty-one rows make pages of 15, 15 and 1, so asking for page 2 or page 3 gives
        // different totals.
        for (int i = 1; i <= 31; i++) {
            newest = MessageHandlers.addDataReportMessage(server.store, "dr-failed", "考勤", "第" + i + "次上报失败", i * 1_000_000L);
        }
        Map<String, Object> read = newest;
        PullToRefreshListView list = Robolectric.buildActivity(DataReportMessageActivity.class).setup().get().findViewById(R.id.listView);
        waitFor("the first page read", () -> rows(list.getRefreshableView()).getCount() == 15 && "1".equals(read.get("status")));
        Method pullUp = PullToRefreshBase.class.getDeclaredMethod("startLoading"); // a pull up released past the footer
        pullUp.setAccessible(true);
        try {
            // Every request to the page route fails while this handler stands; finally puts the
            // default handlers back even if the wait throws.
            server.on("/zjjMessage/zjjMessagePage", r -> BackendServer.fail("500", "服务器繁忙")); // the second page fails once
            pullUp.invoke(list);
            // The footer leaving REFRESHING means the failed answer has been handled.
            waitFor("the failure", () -> list.getFooterLoadingLayout().getState() != ILoadingLayout.State.REFRESHING);
        } finally {
            new MessageHandlers().register(server); // the server answers again
        }
        pullUp.invoke(list);
        waitFor("the next page", () -> rows(list.getRefreshableView()).getCount() != 15);
        // 30 is 15 + 15, the second page; had the failure moved the page number on, the third page
        // would give 15 + 1 = 16.
        assertEquals(30, rows(list.getRefreshableView()).getCount());
    }

    /** 一键已读 answered with a success that carries no result: the progress dialog closes. */
    @Test
    public void readAllAnsweredOtherwiseClosesTheProgress() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        SesSharedReferences.setUserId(context, "dr-other");
        SesSharedReferences.setToken(context, "dr-token");
        MessageHandlers.addDataReportMessage(server.store, "dr-other", "考勤", "考勤上报失败", 1_000_000L);
        AtomicInteger answered = new AtomicInteger();
        // The readAll route counts its calls and answers success with a null result.
        server.on("/proj/message/readAll", r -> {
            answered.incrementAndGet();
            return BackendServer.ok(null);
        });
        try {
            DataReportMessageActivity activity = Robolectric.buildActivity(DataReportMessageActivity.class).setup().get();
            ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
            // The page load already calls readAll once, so the count must be 1 before the button
            // is tapped.
            waitFor("the page read", () -> rows(list).getCount() == 1 && answered.get() == 1);

            activity.findViewById(R.id.title_right_textview).performClick(); // 一键已读
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The tap makes the second call; the wait needs that call and the dialog closed
            // together.
            waitFor("the progress closed", () -> answered.get() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            new MessageHandlers().register(server); // the server answers as before
        }
    }
}
