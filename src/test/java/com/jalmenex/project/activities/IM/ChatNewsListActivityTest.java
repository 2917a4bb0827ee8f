package com.jalmenex.project.activities.IM;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.MessageHandlers;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.workplatform.notice.NoticeListActivity;
import com.jalmenex.project.activities.workplatform.notice.ReleaseNoticeActivity;
import com.jalmenex.project.activities.workplatform.task.ReleaseTaskActivity;
import com.jalmenex.project.activities.workplatform.task.SelectChargeManActivity;
import com.jalmenex.project.activities.workplatform.task.TaskActivity;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 工作消息: a notice and a task released on the project are listed there, newest first, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatNewsListActivityTest {

    @Test
    public void releasedNoticeAndTaskAreTheProjectsWorkMessages() throws Exception {
        signInManager("郑工");
        Store store = store();
        MessageHandlers.addWorkMessage(store, store.insert("projects", Store.row("name", "别的项目")).get("id"),
                "质量", "别的项目的消息", "2099-12-14 11:00:00");

        NoticeListActivity notices = open(NoticeListActivity.class);
        click(notices, R.id.add_notice);
        ReleaseNoticeActivity notice = follow(notices, ReleaseNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.notice_title)).setText("周一安全例会");
        ((EditText) notice.findViewById(R.id.add_notice)).setText("全体管理人员八点到会");
        click(notice, R.id.title_right_textview);
        waitFor("the notice saved", notice::isFinishing);

        TaskActivity tasks = open(TaskActivity.class);
        click(tasks, R.id.add_task);
        ReleaseTaskActivity task = follow(tasks, ReleaseTaskActivity.class);
        ((EditText) task.findViewById(R.id.set_plan_des)).setText("完成三层钢筋验收");
        ((TextView) task.findViewById(R.id.set_plan_end_time)).setText("2099-12-10");
        click(task, R.id.layout_choose_charge_man);
        SelectChargeManActivity pick = follow(task, SelectChargeManActivity.class);
        ListView people = pick.findViewById(R.id.contact);
        waitFor("the members", () -> rows(people) == 1);
        clickRow(people, 0);
        returnResult(pick, task);
        click(task, R.id.title_right_textview);
        waitFor("the task saved", task::isFinishing);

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
        assertEquals("任务", ((TextView) rows.getView(0, null, list).findViewById(R.id.title)).getText().toString());
        assertEquals("完成三层钢筋验收", ((TextView) rows.getView(0, null, list).findViewById(R.id.content)).getText().toString());
        assertEquals("周一安全例会", ((TextView) rows.getView(1, null, list).findViewById(R.id.content)).getText().toString());

        shadowOf(list).performItemClick(0);
        assertEquals(TaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(list).performItemClick(1);
        assertEquals(NoticeListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
