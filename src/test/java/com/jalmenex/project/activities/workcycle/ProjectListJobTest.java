/*
 * Tests the project-switching list and the scanner reached from its add menu, against the
 * in-process store. One test lists only the user's projects and switches the current project. The
 * others scan a project code from a picture, a device code, and workers' card codes. The project
 * code is built with ZXing as a PNG in the cache directory and fed back as the album's result. The
 * device and card codes are passed straight to handleDecode. openScanner holds the shared path
 * from the list to the scanner with the camera granted and the ringer silenced.
 */
package com.jalmenex.project.activities.workcycle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.labour.LabourIndexActivity;
import com.jalmenex.project.activities.workplatform.labour.LabourSetup;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 切换项目: the user's projects from the server; choosing one makes it the current project. */
@RunWith(RobolectricTestRunner.class)
public class ProjectListJobTest {

    @Test
    public void listsTheUsersProjectsAndSwitches() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Store store = store();
        // The user signs in with this project as current, and is a member of it and of a second
        // project.
        Map<String, Object> first = store.insert("projects", Store.row("name", "滨江一期", "status", "1"));
        Map<String, Object> me = Session.signIn(ctx, "13900000501", (Integer) first.get("id"));
        String uid = String.valueOf(me.get("id"));
        SesSharedReferences.setToken(ctx, "token-" + uid);
        store.insert("projMembers", Store.row("projId", first.get("id"), "userId", uid, "joinStatus", "3"));
        Map<String, Object> second = store.insert("projects", Store.row("name", "滨江二期", "manager", uid,
                "status", "1", "startDate", "2026-01-01", "endDate", "2027-06-30"));
        store.insert("projMembers", Store.row("projId", second.get("id"), "userId", uid, "joinStatus", "3"));
        // A project with no membership for the user, which must not be listed.
        store.insert("projects", Store.row("name", "别人的项目", "status", "1"));

        ChangeProProjectActivity change = open(ChangeProProjectActivity.class);
        ListView list = ((PullToRefreshListView) change.findViewById(R.id.doing_listview)).getRefreshableView();
        // Idles the main looper briefly so queued loading work runs before polling.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitFor("the projects", () -> rows(list) == 2);
        // Row order is not fixed, so the second project's row is found by its title.
        int row = "滨江二期".equals(rowText(list, 0, R.id.doing_title)) ? 0 : 1;
        // The row's content line joins the start and end dates with "~".
        assertEquals("2026-01-01~2027-06-30", rowText(list, row, R.id.doing_content));

