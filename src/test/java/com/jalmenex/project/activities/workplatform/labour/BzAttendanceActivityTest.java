/*
 * Checks the team-leader attendance screen against one project with two teams, each having one
 * audited worker who punched today. The session's role and work-group id are written before the
 * activity is built, because setup() runs its creation with whatever the session holds at that
 * moment. The list under the today frame must then settle on one row, that of the leader team's
 * worker.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListAdapter;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.accountbean.Daka_Persion;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** 考勤 for a team leader (role 9): today's punches of the leader's own team only. */
@RunWith(RobolectricTestRunner.class)
public class BzAttendanceActivityTest {

    @Test
    public void leaderSeesTodaysPunchesOfOwnTeamOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000120");
        Map<String, Object> own = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> other = LabourSetup.team(pid, "木工班");
        // Today's date in yyyy-MM-dd with Locale.ROOT, the same pattern the other tests here pass
        // to punch.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        LabourSetup.punch(LabourSetup.worker(pid, own, "赵一", "110101199001011111", "audit_success"), today, "07:58:00");
        LabourSetup.punch(LabourSetup.worker(pid, other, "孙三", "110101199001013333", "audit_success"), today, "07:59:00");
        SesSharedReferences.setUserRoleId(context, "9");
        SesSharedReferences.setWorkGroupId(context, String.valueOf(own.get("id")));

        BzAttendanceActivity activity = Robolectric.buildActivity(BzAttendanceActivity.class).setup().get();
        ListAdapter punched = LabAttendanceActivityTest.rows(activity.findViewById(R.id.framelayout_list_today));
        // Rows arrive after setup returns, so the count is polled through waitFor. A count of 2
        // would mean 孙三 of the other team was listed too.
        waitFor("1 in punched", () -> punched.getCount() == 1);
        assertEquals("赵一", ((Daka_Persion) punched.getItem(0)).getWorkerName());
    }
}
