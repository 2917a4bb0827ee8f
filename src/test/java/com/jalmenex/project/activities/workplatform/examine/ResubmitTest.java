/*
 * Covers resubmission of a refused flow for two flow kinds, purchases and orders. Each test saves
 * the flow straight through the backend as the buyer, has the approver refuse it with refused,
 * then walks the app's own screens with resubmitScreen to reach a re-upload form that must arrive
 * prefilled from the refused flow. After one detail price is changed, send picks a new approver,
 * submits and fetches the new flow. The test then checks the carried-over field and the new total.
 */
package com.jalmenex.project.activities.workplatform.examine;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static com.jalmenex.project.activities.workplatform.examine.Backend.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Resubmitting a refused flow: its initiator opens it from "launched by me", picks "resubmit" in
 * the detail's menu, changes a line's amount in the prefilled form and sends it to an approver;
 * the new flow waits for that approver with the new amount.
 */
@RunWith(RobolectricTestRunner.class)
public class ResubmitTest {

    @Test
    public void refusedPurchaseIsReUploadedWithANewAmount() throws Exception {
        String buyer = Backend.user("13800000831", "秦采购");
        String approver = Backend.user("13800000731", "尤审批");
        // The flow is saved by post rather than through a form, and the save response goes
        // straight to refused. Its flowInfo names the approver so that this approver can handle
        // it.
        refused(post("/proj/flow/purchase/save", buyer, 54, "{\"projId\":\"54\",\"title\":\"石材采购\",\"type\":\"1\","
                + "\"purchaseDate\":\"2026-12-24\",\"details\":[{\"name\":\"石材\",\"spec\":\"花岗岩\",\"unit\":\"方\",\"num\":\"3\","
                + "\"totalPrice\":\"6000\"}],\"flowInfo\":{\"assignee\":\"尤审批\",\"assigneeId\":\"" + approver + "\"}}"), approver, 54);

        // The form is reached only through the launched list, the detail and its menu, so whatever
        // it shows prefilled came through the detail screen.
        Activity form = resubmitScreen(buyer, 54, PurchaseReUploadActivity.class);
        // The purchase's title is expected in the re_upload_reason view.
        assertEquals("石材采购", ((TextView) form.findViewById(R.id.re_upload_reason)).getText().toString());
        ViewGroup line = (ViewGroup) ((ViewGroup) form.findViewById(R.id.add_detail)).getChildAt(0);
        ((TextView) line.findViewById(R.id.purchase_price)).setText("5400");
        // Only the price of the single prefilled line changes, from 6000 to 5400, and the new
        // flow's totalPrice must then read 5400.
        JsonObject flow = send(form, approver, "/proj/flow/purchase/get", 54);
        assertEquals("石材采购", flow.get("title").getAsString());
        assertEquals("5400", flow.get("totalPrice").getAsString());
    }

    @Test
    public void refusedOrderIsReloadedWithANewAmount() throws Exception {
        String buyer = Backend.user("13800000832", "许订货");
        String approver = Backend.user("13800000732", "何审批");
        refused(post("/proj/flow/order/save", buyer, 55, "{\"projId\":\"55\",\"companyName\":\"华北钢构\",\"assignee\":\"许订货\","
                + "\"orderDate\":\"2026-12-25\",\"details\":[{\"name\":\"钢梁\",\"num\":\"8\",\"totalPrice\":\"32000\"}],"
                + "\"flowInfo\":{\"assignee\":\"何审批\",\"assigneeId\":\"" + approver + "\"}}"), approver, 55);

        Activity form = resubmitScreen(buyer, 55, OrderReloadActivity.class);
        assertEquals("华北钢构", ((TextView) form.findViewById(R.id.re_laod_order_company)).getText().toString());
        ViewGroup line = (ViewGroup) ((ViewGroup) form.findViewById(R.id.add_detail)).getChildAt(0);
        ((TextView) line.findViewById(R.id.order_price)).setText("30000");
        // The company name is carried over, and the line's price goes from 32000 to 30000, which
        // is expected back as the new flow's totalPrice.
        JsonObject flow = send(form, approver, "/proj/flow/order/get", 55);
        assertEquals("华北钢构", flow.get("companyName").getAsString());
        assertEquals("30000", flow.get("totalPrice").getAsString());
    }

