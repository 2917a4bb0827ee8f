/*
 * Tests the history sheet reached from the mine tab and the screens it starts for a result: basic
 * information with its job picker, project experience with its date wheels, and vocational skills.
 * It also tests the sync notice for projects that list the worker as a member. openSheet builds
 * the main activity, switches to the mine tab and builds the sheet from the intent tv_wdll starts;
 * editExperience adds one experience row and opens its edit screen from the sheet. Each child
 * screen is built from the intent its parent started. Its result is handed back by hand with
 * receiveResult, and then the sheet is polled until it shows the change.
 */
package com.valnelin.labor.ui.activity.mineActivity.historySheet;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.activities.workplatform.JobTestSupport;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.activity.mineActivity.JbxxSelectJob.JbxxSelectJobActivity;
import com.valnelin.labor.ui.activity.mineActivity.basicInformation.BasicInformationActivity;
import com.valnelin.labor.ui.activity.mineActivity.projectExperience.ProjectExperienceActivity;
import com.valnelin.labor.ui.activity.mineActivity.vocationalSkills.VocationalSkillsActivity;
import com.valnelin.labor.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The history sheet from the mine tab: the worker's name and projects; a vocational skill added
 * from it is kept and listed when the sheet comes back; the basic information (with its job picker,
 * two jobs at most) and a project experience edited from it are saved and shown on the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class HistorySheetActivityTest {

    /** The history sheet as the mine tab opens it. */
    static HistorySheetActivity openSheet() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_mine).performClick();
        // Idling lets the tab's fragment commit before it is looked up by its class-name tag.
        ShadowLooper.idleMainLooper();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        // Starts queued while the main activity was set up are dropped, so the next started
        // activity is the sheet.
        shadowOf(main).clearNextStartedActivities();
        mine.getView().findViewById(R.id.tv_wdll).performClick();
        return Robolectric.buildActivity(HistorySheetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void basicInformationWithPickedJobsIsSavedAndShown() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000023", "郑二三");
        // putAll changes the signed-in worker's row: sex 1 is what the info screen shows as 男, and
        // job 木工 is what the sheet's tv_gz shows.
        me.putAll(Store.row("sex", "1", "dateBirth", "1990-05-01", "workYear", "8", "job", "木工", "workAddress", "成都"));
        // Three job types, two 普通工种 and one 特殊工种; the picker's gr_ptgz grid is expected to hold
        // all 3.
        store.insert("worker_job_types", Store.row("name", "木工", "jobType", "普通工种"));
        store.insert("worker_job_types", Store.row("name", "钢筋工", "jobType", "普通工种"));
        store.insert("worker_job_types", Store.row("name", "电焊工", "jobType", "特殊工种"));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");

        HistorySheetActivity sheet = openSheet();
        TextView jobs = sheet.findViewById(R.id.tv_gz);
        // The sheet loads asynchronously, so tv_gz is polled until it shows the stored job.
        waitFor("jobs 木工", () -> "木工".contentEquals(jobs.getText()));
        shadowOf(sheet).clearNextStartedActivities();
        sheet.findViewById(R.id.img_bj_zl).performClick();
        ShadowActivity.IntentForResult toInfo = shadowOf(sheet).getNextStartedActivityForResult();
        // The info screen is built from the for-result intent, so its result can later be fed back
        // to the sheet.
        BasicInformationActivity info = Robolectric.buildActivity(BasicInformationActivity.class, toInfo.intent).setup().get();
        assertEquals("郑二三", ((EditText) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_xb)).getText().toString());

        info.findViewById(R.id.rl_gz).performClick();
        ShadowActivity.IntentForResult toJobs = shadowOf(info).getNextStartedActivityForResult();
        JbxxSelectJobActivity picker = Robolectric.buildActivity(JbxxSelectJobActivity.class, toJobs.intent).setup().get();
        android.widget.AdapterView<?> grid = picker.findViewById(R.id.gr_ptgz);
        waitFor("3 in grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // Each wanted job is found by matching adapter items and clicked with its own row view; 木工
        // is already picked from the worker row, so 钢筋工 makes two and 电焊工 is refused with the
        // limit toast.
        for (String job : new String[]{"钢筋工", "电焊工"}) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (job.equals(grid.getAdapter().getItem(i))) {
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                }
            }
        }
        assertEquals("最多选择2个工种", ShadowToast.getTextOfLatestToast());
        // Saving finishes the picker; its result code and intent go back to info by hand, which
        // shows the picks joined by a comma.
        picker.findViewById(R.id.tv_save).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(info).receiveResult(toJobs.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("木工,钢筋工", ((TextView) info.findViewById(R.id.tv_gz)).getText().toString());

        ((EditText) info.findViewById(R.id.et_gl)).setText("10");
        info.findViewById(R.id.tv_bc).performClick();
        waitFor("info to close", info::isFinishing);
        assertEquals("木工,钢筋工", me.get("job"));
        assertEquals("10", me.get("workYear"));
        // Fed the info result, the sheet shows the same jobs joined by a slash, and tv_gl shows
        // the years followed by 年工龄 and a trailing separator.
        shadowOf(sheet).receiveResult(toInfo.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        waitFor("jobs 木工/钢筋工", () -> "木工/钢筋工".contentEquals(jobs.getText()));
        assertEquals("10年工龄  |  ", ((TextView) sheet.findViewById(R.id.tv_gl)).getText().toString());
    }

    @Test
    public void basicInformationWithNoSexPickedAsksForIt() throws Exception {
        Map<String, Object> me = MainActivityTest.signIn("13800000941", "韩九四");

        HistorySheetActivity sheet = openSheet();
        TextView name = sheet.findViewById(R.id.tv_name);
        // The name appearing marks the sheet's load as done before the edit control is used.
        JobTestSupport.waitFor("the sheet's name", () -> "韩九四".contentEquals(name.getText()));
        shadowOf(sheet).clearNextStartedActivities();
        sheet.findViewById(R.id.img_bj_zl).performClick();
        BasicInformationActivity info = Robolectric.buildActivity(BasicInformationActivity.class,
                shadowOf(sheet).getNextStartedActivityForResult().intent).setup().get();
        // This worker has no sex set, so tv_xb starts empty.
        assertEquals("", ((TextView) info.findViewById(R.id.tv_xb)).getText().toString());

        ((EditText) info.findViewById(R.id.et_gl)).setText("5");
        info.findViewById(R.id.tv_bc).performClick();
        // Saving is refused with 请选择性别: the screen stays open, sex stays unset and workYear never
        // becomes 5.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        assertTrue(!info.isFinishing() && me.get("sex") == null && !"5".equals(me.get("workYear")));
    }

    @Test
    public void projectExperienceEditedFromTheSheet() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000024", "冯二四");
        // The inserted row is kept so the edit can be checked on the same map afterwards.
        Map<String, Object> exp = store.insert("worker_proj_experience", Store.row("userId", me.get("id"), "projName", "绵阳体育馆",
                "projAddress", "绵阳", "startDate", "2024-03-01", "endDate", "2024-11-30", "describe", "模板安装"));

        HistorySheetActivity sheet = openSheet();
        ListView projects = sheet.findViewById(R.id.xmjl_listView);
        waitFor("1 project", () -> projects.getAdapter().getCount() == 1);
        shadowOf(sheet).clearNextStartedActivities();
        projects.getAdapter().getView(0, null, projects).findViewById(R.id.img_bj).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(sheet).getNextStartedActivityForResult();
        ProjectExperienceActivity edit = Robolectric.buildActivity(ProjectExperienceActivity.class, toEdit.intent).setup().get();
        // The edit screen opens filled from the row, starting with its start date.
        assertEquals("2024-03-01", ((TextView) edit.findViewById(R.id.tv_startTime)).getText().toString());
        ((EditText) edit.findViewById(R.id.tv_name)).setText("绵阳体育馆二期");
        ((EditText) edit.findViewById(R.id.et_ms)).setText("模板安装与拆除");
        // tv_zs reads 7 because 模板安装与拆除 has seven characters, so it counts the description's
        // length.
        assertEquals("7", ((TextView) edit.findViewById(R.id.tv_zs)).getText().toString());
        edit.findViewById(R.id.tv_bc).performClick();
        waitFor("edit to close", edit::isFinishing);
        assertEquals("修改项目经验成功", ShadowToast.getTextOfLatestToast());
        // The same row map changed and the worker still has exactly one experience, so saving
        // edited the row rather than adding one.
        assertEquals("绵阳体育馆二期", exp.get("projName"));
        assertEquals("模板安装与拆除", exp.get("describe"));
        assertEquals(1, store.where("worker_proj_experience", p -> p.get("userId").equals(me.get("id"))).size());

        // After the edit result is fed back, the sheet reloads and its single row shows the new
        // name.
        shadowOf(sheet).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor("the changed project", () -> projects.getAdapter().getCount() == 1 && "绵阳体育馆二期".contentEquals(
                ((TextView) projects.getAdapter().getView(0, null, projects).findViewById(R.id.tv_name)).getText()));
    }

    /** The edit screen of the worker's one project experience, opened from the sheet. */
    private static ProjectExperienceActivity editExperience(String phone, String name, String projName, String start, String end) {
        Map<String, Object> me = MainActivityTest.signIn(phone, name);
        // Address 德阳 and description 钢筋绑扎 are fixed; only the name and the date range vary per
        // caller.
        BackendServer.start().store.insert("worker_proj_experience", Store.row("userId", me.get("id"), "projName", projName,
                "projAddress", "德阳", "startDate", start, "endDate", end, "describe", "钢筋绑扎"));
        HistorySheetActivity sheet = openSheet();
        ListView projects = sheet.findViewById(R.id.xmjl_listView);
        waitFor("1 project", () -> projects.getAdapter().getCount() == 1);
        shadowOf(sheet).clearNextStartedActivities();
        // The edit control is found in a row view built from the adapter, not among the list's
        // laid-out children.
        projects.getAdapter().getView(0, null, projects).findViewById(R.id.img_bj).performClick();
        return Robolectric.buildActivity(ProjectExperienceActivity.class,
                shadowOf(sheet).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void aStartDateLaterInTheEndDatesMonthIsRefused() throws Exception {
        // The experience runs from 2024-11-01 to 2024-11-10.
        ProjectExperienceActivity edit = editExperience("13800000017", "沈十七", "德阳厂房", "2024-11-01", "2024-11-10");

        // the start wheel turned from the 1st to the 20th of November, after the end on the 10th
        edit.findViewById(R.id.rl_startTime).performClick();
        // The dialog's content holds one layout: its first child is the wheel row, and its second
        // is the confirm control clicked below.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) picker.getChildAt(0)).getChildAt(2)).setValue(20);
        picker.getChildAt(1).performClick();
        // The refusal toast appears and tv_startTime is left empty rather than keeping 2024-11-01.
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) edit.findViewById(R.id.tv_startTime)).getText().toString());
    }

    @Test
    public void anEndOnTheThirtyFirstMovedToFebruaryEndsOnItsLastDay() throws Exception {
        // The end date is 2024-03-31, a 31st, in a leap year.
        ProjectExperienceActivity edit = editExperience("13800000764", "郑七六", "德阳站房", "2024-01-02", "2024-03-31");
        edit.findViewById(R.id.rl_endTime).performClick();
        ShadowLooper.idleMainLooper();
        // Here the wheel row is two first children below the content view, and child 1 is the
        // month wheel, showing 3 for March.
        ViewGroup row = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        row = (ViewGroup) ((ViewGroup) row.getChildAt(0)).getChildAt(0);
        NumberPicker month = (NumberPicker) row.getChildAt(1);
        assertEquals(3, month.getValue());

        // a finger drags the month wheel down by one month, to February
        int[] at = new int[2];
        month.getLocationInWindow(at);
        // The drag starts at the wheel's centre and goes down half its height in 20 moves 20 ms
        // apart, lifting one second after the press; dragging down brings the previous month into
        // place.
        float x = at[0] + month.getWidth() / 2f, y = at[1] + month.getHeight() / 2f, dy = month.getHeight() / 2f;
        android.view.View screen = month.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 20, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
        }
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1000, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper();
        // One month back from March leaves the wheel on 2.
        assertEquals(2, month.getValue());
        ((ViewGroup) row.getParent()).getChildAt(1).performClick();
        // 31 does not exist in February 2024, so the day drops to that month's last day:
        // 2024-02-29.
        assertEquals("2024-02-29", ((TextView) edit.findViewById(R.id.tv_endTime)).getText().toString());
    }

    @Test
    public void projectsThatAddedTheWorkerAreSyncedOnce() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000561", "周五六");
        for (String name : new String[]{"青白江物流园", "龙泉驿厂房"}) {
            // Two projects, each with a member row for the worker with status 0.
            Map<String, Object> p = store.insert("worker_projects", Store.row("name", name, "address", "成都",
                    "startDate", "2025-02-01", "endDate", "2025-12-31"));
            store.insert("worker_proj_members", Store.row("projId", p.get("id"), "userId", me.get("id"), "status", "0"));
        }

        HistorySheetActivity sheet = openSheet();
        // A showing dialog that contains tv_hd is the sync notice; its message counts both
        // projects.
        waitFor("the sync notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_hd) != null);
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("泥蜂为您找到2条过往项目经历，已同步至您的履历，请前往完善信息",
                ((TextView) notice.findViewById(R.id.tv_dialog_message)).getText().toString());
        // Tapping tv_hd closes the notice.
        JobTestSupport.tap(notice.findViewById(R.id.tv_hd));
        assertTrue(!notice.isShowing());
        ListView projects = sheet.findViewById(R.id.xmjl_listView);
        // Both synced projects are listed, in the order they were inserted.
        waitFor("2 projects", () -> projects.getAdapter().getCount() == 2);
        assertEquals("青白江物流园", JobTestSupport.rowText(projects, 0, R.id.tv_name));
        assertEquals("龙泉驿厂房", JobTestSupport.rowText(projects, 1, R.id.tv_name));

        // reset forgets earlier dialogs, so the check below sees only dialogs from the second
        // opening.
        ShadowDialog.reset();
        HistorySheetActivity again = openSheet();
        ListView listed = again.findViewById(R.id.xmjl_listView);
        waitFor("2 projects again", () -> listed.getAdapter().getCount() == 2);
        // No showing dialog holds tv_hd, so the notice appears only the first time and the
        // projects are not listed twice.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.tv_hd) != null));
    }

    @Test
    public void addedSkillIsKeptAndListed() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000006", "孙八");
        // This experience's dates are year and month only.
        store.insert("worker_proj_experience", Store.row("userId", me.get("id"), "projName", "成都地铁6号线",
                "projAddress", "成都", "startDate", "2025-01", "endDate", "2025-09", "describe", "钢筋绑扎"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_mine).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        shadowOf(main).clearNextStartedActivities();
        mine.getView().findViewById(R.id.tv_wdll).performClick();
        Intent toSheet = shadowOf(main).getNextStartedActivity();
        // The tv_wdll click must start the history sheet itself.
        assertEquals(HistorySheetActivity.class.getName(), toSheet.getComponent().getClassName());

        HistorySheetActivity sheet = Robolectric.buildActivity(HistorySheetActivity.class, toSheet).setup().get();
        ListView projects = sheet.findViewById(R.id.xmjl_listView);
        ListView skills = sheet.findViewById(R.id.zyjn_listView);
        // One project is listed once the sheet has loaded, while the skills list starts empty.
        waitFor("1 project", () -> projects.getAdapter().getCount() == 1);
        assertEquals("孙八", ((TextView) sheet.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(0, skills.getAdapter().getCount());

        shadowOf(sheet).clearNextStartedActivities();
        sheet.findViewById(R.id.add_zyjn).performClick();
        // Adding a skill starts the skills screen for a result.
        ShadowActivity.IntentForResult toSkill = shadowOf(sheet).getNextStartedActivityForResult();
        VocationalSkillsActivity skill = Robolectric.buildActivity(VocationalSkillsActivity.class, toSkill.intent).setup().get();
        ((EditText) skill.findViewById(R.id.et_jnmc)).setText("钢筋绑扎");
        ((EditText) skill.findViewById(R.id.et_ms)).setText("十年钢筋绑扎经验");
        ShadowLooper.idleMainLooper();
        skill.findViewById(R.id.tv_bc).performClick();
        waitFor("skill to close", skill::isFinishing);
        // userId and the worker id both go through String.valueOf, so an Integer and a Long with
        // the same value match.
        assertEquals("钢筋绑扎", store.first("worker_skills", k -> String.valueOf(k.get("userId")).equals(String.valueOf(me.get("id")))).get("skillName"));

        // After the skill result is fed back, the sheet reloads its skills list and lists the new
        // skill.
        shadowOf(sheet).receiveResult(toSkill.intent, shadowOf(skill).getResultCode(), shadowOf(skill).getResultIntent());
        waitFor("1 skill", () -> skills.getAdapter().getCount() == 1);
    }
}
