package com.jalmenex.project.activities.workplatform.examine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Approvals: a purchase request launched by one user reaches its approver's "my approvals" list;
 * the approver opens it and agrees, which ends the flow as passed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamineActivityTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A request to the backend stand-in as another user of the project. */
    static JsonObject post(String path, String uid, String pid, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.start().clientUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setRequestProperty("uid", uid);
        c.setRequestProperty("pid", pid);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    static void signIn(String uid, int pid) {
        Context app = ApplicationProvider.getApplicationContext();
        SesSharedReferences.setSignKey(app, "test-sign-key");
        SesSharedReferences.setUserId(app, uid);
        SesSharedReferences.setToken(app, "token-" + uid);
        SesSharedReferences.setPid(app, pid);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void approverAgreesToALaunchedPurchase() throws Exception {
        JsonObject launched = post("/proj/flow/purchase/save", "801", "31",
                "{\"projId\":\"31\",\"title\":\"钢筋采购\",\"type\":\"2\",\"purchaseDate\":\"2026-12-20\","
                        + "\"details\":[{\"name\":\"钢筋\",\"spec\":\"Φ12\",\"unit\":\"吨\",\"num\":\"2\",\"totalPrice\":\"8600\"}],"
                        + "\"flowInfo\":{\"assignee\":\"李审批\",\"assigneeId\":\"701\"}}");
        String procInstId = launched.getAsJsonObject("result").get("procInstId").getAsString();
        signIn("701", 31);

        ExamineActivity home = Robolectric.buildActivity(ExamineActivity.class).setup().get();
        home.findViewById(R.id.layout_my_examine).performClick();
        MyExamineActivity mine = next(home, MyExamineActivity.class);
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.my_examine_listview)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        shadowOf(list).performItemClick(0);
        ExamineDetailActivity detail = next(mine, ExamineDetailActivity.class);
        TextView status = detail.findViewById(R.id.my_examine_status);
        await(() -> "等待李审批审批".equals(status.getText().toString()));
        assertEquals("钢筋采购", ((TextView) detail.findViewById(R.id.reason)).getText().toString());

        detail.findViewById(R.id.agree).performClick();
        ExamineAgreeRefuseActivity agree = next(detail, ExamineAgreeRefuseActivity.class);
        ((TextView) agree.findViewById(R.id.agree_refuse_content)).setText("同意采购");
        agree.findViewById(R.id.submit).performClick();
        await(agree::isFinishing);

        JsonObject flow = post("/proj/flow/purchase/get", "701", "31", "{\"procInstId\":\"" + procInstId + "\"}")
                .getAsJsonObject("result").getAsJsonObject("flowInfo");
        assertEquals("3", flow.get("status").getAsString());
        assertEquals("1", flow.get("resultVal").getAsString());
        assertEquals(0, post("/proj/flow/list", "701", "31", "{\"type\":\"1\",\"currentPage\":\"1\",\"pageSize\":\"20\"}")
                .getAsJsonObject("result").get("count").getAsInt());
    }
}