    /**
     * Takes the procInstId from the save response and posts a handle call as the approver, with
     * handleType 2 and a note. This puts the flow in the refused state that these tests then
     * resubmit from.
     */
    private static void refused(JsonObject launched, String approver, int pid) throws Exception {
        String id = launched.getAsJsonObject("result").get("procInstId").getAsString();
        post("/proj/flow/handle", approver, pid, "{\"procInstId\":\"" + id + "\",\"handleType\":\"2\",\"content\":\"重报\"}");
    }

    /** launched by me -> the flow's detail -> menu -> resubmit */
    private static <T extends Activity> T resubmitScreen(String uid, int pid, Class<T> screen) throws Exception {
        // Signs in the flow's initiator, so the launched-by-me list is loaded for that user.
        Backend.signIn(RuntimeEnvironment.getApplication(), uid, pid);
        ExamineActivity home = Robolectric.buildActivity(ExamineActivity.class).setup().get();
        home.findViewById(R.id.layout_my_launch).performClick();
        MyLauchExamineActivity launched = Robolectric.buildActivity(MyLauchExamineActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) launched.findViewById(R.id.my_launch_listview)).getRefreshableView();
        // The list fills asynchronously and its adapter may still be null. Exactly one entry is
        // expected because each test uses its own project and buyer.
        waitFor("1 in list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The item click starts the detail for a result, and that recorded intent builds the
        // detail activity.
        shadowOf(list).performItemClick(0);
        ExamineDetailActivity detail = Robolectric.buildActivity(ExamineDetailActivity.class,
                shadowOf(launched).getNextStartedActivityForResult().intent).setup().get();
        // The private result field stays null until the detail's data arrives. Polling it by
        // reflection makes the menu click wait for the loaded flow.
        Field result = ExamineDetailActivity.class.getDeclaredField("result");
        result.setAccessible(true);
        waitFor("the detail", () -> {
            try {
                return result.get(detail) != null;
            } catch (IllegalAccessException e) {
                // Wrapped in AssertionError because the polled lambda cannot throw a checked
                // exception.
                throw new AssertionError(e);
            }
        });
        detail.findViewById(R.id.title_right_imageview).performClick();
        // The menu is a PopupWindow held in the private mSelectorWindow field, and its iBtProduct
        // button is the resubmit entry clicked here.
        Field pop = ExamineDetailActivity.class.getDeclaredField("mSelectorWindow");
        pop.setAccessible(true);
        ((PopupWindow) pop.get(detail)).getContentView().findViewById(R.id.iBtProduct).performClick();
        // Backend.started finds the intent the detail started for the given screen class. Building
        // from it gives the form the same extras the app would pass.
        return Robolectric.buildActivity(screen, Backend.started(detail, screen)).setup().get();
    }

    /** Refused without an approver; picks the approver (the chooser's answer), submits, and returns the new flow's detail. */
    private static JsonObject send(Activity form, String approver, String get, int pid) throws Exception {
        // the refused flow's approver is not carried over: the form asks for one
        form.findViewById(R.id.submit).performClick();
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
        // The chooser is answered directly with a member under "charge". Its display name differs
        // from the refused flow's, and the lookups below go only by the approver id.
        form.findViewById(R.id.layout_charge_man).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
        ProjectMemberInfo member = new ProjectMemberInfo();
        member.setUserId(approver);
        member.setName("新审批");
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("charge", member));
        form.findViewById(R.id.submit).performClick();
        // The form finishes once the save returns, and its result intent carries the new flow's
        // id.
        waitFor("form to close", form::isFinishing);
        String id = shadowOf(form).getResultIntent().getStringExtra("id");
        // The new id must head the approver's type 1 list, which ties the form's result to what
        // the backend filed for that approver.
        assertEquals(id, post("/proj/flow/list", approver, pid, "{\"type\":\"1\"}").getAsJsonObject("result")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("procInstId").getAsString());
        // The flow is fetched through the kind-specific get path passed in, so each test checks
        // its own fields.
        return post(get, approver, pid, "{\"procInstId\":\"" + id + "\"}").getAsJsonObject("result");
    }
}
