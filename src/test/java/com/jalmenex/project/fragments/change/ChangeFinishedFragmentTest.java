/*
 * One test seeds two projects for a signed-in user through the store JobTestSupport provides. The
 * open one is made current at sign-in; the finished one (status "2") is managed by the user. Each
 * has a membership row with joinStatus "3". The test opens ChangeProProjectActivity, switches to
 * the finished tab, waits for the list and picks its one row. It checks that the project id and
 * status in shared preferences changed and that the screen is finishing. StuffActivity is then
 * opened on that state to show that the closed status blocks a stock-in.
 */
package com.jalmenex.project.fragments.change;

import android.content.Context;
import android.widget.ListView;

import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workcycle.ChangeProProjectActivity;
import com.jalmenex.project.activities.workplatform.stuff.StuffActivity;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 切换项目, finished tab: the user's closed projects are listed there; choosing one makes it the
 * current project, closed, so a stock-in is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeFinishedFragmentTest {

    @Test
    public void choosingAFinishedProjectMakesItCurrentAndClosed() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Store store = store();
        Map<String, Object> open = store.insert("projects", Store.row("name", "城西三期", "status", "1"));
        // Signed in with the open project as current, so a later change of pid can only come from
        // the pick.
        Map<String, Object> me = Session.signIn(ctx, "13900000511", (Integer) open.get("id"));
        String uid = String.valueOf(me.get("id"));
        SesSharedReferences.setToken(ctx, "token-" + uid);
        store.insert("projMembers", Store.row("projId", open.get("id"), "userId", uid, "joinStatus", "3"));
        // Only this project has status "2"; the open one has "1" and must stay off the finished
        // list.
        Map<String, Object> done = store.insert("projects", Store.row("name", "城东一期", "manager", uid, "status", "2",
                "startDate", "2025-01-01", "endDate", "2025-12-31"));
        store.insert("projMembers", Store.row("projId", done.get("id"), "userId", uid, "joinStatus", "3"));

        ChangeProProjectActivity change = open(ChangeProProjectActivity.class);
        click(change, R.id.tv_finish);
        // Runs the work the tab click posted to the main looper before the list is looked up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ListView list = ((PullToRefreshListView) change.findViewById(R.id.finished_listview)).getRefreshableView();
        // Exactly one row is expected: the user's only finished project.
        waitFor("the finished projects", () -> rows(list) == 1);
        assertEquals("城东一期", rowText(list, 0, R.id.finish_title));

        clickRow(list, 0);
        // The picked project's id is saved as the current one, its status "2" with it, and the
        // screen finishes after the pick.
        assertEquals(((Integer) done.get("id")).intValue(), SesSharedReferences.getPid(ctx));
        assertEquals("2", SesSharedReferences.getStatus(ctx));
        assertTrue(change.isFinishing());

        StuffActivity stuff = open(StuffActivity.class);
        click(stuff, R.id.in);
        assertEquals("项目组已经关闭，无法入库操作", ShadowToast.getTextOfLatestToast());
    }
}
