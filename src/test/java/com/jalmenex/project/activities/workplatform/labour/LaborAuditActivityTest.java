/*
 * Exercises LaborAuditActivity, the list of workers' applications to join a project, built from
 * worker_users and worker_proj_members rows. The tests check the list's order, the masking of ID
 * numbers and the intent that opens a registration. The last test fills and saves that
 * registration in LabourIndexActivity, then reopens the list to see the application's new state. A
 * membership status of "2" is listed as 待审核, and after the save the same application reads "1" and
 * is shown as 已通过.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.Store;
import com.jalmenex.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** 人员审核 (the bench's application list): workers who asked to join the project wait, newest first, each opening its registration. */
@RunWith(RobolectricTestRunner.class)
public class LaborAuditActivityTest {

    @Test
    public void workersApplicationsWaitNewestFirstAndOpenTheirRegistration() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000133");
        Store store = LabourSetup.store();
        // The two applicants apply a day apart, and the later one is expected first in the list.
        Map<String, Object> early = store.insert("worker_users", Store.row("mobile", "13700000001", "name", "冯七", "idCardNo", "510104199005120011"));
        Map<String, Object> late = store.insert("worker_users", Store.row("mobile", "13700000002", "name", "陈八", "idCardNo", "11010519491231002X"));
        store.insert("worker_proj_members", Store.row("projId", pid, "userId", early.get("id"), "status", "2", "time", "2026-12-01 09:00:00"));
        store.insert("worker_proj_members", Store.row("projId", pid, "userId", late.get("id"), "status", "2", "time", "2026-12-02 10:00:00"));
        // This third membership has status "1" and a userId made by appending "9" to the text of
        // the early applicant's id; the list must still hold only the two rows above.
        store.insert("worker_proj_members", Store.row("projId", pid, "userId", early.get("id") + "9", "status", "1", "time", "2026-11-01 08:00:00"));

        // as the bench's 人员审核 opens it
        LaborAuditActivity audit = Robolectric.buildActivity(LaborAuditActivity.class, new Intent(context, LaborAuditActivity.class)).setup().get();
        ListView list = audit.findViewById(R.id.listView);
        waitFor("2 in list", () -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        // 陈八 applied on 12-02, after 冯七 on 12-01, so newest first puts him at position 0.
        assertEquals("陈八", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // An 18-character number keeps its first six and last six characters and masks the six
        // between: 110105 + ****** + 31002X.
        assertEquals("110105******31002X", ((TextView) first.findViewById(R.id.tv_zjh)).getText().toString());
        assertEquals("待审核", ((TextView) first.findViewById(R.id.tv_shzt)).getText().toString());
        // The ll_shr block is hidden for an application that still waits.
        assertEquals(View.GONE, first.findViewById(R.id.ll_shr).getVisibility());

        // Position 1 is the earlier applicant, 冯七.
        shadowOf(list).performItemClick(1);
        Intent registration = shadowOf(audit).getNextStartedActivity();
        assertEquals(LabourIndexActivity.class.getName(), registration.getComponent().getClassName());
        // The intent carries the applicant's user id as uifWorkerId and the status "1" as
        // uifStatus.
        assertEquals(((Number) early.get("id")).intValue(), registration.getIntExtra("uifWorkerId", -1));
        assertEquals("1", registration.getStringExtra("uifStatus"));
    }

    @Test
    public void anApplicantsPassportNumberIsMaskedWhole() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000741");
        Store store = LabourSetup.store();
        // a foreign worker, registered with a passport of nine characters
        Map<String, Object> applicant = store.insert("worker_users", Store.row("mobile", "13700000741", "name", "卫十", "idCardNo", "E12345678"));
        store.insert("worker_proj_members", Store.row("projId", pid, "userId", applicant.get("id"), "status", "2", "time", "2026-12-04 09:00:00"));

        LaborAuditActivity audit = Robolectric.buildActivity(LaborAuditActivity.class, new Intent(context, LaborAuditActivity.class)).setup().get();
        ListView list = audit.findViewById(R.id.listView);
        waitFor("1 in list", () -> list.getAdapter().getCount() == 1);
        // Nine characters are fewer than the twelve that the six-and-six rule keeps, so the whole
        // number is replaced by six stars.
        assertEquals("******", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_zjh)).getText().toString());
    }

    @Test
    public void applicationSavedFromTheListRegistersTheWorkerAndIsPassed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000134");
        Store store = LabourSetup.store();
        Map<String, Object> team = LabourSetup.team(pid, "钢筋班");
        // This applicant's number is stored under "phone", and the form is still expected to show
        // it in et_mobile.
        Map<String, Object> applicant = store.insert("worker_users", Store.row("phone", "13700000003", "name", "褚九", "idCardNo", "310101198802020034", "sex", "男"));
        Map<String, Object> application = store.insert("worker_proj_members", Store.row("projId", pid, "userId", applicant.get("id"), "status", "2", "time", "2026-12-03 09:00:00"));

        LaborAuditActivity audit = Robolectric.buildActivity(LaborAuditActivity.class, new Intent(context, LaborAuditActivity.class)).setup().get();
        ListView list = audit.findViewById(R.id.listView);
        waitFor("1 in list", () -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        LabourIndexActivity form = Robolectric.buildActivity(LabourIndexActivity.class, shadowOf(audit).getNextStartedActivity()).setup().get();

        // the applicant's own data fills the form
        TextView identity = form.findViewById(R.id.tv_identity);
        // The identity field joins the name and the ID number with one space, and it is filled
        // asynchronously, so the test waits for it.
        waitFor("identity 褚九 310101198802020034", () -> identity.getText().toString().equals("褚九 310101198802020034"));
        assertEquals("13700000003", ((EditText) form.findViewById(R.id.et_mobile)).getText().toString());
        form.findViewById(R.id.tv_job).performClick();
        // A result for request code 101 carrying "name" stands in for the job picker's answer.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 101, new Intent().putExtra("name", "钢筋工"));
        form.findViewById(R.id.tv_group).performClick();
        waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The team dialog lists the project's only team, 钢筋班, at position 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        form.findViewById(R.id.tv_upload).performClick();

        // The form finishes only once the save has been answered.
        waitFor("form to close", form::isFinishing);
        Map<String, Object> worker = store.find("labourWorkers", "idCardNo", "310101198802020034");
        assertEquals("褚九", worker.get("name"));
        assertEquals(((Number) team.get("id")).intValue(), worker.get("groupId"));
        // Saving the registration also moves the application from "2" to "1".
        assertEquals("1", application.get("status"));

        LaborAuditActivity again = Robolectric.buildActivity(LaborAuditActivity.class, new Intent(context, LaborAuditActivity.class)).setup().get();
        ListView after = again.findViewById(R.id.listView);
        waitFor("1 in after", () -> after.getAdapter().getCount() == 1);
        // The reopened list still shows the application, now marked as passed.
        assertEquals("已通过", ((TextView) after.getAdapter().getView(0, null, after).findViewById(R.id.tv_shzt)).getText().toString());
    }
}
