/*
 * Drives the find-work tab end to end against an in-process backend. It seeds job types and posts,
 * signs in, and waits for the tab to list all three posts. It then opens the job-type picker and
 * then the employment-type picker. Each picker is built from the Intent the tab started for a
 * result, clicked, and its result code and Intent handed back to the main activity with
 * receiveResult. The post count falls from 3 to 2 to 1, so the second filter must narrow the first
 * rather than replace it.
 */
package com.valnelin.labor.ui.activity.conferenceActivity.selectJob;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.activity.conferenceActivity.SelectEmploymentTypes.SelectEmploymentTypesActivity;
import com.valnelin.labor.ui.fragment.ConferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The find-work tab's job-type picker (the server's ordinary and special types) and its
 * employment-type picker: each choice narrows the posts listed to those of that job and type.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectJobActivityTest {

    /**
     * Looks an item up by equality instead of by position, so the server's ordering does not
     * matter; a missing name fails the test at once rather than yielding -1.
     */
    private static int indexOf(AdapterView<?> grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(grid.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    @Test
    public void pickedJobTypeAndEmploymentTypeNarrowThePosts() throws Exception {
        Store store = BackendServer.start().store;
        store.insert("worker_job_types", Store.row("name", "木工", "jobType", "普通工种"));
        store.insert("worker_job_types", Store.row("name", "钢筋工", "jobType", "普通工种"));
        store.insert("worker_job_types", Store.row("name", "电焊工", "jobType", "特殊工种"));
        // Two posts are 木工 (types "1" and "2") and one is 钢筋工 type "2": picking 木工 leaves 2, and
        // the last assertion expects 点工 to keep only type "2", giving 木工点工.
        store.insert("worker_jobs", Store.row("title", "木工包工", "address", "成都", "job", "木工", "type", "1",
                "salary", "300", "workerNum", 2, "publishDate", "2026-12-10", "releaseName", "王工"));
        store.insert("worker_jobs", Store.row("title", "木工点工", "address", "成都", "job", "木工", "type", "2",
                "salary", "320", "workerNum", 1, "publishDate", "2026-12-11", "releaseName", "李工"));
        store.insert("worker_jobs", Store.row("title", "钢筋工点工", "address", "重庆", "job", "钢筋工", "type", "2",
                "salary", "350", "workerNum", 3, "publishDate", "2026-12-12", "releaseName", "赵工"));
        MainActivityTest.signIn("13800000021", "周二一");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_zh).performClick();
        // Runs the pending fragment transaction so the tab can be found by its tag.
        ShadowLooper.idleMainLooper();
        ConferenceFragment tab = (ConferenceFragment) main.getSupportFragmentManager().findFragmentByTag(ConferenceFragment.class.getName());
        ListView posts = tab.getView().findViewById(R.id.listView);
        // The list fills asynchronously from the backend, so this polls; 3 is the unfiltered
        // count.
        waitFor("3 posts", () -> posts.getAdapter() != null && posts.getAdapter().getCount() == 3);

        // Without clearing, getNextStartedActivityForResult could return an earlier launch instead
        // of the picker.
        shadowOf(main).clearNextStartedActivities();
        tab.getView().findViewById(R.id.ll_gz).performClick();
        ShadowActivity.IntentForResult toJobs = shadowOf(main).getNextStartedActivityForResult();
        SelectJobActivity jobs = Robolectric.buildActivity(SelectJobActivity.class, toJobs.intent).setup().get();
        AdapterView<?> ordinary = jobs.findViewById(R.id.gr_ptgz);
        AdapterView<?> special = jobs.findViewById(R.id.gr_tsgz);
        waitFor("2 in ordinary", () -> ordinary.getAdapter().getCount() == 2);
        // Only 电焊工 was seeded as 特殊工种, so it is the special grid's sole item.
        assertEquals("电焊工", special.getAdapter().getItem(0));
        int muGong = indexOf(ordinary, "木工");
        // Position and id are both the found index; the view comes from the adapter, as a real tap
        // would supply.
        ordinary.performItemClick(ordinary.getAdapter().getView(muGong, null, ordinary), muGong, muGong);
        // Lets posted or delayed work from the click run, including the picker finishing itself.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(jobs.isFinishing());
        // Delivers the picker's result to the main activity, which passes it on to the tab.
        shadowOf(main).receiveResult(toJobs.intent, shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());
        waitFor("2 posts", () -> posts.getAdapter().getCount() == 2);

        tab.getView().findViewById(R.id.ll_yglx).performClick();
        // The earlier launch was already taken from the queue, so this is the employment-type
        // picker.
        Intent toTypes = shadowOf(main).getNextStartedActivityForResult().intent;
        SelectEmploymentTypesActivity types = Robolectric.buildActivity(SelectEmploymentTypesActivity.class, toTypes).setup().get();
        AdapterView<?> grid = types.findViewById(R.id.gr_yglx);
        int dianGong = indexOf(grid, "点工");
        grid.performItemClick(grid.getAdapter().getView(dianGong, null, grid), dianGong, dianGong);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        shadowOf(main).receiveResult(toTypes, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        waitFor("1 post", () -> posts.getAdapter().getCount() == 1);
        // The row's tv_gz text shows which post survived both filters.
        assertEquals("木工点工", ((TextView) posts.getAdapter().getView(0, null, posts).findViewById(R.id.tv_gz)).getText().toString());
    }
}
