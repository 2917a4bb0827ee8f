/*
 * Tests worker registration: LabourIndexActivity reads the identity, a job type and a team, and
 * the new worker waits at wgl_audit. The first test feeds the identity through the
 * identity_info_update broadcast, the job through a faked result for request code 101, and the
 * team through the dialog's first item. The other two tests drive CardFrontResultActivity with a
 * card front built by zhengShi: one refuses a malformed ID number, and one declines a departed
 * worker's re-entry and enters another number.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.IDCardFrontBean;
import com.jalmenex.project.bean.IdCardInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 人员登记: a worker is registered with the identity read, a job type and a team, and waits for the team leader's audit. */
@RunWith(RobolectricTestRunner.class)
public class LabourIndexActivityTest {

    @Test
    public void registersWorkerWithIdentityJobAndTeam() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000106");
        Map<String, Object> team = LabourSetup.team(pid, "架子工班");

        LabourIndexActivity activity = Robolectric.buildActivity(LabourIndexActivity.class,
                new Intent(context, LabourIndexActivity.class).putExtra("tag", "1")).setup().get();
        activity.findViewById(R.id.tv_identity).performClick();
        assertEquals(ReadTheIdentityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // what ReadTheIdentityActivity sends once both sides of the card are confirmed
        IdCardInfoBean front = new IdCardInfoBean();
        front.setName("吴九");
        front.setGender("男");
        front.setIdNumber("11010519491231002X");
        front.setAddress("北京市朝阳区");
        front.setPath("/files/front.jpg");
        // The broadcast carries what the reader sends once both card sides are confirmed: the
        // front bean, the back photo's path, the issuing office and the validity dates.
        context.sendBroadcast(new Intent("identity_info_update").putExtra("cardFrontInfo", front).putExtra("path", "/files/back.jpg")
                .putExtra("jiguan", "北京市公安局").putExtra("start", "2015.01.01").putExtra("end", "2035.01.01"));
        // Idling the main looper delivers the broadcast to the activity's receiver before the form
        // is used.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tv_job).performClick();
        // A result for request code 101 carrying "name" stands in for the job picker.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 101, new Intent().putExtra("name", "架子工"));
        activity.findViewById(R.id.tv_group).performClick();
        waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog teams = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's first item is the project's only team, 架子工班.
        shadowOf(teams).clickOnItem(0);
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13712345678");
        ((EditText) activity.findViewById(R.id.et_salary)).setText("320");
        activity.findViewById(R.id.tv_upload).performClick();

        // The form finishes only after the save succeeds, so the stored row is read afterwards.
        waitFor("activity to close", activity::isFinishing);
        Map<String, Object> worker = LabourSetup.store().find("labourWorkers", "idCardNo", "11010519491231002X");
        assertNotNull(worker);
        assertEquals("吴九", worker.get("name"));
        assertEquals("架子工", worker.get("job"));
        assertEquals(((Number) team.get("id")).intValue(), worker.get("groupId"));
        // A newly registered worker starts at wgl_audit, which waits for the team leader.
        assertEquals("wgl_audit", worker.get("auditStatus"));
        // After the save, the form starts the success screen.
        assertEquals("com.jalmenex.project.activities.workplatform.labour.UploadSucActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void idNumberOfWrongFormIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LabourSetup.manager(context, "13900000107");
        IDCardFrontBean read = zhengShi("110105194912310021");
        Activity card = Robolectric.buildActivity(CardFrontResultActivity.class,
                new Intent(context, CardFrontResultActivity.class).putExtra("result", read).putExtra("path", "/files/front.jpg")).setup().get();
        // The table size is taken before the click, so the test can prove that nothing was saved.
        int workersBefore = LabourSetup.store().table("labourWorkers").size();

        card.findViewById(R.id.sure).performClick();

        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // The refused card stays open, so the number can be corrected.
        assertFalse(card.isFinishing());
        assertEquals(workersBefore, LabourSetup.store().table("labourWorkers").size());
    }

    /** A departed worker's 重新上岗 declined and another person's number entered: that person goes on, the departed worker stays away. */
    @Test
    public void declinedReentryDoesNotReturnTheDepartedWorkerForAnotherNumber() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pid = LabourSetup.manager(context, "13900000192");
        Map<String, Object> gone = LabourSetup.worker(pid, LabourSetup.team(pid, "泥工班"), "郑十", "11010519491231002X", "audit_success");
        // Status 2 marks the worker as departed, which is what makes the card screen ask about
        // 重新上岗.
        gone.put("status", 2);
        // A real JPEG is written to the cache, so the card screen finds a readable photo at the
        // path it is given.
        java.io.File photo = new java.io.File(context.getCacheDir(), "front.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 40, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        IDCardFrontBean read = zhengShi("11010519491231002X");
        Activity card = Robolectric.buildActivity(CardFrontResultActivity.class,
                new Intent(context, CardFrontResultActivity.class).putExtra("result", read).putExtra("path", photo.getAbsolutePath())).setup().get();

        card.findViewById(R.id.sure).performClick();
        // The supplier scans the shown dialogs for a visible one with the re-entry title and is
        // evaluated afresh on each call, so the wait sees the dialog as soon as it appears.
        java.util.function.Supplier<android.app.Dialog> asked = () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.iTxTitle) != null
                        && "该劳工已经处于离职状态，是否重新上岗？".contentEquals(((android.widget.TextView) d.findViewById(R.id.iTxTitle)).getText()))
                .findFirst().orElse(null);
        waitFor("the re-entry question", () -> asked.get() != null);
        // iBtCancel declines the re-entry.
        asked.get().findViewById(R.id.iBtCancel).performClick();
        ((EditText) card.findViewById(R.id.edit_num)).setText("110105198506150030");
        card.findViewById(R.id.sure).performClick();

        waitFor("the card to close", card::isFinishing);
        // The departed worker's status is still 2, so declining did not bring him back.
        assertEquals(2, gone.get("status"));
    }

    /** The card's front as read for 郑十, with the given number. */
    private static IDCardFrontBean zhengShi(String number) {
        // The birth year, month and day are set as fields as well as the birthday string, and the
        // number is the only part that varies between callers.
        IDCardFrontBean read = new IDCardFrontBean();
        read.setName("郑十");
        read.setSex("男");
        read.setNation("汉");
        read.setBirthday("1949-12-31");
        read.setAddress("北京市朝阳区");
        read.setIdCardNumble(number);
        read.birthYearStr = "1949";
        read.birthMonthStr = "12";
        read.birthDayStr = "31";
        return read;
    }
}
