/*
 * Tests the collected-posts list opened from the mine tab against the test backend. Two jobs are
 * inserted, the second with the later publishDate, and both are collected by the worker; the list
 * must show the later one first. Cancelling that row's collection leaves one row and one stored
 * collection. A tap on the remaining row starts the job screen with its id. The title bar's right
 * image asks for confirmation before clearing the rest, after which the empty-state view shows
 * 暂无数据.
 */
package com.valnelin.labor.ui.activity.mineActivity.postCollection;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.valnelin.labor.R;
import com.valnelin.labor.dialog.CommonDialog;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.tap;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mine: the collected posts, newest first; one collection cancelled from its row, the other opened
 * by a finger on its row, then the rest cleared after confirming, which leaves 暂无数据.
 */
@RunWith(RobolectricTestRunner.class)
public class PostCollectionActivityTest {

    @Test
    public void cancelOneThenClearAll() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000014", "褚十四");
        Map<String, Object> first = store.insert("worker_jobs", Store.row("title", "钢筋工长期", "address", "成都", "job", "钢筋工",
                "type", "1", "salary", "350", "workerNum", 5, "publishDate", "2026-12-10", "releaseName", "李工", "highlights", "包吃住,长期"));
        Map<String, Object> second = store.insert("worker_jobs", Store.row("title", "木工点工", "address", "重庆", "job", "木工",
                "type", "2", "salary", "300", "workerNum", 2, "publishDate", "2026-12-11", "releaseName", "王工"));
        // Both collections belong to the signed-in worker, one per job.
        store.insert("worker_collections", Store.row("jobId", first.get("id"), "userId", me.get("id")));
        store.insert("worker_collections", Store.row("jobId", second.get("id"), "userId", me.get("id")));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_mine).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        // Starts queued during setup are dropped, so the next started activity is the list tv_gwsc
        // opens.
        shadowOf(main).clearNextStartedActivities();
        mine.getView().findViewById(R.id.tv_gwsc).performClick();
        Intent toList = shadowOf(main).getNextStartedActivity();
        PostCollectionActivity posts = Robolectric.buildActivity(PostCollectionActivity.class, toList).setup().get();
        ListView rows = posts.findViewById(R.id.listView);
        waitFor("2 rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // populateItems lays the rows out so getChildAt returns views; child 0 is 木工点工, the
        // later-published post.
        shadowOf(rows).populateItems();
        assertEquals("木工点工", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_gz)).getText().toString());

        // Cancelling on the first row removes the 木工点工 collection, so the one left points at the
        // first job.
        rows.getChildAt(0).findViewById(R.id.img_qxsc).performClick();
        waitFor("1 row", () -> rows.getAdapter().getCount() == 1);
        // Ids are compared as strings so numeric types of different width still match.
        assertEquals(1, store.where("worker_collections", c -> String.valueOf(me.get("id")).equals(String.valueOf(c.get("userId")))).size());
        assertEquals(first.get("id"), store.table("worker_collections").get(0).get("jobId"));
        // a finger on the post left, which has highlights, opens it
        tap(rows.getChildAt(0).findViewById(R.id.tv_gz));
        // Main-looper time is advanced 500 ms so work posted after the tap runs; the started
        // intent carries the job id as a string extra.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(String.valueOf(first.get("id")), shadowOf(posts).getNextStartedActivity().getStringExtra("jobId"));

        // The right title image opens a CommonDialog; confirming clears both the stored
        // collections and the list.
        posts.findViewById(R.id.labor_title_right_img).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        waitFor("no collections", () -> store.table("worker_collections").isEmpty() && rows.getAdapter().getCount() == 0);
        // the reload finds nothing collected: 暂无数据 in place of the list
        waitFor("暂无数据", () -> posts.findViewById(R.id.w_data).isShown());
        // The empty-state view's text is exactly 暂无数据.
        assertEquals("暂无数据", ((TextView) posts.findViewById(R.id.w_data)).getText().toString());
    }
}
