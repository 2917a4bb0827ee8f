/*
 * Fills in the purchase form step by step. Each submit before the form is complete must show the
 * toast for the first missing field, in this order: type, date, approver. The type is picked from
 * the form's private pop-up through reflection. The approver chooser's result is fed back by hand.
 * The final submit must open the detail with the new procInstId, which the backend then lists as
 * waiting for the approver with the line's total.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static com.jalmenex.project.activities.workplatform.examine.Backend.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Purchases: a purchase request filled in on "my purchase" with a detail line and an approver is
 * launched (refused before while its type, date or approver is missing), its detail opens, and it waits in the approver's list with the line's total.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPurchaseActivityTest {

    @Test
    public void launchedPurchaseWaitsForTheChosenApprover() throws Exception {
        String buyer = Backend.user("13800000802", "陈采购");
        String approver = Backend.user("13800000702", "王审批");
        // The app acts as the buyer, in project 32.
        Backend.signIn(RuntimeEnvironment.getApplication(), buyer, 32);
        ExamineActivity home = Robolectric.buildActivity(ExamineActivity.class).setup().get();
        home.findViewById(R.id.layout_purchase).performClick();
        MyPurchaseActivity form = Robolectric.buildActivity(MyPurchaseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        ((TextView) form.findViewById(R.id.purchase_reason)).setText("水泥采购");
        // Only the reason is filled in, so the first check to fail is the type.
        form.findViewById(R.id.submit).performClick();
        assertEquals("请选择采购类型", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.layout_purchase_type).performClick();
        // Idling the looper lets the type pop-up come up before its field is read.
        shadowOf(form.getMainLooper()).idleFor(Duration.ofMillis(100));
        // selectorPop is private, so reflection is the only way to reach the pop-up's list.
        Field pop = MyPurchaseActivity.class.getDeclaredField("selectorPop");
        pop.setAccessible(true);
        ListView types = ((PopupWindow) pop.get(form)).getContentView().findViewById(R.id.company_info_listview);
        // The first type entry; the backend later reports the request's type as "2".
        shadowOf(types).performItemClick(0);
        form.findViewById(R.id.submit).performClick();
        assertEquals("请选择采购日期", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.purchase_date)).setText("2026-12-21");
        // The first child of add_detail is the detail line that the form starts with.
        ViewGroup line = (ViewGroup) ((ViewGroup) form.findViewById(R.id.add_detail)).getChildAt(0);
        ((TextView) line.findViewById(R.id.purchase_name)).setText("水泥");
        ((TextView) line.findViewById(R.id.purchase_spec)).setText("P.O42.5");
        ((TextView) line.findViewById(R.id.purchase_unit)).setText("吨");
        ((TextView) line.findViewById(R.id.purchase_num)).setText("10");
        ((TextView) line.findViewById(R.id.purchase_price)).setText("4500");
        // Type, date and line are now filled in, so the approver is the next check to fail.
        form.findViewById(R.id.submit).performClick();
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.layout_charge_man).performClick();
        // Taking the chooser's for-result intent lets its answer be supplied below.
        ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
        ProjectMemberInfo member = new ProjectMemberInfo();
        member.setUserId(approver);
        member.setName("王审批");
        // The chosen member comes back in the "charge" extra, as the chooser would return it.
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("charge", member));
        assertEquals("王审批", ((TextView) form.findViewById(R.id.charge_man)).getText().toString());

        // Drains the started queue, including the chooser, so that the next intent is the one
        // caused by submitting.
        while (shadowOf(form).getNextStartedActivity() != null) {
            // the approver chooser, already answered
        }
        form.findViewById(R.id.submit).performClick();
        // peek leaves the intent queued for the get below.
        waitFor("the next screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(ExamineDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The opened detail receives the new procInstId in its "id" extra.
        String procInstId = opened.getStringExtra("id");

        // Type "1" is the approver's waiting list, asked for with paging.
        JsonObject waiting = post("/proj/flow/list", approver, 32, "{\"type\":\"1\",\"currentPage\":\"1\",\"pageSize\":\"20\"}")
                .getAsJsonObject("result");
        assertEquals(1, waiting.get("count").getAsInt());
        assertEquals(procInstId, waiting.getAsJsonArray("list").get(0).getAsJsonObject().get("procInstId").getAsString());
        JsonObject detail = post("/proj/flow/purchase/get", approver, 32, "{\"procInstId\":\"" + procInstId + "\"}").getAsJsonObject("result");
        assertEquals("2", detail.get("type").getAsString());
        // The line had quantity 10 and a price field of 4500, and the stored total is 4500, not
        // 45000, so the price field is read as the line's total.
        assertEquals("4500", detail.get("totalPrice").getAsString());
    }
}
