/*
 * Robolectric tests of QueRenActivity, the exit settlement screen, opened with the team id and the
 * worker id as string extras. Each test seeds a manager, team and worker through LabourSetup's
 * store and builds the activity. It then waits for the letter to name the worker before acting,
 * because the letter is not yet filled when setup() returns. The first test checks the sums in the
 * letter. The other two draw a signature on the pad by dispatching touch events through the root
 * view and then tap 保存: in one the worker leaves, and in the other the settlement request is made
 * to fail.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.tap;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 离场结算 (exit settlement letter): it names the project and states all the pay that the passed salary reports gave the worker, in words and figures. */
@RunWith(RobolectricTestRunner.class)
public class QueRenActivityTest {

    @Test
    public void letterStatesPayOfPassedReports() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Creates the manager by phone number and returns the project id to which the project row,
        // the team and the worker below are tied.
        int pid = LabourSetup.manager(context, "13900000108");
        // Gives the project its name, so the letter can say 滨江一期.
        LabourSetup.store().insert("projects", Store.row("id", pid, "name", "滨江一期"));
        Map<String, Object> team = LabourSetup.team(pid, "电工班");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "冯十一", "11010519491231002X", "audit_success");
        // The "3" reports are the ones the letter counts: 2400.0 + 1500.5 = 3900.5, the figure
        // asserted below. The 900.0 of the "2" report must stay out of that sum.
        report(team, worker, "202609", "3", 2400.0);
        report(team, worker, "202610", "3", 1500.5);
        report(team, worker, "202611", "2", 900.0); // still under audit: not paid yet

        // Both ids go as strings, taken from the id values of the store rows.
        Intent intent = new Intent(context, QueRenActivity.class)
                .putExtra("workGroupId", String.valueOf(team.get("id"))).putExtra("workerId", String.valueOf(worker.get("id")));
        QueRenActivity activity = Robolectric.buildActivity(QueRenActivity.class, intent).setup().get();
        TextView letter = activity.findViewById(R.id.commit_letter);

        // The letter carries the worker's name only once it has been filled from the store, so the
        // test reads it only after that.
        waitFor("letter 冯十一", () -> letter.getText().toString().contains("冯十一"));
        String text = letter.getText().toString();
        // The whole letter is the assertion message, so a failure shows it. 叁仟玖佰元零伍角 is 3900.5
        // written in Chinese capital numerals.
        assertTrue(text, text.contains("承建的滨江一期项目工地") && text.contains("叁仟玖佰元零伍角") && text.contains("3900.5"));
    }

    /** The worker signs the letter on its pad with a finger, and 保存 (tapped) keeps the signature and lets him go. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void signedLetterIsSavedAndTheWorkerLeaves() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000109");
        Map<String, Object> team = LabourSetup.team(pid, "焊工班");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "陈十二", "110101199001010033", "audit_success");
        // Same launch as the first test, but with no project row and no salary reports: only the
        // signing and the leaving are checked.
        QueRenActivity activity = Robolectric.buildActivity(QueRenActivity.class, new Intent(context, QueRenActivity.class)
                .putExtra("workGroupId", String.valueOf(team.get("id"))).putExtra("workerId", String.valueOf(worker.get("id")))).setup().get();
        TextView letter = activity.findViewById(R.id.commit_letter);
        waitFor("letter 陈十二", () -> letter.getText().toString().contains("陈十二"));

        // a stroke across the pad, as a finger signs
        View pad = activity.findViewById(R.id.graffiti_container);
        // Events go to the root view in window coordinates and reach the pad by hit-testing, so
        // the pad's window position is needed. The w360dp-h640dp size gives the pad a real width
        // and height to aim at.
        int[] at = new int[2];
        pad.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Five events 20 ms apart: DOWN at i 0, MOVE at i 1 to 3, UP at i 4. x steps from 1/6 to
        // 5/6 of the width, while y swings between 1/3 and 2/3 of the height, so the stroke
        // zigzags but stays inside the pad.
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action,
                    at[0] + pad.getWidth() * (i + 1) / 6f, at[1] + pad.getHeight() * (i % 2 + 1) / 3f, 0));
        }
        // The activity finishes only once 保存 has done its work, so the test waits on isFinishing.
        tap(activity.findViewById(R.id.baochun));
        waitFor("the letter to close", activity::isFinishing);
        // After the save, the result code is 100, and the worker row in the store has status 2 and
        // a leaveFile that names a .jpg image.
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals(2, worker.get("status"));
        assertTrue(String.valueOf(worker.get("leaveFile")).endsWith(".jpg"));
    }

    /** 保存 when the settlement can't reach the server (after the signature's upload): the loading dialog goes and the failure is told. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void settlementThatCannotBeSentIsTold() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000110");
        Map<String, Object> team = LabourSetup.team(pid, "钢筋班");
        Map<String, Object> worker = LabourSetup.worker(pid, team, "褚十三", "110101199001010041", "audit_success");
        // Same setup as the signing test, for a different worker.
        QueRenActivity activity = Robolectric.buildActivity(QueRenActivity.class, new Intent(context, QueRenActivity.class)
                .putExtra("workGroupId", String.valueOf(team.get("id"))).putExtra("workerId", String.valueOf(worker.get("id")))).setup().get();
        TextView letter = activity.findViewById(R.id.commit_letter);
        waitFor("letter 褚十三", () -> letter.getText().toString().contains("褚十三"));
        View pad = activity.findViewById(R.id.graffiti_container);
        int[] at = new int[2];
        pad.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Three events this time: DOWN, one MOVE and UP, at 1/4, 2/4 and 3/4 of the pad's width.
        for (int i = 0; i <= 2; i++) {
            pad.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    at[0] + pad.getWidth() * (i + 1) / 4f, at[1] + pad.getHeight() * (i % 2 + 1) / 3f, 0));
        }

        // IP_TEST is a static shared by every test in the run, so the real address is kept here
        // and put back in the finally block.
        String server = Constants.IP_TEST;
        try {
            synchronized (LabourSetup.store()) { // the upload is answered past this lock, so the settlement after it goes where nothing listens
                tap(activity.findViewById(R.id.baochun));
                // The address is changed while the lock is still held, so it is in place before
                // the upload can be answered; the request after the upload then cannot connect.
                Constants.IP_TEST = "http://127.0.0.1:1/client";
            }
            // Waiting for this toast text means the network-failure path has run.
            waitFor("the failure told", () -> "网络连接错误，请重新尝试！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored even when the wait fails, so later tests reach the server again.
            Constants.IP_TEST = server;
        }
        // After the failure, the loading dialog must be hidden. The worker's status stays 1, not
        // the 2 that a saved settlement gives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, worker.get("status"));
    }

    /**
     * Inserts one month's salary report for the team, holding a single line for the worker. month
     * is yyyyMM text and status is auditStatus as a string. paid is used as both monthSalary and
     * monthPaid, on the report and on its line.
     */
    private static void report(Map<String, Object> team, Map<String, Object> worker, String month, String status, double paid) {
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(Store.row("workerId", worker.get("id"), "workerName", worker.get("name"), "monthSalary", paid, "monthPaid", paid));
        LabourSetup.store().insert("labourSalaries", Store.row("projId", team.get("projId"), "groupId", team.get("id"),
                "salaryMonth", month, "auditStatus", status, "monthSalary", paid, "monthPaid", paid, "list", lines));
    }
}
