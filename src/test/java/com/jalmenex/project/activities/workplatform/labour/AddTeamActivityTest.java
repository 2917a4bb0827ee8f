/*
 * Drives team creation in the labour module through the schedules helper: worker audit, fixed-site
 * attendance, device choice and team information, ending on the 班制 screen, AddGroupActivity. Each
 * test signs in its own manager and project and seeds attendance devices, sometimes with an
 * existing rule, in the shared Store. It then either picks an existing 班制 or fills in a new one
 * with the time wheels. Results are checked in the labourGroups and labourRules tables, in the
 * body sent to saveSched, in validation toasts and in the day statistics' rule popup.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.LabourHandlers;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.view.caleaner.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 添加班组 from the worker audit: fixed-site attendance, a device, the team's information, then an existing 班制 (选择已有) or a new one. */
@RunWith(RobolectricTestRunner.class)
public class AddTeamActivityTest {

    @Test
    public void newTeamGetsTheChosenDeviceAndAnExistingSchedule() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // manager returns the project id. Devices store it as a number and rules as a string, each
        // keyed to that project.
        int pid = LabourSetup.manager(context, "13900000134");
        SesSharedReferences.setUserRoleId(context, "1");
        Store store = LabourSetup.store();
        store.insert("kqDevices", Store.row("projId", pid, "deviceId", "KQ-2031", "deviceAddress", "南大门", "deviceType", "1"));
        store.insert("kqDevices", Store.row("projId", pid, "deviceId", "KQ-2032", "deviceAddress", "北大门", "deviceType", "1"));
        // insert returns the stored row, and its id is what the new team's schedId must equal.
        Map<String, Object> rule = store.insert("labourRules", Store.row("projId", String.valueOf(pid), "name", "常白班",
                "in", "07:30", "out", "17:30", "updateTime", "2026-12-01 08:00:00"));

        // The helper clicks the last device row, which the deviceIds assertion below expects to be
        // KQ-2032.
        AddGroupActivity schedules = schedules("钢筋二班");
        ListView existing = schedules.findViewById(R.id.lv_kqbz);
        waitFor("1 in existing", () -> existing.getAdapter() != null && existing.getAdapter().getCount() == 1);
        // it opens on the existing schedules, the new-schedule form hidden until 新增班制
        assertEquals(android.view.View.GONE, schedules.findViewById(R.id.scrollview).getVisibility());
        // from the new-schedule form back to 选择已有
        TextView chooser = schedules.findViewById(R.id.tv_xzbz);
        // The first click switches to the new-schedule form and relabels the toggle 选择已有, and the
        // second click goes back to the existing list.
        chooser.performClick();
        assertEquals("选择已有", chooser.getText().toString());
        chooser.performClick();
        assertEquals(android.view.View.VISIBLE, existing.getVisibility());
        existing.performItemClick(null, 0, 0);
        // Idling the main looper lets the UI work posted by the row pick finish before save_ok
        // reads the selection.
        ShadowLooper.idleMainLooper();
        schedules.findViewById(R.id.save_ok).performClick();

