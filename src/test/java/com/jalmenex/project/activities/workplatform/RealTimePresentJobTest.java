/*
 * Checks the present-now screen against backend punches. Three audited workers are added to one
 * team: one punched in once today, one punched in and out today, and one never punched. The first
 * worker also has a punch on another day. Only the first worker may be counted and listed.
 */
package com.jalmenex.project.activities.workplatform;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.labour.LabourSetup;
import com.jalmenex.project.bean.RealTimePresenterBean;
import com.jalmenex.project.adapter.RealTimePresentRVAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;

/** 实时在场 (the work bench's "present now" tile): the workers whose punches today leave them on site. */
@RunWith(RobolectricTestRunner.class)
public class RealTimePresentJobTest {

    @Test
    public void workersPunchedInTodayAreShownAsPresent() {
        Map<String, Object> me = signInManager("赵工");
        int pid = (Integer) me.get("projId");
        Map<String, Object> team = LabourSetup.team(pid, "木工班");
        Map<String, Object> in = LabourSetup.worker(pid, team, "周一", "110101199001011111", "audit_success");
        Map<String, Object> left = LabourSetup.worker(pid, team, "吴二", "110101199001012222", "audit_success");
        LabourSetup.worker(pid, team, "郑三", "110101199001013333", "audit_success");
        // The default time zone with the ROOT locale gives today's date as the punch rows store
        // it.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        LabourSetup.punch(in, today, "07:58:10");
        LabourSetup.punch(left, today, "07:50:00");
        // Two punches today mean 吴二 came and went, so he is not counted.
        LabourSetup.punch(left, today, "11:30:00");
        // A punch on another day must not count toward today's presence.
        LabourSetup.punch(in, "2026-01-05", "08:00:00");

        // opened as the bench's tile opens it
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), RealTimePresentActivity.class).putExtra("skipFlag", "present");
        RealTimePresentActivity screen = Robolectric.buildActivity(RealTimePresentActivity.class, tile).setup().get();
        RecyclerView list = screen.findViewById(R.id.activity_real_time_present_recyclerView);
        RealTimePresentRVAdapter rows = (RealTimePresentRVAdapter) list.getAdapter();
        // The list fills only when the backend's reply arrives, so the test waits for rows before
        // checking.
        waitFor("the present workers", () -> rows.getData().size() > 0);

        // Only 周一 is on site; 吴二 and 郑三 are not counted.
        assertEquals("在场：1人", ((TextView) screen.findViewById(R.id.activity_real_time_present_tv_num)).getText().toString());
        RealTimePresenterBean.ListBean row = rows.getData().get(0);
        assertEquals("周一", row.getName());
        assertEquals("木工班", row.getGroupName());
        // The row keeps 07:58 from the 07:58:10 punch, without the seconds.
        assertEquals("5-07:58", row.getTimes());
    }
}
