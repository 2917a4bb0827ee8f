/*
 * Checks joining a project by its QR code and the manager's approval, with 加入 and 同意 tapped on a
 * 360x640dp layout. Opening the code screen makes the server record a code for the stored project.
 * The test then validates that code's last URL segment through QRCodeDao on behalf of a newly
 * signed-in worker, as a scanner would. The validated project is passed to the join screen, whose
 * request leaves a member row with joinStatus "1". After signing the manager back in, the approval
 * screen moves that row to "3". The other tests check that a non-manager is refused, that an
 * unknown project id leaves the code screen open, and that a project passed as an extra wins over
 * the stored one.
 */
package com.jalmenex.project.activities.workcycle;

import static com.jalmenex.project.activities.workcycle.ProjectsTestSupport.signIn;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.tap;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.ProjectInfoBean;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.bean.ValidateQrResultBean;
import com.jalmenex.project.dao.QRCodeDao;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.view.DialogProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** 加入项目: a worker joins through the project's QR code and the project's manager lets them in (加入 and 同意 tapped as a finger does on a 360x640dp phone). */
@RunWith(RobolectricTestRunner.class)
public class JoinProjectActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void joinByQrCodeAndApproval() throws Exception {
        Store store = BackendServer.start().store;
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> manager = signIn("赵刚", "13800000201", "0");
        Map<String, Object> project = store.insert("projects", Store.row("code", "JS2026-0201", "name", "城东综合楼",
                "status", "1", "manager", String.valueOf(manager.get("id"))));
        store.insert("projMembers", Store.row("projId", project.get("id"), "userId", String.valueOf(manager.get("id")),
                "name", "赵刚", "mobile", "13800000201", "userType", "1", "joinStatus", "3"));
        // The code screen reads the project from this stored pid when no project extra is given.
        SesSharedReferences.setPid(context, (Integer) project.get("id"));

        // The manager shows the project's code.
        ProjectQrCodeActivity qr = Robolectric.buildActivity(ProjectQrCodeActivity.class).setup().get();
        // The code record is created on the server when the code screen opens, so the test waits
        // for it.
        waitFor("the projQrCodes record", () -> store.find("projQrCodes", "projId", project.get("id")) != null);
        // The code's content is the server's base URL, "/qc/" and the record's cid. That cid is
        // the last segment after splitting on "/".
        String content = server().baseUrl() + "/qc/" + store.find("projQrCodes", "projId", project.get("id")).get("cid");

