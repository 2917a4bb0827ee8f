/*
 * Drives the project-message list and detail screens against an in-process backend. The test
 * points the app at the started server and waits for a new sign key. It then seeds three messages
 * of two kinds and checks the list rows. Finally it opens the first kind and taps the first item's
 * R.id.tongyi button. The effect is read back from the message map the store returned, and the two
 * helpers unwrap list adapters and read row text.
 */
package com.jalmenex.project.activities.IM;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.MessageHandlers;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.dao.SignKeyDao;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * 项目消息: each kind shows its newest message and unread count; opening a kind lists its messages,
 * and agreeing to a project-add request is kept on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjNewsListActivityTest {

    /**
     * Returns the adapter behind a HeaderViewListAdapter, so counts and positions cover only the
     * data rows and not any header or footer views the pull-to-refresh list adds.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the row has no view with that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsKindsThenAgreesToARequest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        Store store = server.store;
        // Must be set before any request is made, so the app's calls reach this server.
        Constants.IP_TEST = server.clientUrl();
        SesSharedReferences.setUserId(context, "pn-user");
        SesSharedReferences.setToken(context, "pn-token");
        // Clearing the key first means the wait below can only pass once getSignKey2 has stored a
        // new one.
        SesSharedReferences.setSignKey(context, null);
        SignKeyDao.getInstance().getSignKey2(new Handler(Looper.getMainLooper()), context, 0);
        waitFor("the sign key", () -> SesSharedReferences.getSignKey(context) != null);

        // Two kind-2 messages and one kind-5 message give two list rows. Kind 2 has count 2 and
        // shows the text of the message at time 3000, which is newer than 1000. Kind 5 has count
        // 1.
        MessageHandlers.addProjectMessage(store, "pn-user", 2, "项目添加申请", "建工集团申请添加项目", "滨江一期", "建工集团", 1_000L);
        // The test reads status and isOperate from this returned map after the server handles the
        // tap. So it relies on this map showing the stored row's later changes.
        Map<String, Object> newest = MessageHandlers.addProjectMessage(store, "pn-user", 2, "项目添加申请", "华联公司申请添加项目", "滨江二期", "华联公司", 3_000L);
        MessageHandlers.addProjectMessage(store, "pn-user", 5, "项目管理员变更", "滨江一期的管理员已变更", "滨江一期", "", 2_000L);

        ProjNewsListActivity activity = Robolectric.buildActivity(ProjNewsListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.xm_news_list)).getRefreshableView();
        // The list loads from the server after setup, so the count is polled before asserting.
        waitFor("2 in list", () -> rows(list).getCount() == 2);
        assertEquals(2, rows(list).getCount());
        // Row 0 is the kind-2 row: its content is the newer of its two messages and its number is
        // 2.
        View requests = rows(list).getView(0, null, list);
        assertEquals("华联公司申请添加项目", text(requests, R.id.msg_item_content));
        assertEquals("2", text(requests, R.id.proj_new_number));
        assertEquals("1", text(rows(list).getView(1, null, list), R.id.proj_new_number));

        // Only the intent the tap starts is checked, and the detail screen is then built from that
        // intent.
        list.performItemClick(requests, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjNewsInfoActivity.class.getName(), open.getComponent().getClassName());

        // Building from the captured intent hands the detail screen whatever extras the list put
        // on it.
        ProjNewsInfoActivity info = Robolectric.buildActivity(ProjNewsInfoActivity.class, open).setup().get();
        ListView items = ((PullToRefreshListView) info.findViewById(R.id.list)).getRefreshableView();
        waitFor("2 items", () -> rows(items).getCount() == 2);
        assertEquals(2, rows(items).getCount());
        // The newest request's status is checked before the tap, so the later change is known to
        // come from it.
        assertEquals("1", newest.get("status"));
        // Position 0 holds the request made by 华联公司, the one at time 3000, so newer items come
        // first.
        View first = rows(items).getView(0, null, items);
        assertEquals("华联公司", text(first, R.id.shenq_qiye));
        // The wait below passes only once the server has stored isOperate "1" on the newest
        // message.
        first.findViewById(R.id.tongyi).performClick();
        waitFor("isOperate 1", () -> "1".equals(newest.get("isOperate")));
        assertEquals("1", newest.get("isOperate"));
        // A fresh row view is built on each poll, so the check follows the adapter's current data
        // rather than the view tapped above.
        waitFor("tongyi enabled", () -> !rows(items).getView(0, null, items).findViewById(R.id.tongyi).isEnabled());
        assertTrue(!rows(items).getView(0, null, items).findViewById(R.id.tongyi).isEnabled());
    }
}