        // Saving is asynchronous, so the store is polled for the team by name.
        waitFor("the labourGroups record", () -> store.find("labourGroups", "groupName", "钢筋二班") != null);
        Map<String, Object> team = store.find("labourGroups", "groupName", "钢筋二班");
        assertNotNull(team);
        assertEquals(String.valueOf(rule.get("id")), team.get("schedId"));
        // The single chosen device is stored with a trailing comma. The 90 is the pay rate the
        // helper types into et_ffbl.
        assertEquals("KQ-2032,", team.get("deviceIds"));
        assertEquals("90", team.get("paidRate"));
    }

    /** 新增班制 keeps its name and the times set on its form, and the next team is offered it under 选择已有. */
    @Test
    public void newScheduleKeepsItsNameAndTimesForTheNextTeam() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000135");
        SesSharedReferences.setUserRoleId(context, "1");
        Store store = LabourSetup.store();
        store.insert("kqDevices", Store.row("projId", pid, "deviceId", "KQ-2041", "deviceAddress", "南大门", "deviceType", "1"));

        AddGroupActivity schedules = schedules("木工一班");
        schedules.findViewById(R.id.tv_xzbz).performClick();
        ((EditText) schedules.findViewById(R.id.et_bcmc)).setText("早班");
        // the first shift's 上班 moved from 08:00 to 09:00 on its time wheel
        ListView shifts = schedules.findViewById(R.id.lv_tjsd);
        shifts.getAdapter().getView(0, null, shifts).findViewById(R.id.ll_sbsj).performClick();
        // The first shift's start-time wheel is the latest popup. Index 9 gives 09:00 and the
        // shift's 12:00 end is untouched, so the rule is expected as 09:00 in and 12:00 out.
        android.view.View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((com.jalmenex.project.wheel.WheelView) wheels.findViewById(R.id.wheelKindsOneProject)).setCurrentItem(9);
        wheels.findViewById(R.id.txSure).performClick();
        schedules.findViewById(R.id.save_ok).performClick();
        waitFor("the team", () -> store.find("labourGroups", "groupName", "木工一班") != null);
        // The rule is found through the team's schedId, which links the new team to the schedule
        // it created.
        Map<String, Object> rule = store.find("labourRules", "id", store.find("labourGroups", "groupName", "木工一班").get("schedId"));
        assertEquals("早班 09:00-12:00", rule.get("name") + " " + rule.get("in") + "-" + rule.get("out"));

        // A second run for another team must now list exactly this one rule under the existing
        // schedules.
        AddGroupActivity next = schedules("木工二班");
        ListView existing = next.findViewById(R.id.lv_kqbz);
        waitFor("1 in existing", () -> existing.getAdapter() != null && existing.getAdapter().getCount() == 1);
        assertEquals("早班", ((TextView) existing.getAdapter().getView(0, null, existing).findViewById(R.id.tv_kqbz)).getText().toString());
    }

    /** A new 班制 kept by 上一步 comes back with its one shift, however often the screen resumes. */
    @Test
    public void keptScheduleShowsItsShiftOnceAfterResume() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000190");
        SesSharedReferences.setUserRoleId(context, "1");
        Store store = LabourSetup.store();
        store.insert("kqDevices", Store.row("projId", pid, "deviceId", "KQ-2061", "deviceAddress", "南大门", "deviceType", "1"));
        store.insert("labourRules", Store.row("projId", String.valueOf(pid), "name", "常白班",
                "in", "07:30", "out", "17:30", "updateTime", "2026-12-01 08:00:00"));

        AddGroupActivity first = schedules("瓦工班");
        first.findViewById(R.id.tv_xzbz).performClick();
        ((EditText) first.findViewById(R.id.et_bcmc)).setText("早班");
        // next_ok leaves the screen keeping the unsaved new schedule. The screen rebuilt from the
        // same intent below is expected to show it.
        first.findViewById(R.id.next_ok).performClick();

        // Keeping the ActivityController lets the test pause and resume the rebuilt screen.
        org.robolectric.android.controller.ActivityController<AddGroupActivity> again =
                Robolectric.buildActivity(AddGroupActivity.class, first.getIntent()).setup();
        ListView existing = again.get().findViewById(R.id.lv_kqbz);
        waitFor("1 in existing", () -> existing.getAdapter() != null && existing.getAdapter().getCount() == 1);
        // The first item is held so the wait below can see, by identity, when the resume replaces
        // the list's data.
        Object before = existing.getAdapter().getItem(0);
        again.pause().resume();
        waitFor("the list again", () -> existing.getAdapter().getItem(0) != before);
        // After the reload the kept schedule must still show a single shift row, not one more per
        // resume.
        assertEquals(1, ((ListView) again.get().findViewById(R.id.lv_tjsd)).getAdapter().getCount());
    }

    /** 固定工时 kept by 上一步 still sends its hours with the new 班制 when the screen comes back. */
    @Test
    public void keptFixedHoursAreSentWithTheSchedule() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000191");
        SesSharedReferences.setUserRoleId(context, "1");
        LabourSetup.store().insert("kqDevices", Store.row("projId", pid, "deviceId", "KQ-2071", "deviceAddress", "南大门", "deviceType", "1"));

        AddGroupActivity first = schedules("架子工班");
        first.findViewById(R.id.tv_xzbz).performClick();
        ((EditText) first.findViewById(R.id.et_bcmc)).setText("固定班");
        first.findViewById(R.id.ll_gdgs).performClick();
        android.view.View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((com.jalmenex.project.wheel.WheelView) wheel.findViewById(R.id.wheelKindsOneProject)).setCurrentItem(2);
        // Wheel index 2 is expected to be sent as elasticOvertimeFixedTime 3 in the body checked
        // at the end.
        wheel.findViewById(R.id.txSure).performClick();
        first.findViewById(R.id.next_ok).performClick();

        AddGroupActivity again = Robolectric.buildActivity(AddGroupActivity.class, first.getIntent()).setup().get();
        // The rebuilt screen restores the kept form asynchronously, so the test waits for its name
        // before saving.
        waitFor("the kept form", () -> "固定班".equals(((EditText) again.findViewById(R.id.et_bcmc)).getText().toString()));
        BackendServer server = BackendServer.start();
        String[] sent = new String[1];
        try {
            // The saveSched handler is replaced by one that records the raw request body and
            // answers ok, so the test sees exactly what the screen sends.
            server.on("/proj/kq/worker/group/saveSched", r -> {
                sent[0] = r.body;
                return BackendServer.ok("1");
            });
            again.findViewById(R.id.save_ok).performClick();
            waitFor("the 班制 sent", () -> sent[0] != null);
        } finally {
            // Registers LabourHandlers again on the shared server, even when the wait fails, so
            // later tests get those handlers instead of this recording one.
            new LabourHandlers().register(server);
        }
        // The sent body doubles as the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(sent[0], sent[0].contains("\"elasticOvertimeFixedTime\":3"));
    }

    /** 固定工时 whose hour picker was cancelled: 确定 asks for the hours. */
    @Test
    public void fixedHoursLeftUnpickedAreAskedFor() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000192");
        SesSharedReferences.setUserRoleId(context, "1");
        LabourSetup.store().insert("kqDevices", Store.row("projId", pid, "deviceId", "KQ-2081", "deviceAddress", "南大门", "deviceType", "1"));

        AddGroupActivity schedules = schedules("油漆班");
        schedules.findViewById(R.id.tv_xzbz).performClick();
        ((EditText) schedules.findViewById(R.id.et_bcmc)).setText("固定班");
        schedules.findViewById(R.id.ll_gdgs).performClick();
        // txCancel closes the hour picker without a choice, so the fixed hours stay unset and
        // save_ok stops at the toast asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txCancel).performClick();
        schedules.findViewById(R.id.save_ok).performClick();
        assertEquals("请选择固定工时", ShadowToast.getTextOfLatestToast());
    }

    /** A 班制 of two shifts (添加时段): the team's 考勤规则 (班组日统计's rule button) shows each shift. */
    @Test
    public void twoShiftScheduleShowsEachShiftInTheRules() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000136");
        SesSharedReferences.setUserRoleId(context, "1");
        LabourSetup.store().insert("kqDevices", Store.row("projId", pid, "deviceId", "KQ-2051", "deviceAddress", "南大门", "deviceType", "1"));

        AddGroupActivity schedules = schedules("抹灰班");
        schedules.findViewById(R.id.tv_xzbz).performClick();
        ((EditText) schedules.findViewById(R.id.et_bcmc)).setText("两头班");
        // add_tjsd adds a second shift row at index 1 of lv_tjsd. The first row keeps its default
        // 08:00-12:00, as the final assertion shows.
        schedules.findViewById(R.id.add_tjsd).performClick();
        // the second shift: 最早签到 13:10, 上班 13:30, 下班 17:30, 最晚签退 18:30
        ListView shifts = schedules.findViewById(R.id.lv_tjsd);
        // Each entry holds the view to tap and the hour and minute wheel indexes, which here equal
        // the times shown afterwards, e.g. {ll_sbsj, 13, 30} for 上班 13:30.
        int[][] times = {{R.id.ll_zzqd, 13, 10}, {R.id.ll_sbsj, 13, 30}, {R.id.ll_xbsj, 17, 30}, {R.id.ll_zwqd, 18, 30}};
        for (int[] t : times) {
            // Each tap opens its own picker, so the latest popup window is read after every click.
            shifts.getAdapter().getView(1, null, shifts).findViewById(t[0]).performClick();
            android.view.View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((com.jalmenex.project.wheel.WheelView) wheels.findViewById(R.id.wheelKindsOneProject)).setCurrentItem(t[1]);
            ((com.jalmenex.project.wheel.WheelView) wheels.findViewById(R.id.wheelKindsTwoProject)).setCurrentItem(t[2]);
            wheels.findViewById(R.id.txSure).performClick();
        }
        schedules.findViewById(R.id.save_ok).performClick();
        waitFor("the team", () -> LabourSetup.store().find("labourGroups", "groupName", "抹灰班") != null);

        // what the day statistics' team row sends, then its rule button
        WrActivity day = Robolectric.buildActivity(WrActivity.class, new Intent(context, WrActivity.class)
                .putExtra("type", "chidao").putExtra("time", "2025-03-04").putExtra("list", new DateUtils(2025, 3).init())
                .putExtra("groupid", ((Number) LabourSetup.store().find("labourGroups", "groupName", "抹灰班").get("id")).intValue())
                .putExtra("groupname", "抹灰班")).setup().get();
        // The day screen is built directly with the extras a team row would send: type, date, a
        // month from DateUtils, and the new team's id read from the store as a Number.
        day.findViewById(R.id.rule_btn).performClick();
        ListView rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.guize_list);
        // The rule popup fills its list asynchronously.
        waitFor("the rules", () -> rules.getAdapter().getCount() > 0);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rules.getAdapter().getCount(); i++) {
            android.view.View row = rules.getAdapter().getView(i, null, rules);
            shown.append(((TextView) row.findViewById(R.id.time1)).getText()).append('-').append(((TextView) row.findViewById(R.id.time3)).getText()).append(' ');
        }
        // Only each shift's start and end times are joined, each followed by a space. The first
        // shift shows its defaults, and the second shows the picked 13:30 and 17:30 but not its
        // 13:10 or 18:30 sign-in limits.
        assertEquals("08:00-12:00 13:30-17:30 ", shown.toString());
    }

    /** From the worker audit's 添加班组 through fixed-site attendance, the last device and the team's information to its 班制. */
    private static AddGroupActivity schedules(String teamName) throws Exception {
        // Each call starts from a fresh audit screen and builds every step from the intent the
        // previous step started, so the screens run in the app's order.
        LabAuditActivity audit = Robolectric.buildActivity(LabAuditActivity.class).setup().get();
        audit.findViewById(R.id.title_right_textview).performClick();
        SelectAttendanceActivity mode = Robolectric.buildActivity(SelectAttendanceActivity.class, shadowOf(audit).getNextStartedActivity()).setup().get();
        mode.findViewById(R.id.fl_gdkq).performClick();
        AddTeamActivity devices = Robolectric.buildActivity(AddTeamActivity.class, shadowOf(mode).getNextStartedActivity()).setup().get();
        ListView deviceList = ((PullToRefreshListView) devices.findViewById(R.id.lv_kqsb)).getRefreshableView();
        // The adapter is read through LabAttendanceActivityTest.rows, while clicks go to the inner
        // ListView of the pull-to-refresh view.
        android.widget.ListAdapter deviceRows = LabAttendanceActivityTest.rows(devices.findViewById(R.id.lv_kqsb));
        waitFor("deviceRows", () -> deviceRows.getCount() > 0);
        // The last device row is picked, which is the device each test later expects, e.g. KQ-2032
        // when two devices are seeded.
        deviceList.performItemClick(null, deviceRows.getCount() - 1, deviceRows.getCount() - 1);
        devices.findViewById(R.id.next_ok).performClick();

        CompleteInformationActivity info = Robolectric.buildActivity(CompleteInformationActivity.class, shadowOf(devices).getNextStartedActivity()).setup().get();
        ((EditText) info.findViewById(R.id.et_bzmc)).setText(teamName);
        ((EditText) info.findViewById(R.id.et_ffbl)).setText("90");
        // the unit the 所属单位 picker fills in
        ((TextView) info.findViewById(R.id.tv_ssdw)).setText("中建八局第二建设有限公司");
        info.findViewById(R.id.up_ok).performClick();
        // up_ok moves on asynchronously. peek waits for the started intent without consuming it,
        // and the next line then takes it.
        waitFor("the next screen", () -> shadowOf(info).peekNextStartedActivity() != null);

        return Robolectric.buildActivity(AddGroupActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
    }
}