        // Clicking the row's layout child makes that project current in preferences.
        list.getAdapter().getView(row, null, list).findViewById(R.id.layout).performClick();
        assertEquals(((Integer) second.get("id")).intValue(), SesSharedReferences.getPid(ctx));
        assertEquals("滨江二期", SesSharedReferences.getprojName(ctx));
        // The last broadcast sent must carry the switch action.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("work_change_ing", sent.get(sent.size() - 1).getAction());
        assertTrue(change.isFinishing());
    }

    @Test
    public void scanningAProjectCodeFromAPictureLeadsToJoining() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The user signs in with no current project (id 0).
        Map<String, Object> me = Session.signIn(ctx, "13900000502", 0);
        SesSharedReferences.setToken(ctx, "token-" + me.get("id"));
        SesSharedReferences.setUserPhone(ctx, "13900000502");
        Store store = store();
        Map<String, Object> site = store.insert("projects", Store.row("name", "港口码头", "status", "1"));
        // The code id maps to the project, and the QR text below is the base URL plus "/qc/" plus
        // this id.
        store.insert("projQrCodes", Store.row("cid", "c0ffee42", "projId", site.get("id")));
        // The code is encoded as a 160 by 160 module matrix, matching the bitmap size, so each
        // module maps to one pixel.
        BitMatrix matrix = new QRCodeWriter().encode(BackendServer.start().baseUrl() + "/qc/c0ffee42",
                BarcodeFormat.QR_CODE, 160, 160);
        Bitmap picture = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                // Set modules become opaque black and the rest opaque white, in ARGB.
                picture.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the camera is allowed, and the phone is on silent: the scanner does not beep
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // the project list's add menu: 扫一扫
        ChangeProProjectActivity change = open(ChangeProProjectActivity.class);
        click(change, R.id.add_pro);
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The scan entry is the menu's second child, at index 1.
        assertEquals("扫一扫", ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(1).performClick();
        CommonQrMipcaActivityCapture scan = follow(change, CommonQrMipcaActivityCapture.class);
        click(scan, R.id.title_right_textview);
        // The scanner asks for a picture with ACTION_GET_CONTENT.
        Intent album = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The PNG's file URI is returned as the picked content, with RESULT_OK.
        shadowOf(scan).receiveResult(album, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        waitFor("the join screen", () -> shadowOf(scan).peekNextStartedActivity() != null);
        JoinProjectActivity join = follow(scan, JoinProjectActivity.class);
        assertEquals("港口码头", text(join, R.id.project_name));
        ((EditText) join.findViewById(R.id.join_name)).setText("秦工");
        ((EditText) join.findViewById(R.id.join_position)).setText("施工员");
        click(join, R.id.join);
        // Joining writes a membership row asynchronously, so the test polls for the typed
        // position.
        waitFor("the application", () -> store.first("projMembers", m -> "施工员".equals(m.get("position"))) != null);
        Map<String, Object> applied = store.first("projMembers", m -> "施工员".equals(m.get("position")));
        assertEquals(String.valueOf(site.get("id")), String.valueOf(applied.get("projId")));
        // A fresh application has joinStatus "1". The memberships seeded elsewhere use "3".
        assertEquals("1", applied.get("joinStatus"));
    }

    @Test
    public void scanningAClockInDevicesCodeActivatesIt() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Map<String, Object> me = Session.signIn(ctx, "13900000503", 0);
        SesSharedReferences.setToken(ctx, "token-" + me.get("id"));
        // The device starts with status "0", and its serial number and code match the query
        // parameters of the URL decoded below.
        Map<String, Object> device = store().insert("devices", Store.row("deviceSn", "MD2026503", "qrcode", "QX503",
                "status", "0"));
        CommonQrMipcaActivityCapture scan = openScanner(ctx);

        // the camera (a stand-in) reads the code printed on the machine
        scan.handleDecode(new Result(BackendServer.start().baseUrl() + "/d?deviceSn=MD2026503&qrcode=QX503", null, null,
                BarcodeFormat.QR_CODE), null);
        waitFor("the activation", () -> shadowOf(scan).peekNextStartedActivity() != null);
        JoinShebeitActivity done = follow(scan, JoinShebeitActivity.class);
        assertEquals("设备激活", text(done, R.id.title_middle_textview));
        // The device map is expected to be updated in place to status "1".
        assertEquals("1", device.get("status"));
    }

    @Test
    public void scanningWorkersCardsRegistersThem() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // A new id serves as the current project without a project row being inserted.
        int pid = store().newId();
        Map<String, Object> me = Session.signIn(ctx, "13900000504", pid);
        SesSharedReferences.setToken(ctx, "token-" + me.get("id"));
        // A team is set up under that project so the group dialog has an entry to pick.
        LabourSetup.team(pid, "木工班");
        Map<String, Object> hu = store().insert("worker_users", Store.row("phone", "13800000504", "name", "胡师傅",
                "idCardNo", "110105198001010504", "isAuthentication", "1"));
        Map<String, Object> ren = store().insert("worker_users", Store.row("phone", "13800000505", "name", "任师傅",
                "idCardNo", "110105198001010505", "isAuthentication", "1"));
        // Each worker gets a fresh scanner and a fresh registration form.
        for (Map<String, Object> worker : Arrays.asList(hu, ren)) {
            CommonQrMipcaActivityCapture scan = openScanner(ctx);
            // the code on the worker's card (我的 → 二维码名片)
            scan.handleDecode(new Result(BackendServer.start().baseUrl() + "/uc/U/" + worker.get("id"), null, null,
                    BarcodeFormat.QR_CODE), null);
            // The scanner finishes once it starts the registration form.
            waitFor("the worker", () -> shadowOf(scan).peekNextStartedActivity() != null);
            assertTrue(scan.isFinishing());
            LabourIndexActivity form = follow(scan, LabourIndexActivity.class);
            // his real-name data fills 人员登记
            String identity = worker.get("name") + " " + worker.get("idCardNo");
            // The identity line is the name, a space, then the ID card number, and it is filled
            // asynchronously.
            waitFor(identity, () -> identity.equals(text(form, R.id.tv_identity)));
            assertEquals(worker.get("phone"), text(form, R.id.et_mobile));
            form.findViewById(R.id.tv_job).performClick();
            // The job picker's result is delivered directly with request code 101 and the chosen
            // job in the name extra.
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 101, new Intent().putExtra("name", "木工"));
            form.findViewById(R.id.tv_group).performClick();
            waitFor("the teams", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // Picks the first team in the dialog.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            form.findViewById(R.id.tv_upload).performClick();
            waitFor("the registration", form::isFinishing);
            // After upload the form finishes and starts the success screen.
            assertTrue(shadowOf(form).getNextStartedActivity().getComponent().getClassName().endsWith("UploadSucActivity"));
            Map<String, Object> saved = store().find("labourWorkers", "idCardNo", worker.get("idCardNo"));
            // The saved worker row links back to the scanned user by id, and dataSource is "1".
            assertEquals(String.valueOf(worker.get("id")), saved.get("uifUserId"));
            assertEquals("1", saved.get("dataSource"));
        }
    }

    /** 切换项目 → + → 扫一扫, with the camera granted and the beep silenced. */
    private static CommonQrMipcaActivityCapture openScanner(Context ctx) {
        // The camera permission and silent ringer are set before the list opens, and the scanner
        // is taken from the add menu's second item.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ChangeProProjectActivity change = open(ChangeProProjectActivity.class);
        click(change, R.id.add_pro);
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(1).performClick();
        return follow(change, CommonQrMipcaActivityCapture.class);
    }
}
