package com.jalmenex.project.activities.IM;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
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

import java.util.Map;

/**
 * 工作消息: a row for each kind of the project's work, those with a message first (the latest, newest
 * first), each opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatNewsListActivityTest {

    @Test
    public void releasedNoticeAndTaskAreTheProjectsWorkMessages() throws Exception {
        signInManager("郑工");
        Store store = store();
        MessageHandlers.addWorkMessage(store, store.insert("projects", Store.row("name", "别的项目")).get("id"),
                "质量", "别的项目的消息", "2099-12-14 11:00:00");

        NoticeListActivity notices = open(NoticeListActivity.class);
        release(notices, "周一安全例会", "全体管理人员八点到会");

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

        ChatNewsListActivity activity = workMessages(Robolectric.buildActivity(HomeActivity.class).setup().get());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.show)).getRefreshableView();
        assertEquals(KINDS.length, rows(list));
        assertEquals("任务", rowText(list, 0, R.id.title));
        assertEquals("完成三层钢筋验收", rowText(list, 0, R.id.content));
        assertEquals("周一安全例会", rowText(list, 1, R.id.content));
        // the other project's 质量 message is not this project's: its 质量 row, with the other kinds, has none
        for (int i = 2; i < KINDS.length; i++) {
            assertEquals("", rowText(list, i, R.id.content));
        }
        // the 任务 row, scrolled off and reused for a kind with no message, keeps none of the task's
        int top = list.getHeaderViewsCount();
        View reused = list.getAdapter().getView(top + 2, list.getAdapter().getView(top, null, list), list);
        assertEquals("", ((TextView) reused.findViewById(R.id.content)).getText().toString());
        assertEquals("", ((TextView) reused.findViewById(R.id.time)).getText().toString());

        shadowOf(list).performItemClick(0);
        assertEquals(TaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(list).performItemClick(1);
        assertEquals(NoticeListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The kinds that 工作消息 opens, as a project with no messages lists them. */
    private static final String[] KINDS = {"通知", "任务", "安全", "质量", "日志", "材料", "计划", "审批", "上传文件"};

    /** Right after a project is created its manager finds every kind in 工作消息 and releases the first notice from 通知; a member sees it there. */
    @Test
    public void newProjectsFirstNoticeIsReleasedFromWorkMessages() {
        Map<String, Object> manager = projectUser("13500002901", "冯工", null);
        Map<String, Object> member = projectUser("13500002902", "陈工", manager.get("projId"));

        ChatNewsListActivity news = workMessages(logIn(manager));
        ListView kinds = ((PullToRefreshListView) news.findViewById(R.id.show)).getRefreshableView();
        assertEquals(KINDS.length, rows(kinds));
        for (int i = 0; i < KINDS.length; i++) {
            assertEquals(KINDS[i], rowText(kinds, i, R.id.title));
            assertEquals("", rowText(kinds, i, R.id.content));
        }
        clickRow(kinds, 0);
        NoticeListActivity notices = follow(news, NoticeListActivity.class);
        release(notices, "开工动员会", "周一上午九点项目部会议室");

        ListView seen = ((PullToRefreshListView) workMessages(logIn(member)).findViewById(R.id.show)).getRefreshableView();
        assertEquals(KINDS.length, rows(seen));
        assertEquals("通知", rowText(seen, 0, R.id.title));
        assertEquals("开工动员会", rowText(seen, 0, R.id.content));
        assertEquals("", rowText(seen, 1, R.id.content));
    }

    /** Releases a notice from the notice list's 发布 and waits until it is saved. */
    private static void release(NoticeListActivity notices, String title, String text) {
        click(notices, R.id.add_notice);
        ReleaseNoticeActivity notice = follow(notices, ReleaseNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.notice_title)).setText(title);
        ((EditText) notice.findViewById(R.id.add_notice)).setText(text);
        click(notice, R.id.title_right_textview);
        waitFor("the notice saved", notice::isFinishing);
    }
}