        // A worker scans it: the code's last segment is checked with the server, as the scanner does.
        Map<String, Object> worker = signIn("孙小军", "13900000202", "0");
        // Holds the reply from the handler callback so the test can poll for it.
        AtomicReference<String> reply = new AtomicReference<>();
        // The callback runs on the main looper, stores the message's object as the reply text and
        // returns true to mark the message handled.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            reply.set((String) msg.obj);
            return true;
        });
        String[] parts = content.split("/");
        // The code screen serves only as a context for the progress dialog.
        QRCodeDao.getInstance().validateQrCode(context, parts[parts.length - 1], handler, new DialogProgress(qr, R.style.DialogTheme));
        waitFor("the reply", () -> reply.get() != null);
        ValidateQrResultBean validated = new Gson().fromJson(reply.get(), ValidateQrResultBean.class);
        assertEquals("城东综合楼", validated.getResult().getName());

        // The validated result goes to the join screen as its "project" extra.
        Intent toJoin = new Intent(context, JoinProjectActivity.class).putExtra("project", validated.getResult());
        JoinProjectActivity join = Robolectric.buildActivity(JoinProjectActivity.class, toJoin).setup().get();
        assertEquals("城东综合楼", ((TextView) join.findViewById(R.id.project_name)).getText().toString());
        ((EditText) join.findViewById(R.id.join_name)).setText("孙小军");
        ((EditText) join.findViewById(R.id.join_position)).setText("施工员");
        tap(join.findViewById(R.id.join));
        waitFor("join to close", join::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // The member row is found by the worker's id compared as text. The same map is checked
        // again after approval.
        Map<String, Object> applied = store.first("projMembers", m -> String.valueOf(worker.get("id")).equals(m.get("userId")));
        assertNotNull(applied);
        // A fresh application waits with joinStatus "1" and keeps the position typed on the join
        // screen.
        assertEquals("1", applied.get("joinStatus"));
        assertEquals("施工员", applied.get("position"));

        // The manager approves the application.
        signIn("赵刚", "13800000201", "0");
        // The approval checks the stored user id, so it is set to the manager's id as well.
        SesSharedReferences.setUserId(context, String.valueOf(manager.get("id")));
        // The approval screen reads the applicant only from this extra, filled in by hand.
        ProjectMemberInfo info = new ProjectMemberInfo();
        info.setUserId(String.valueOf(worker.get("id")));
        info.setName("孙小军");
        info.setPosition("施工员");
        info.setMobile("13900000202");
        Intent toExamine = new Intent(context, ExamineJoinActivity.class).putExtra("info", info);
        ExamineJoinActivity examine = Robolectric.buildActivity(ExamineJoinActivity.class, toExamine).setup().get();
        assertEquals("孙小军", ((TextView) examine.findViewById(R.id.name)).getText().toString());
        tap(examine.findViewById(R.id.agreen));
        waitFor("examine to close", examine::isFinishing);
        assertTrue(examine.isFinishing());
        // Approval updates the same store row in place to joinStatus "3".
        assertEquals("3", applied.get("joinStatus"));
    }

    @Test
    public void onlyTheProjectsManagerApproves() throws Exception {
        Store store = BackendServer.start().store;
        Context context = RuntimeEnvironment.getApplication();
        // No user has id "-1", so whoever signs in is not this project's manager.
        Map<String, Object> project = store.insert("projects", Store.row("code", "JS2026-0202", "name", "北区仓库",
                "status", "1", "manager", "-1"));
        Map<String, Object> applicant = store.insert("projMembers", Store.row("projId", project.get("id"),
                "userId", "8888", "name", "周强", "userType", "2", "joinStatus", "1"));
        signIn("吴亮", "13700000203", "0");
        SesSharedReferences.setPid(context, (Integer) project.get("id"));
        ProjectMemberInfo info = new ProjectMemberInfo();
        info.setUserId("8888");
        ExamineJoinActivity examine = Robolectric.buildActivity(ExamineJoinActivity.class,
                new Intent(context, ExamineJoinActivity.class).putExtra("info", info)).setup().get();
        // The refusal path needs no real finger tap, so performClick is enough here.
        examine.findViewById(R.id.agreen).performClick();
        waitFor("the refusal shown", () -> "只有项目管理员可以审核".equals(ShadowToast.getTextOfLatestToast()));
        // A refused approval keeps the screen open and leaves the applicant at joinStatus "1".
        assertFalse(examine.isFinishing());
        assertEquals("1", applicant.get("joinStatus"));
    }

    @Test
    public void aProjectTheServerNoLongerHasShowsNoCode() throws Exception {
        BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        signIn("钱进", "13800000204", "0");
        // No project has id 99999.
        SesSharedReferences.setPid(context, 99999);
        ProjectQrCodeActivity qr = Robolectric.buildActivity(ProjectQrCodeActivity.class).setup().get();
        // The progress dialog closes when the request has come back.
        waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Without a project the code screen stays open.
        assertFalse(qr.isFinishing());
    }

    @Test
    public void thePassedProjectsCodeIsShown() throws Exception {
        Store store = BackendServer.start().store;
        Context context = RuntimeEnvironment.getApplication();
        signIn("钱进", "13800000205", "0");
        Map<String, Object> saved = store.insert("projects", Store.row("code", "JS2026-0205", "name", "南区宿舍", "status", "1"));
        Map<String, Object> passed = store.insert("projects", Store.row("code", "JS2026-0206", "name", "西区食堂", "status", "1"));
        // The stored pid points at the first project, while the extra below carries the second.
        SesSharedReferences.setPid(context, (Integer) saved.get("id"));
        ProjectInfoBean info = new ProjectInfoBean();
        info.setId(String.valueOf(passed.get("id")));
        info.setName("西区食堂");
        Robolectric.buildActivity(ProjectQrCodeActivity.class,
                new Intent(context, ProjectQrCodeActivity.class).putExtra("project", info)).setup();
        waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        // A code is made only for the project passed as the extra, and none for the stored one.
        assertNotNull(store.find("projQrCodes", "projId", passed.get("id")));
        assertNull(store.find("projQrCodes", "projId", saved.get("id")));
    }

    /**
     * Used only to read baseUrl when building the code's content string.
     */
    private static BackendServer server() {
        return BackendServer.start();
    }
}
