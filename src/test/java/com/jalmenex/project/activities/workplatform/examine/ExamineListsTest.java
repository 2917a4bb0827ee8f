/*
 * Covers the approval lists seen by the initiator, by a copied user and by members the flow is
 * passed to. Requests are launched through the backend's HTTP route, and the app's signed-in user
 * is switched with Backend.signIn before each screen is built. opened() and openWaiting() rebuild
 * the home screen each time, so every list loads for whoever is signed in at that moment. The
 * second test checks the pass-on result in the backend: the new assignee, the refusal's resultVal
 * and its comment.
 */
package com.jalmenex.project.activities.workplatform.examine;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static com.jalmenex.project.activities.workplatform.examine.Backend.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Approvals seen by the other roles: the initiator's "launched by me" and the copied user's
 * "copied to me" list the flow; an approver passes it on to a project member picked from the
 * contacts, and that member refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamineListsTest {

    /**
     * Posts a purchase as the initiator. pid goes both into the request header and into the body's
     * projId, and cc is a user id list where an empty string means no one is copied. It returns
     * the new procInstId.
     */
    private static String launch(String initiator, String approver, String approverName, String cc, int pid) throws Exception {
        return post("/proj/flow/purchase/save", initiator, pid,
                "{\"projId\":\"" + pid + "\",\"title\":\"砂石采购\",\"type\":\"1\",\"purchaseDate\":\"2026-12-22\","
                        + "\"details\":[{\"name\":\"砂\",\"spec\":\"中砂\",\"unit\":\"方\",\"num\":\"5\",\"totalPrice\":\"900\"}],"
                        + "\"flowInfo\":{\"assignee\":\"" + approverName + "\",\"assigneeId\":\"" + approver + "\",\"ccUserIds\":\"" + cc + "\"}}")
                .getAsJsonObject("result").get("procInstId").getAsString();
    }

    /**
     * Builds a fresh home screen, clicks the given entry, builds the started screen and returns
     * its inner ListView. Sign in first, since the list loads for the stored session.
     */
    private static <T extends android.app.Activity> ListView opened(int entry, Class<T> screenClass, int list) {
        ExamineActivity home = Robolectric.buildActivity(ExamineActivity.class).setup().get();
        home.findViewById(entry).performClick();
        T screen = Robolectric.buildActivity(screenClass, shadowOf(home).getNextStartedActivity()).setup().get();
        return ((PullToRefreshListView) screen.findViewById(list)).getRefreshableView();
    }

    /**
     * Reads adapter position 0 directly, with no header offset added.
     */
    private static String rowText(ListView list, int id) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void launchedAndCopiedListsShowTheFlow() throws Exception {
        String initiator = Backend.user("13800000811", "周发起");
        String approver = Backend.user("13800000711", "郑审批");
        String copied = Backend.user("13800000911", "钱抄送");
        // Project 51 keeps this test's flow apart from the other tests' projects.
        launch(initiator, approver, "郑审批", copied, 51);

        // Signing in again before each opened() call switches whose lists are loaded.
        Backend.signIn(RuntimeEnvironment.getApplication(), initiator, 51);
        ListView launched = opened(R.id.layout_my_launch, MyLauchExamineActivity.class, R.id.my_launch_listview);
        waitFor("1 in launched", () -> launched.getAdapter() != null && launched.getAdapter().getCount() == 1);
        // The initiator's row shows the waiting status, which names the approver.
        assertEquals("等待郑审批审批", rowText(launched, R.id.lauch_status));

        Backend.signIn(RuntimeEnvironment.getApplication(), copied, 51);
        ListView copies = opened(R.id.layout_my_copy, MyCopyAcvitity.class, R.id.my_copy_listview);
        waitFor("1 copy", () -> copies.getAdapter() != null && copies.getAdapter().getCount() == 1);
        // The copied user's row title is the initiator's name plus a fixed suffix.
        assertEquals("周发起的采购申请", rowText(copies, R.id.copy_title));
    }

    @Test
    public void passedOnToAMemberWhoRefuses() throws Exception {
        String initiator = Backend.user("13800000812", "吴发起");
        String approver = Backend.user("13800000712", "冯审批");
        String next = Backend.user("13800000713", "陈接手");
        // Only these two users are put into project 52's projMembers; the 2-contact wait below
        // matches exactly them.
        BackendServer.start().store.insert("projMembers", Store.row("projId", "52", "userId", next, "name", "陈接手", "mobile", "13800000713"));
        String other = Backend.user("13800000714", "艾旁人");
        BackendServer.start().store.insert("projMembers", Store.row("projId", "52", "userId", other, "name", "艾旁人", "mobile", "13800000714"));
        // An empty cc string launches this request with nobody copied.
        String procInstId = launch(initiator, approver, "冯审批", "", 52);

        // the approver passes it on to the member picked from the contacts
        ExamineDetailActivity detail = openWaiting(approver, 52);
        // deliver opens the contact picker for passing the request on.
        detail.findViewById(R.id.deliver).performClick();
        SelectDelivermanActvity pick = Robolectric.buildActivity(SelectDelivermanActvity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView contacts = pick.findViewById(R.id.contact);
        // Contacts load asynchronously, so their count is awaited.
        waitFor("2 contacts", () -> contacts.getAdapter().getCount() == 2);
        // found by name in the search box
        ((TextView) pick.findViewById(R.id.filter_edit)).setText("陈");
        // The name filter applies at once, with no wait: one of the two contacts matches.
        assertEquals(1, contacts.getAdapter().getCount());
        shadowOf(contacts).performItemClick(0);
        // Picking a contact starts the decision screen, which takes the pass-on opinion.
        submit(Robolectric.buildActivity(ExamineAgreeRefuseActivity.class, shadowOf(pick).getNextStartedActivity()).setup().get(), "请陈经理定");

        // the member now holds it and refuses
        ExamineDetailActivity theirs = openWaiting(next, 52);
        // After the pass-on, the member finds the request in their own waiting list, as
        // openWaiting requires.
        theirs.findViewById(R.id.refuse).performClick();
        submit(Robolectric.buildActivity(ExamineAgreeRefuseActivity.class, shadowOf(theirs).getNextStartedActivity()).setup().get(), "价格偏高");

        JsonObject flow = post("/proj/flow/purchase/get", initiator, 52, "{\"procInstId\":\"" + procInstId + "\"}")
                .getAsJsonObject("result").getAsJsonObject("flowInfo");
        // The flow's assignee is now the member it was passed to.
        assertEquals(next, flow.get("assigneeId").getAsString());
        // Refusing leaves resultVal "2", where agreeing in the other test gives "1".
        assertEquals("2", flow.get("resultVal").getAsString());
        // The newest comment is the refusal, labelled and prefixed the same way as an agreement.
        assertEquals("拒绝：价格偏高", post("/proj/flow/comment/list", initiator, 52, "{\"procInstId\":\"" + procInstId + "\"}")
                .getAsJsonObject("result").getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString());
    }

    /**
     * Signs in as uid and walks home to my approvals. It needs exactly one waiting request, opens
     * it and builds the detail from the for-result intent.
     */
    private static ExamineDetailActivity openWaiting(String uid, int pid) throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), uid, pid);
        ExamineActivity home = Robolectric.buildActivity(ExamineActivity.class).setup().get();
        home.findViewById(R.id.layout_my_examine).performClick();
        MyExamineActivity mine = Robolectric.buildActivity(MyExamineActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView waiting = ((PullToRefreshListView) mine.findViewById(R.id.my_examine_listview)).getRefreshableView();
        waitFor("1 in waiting", () -> waiting.getAdapter() != null && waiting.getAdapter().getCount() == 1);
        shadowOf(waiting).performItemClick(0);
        return Robolectric.buildActivity(ExamineDetailActivity.class, shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * Types the opinion, submits, and waits until the decision screen has finished, which marks
     * the backend's acceptance.
     */
    private static void submit(ExamineAgreeRefuseActivity decision, String opinion) throws Exception {
        ((TextView) decision.findViewById(R.id.agree_refuse_content)).setText(opinion);
        decision.findViewById(R.id.submit).performClick();
        waitFor("decision to close", decision::isFinishing);
    }
}
