package com.valnelin.labor.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.activities.workplatform.JobTestSupport;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.activity.conferenceActivity.FindingDetailsActivity;
import com.valnelin.labor.ui.activity.conferenceActivity.cityPicker.CityPickerActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.SharePreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding work: the find-work tab lists the posts; a city picked in the city picker (whose cities
 * are those of the posts) narrows the list; a finger on a post, with highlights or without, opens its
 * details, where it is collected. A search with the filters as they start (全国, 全部) finds the posts,
 * of any city and job, whose title has the words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ConferenceFragmentTest {

    @Test
    public void pickCityOpenPostAndCollect() throws Exception {
        Store store = BackendServer.start().store;
        store.insert("worker_jobs", Store.row("title", "急招钢筋工", "address", "成都", "cityPinyin", "chengdu", "job", "钢筋工",
                "type", "1", "salary", "350", "workerNum", 5, "publishDate", "2026-12-10", "releaseName", "李工"));
        Map<String, Object> muGong = store.insert("worker_jobs", Store.row("title", "木工长期", "address", "成都", "cityPinyin", "chengdu",
                "job", "木工", "type", "2", "salary", "300", "workerNum", 2, "publishDate", "2026-12-11", "releaseName", "王工", "highlights", "包吃住,长期"));
        store.insert("worker_jobs", Store.row("title", "钢筋工点工", "address", "重庆", "cityPinyin", "chongqing", "job", "钢筋工",
                "type", "2", "salary", "320", "workerNum", 3, "publishDate", "2026-12-12", "releaseName", "赵工", "highlights", "日结"));
        Map<String, Object> me = MainActivityTest.signIn("13800000002", "李四");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_zh).performClick();
        ShadowLooper.idleMainLooper();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(ConferenceFragment.class.getName());
        ListView posts = tab.getView().findViewById(R.id.listView);
        waitFor("3 posts", () -> posts.getAdapter() != null && posts.getAdapter().getCount() == 3);

        // a search with the filters as they start (全国, 全部) looks in every city and job
        EditText words = tab.getView().findViewById(R.id.et_input);
        words.setText("钢筋");
        JobTestSupport.tap(tab.getView().findViewById(R.id.tv_search));
        waitFor("two posts", () -> posts.getAdapter().getCount() == 2);
        words.setText("");
        JobTestSupport.tap(tab.getView().findViewById(R.id.tv_search));
        waitFor("three posts", () -> posts.getAdapter().getCount() == 3);

        shadowOf(main).clearNextStartedActivities();
        JobTestSupport.tap(tab.getView().findViewById(R.id.ll_city));
        ShadowActivity.IntentForResult toPicker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CityPickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, toPicker.intent).setup().get();
        ListView cities = picker.findViewById(R.id.listview_all);
        waitFor("3 cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
        for (int i = 1; i < cities.getAdapter().getCount(); i++) {
            TextView row = (TextView) cities.getAdapter().getView(i, null, cities);
            if (row.getText().toString().endsWith("成都")) {
                row.performClick();
            }
        }
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("2 posts", () -> posts.getAdapter().getCount() == 2);
        assertEquals("成都", ((ConferenceFragment) tab).mTvCity.getText().toString());

        // each shown post shows its own highlights, none those of the row it reuses
        ShadowLooper.idleMainLooper();
        assertEquals("", highlights(posts, "急招钢筋工"));
        assertEquals("包吃住 长期 ", highlights(posts, "木工长期"));

        // a finger on a post without highlights, then on one with them, opens each
        tapRow(posts, "急招钢筋工");
        assertEquals(FindingDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        tapRow(posts, "木工长期");
        Intent toDetails = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(String.valueOf(muGong.get("id")), toDetails.getStringExtra("jobId"));
        FindingDetailsActivity details = Robolectric.buildActivity(FindingDetailsActivity.class, toDetails).setup().get();
        TextView job = details.findViewById(R.id.tv_gwgz);
        waitFor("job 木工", () -> "木工".contentEquals(job.getText()));
        JobTestSupport.tap(details.findViewById(R.id.tv_ljsc));
        waitFor("the collection", () -> store.first("worker_collections", c -> String.valueOf(c.get("jobId")).equals(String.valueOf(muGong.get("id")))
                && String.valueOf(c.get("userId")).equals(String.valueOf(me.get("id")))) != null);
        waitFor("the toast 岗位收藏成功", () -> "岗位收藏成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The city picker opened while the server is slow with its cities: the phone's location answer
     * (no fix here) comes first, and the list shows it once the cities are in.
     */
    @Test
    public void aLocationAnswerBeforeTheCitiesArriveIsShownOnceTheyDo() {
        withPost(Store.row("title", "架子工", "address", "德阳", "cityPinyin", "deyang", "job", "架子工", "type", "2",
                "salary", "300", "workerNum", 2, "publishDate", "2026-12-14", "releaseName", "蒋工"), store -> {
            MainActivityTest.signIn("13800000075", "褚十四");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.l_zh).performClick();
            ShadowLooper.idleMainLooper();
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(ConferenceFragment.class.getName());
            shadowOf(main).clearNextStartedActivities();
            JobTestSupport.tap(tab.getView().findViewById(R.id.ll_city));
            Intent toPicker = shadowOf(main).getNextStartedActivityForResult().intent;
            CityPickerActivity picker;
            synchronized (store) { // the server answers only after the location
                picker = Robolectric.buildActivity(CityPickerActivity.class, toPicker).setup().get();
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            }
            ListView cities = picker.findViewById(R.id.listview_all);
            waitFor("the cities", () -> cities.getAdapter() != null);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals("定位失败，点击重试", ((TextView) cities.getAdapter().getView(0, null, cities)).getText().toString());
        });
    }

    /**
     * A worker not yet verified opens a post, whose contact's number shows masked; verified then
     * (the home the app opens after it asks again), he calls from the post still open: the call
     * goes to the contact's whole number.
     */
    @Test
    public void aWorkerVerifiedAfterOpeningAPostCallsItsContactsWholeNumber() {
        withPost(Store.row("title", "抹灰工日结", "address", "绵阳", "cityPinyin", "mianyang", "job", "抹灰工", "type", "2",
                "salary", "280", "workerNum", 4, "publishDate", "2026-12-13", "releaseName", "陈工",
                "projContactName", "陈工", "projContactMobile", "13912345678"), store -> {
            Map<String, Object> me = MainActivityTest.signIn("13800000074", "冯十三");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.l_zh).performClick();
            ShadowLooper.idleMainLooper();
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(ConferenceFragment.class.getName());
            ListView posts = tab.getView().findViewById(R.id.listView);
            waitFor("the post", () -> posts.getAdapter() != null && posts.getChildCount() > 0);
            shadowOf(main).clearNextStartedActivities();
            tapRow(posts, "抹灰工日结");
            FindingDetailsActivity details = Robolectric.buildActivity(FindingDetailsActivity.class,
                    shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
            TextView phone = details.findViewById(R.id.tv_phone);
            waitFor("the masked number", () -> "139****5678".contentEquals(phone.getText()));

            me.put("isAuthentication", "1");
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor("the worker verified", SharePreferenceManager::getIsAutonym);
            JobTestSupport.tap(details.findViewById(R.id.tv_ljlx));
            Intent dial = shadowOf(details).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:13912345678", dial.getDataString());
        });
    }

    /** Runs a case with the post in the store, taken out after it (the first case counts the posts). */
    private static void withPost(Map<String, Object> post, Consumer<Store> body) {
        Store store = BackendServer.start().store;
        store.insert("worker_jobs", post);
        try {
            body.accept(store);
        } finally {
            synchronized (store) {
                store.delete("worker_jobs", "id", post.get("id"));
            }
        }
    }

    @Test
    public void findWorkWithNoPostShowsTheNoDataView() throws Exception {
        List<Map<String, Object>> posts = BackendServer.start().store.table("worker_jobs");
        List<Map<String, Object>> kept = new ArrayList<>(posts);
        posts.clear(); // the posts of other cases are put back after it
        try {
            MainActivityTest.signIn("13800000761", "赵七六");

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.l_zh).performClick();
            ShadowLooper.idleMainLooper();
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(ConferenceFragment.class.getName());
            View none = tab.getView().findViewById(R.id.w_data);
            waitFor("暂无数据", () -> none.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, tab.getView().findViewById(R.id.listView).getVisibility());
        } finally {
            synchronized (BackendServer.start().store) {
                posts.addAll(kept);
            }
        }
    }

    /** The highlights the shown post of the title shows, each followed by a space. */
    private static String highlights(ListView posts, String title) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < posts.getChildCount(); i++) {
            View row = posts.getChildAt(i);
            GridView grid = row.findViewById(R.id.gr_zwld);
            if (((TextView) row.findViewById(R.id.tv_gz)).getText().toString().equals(title) && grid.getAdapter() != null) {
                for (int k = 0; k < grid.getAdapter().getCount(); k++) {
                    shown.append(grid.getAdapter().getItem(k)).append(' ');
                }
            }
        }
        return shown.toString();
    }

    /** A finger on the shown post of the title; the list opens it once the press has shown. */
    static void tapRow(ListView posts, String title) {
        for (int i = 0; i < posts.getChildCount(); i++) {
            TextView gz = posts.getChildAt(i).findViewById(R.id.tv_gz);
            if (gz.getText().toString().equals(title)) {
                JobTestSupport.tap(gz);
            }
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
