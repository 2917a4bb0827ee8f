/*
 * Tests the task screens end to end through the JobTestSupport helpers. One test releases a task,
 * checking each missing-field message, picks the person in charge, finds the task on the right
 * tabs, comments on it and modifies it. The other seeds comments straight into the backend store
 * and pulls up at the end of the list to load the next page. Rows read from store() are live maps,
 * so the assertions check the saved fields directly.
 */
package com.jalmenex.project.activities.workplatform.task;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TaskJobTest {

    /**
     * The task lists are PullToRefreshListViews, and their rows live in the wrapped ListView.
     */
    private static ListView list(TaskActivity tasks, int id) {
        return ((PullToRefreshListView) tasks.findViewById(id)).getRefreshableView();
    }

    @Test
    public void releasePickInChargeListByTabOpenCommentAndModify() {
        Map<String, Object> me = signInManager("周工");
        // A second project member, so the charge-man picker lists two people.
        addMember(me.get("projId"), "吴工", "施工员");
        // This list is the store's live table; a newly saved task is its last entry.
        List<Map<String, Object>> tasks = store().table("tasks");

        TaskActivity taskScreen = open(TaskActivity.class);
        click(taskScreen, R.id.add_task);
        ReleaseTaskActivity release = follow(taskScreen, ReleaseTaskActivity.class);
        // Saving an empty form reports the missing content first; the person in charge is checked
        // only after that.
        click(release, R.id.title_right_textview);
        assertEquals("请输入任务内容", ShadowToast.getTextOfLatestToast());

        ((EditText) release.findViewById(R.id.set_plan_des)).setText("二层钢筋绑扎验收");
        ((TextView) release.findViewById(R.id.set_plan_end_time)).setText("2026-12-10");
        click(release, R.id.title_right_textview);
        assertEquals("请选择负责人", ShadowToast.getTextOfLatestToast());
        click(release, R.id.layout_choose_charge_man);
        SelectChargeManActivity pick = follow(release, SelectChargeManActivity.class);
        ListView people = pick.findViewById(R.id.contact);
        waitFor("the members", () -> rows(people) == 2);
        // The members' order isn't fixed, so the row is found by its title.
        int wu = "吴工".equals(rowText(people, 0, R.id.title)) ? 0 : 1;
        // a finger on the person's line (not on its check) picks them
        tap(people.getChildAt(wu).findViewById(R.id.title));
        // Idles the main looper for 500 ms so work posted by the tap runs before the result is
        // returned.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        returnResult(pick, release);
        assertEquals("吴工", text(release, R.id.choose_charge_man));

        click(release, R.id.title_right_textview);
        waitFor("the task saved", release::isFinishing);
        Map<String, Object> task = tasks.get(tasks.size() - 1);
        assertEquals("吴工", task.get("assignee"));
        // A task released to someone else is stored with type 1, and the modification below keeps
        // it.
        assertEquals(1, task.get("type"));

        // all and launched-by-me list it; mine (in my charge) and finished do not
        returnResult(release, taskScreen);
        waitFor("all tasks", () -> rows(list(taskScreen, R.id.all_task_list)) == 1);
        click(taskScreen, R.id.tv_my_task);
        // The tab's list view is added only when the tab is first shown, so the wait is for it to
        // exist.
        waitFor("my tasks", () -> taskScreen.findViewById(R.id.my_task_list) != null);
        click(taskScreen, R.id.tv_launched);
        waitFor("launched", () -> taskScreen.findViewById(R.id.my_launch_task_list) != null
                && rows(list(taskScreen, R.id.my_launch_task_list)) == 1);
        // My tasks stay empty: the task is in another member's charge, not the signed-in
        // manager's.
        assertEquals(0, rows(list(taskScreen, R.id.my_task_list)));
        click(taskScreen, R.id.tv_finish);
        waitFor("finished", () -> taskScreen.findViewById(R.id.finish_task_list) != null);
        assertEquals(0, rows(list(taskScreen, R.id.finish_task_list)));

        click(taskScreen, R.id.tv_all);
        clickRow(list(taskScreen, R.id.all_task_list), 0);
        TaskDetailActivity detail = follow(taskScreen, TaskDetailActivity.class);
        waitFor("the detail", () -> "二层钢筋绑扎验收".equals(text(detail, R.id.task_title)));

        click(detail, R.id.layout_comment);
        AddTaskCommentActivity comment = follow(detail, AddTaskCommentActivity.class);
        ((EditText) comment.findViewById(R.id.add_comment_content)).setText("已验收合格");
        click(comment, R.id.title_right_textview);
        waitFor("the comment saved", comment::isFinishing);
        // The returned result makes the detail reload its comments; the new comment is at row 0.
        returnResult(comment, detail);
        ListView comments = ((PullToRefreshListView) detail.findViewById(R.id.task_comment_list_view)).getRefreshableView();
        waitFor("the comment listed", () -> rows(comments) > 0 && "已验收合格".equals(rowText(comments, 0, R.id.comment_content)));

        click(detail, R.id.title_right_textview);
        ModifyTaskDetailActivity modify = follow(detail, ModifyTaskDetailActivity.class);
        ((EditText) modify.findViewById(R.id.add_comment_content)).setText("二层钢筋绑扎及隐蔽验收");
        click(modify, R.id.title_right_textview);
        waitFor("the change saved", modify::isFinishing);
        // The same row map from the store shows the change, since the store updates it in place.
        assertEquals("二层钢筋绑扎及隐蔽验收", task.get("remarks"));
        assertEquals(1, task.get("type"));
    }

    /** A task with 25 comments: its detail lists 20, and a finger pulling up at the list's end brings the other 5. */
    @Test
    public void pullAtTheEndOfTheCommentsLoadsTheNextPage() {
        Map<String, Object> me = signInManager("郑工");
        String uid = String.valueOf(me.get("id"));
        // The task is inserted straight into the store, assigned to and created by the signed-in
        // manager.
        Map<String, Object> task = store().insert("tasks", Store.row("userId", uid, "name", "郑工", "createBy", uid,
                "projId", String.valueOf(me.get("projId")), "type", 1, "status", 1, "assigneeId", uid, "assignee", "郑工",
                "remarks", "三层模板支撑检查", "endDate", "2026-12-30", "createDate", "2026-12-14 09:00:00"));
        // Twenty-five comments timed 10:01 to 10:25, more than one page.
        for (int i = 1; i <= 25; i++) {
            store().insert("task_comments", Store.row("userId", uid, "name", "郑工", "taskId", String.valueOf(task.get("id")),
                    "remarks", "第" + i + "次复查", "createDate", String.format("2026-12-14 10:%02d:00", i)));
        }

        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TaskDetailActivity.class).putExtra("taskId", String.valueOf(task.get("id")))).setup().get();
        PullToRefreshListView pull = detail.findViewById(R.id.task_comment_list_view);
        ListView comments = pull.getRefreshableView();
        waitFor("20 comments", () -> rows(comments) == 20);
        // Scrolls by half a screen until the last row is both reached and fully inside the list,
        // so the pull starts at the true end.
        while (comments.getLastVisiblePosition() < comments.getAdapter().getCount() - 1
                || comments.getChildAt(comments.getChildCount() - 1).getBottom() > comments.getHeight()) {
            comments.scrollListBy(comments.getHeight() / 2);
        }
        // at the list's end, a finger pulls it up
        long now = SystemClock.uptimeMillis();
        // The finger goes down at 90% of the list's height, in the middle of its width.
        float x = pull.getWidth() / 2f, y = comments.getBottom() * 0.9f;
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Thirty moves, each 20 px higher and 10 ms apart, reach 600 px above the start at 300 ms;
        // the lift comes at 320 ms at that same point.
        for (int step = 1; step <= 30; step++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 20, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 320, MotionEvent.ACTION_UP, x, y - 600, 0));
        // The second page adds the remaining 5 comments, for 25 in all.
        waitFor("25 comments", () -> rows(comments) == 25);
    }
}
