/*
 * Tests the notice flow on a manager's project. NoticeListActivity's add button leads to
 * ReleaseNoticeActivity, whose save writes a row to the store's notices table. The list then
 * reloads and opens NoticeDetailActivity, where a popup box posts a comment and the read count
 * opens NoticeReadRecordActivity. A second test seeds two notices straight into the store and
 * checks which rows offer deletion to a member who logged in and came through 工作消息.
 */
package com.jalmenex.project.activities.workplatform.notice;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest {

    @Test
    public void releaseListOpenCommentAndSeeWhoRead() {
        Map<String, Object> me = signInManager("王工");
        List<Map<String, Object>> notices = store().table("notices");
        // The table's size before anything is sent, so a refused send can be shown to add no row.
        int before = notices.size();

        NoticeListActivity list = open(NoticeListActivity.class);
        click(list, R.id.add_notice);
        ReleaseNoticeActivity release = follow(list, ReleaseNoticeActivity.class);

        // an empty title is refused by the screen and nothing is sent
        ((EditText) release.findViewById(R.id.add_notice)).setText("明早八点全体停工检修");
        click(release, R.id.title_right_textview);
        assertEquals("请输入通知标题", ShadowToast.getTextOfLatestToast());
        assertEquals(before, notices.size());

        ((EditText) release.findViewById(R.id.notice_title)).setText("停工检修通知");
        click(release, R.id.title_right_textview);
        waitFor("the notice saved", release::isFinishing);
        // The saved notice is taken as the table's last row, and its projId is stored as a string
        // of the manager's project id.
        Map<String, Object> saved = notices.get(notices.size() - 1);
        assertEquals("停工检修通知", saved.get("title"));
        assertEquals(String.valueOf(me.get("projId")), saved.get("projId"));

        // back on the list, which reloads and shows it unread
        returnResult(release, list);
        ListView rowsView = ((PullToRefreshListView) list.findViewById(R.id.notice_listview)).getRefreshableView();
        waitFor("the notice listed", () -> rows(rowsView) > 0);
        // the empty screen's 还没有收到通知 went with it
        assertFalse(list.findViewById(R.id.empty_msg).isShown());
        assertEquals("停工检修通知", ((TextView) rowsView.getAdapter().getView(0, null, rowsView).findViewById(R.id.notice_title)).getText().toString());
        // right_txt counts one unread notice, the one just released.
        assertEquals("未读通知(1)", ((TextView) list.findViewById(R.id.right_txt)).getText().toString());

        clickRow(rowsView, 0);
        NoticeDetailActivity detail = follow(list, NoticeDetailActivity.class);
        waitFor("the detail shown", () -> "停工检修通知".equals(((TextView) detail.findViewById(R.id.notice_title)).getText().toString()));

        // a comment through the bottom input box
        click(detail, R.id.layout_comment);
        // The comment box is a PopupWindow, fetched as the application's latest one rather than
        // through the activity's views.
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) box.getContentView().findViewById(R.id.add_content)).setText("收到，已安排");
        box.getContentView().findViewById(R.id.comment_send).performClick();
        List<Map<String, Object>> comments = store().table("notice_comments");
        waitFor("the comment saved", () -> comments.stream().anyMatch(c -> "收到，已安排".equals(c.get("remarks"))));
        assertFalse(box.isShowing());

        // opening the detail counted as reading it: the read record lists the reader
        click(detail, R.id.layout_read_num);
        NoticeReadRecordActivity record = follow(detail, NoticeReadRecordActivity.class);
        // left_txt carries the reader count in parentheses, (1) for the manager who opened the
        // detail, and right_txt below shows (0) the same way.
        waitFor("the read record", () -> ((TextView) record.findViewById(R.id.left_txt)).getText().toString().contains("(1)"));
        ListView readers = ((PullToRefreshListView) record.findViewById(R.id.read_listview)).getRefreshableView();
        assertEquals(1, rows(readers));
        assertEquals("王工", ((TextView) readers.getAdapter().getView(0, null, readers).findViewById(R.id.notice_name)).getText().toString());
        assertTrue(((TextView) record.findViewById(R.id.right_txt)).getText().toString().contains("(0)"));
    }

    /** Right after the login, a member's long press (from 工作消息) offers to delete his own notice and nothing on the manager's. */
    @Test
    public void memberDeletesOnlyHisOwnNoticeRightAfterLogin() {
        // The manager is created with a null project and the member with the manager's projId, so
        // both notices below belong to one project.
        Map<String, Object> manager = projectUser("13500002404", "吴工", null);
        Map<String, Object> me = projectUser("13500002405", "郑工", manager.get("projId"));
        for (Map<String, Object> author : java.util.Arrays.asList(manager, me)) {
            store().insert("notices", com.jalmenex.backend.Store.row("userId", String.valueOf(author.get("id")), "name", author.get("name"),
                    "projId", String.valueOf(manager.get("projId")), "title", author.get("name") + "的通知", "createDate", "2026-12-14 09:00:00"));
        }

        NoticeListActivity list = fromWorkMessages(logIn(me), "通知", NoticeListActivity.class);
        ListView rowsView = ((PullToRefreshListView) list.findViewById(R.id.notice_listview)).getRefreshableView();
        waitFor("the notices", () -> rows(rowsView) == 2);
        // The two rows' order is not fixed, so the member's row index is found from the first
        // row's title.
        int mine = "郑工的通知".equals(rowText(rowsView, 0, R.id.notice_title)) ? 0 : 1;
        // A long press on the manager's row is still handled (true) but asks nothing; the member's
        // own row brings up the delete question.
        assertTrue(longPressRow(rowsView, 1 - mine));
        assertNull(deleteAsked());
        longPressRow(rowsView, mine);
        assertNotNull(deleteAsked());
    }
}
