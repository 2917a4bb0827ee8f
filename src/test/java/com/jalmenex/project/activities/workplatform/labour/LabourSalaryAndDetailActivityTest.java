package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.utils.SDCardUtils;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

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
        waitFor("present 4", () -> "4".equals(present.getText().toString()));
        assertEquals("赵一", ((TextView) activity.findViewById(R.id.month_person_name)).getText().toString());
        assertEquals("15", ((TextView) activity.findViewById(R.id.month_chidao)).getText().toString());
        assertEquals("20", ((TextView) activity.findViewById(R.id.month_zaotui)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.chidao_count)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.zaotui_count)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.qk_count)).getText().toString());
        assertEquals("27", ((TextView) activity.findViewById(R.id.kuangg_count)).getText().toString());
    }

    /** A worker who has left: the enterprise side photographs his exit commitment letter, saves it, and finds it listed on his detail. */
    @Test
    public void exitCommitmentLetterIsUploadedAndListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000118");
        SesSharedReferences.setUserType(context, "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Map<String, Object> team = LabourSetup.team(pid, "木工二班");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "钱二", "110101199002022222", "audit_success");
        worker.put("status", 2);
        worker.put("leaveDate", "2026-12-10");
        worker.put("politicsType", "13");

        LabourSalaryAndDetailActivity detail = openLeft(context, worker);
        TextView politics = detail.findViewById(R.id.tv_zzmm);
        waitFor("politics 群众", () -> "群众".equals(politics.getText().toString()));
        ListView stays = detail.findViewById(R.id.jtc_list);
        assertEquals("2026-12-01 ~ 2026-12-10", ((TextView) stays.getChildAt(0).findViewById(R.id.tv_rlz_time)).getText().toString());
        stays.getChildAt(0).findViewById(R.id.tv_tccns).performClick();
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.second).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        // the camera writes its photo where the app asked it to
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(SDCardUtils.getAbsRootDir(context), "tczmFj/tczmFj.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(detail).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        TextView letter = stays.getChildAt(0).findViewById(R.id.tv_tccns);
        waitFor("letter tczmFj.jpg", () -> letter.getText().toString().endsWith("tczmFj.jpg"));
        detail.findViewById(R.id.button_change).performClick();
        waitFor("detail to close", detail::isFinishing);

        ListView again = openLeft(context, worker).findViewById(R.id.jtc_list);
        assertEquals(letter.getText().toString(), ((TextView) again.getChildAt(0).findViewById(R.id.tv_tccns)).getText().toString());
        assertEquals("", ((TextView) again.getChildAt(0).findViewById(R.id.tv_gzjs)).getText().toString());
    }

    /** The detail of a worker who has left, as the workers list opens it, once its stays on site are shown. */
    private static LabourSalaryAndDetailActivity openLeft(Context context, Map<String, Object> worker) throws Exception {
        LabourSalaryAndDetailActivity activity = Robolectric.buildActivity(LabourSalaryAndDetailActivity.class,
                new Intent(context, LabourSalaryAndDetailActivity.class).putExtra("id", ((Number) worker.get("id")).intValue())
                        .putExtra("workGroupId", String.valueOf(worker.get("groupId"))).putExtra("status", 2)).setup().get();
        ListView stays = activity.findViewById(R.id.jtc_list);
        waitFor("the stays", () -> {
            stays.measure(0, 0);
            stays.layout(0, 0, 480, 800);
            return stays.getChildCount() > 0;
        });
        return activity;
    }
}
