/*
 * Tests the progress-plan flow on the store's plans table. AddPlanActivity checks and saves a
 * plan, PlanActivity lists it, and DetailActivity opens ModifyPlanActivity for edits and
 * OpenEndDelayActivity for start, delay and end. Each step hands its result back to the screen
 * before it through returnResult, after which that screen is checked again. The plan map read from
 * the table after the first save is checked again later, as the edits show on that same map.
 */
package com.jalmenex.project.activities.workplatform.plan;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlanJobTest {

    /**
     * Reads the text of the TextView with the given id on any activity.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void addModifyStartDelayEndAndSeeTheDetail() {
        signInManager("赵工");
        List<Map<String, Object>> plans = store().table("plans");

        PlanActivity planList = open(PlanActivity.class);
        click(planList, R.id.add_plan);
        AddPlanActivity add = follow(planList, AddPlanActivity.class);
        ((EditText) add.findViewById(R.id.set_plan_name)).setText("主体结构封顶");
        click(add, R.id.title_right_textview);
        // Saving is refused in turn for a missing start time, a missing end time and an end of
        // 2026-11-20 before the 2026-12-01 start; only the 2027-03-31 end is accepted.
        assertEquals("请设置开始时间", ShadowToast.getTextOfLatestToast());
        // the date pickers put the chosen days here
        ((TextView) add.findViewById(R.id.set_plan_start_time)).setText("2026-12-01");
        click(add, R.id.title_right_textview);
        assertEquals("请设置截止时间", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.set_plan_end_time)).setText("2026-11-20");
        click(add, R.id.title_right_textview);
        assertEquals("项目结束时间不能小于项目开始时间", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.set_plan_end_time)).setText("2027-03-31");
        click(add, R.id.title_right_textview);
        waitFor("the plan saved", add::isFinishing);
        Map<String, Object> plan = plans.get(plans.size() - 1);
        assertEquals("主体结构封顶", plan.get("title"));

        returnResult(add, planList);
        ListView rows = ((PullToRefreshListView) planList.findViewById(R.id.plan_listview)).getRefreshableView();
        waitFor("the plan listed", () -> rows(rows) == 1);
        clickRow(rows, 0);
        DetailActivity detail = follow(planList, DetailActivity.class);
        waitFor("the detail", () -> "主体结构封顶".equals(text(detail, R.id.title_middle_textview)));
        // A plan not yet started shows 开工 on its start button.
        assertEquals("开工", text(detail, R.id.start));

        // change it while not started
        click(detail, R.id.title_right_textview);
        ModifyPlanActivity modify = follow(detail, ModifyPlanActivity.class);
        ((EditText) modify.findViewById(R.id.set_plan_name)).setText("主体结构封顶（含屋面）");
        click(modify, R.id.title_right_textview);
        waitFor("the change saved", modify::isFinishing);
        // The plan map read before the edit now holds the new title, so the change went to the
        // same row in place.
        assertEquals("主体结构封顶（含屋面）", plan.get("title"));

        // start it
        returnResult(modify, detail);
        click(detail, R.id.start);
        OpenEndDelayActivity start = follow(detail, OpenEndDelayActivity.class);
        ((EditText) start.findViewById(R.id.content)).setText("今日开工");
        click(start, R.id.title_right_textview);
        waitFor("started", start::isFinishing);
        // Starting sets status "3"; after the reload the same button reads 完工 and ends the plan,
        // which sets status "2".
        assertEquals("3", plan.get("status"));

        // a delay needs its reason
        returnResult(start, detail);
        waitFor("the detail reloaded", () -> "完工".equals(text(detail, R.id.start)));
        click(detail, R.id.delay);
        OpenEndDelayActivity delay = follow(detail, OpenEndDelayActivity.class);
        // Confirming with empty content is refused for a delay, whereas ending further down is
        // saved with no text.
        click(delay, R.id.title_right_textview);
        assertEquals("请输入延期原因", ShadowToast.getTextOfLatestToast());
        ((EditText) delay.findViewById(R.id.content)).setText("雨季停工两周");
        click(delay, R.id.title_right_textview);
        waitFor("delayed", delay::isFinishing);

        // and end it
        returnResult(delay, detail);
        click(detail, R.id.start);
        OpenEndDelayActivity end = follow(detail, OpenEndDelayActivity.class);
        click(end, R.id.title_right_textview);
        waitFor("ended", end::isFinishing);
        assertEquals("2", plan.get("status"));

        // the detail shows the real start and end and the delay
        returnResult(end, detail);
        // real_end_time shows ? until the plan has ended.
        waitFor("the finished detail", () -> !"?".equals(text(detail, R.id.real_end_time)));
        assertEquals(plan.get("actualStartDate"), text(detail, R.id.real_start_time));
        List<Map<String, Object>> records = store().where("plan_records", r -> String.valueOf(plan.get("id")).equals(r.get("projPlanId")));
        // The plan has three records, from start, delay and end, and the one at index 1 is
        // expected to be the delay, with delayType "2".
        assertEquals(3, records.size());
        assertEquals("2", records.get(1).get("delayType"));
    }

    /** Right after the login, the project's manager adds a plan from 工作消息's 进度计划, opens it and edits it, and the list shows the edit. */
    @Test
    public void managerAddsAndEditsAPlanRightAfterLogin() {
        // Reaches PlanActivity through 工作消息 right after logIn, as the manager of a project made
        // with a null projId.
        PlanActivity planList = fromWorkMessages(logIn(projectUser("13500002401", "钱工", null)), "计划", PlanActivity.class);
        tap(planList.findViewById(R.id.add_plan));
        AddPlanActivity add = follow(planList, AddPlanActivity.class);
        ((EditText) add.findViewById(R.id.set_plan_name)).setText("地下室防水");
        ((TextView) add.findViewById(R.id.set_plan_start_time)).setText("2026-12-20");
        ((TextView) add.findViewById(R.id.set_plan_end_time)).setText("2027-01-31");
        click(add, R.id.title_right_textview);
        waitFor("the plan saved", add::isFinishing);

        returnResult(add, planList);
        ListView rows = ((PullToRefreshListView) planList.findViewById(R.id.plan_listview)).getRefreshableView();
        waitFor("the plan listed", () -> rows(rows) == 1);
        clickRow(rows, 0);
        DetailActivity detail = follow(planList, DetailActivity.class);
        // The title button is tapped only once it reads 编辑.
        waitFor("编辑", () -> "编辑".equals(text(detail, R.id.title_right_textview)));
        tap(detail.findViewById(R.id.title_right_textview));
        ModifyPlanActivity modify = follow(detail, ModifyPlanActivity.class);
        ((EditText) modify.findViewById(R.id.set_plan_name)).setText("地下室防水（底板）");
        click(modify, R.id.title_right_textview);
        waitFor("the change saved", modify::isFinishing);
        List<Map<String, Object>> plans = store().table("plans");
        assertEquals("地下室防水（底板）", plans.get(plans.size() - 1).get("title"));

        // back from the detail, the list shows the new name
        returnResult(modify, detail);
        // Leaving the detail by its back button and returning its result to the list is what the
        // list's reload of the new name is checked after.
        tap(detail.findViewById(R.id.title_left_layout));
        returnResult(detail, planList);
        waitFor("the list reloaded", () -> "地下室防水（底板）".equals(rowText(rows, 0, R.id.plan_title)));
    }
}
