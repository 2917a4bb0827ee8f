/*
 * Runs one approval through both the backend's HTTP routes and the app's screens. The initiator's
 * request is posted directly through Backend.post, and then the app signs in as the approver. The
 * test walks home, my approvals, the detail and the agree screen, building each screen from the
 * intent its predecessor started. Afterwards it queries the backend as the users themselves to
 * check the flow's state, both list counts and the newest comment. A second test checks that an
 * empty comment is not submitted.
 */
package com.jalmenex.project.activities.workplatform.examine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static com.jalmenex.project.activities.workplatform.examine.Backend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Approvals: a purchase request launched by one user waits in its approver's "my approvals"; the
 * approver opens it and agrees: the flow ends passed, it moves to the handled list, and the open
 * detail hears of the decision.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamineActivityTest {

    @Test
    public void approverAgreesToALaunchedPurchase() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Each Backend.user call adds a separate account; every test uses its own phone numbers.
        String initiator = Backend.user("13800000801", "刘发起");
        String approver = Backend.user("13800000701", "李审批");
        // Launching through the backend directly names the approver as assignee in project 31 and
        // yields the procInstId used by the later queries.
        String procInstId = post("/proj/flow/purchase/save", initiator, 31,
                "{\"projId\":\"31\",\"title\":\"钢筋采购\",\"type\":\"2\",\"purchaseDate\":\"2026-12-20\","
                        + "\"details\":[{\"name\":\"钢筋\",\"spec\":\"Φ12\",\"unit\":\"吨\",\"num\":\"2\",\"totalPrice\":\"8600\"}],"
                        + "\"flowInfo\":{\"assignee\":\"李审批\",\"assigneeId\":\"" + approver + "\"}}")
                .getAsJsonObject("result").get("procInstId").getAsString();
        // From here on, the app acts as the approver in the same project.
        Backend.signIn(app, approver, 31);

        // approvals home -> my approvals -> the waiting request -> agree
        ExamineActivity home = Robolectric.buildActivity(ExamineActivity.class).setup().get();
        home.findViewById(R.id.layout_my_examine).performClick();
        // Each next screen is built from the intent its predecessor queued, not from a fresh
        // intent.
        MyExamineActivity mine = Robolectric.buildActivity(MyExamineActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView waiting = ((PullToRefreshListView) mine.findViewById(R.id.my_examine_listview)).getRefreshableView();
        // The adapter is null until the list's first load, hence the null check.
        waitFor("1 in waiting", () -> waiting.getAdapter() != null && waiting.getAdapter().getCount() == 1);
        shadowOf(waiting).performItemClick(0);
        // The detail is started for a result, so it sits in the for-result queue.
        ExamineDetailActivity detail = Robolectric.buildActivity(ExamineDetailActivity.class,
                shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
        TextView status = detail.findViewById(R.id.my_examine_status);
        // The status line names the current approver, which shows the detail has loaded.
        waitFor("status 等待李审批审批", () -> "等待李审批审批".equals(status.getText().toString()));
        assertEquals("钢筋采购", ((TextView) detail.findViewById(R.id.reason)).getText().toString());
        detail.findViewById(R.id.agree).performClick();
        ExamineAgreeRefuseActivity agree = Robolectric.buildActivity(ExamineAgreeRefuseActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((TextView) agree.findViewById(R.id.agree_refuse_content)).setText("同意采购");
        agree.findViewById(R.id.submit).performClick();
        // The agree screen finishes itself once the backend accepts the decision.
        waitFor("agree to close", agree::isFinishing);

        JsonObject flow = post("/proj/flow/purchase/get", approver, 31, "{\"procInstId\":\"" + procInstId + "\"}")
                .getAsJsonObject("result").getAsJsonObject("flowInfo");
        // The test pins status "3" and resultVal "1" as the backend's state after agreeing.
        assertEquals("3", flow.get("status").getAsString());
        assertEquals("1", flow.get("resultVal").getAsString());
        // For the approver, type "1" lists nothing left and type "2" lists the one request now
        // handled.
        assertEquals(0, post("/proj/flow/list", approver, 31, "{\"type\":\"1\"}").getAsJsonObject("result").get("count").getAsInt());
        assertEquals(1, post("/proj/flow/list", approver, 31, "{\"type\":\"2\"}").getAsJsonObject("result").get("count").getAsInt());
        // the detail hears of the decision and reloads its comments: the opinion is the newest
        waitFor("my_copy shown", () -> detail.findViewById(R.id.my_copy).getVisibility() == View.VISIBLE);
        // Comments come newest first, and the agree opinion is stored with its label and a
        // full-width colon before the text.
        assertEquals("同意：同意采购", post("/proj/flow/comment/list", initiator, 31, "{\"procInstId\":\"" + procInstId + "\"}")
                .getAsJsonObject("result").getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aCommentNeedsWords() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Backend.signIn(app, Backend.user("13800000702", "王评论"), 31);
        // Extra type 4 opens the screen in comment mode; the ids only need to be present.
        Intent commentIntent = new Intent(app, ExamineAgreeRefuseActivity.class)
                .putExtra("type", 4).putExtra("procInstId", "1").putExtra("procDefId", "1");
        ExamineAgreeRefuseActivity comment = Robolectric.buildActivity(ExamineAgreeRefuseActivity.class, commentIntent).setup().get();
        comment.findViewById(R.id.submit).performClick();
        // With no text, the screen stays open and a toast asks for content.
        assertFalse(comment.isFinishing());
        assertEquals("请输入评论内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
