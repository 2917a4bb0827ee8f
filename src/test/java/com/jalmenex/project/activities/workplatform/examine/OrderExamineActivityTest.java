/*
 * Drives an order end to end against the in-process backend. It seeds three members of project 53,
 * signs the buyer in and opens the order form from the approval home screen. It checks that submit
 * first asks for an order date and then for an approver, hands the approver back as a chooser
 * result, ticks the two copy people on the copy-man screen and submits. The new flow's id from the
 * detail screen is then used to query the backend as the approver and as each copied member,
 * checking both what the form sent and where the server filed it.
 */
package com.jalmenex.project.activities.workplatform.examine;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static com.jalmenex.project.activities.workplatform.examine.Backend.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders: an order filled in on the order form, with two project members ticked as copy people,
 * is launched; it waits for its approver and is in both copied members' lists.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderExamineActivityTest {

    @Test
    public void launchedOrderIsCopiedToTheTickedMembers() throws Exception {
        // The approver gets no projMembers row here. The three rows inserted below, the buyer and
        // the two copy people, match the count of 3 that the contacts list is awaited to reach.
        String buyer = Backend.user("13800000821", "蒋订货");
        String approver = Backend.user("13800000721", "沈审批");
        String[] copied = {Backend.user("13800000921", "韩抄送"), Backend.user("13800000922", "杨抄送")};
        // start() hands back the running server, whose store receives the member rows. The projId
        // string "53" matches the project passed to signIn and to every post below.
        Store store = BackendServer.start().store;
        store.insert("projMembers", Store.row("projId", "53", "userId", buyer, "name", "蒋订货", "mobile", "13800000821"));
        store.insert("projMembers", Store.row("projId", "53", "userId", copied[0], "name", "韩抄送", "mobile", "13800000921"));
        store.insert("projMembers", Store.row("projId", "53", "userId", copied[1], "name", "杨抄送", "mobile", "13800000922"));
        // Signing in with project 53 sets the project that the screens and the posts work in. The
        // phone is stored separately through SesSharedReferences and matches the buyer's member
        // row.
        Backend.signIn(RuntimeEnvironment.getApplication(), buyer, 53);
        SesSharedReferences.setUserPhone(RuntimeEnvironment.getApplication(), "13800000821");

        // setup() runs the activity through create, start and resume, so its click listeners are
        // live. The click on layout_order only records the started intent, which the next line
        // replays to build the form.
        ExamineActivity home = Robolectric.buildActivity(ExamineActivity.class).setup().get();
        home.findViewById(R.id.layout_order).performClick();
        OrderExamineActivity form = Robolectric.buildActivity(OrderExamineActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((TextView) form.findViewById(R.id.order_company)).setText("华东建材");
        ((TextView) form.findViewById(R.id.order_person)).setText("蒋订货");
        form.findViewById(R.id.submit).performClick();
        // Company and person alone are not enough: with no order date, the submit click stops at
        // this toast.
        assertEquals("请选择订购日期", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.order_date)).setText("2026-12-23");
        // The detail container already holds one line when the form opens. Its first child is
        // filled with quantity 300 and price 12000 instead of a new line being added.
        ViewGroup line = (ViewGroup) ((ViewGroup) form.findViewById(R.id.add_detail)).getChildAt(0);
        ((TextView) line.findViewById(R.id.order_name)).setText("模板");
        ((TextView) line.findViewById(R.id.order_num)).setText("300");
        ((TextView) line.findViewById(R.id.order_price)).setText("12000");
        form.findViewById(R.id.submit).performClick();
        // With the date and a detail line filled, validation moves on to the approver, the next
        // empty field.
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.layout_charge_man).performClick();
        // The chooser screen is never built. Its IntentForResult is answered directly with a
        // ProjectMemberInfo under "charge", and the assigneeId check below confirms the form took
        // that id as the approver.
        ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
        ProjectMemberInfo member = new ProjectMemberInfo();
        member.setUserId(approver);
        member.setName("沈审批");
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("charge", member));

        // copy people: tick both copied members in the contacts
        form.findViewById(R.id.layout_copy_man).performClick();
        ShadowActivity.IntentForResult copyPick = shadowOf(form).getNextStartedActivityForResult();
        // Unlike the chooser, the copy-man screen is really built from the form's intent, because
        // its contacts come from the backend and its result must come from its own add_sure
        // button.
        SelectCopymanActvity copy = Robolectric.buildActivity(SelectCopymanActvity.class, copyPick.intent).setup().get();
        ListView contacts = copy.findViewById(R.id.contact);
        // The contacts load asynchronously, so the test polls until all three seeded members are
        // in the adapter before reading rows.
        waitFor("3 contacts", () -> contacts.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            // Rows are picked by a title ending in 抄送, which matches only the two copy people and
            // not the buyer.
            ViewGroup row = (ViewGroup) contacts.getAdapter().getView(i, null, contacts);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().endsWith("抄送")) {
                row.findViewById(R.id.check).performClick();
            }
        }
        copy.findViewById(R.id.add_sure).performClick();
        // The copy screen's own result code and intent are handed to the form through
        // receiveResult, so the form sees exactly what add_sure set.
        shadowOf(form).receiveResult(copyPick.intent, shadowOf(copy).getResultCode(), shadowOf(copy).getResultIntent());
        String names = ((TextView) form.findViewById(R.id.copy_man)).getText().toString();
        // The form shows the chosen names joined by commas, so two parts means both ticks
        // registered.
        assertEquals(2, names.split(",").length);

        form.findViewById(R.id.submit).performClick();
        // A successful submit opens the flow's detail screen. Its "id" extra is the new procInstId
        // used for the backend queries.
        Intent opened = Backend.started(form, ExamineDetailActivity.class);
        String procInstId = opened.getStringExtra("id");

        // Querying as the approver checks both the saved company name and that the flow is
        // assigned to the approver picked through the chooser.
        JsonObject order = post("/proj/flow/order/get", approver, 53, "{\"procInstId\":\"" + procInstId + "\"}").getAsJsonObject("result");
        assertEquals("华东建材", order.get("companyName").getAsString());
        assertEquals(approver, order.getAsJsonObject("flowInfo").get("assigneeId").getAsString());
        for (String uid : copied) {
            // For each copied member, the first entry of the type 4 list must be this order,
            // labelled with the buyer's name followed by the order label.
            JsonObject list = post("/proj/flow/list", uid, 53, "{\"type\":\"4\"}").getAsJsonObject("result");
            assertEquals("蒋订货的采购订单", list.getAsJsonArray("list").get(0).getAsJsonObject().get("procDefName").getAsString());
        }
    }
}
