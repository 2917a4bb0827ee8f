package com.jalmenex.project.activities.workplatform.labour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jalmenex.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** 个人月考勤 (a worker opened from a team's month statistics): the worker's month, days present, late and early minutes, missed punches and absent days. */
@RunWith(RobolectricTestRunner.class)
public class LabourSalaryAndDetailActivityTest {

    @Test
    public void workersMonthCountsLateEarlyMissedAndAbsent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000117");
        Map<String, Object> team = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "赵一", "110101199001011111", "audit_success");
        LabourSetup.punch(worker, "2025-03-03", "08:15:00");
        LabourSetup.punch(worker, "2025-03-03", "17:05:00");
        LabourSetup.punch(worker, "2025-03-04", "07:58:00");
        LabourSetup.punch(worker, "2025-03-04", "17:01:00");
        LabourSetup.punch(worker, "2025-03-05", "07:55:00");
        LabourSetup.punch(worker, "2025-03-05", "16:40:00");
        LabourSetup.punch(worker, "2025-03-06", "08:00:00"); // no punch out

        // what a team's month statistics row sends for the worker
        LabourSalaryAndDetailActivity activity = Robolectric.buildActivity(LabourSalaryAndDetailActivity.class,
                new Intent(context, LabourSalaryAndDetailActivity.class).putExtra("id", ((Number) worker.get("id")).intValue())
                        .putExtra("time", "2025-03").putExtra("workGroupId", String.valueOf(team.get("id"))).putExtra("tag", "month")
                        .putExtra("status", 1)).setup().get();
        TextView present = activity.findViewById(R.id.month_chuqin);
        assertTrue(LabourSetup.await(() -> "4".equals(present.getText().toString())));
        assertEquals("赵一", ((TextView) activity.findViewById(R.id.month_person_name)).getText().toString());
        assertEquals("15", ((TextView) activity.findViewById(R.id.month_chidao)).getText().toString());
        assertEquals("20", ((TextView) activity.findViewById(R.id.month_zaotui)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.chidao_count)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.zaotui_count)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.qk_count)).getText().toString());
        assertEquals("27", ((TextView) activity.findViewById(R.id.kuangg_count)).getText().toString());
    }
}
