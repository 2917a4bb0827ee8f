/*
 * Checks the single-worker audit in LabourDetailActivity. It is opened with the worker's id and a
 * flag of 1, and it loads a worker waiting at wgl_audit into the form. The test edits the wage and
 * presses sure, then waits for the activity to finish. It asserts that the stored worker now holds
 * the wage as the text "350" and the auditStatus audit_success.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmenex.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** 劳务信息 (audit of a registered worker): the wage is set and the worker passed. */
@RunWith(RobolectricTestRunner.class)
public class LabourDetailActivityTest {

    @Test
    public void leaderChangesWageAndPasses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000102");
        Map<String, Object> team = LabourSetup.team(pid, "木工一班");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "赵四", "110101199003077512", "wgl_audit");

        Intent intent = new Intent(context, LabourDetailActivity.class).putExtra("id", (int) worker.get("id")).putExtra("flag", 1);
        LabourDetailActivity activity = Robolectric.buildActivity(LabourDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.edit_labor_name);
        // The form fills asynchronously, so the name is awaited before the wage is read.
        waitFor("name 赵四", () -> "赵四".equals(name.getText().toString()));
        EditText wage = activity.findViewById(R.id.edit_labor_deal);
        assertEquals("300", wage.getText().toString());

        wage.setText("350");
        activity.findViewById(R.id.sure).performClick();

        // Finishing is the sign that the save was answered; the assertions after it read the
        // seeded worker map directly.
        waitFor("activity to close", activity::isFinishing);
        assertEquals("350", worker.get("salary"));
        assertEquals("audit_success", worker.get("auditStatus"));
    }
}
