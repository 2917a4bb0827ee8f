package com.jalmenex.project.activities.IM;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.MessageHandlers;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.workplatform.task.TaskActivity;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 工作消息: the messages tab's work messages list the current project's messages, newest first, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatNewsListActivityTest {

    @Test
    public void listsTheProjectsWorkMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Session.signIn(app, "13700000061", 6101);
        SesSharedReferences.setToken(app, "news-token");
        Store store = BackendServer.start().store;
        store.insert("projects", Store.row("id", 6101, "name", "滨江一期", "groupId", 0));
        MessageHandlers.addWorkMessage(store, 6101, "通知", "周一安全例会", "2026-12-14 08:00:00");
        MessageHandlers.addWorkMessage(store, 6101, "任务", "完成三层钢筋验收", "2026-12-14 10:00:00");
        MessageHandlers.addWorkMessage(store, 6102, "质量", "别的项目的消息", "2026-12-14 11:00:00");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.main_rb_im).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.system_news_ll).performClick();
        Intent news = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatNewsListActivity.class.getName(), news.getComponent().getClassName());

        ChatNewsListActivity activity = Robolectric.buildActivity(ChatNewsListActivity.class, news).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.show)).getRefreshableView();
        ListAdapter rows = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        waitFor("2 rows", () -> rows.getCount() == 2);
        assertEquals(2, rows.getCount());
        assertEquals("任务", ((TextView) rows.getView(0, null, list).findViewById(R.id.title)).getText().toString());
        assertEquals("周一安全例会", ((TextView) rows.getView(1, null, list).findViewById(R.id.content)).getText().toString());

        shadowOf(list).performItemClick(0);
        assertEquals(TaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
