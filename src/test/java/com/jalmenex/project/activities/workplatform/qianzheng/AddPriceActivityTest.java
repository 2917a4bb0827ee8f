/*
 * Tests visa quotes against the Backend test server. A clerk signs in on a project, and
 * Projects_VisasActivity starts Add_VisasActivity, which starts AddVisasInfoActivity for items and
 * AddPriceActivity for each quote; every result is handed back to the form before 保存. After
 * saving, the tests read the server through Backend.post and the form's quote list, and the
 * helpers newVisaWithAnItem, quote, change and line build and read these steps. Two tests build
 * AddPriceActivity alone to check its amount check and its 确定 under three cost rows.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.examine.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.follow;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.parcelled;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.returnResult;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.rowText;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.rows;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.tap;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static com.jalmenex.project.activities.workplatform.examine.Backend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Visa quotes: a sporadic visa gets a quote with two cost-approval lines (a 确定 refused for a missing
 * amount adds no second 报价 line); once saved it is a sporadic visa in cost approval, and the
 * project's totals hold the quote, and 项目签证's row and 成本总额 the sum of the costs. On a
 * 360x640dp phone 确定 stays on the screen under three cost rows. Quotes come back newest first, two
 * of one save too.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPriceActivityTest {

    @Test
    public void sporadicVisaWithCostLinesIsInCostApproval() throws Exception {
        String clerk = Backend.user("13800000705", "周资料");
        Backend.signIn(RuntimeEnvironment.getApplication(), clerk, 35);
        // The controller is kept so the list can be paused and resumed after the save, bringing
        // 项目签证 back into view for the totals check.
        ActivityController<Projects_VisasActivity> list = Robolectric.buildActivity(Projects_VisasActivity.class).setup();
        Projects_VisasActivity visas = list.get();
        visas.findViewById(R.id.title_right_textview).performClick();
        Add_VisasActivity add = Robolectric.buildActivity(Add_VisasActivity.class, shadowOf(visas).getNextStartedActivity()).setup().get();
        waitFor("xm_bianhao QZ-001", () -> "QZ-001".equals(((TextView) add.findViewById(R.id.xm_bianhao)).getText().toString()));

        // the pattern: 零星签证, picked from the selector
        add.findViewById(R.id.qianzheng_text).performClick();
        // The pattern selector is a private PopupWindow held in selectorPop, read by reflection to
        // reach its list; item 0 is 零星签证.
        Field selector = Add_VisasActivity.class.getDeclaredField("selectorPop");
        selector.setAccessible(true);
        ListView patterns = ((PopupWindow) selector.get(add)).getContentView().findViewById(R.id.company_info_listview);
        shadowOf(patterns).performItemClick(0);
        assertEquals("零星签证", ((TextView) add.findViewById(R.id.qianzheng_text)).getText().toString());

        add.findViewById(R.id.addinfos_tag).performClick();
        // The items screen is built from the requested intent, and its result is passed back with
        // receiveResult, since Robolectric does not deliver activity results by itself.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        AddVisasInfoActivity items = Robolectric.buildActivity(AddVisasInfoActivity.class, pick.intent).setup().get();
        items.findViewById(R.id.checkview01).performClick();
        items.findViewById(R.id.ok_bt).performClick();
        shadowOf(add).receiveResult(pick.intent, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());

        // a quote of 52000 with cost-approval lines of 30000 and 18000 (attachment names as the upload sets them)
        add.findViewById(R.id.baojia_tag).performClick();
        ShadowActivity.IntentForResult quote = shadowOf(add).getNextStartedActivityForResult();
        AddPriceActivity price = Robolectric.buildActivity(AddPriceActivity.class, quote.intent).setup().get();
        ((TextView) price.findViewById(R.id.qianzheng_text)).setText("52000");
        ((TextView) price.findViewById(R.id.choose_fujian)).setText("报价单.jpg");
        // chengb_textview adds a cost line, taken as the last child of add_viewlayout; the first
        // 确定 fails because this line has no amount yet.
        price.findViewById(R.id.chengb_textview).performClick();
        ViewGroup lines = price.findViewById(R.id.add_viewlayout);
        View cost = lines.getChildAt(lines.getChildCount() - 1);
        ((TextView) cost.findViewById(R.id.chengben__fujian)).setText("成本表.jpg");
        price.findViewById(R.id.sure).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertFalse(price.isFinishing());
        ((TextView) cost.findViewById(R.id.jine_text)).setText("30000");
        price.findViewById(R.id.chengb_textview).performClick();
        View second = lines.getChildAt(lines.getChildCount() - 1);
        ((TextView) second.findViewById(R.id.jine_text)).setText("18000");
        ((TextView) second.findViewById(R.id.chengben__fujian)).setText("成本表2.jpg");
        price.findViewById(R.id.sure).performClick();
        // The quote comes back as the Serializable extra "class": one 报价 line for 52000 plus the
        // cost lines of 30000 and 18000, three in all.
        VisaQuoteList sent = (VisaQuoteList) shadowOf(price).getResultIntent().getSerializableExtra("class");
        assertEquals(3, sent.getVisaQuoteDtlList().size());
        assertEquals(1, sent.getVisaQuoteDtlList().stream().filter(l -> "报价".equals(l.getQuoteName())).count());
        shadowOf(add).receiveResult(quote.intent, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());

        add.findViewById(R.id.baocun).performClick();
        // xm_name turning disabled is taken as the sign that the save has finished.
        waitFor("xm_name disabled", () -> !add.findViewById(R.id.xm_name).isEnabled());

        // The saved visa is the first of those listed with statusStr 3 and has status 2; its
        // detail has visaPattern 1 for the 零星签证 picked, and the project's quote sum is 52000.00.
        JsonObject visa = post("/visa/findPageVisaList", clerk, 35, "{\"statusStr\":\"3\"}").getAsJsonObject("result")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("2", visa.get("status").getAsString());
        JsonObject detail = post("/visa/findVisaDtlById", clerk, 35, "{\"id\":\"" + visa.get("id").getAsString() + "\"}")
                .getAsJsonObject("result").getAsJsonObject("businessVisa");
        assertEquals("1", detail.get("visaPattern").getAsString());
        assertEquals("52000.00", post("/visa/findVisaQuoteList", clerk, 35, "{}").getAsJsonArray("result")
                .get(0).getAsJsonObject().get("quoteAmountSum").getAsString());

        // back on 项目签证: the visa's 成本审批 and 成本总额 hold both cost lines
        list.pause().resume();
        RecyclerView rows = visas.findViewById(R.id.recyclerView2);
        // The RecyclerView is measured and laid out inside the wait so its rows exist to be read;
        // 48,000.00 is 30000 + 18000, shown both in the row's chengben and in chengb.
        waitFor("成本审批 and 成本总额 48,000.00", () -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            return rows.getChildCount() == 1 && "48,000.00".equals(((TextView) rows.getChildAt(0).findViewById(R.id.chengben)).getText().toString())
                    && "48,000.00".equals(((TextView) visas.findViewById(R.id.chengb)).getText().toString());
        });
    }

    /** Two quotes (52000, then 61000) in a new visa's first 保存 come back newest first; one added later heads them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void quotesOfOneSaveComeBackNewestFirst() throws Exception {
        // A new visa with one item on project 38 gets two quotes before its first 保存.
        String clerk = Backend.user("13800000708", "钱报价");
        Add_VisasActivity add = newVisaWithAnItem(clerk, 38);
        ListView quotes = add.findViewById(R.id.baojia_list);
        quote(add, "52000");
        quote(add, "61000");
        tap(add.findViewById(R.id.baocun));
        // Row 0 must have a server id, so the wait ends only once the save has come back, not on
        // the unsaved rows.
        waitFor("2 saved quotes", () -> rows(quotes) == 2 && ((VisaQuoteList) quotes.getAdapter().getItem(0)).getId() != null);
        assertEquals("最新报价 一次报价", rowText(quotes, 0, R.id.textview01) + " " + rowText(quotes, 1, R.id.textview01));
        assertEquals("报价:61000.00 报价:52000.00", line(quotes, 0) + " " + line(quotes, 1));
        // The project's quote total is 61000.00, the newest quote alone, not 52000 + 61000 =
        // 113000.
        assertEquals("61000.00", post("/visa/findVisaQuoteList", clerk, 38, "{}").getAsJsonArray("result") // the project's quote total
                .get(0).getAsJsonObject().get("quoteAmountSum").getAsString());
        tap(add.findViewById(R.id.title_right_textview)); // 编辑
        // After 编辑 a third quote of 70000 is added and saved, and it heads the list above 61000
        // and 52000.
        quote(add, "70000");
        tap(add.findViewById(R.id.baocun));
        waitFor("3 saved quotes", () -> rows(quotes) == 3 && ((VisaQuoteList) quotes.getAdapter().getItem(0)).getId() != null);
        assertEquals("报价:70000.00 报价:61000.00 报价:52000.00", line(quotes, 0) + " " + line(quotes, 1) + " " + line(quotes, 2));
    }

    /** A saved quote and one added since, each changed from its row, are changed in place: still two quotes. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void quotesChangedFromTheirRowsStayTwo() throws Exception {
        String clerk = Backend.user("13800000709", "冯报价");
        Add_VisasActivity add = newVisaWithAnItem(clerk, 39);
        ListView quotes = add.findViewById(R.id.baojia_list);
        quote(add, "52000");
        tap(add.findViewById(R.id.baocun));
        waitFor("the saved quote", () -> rows(quotes) == 1 && ((VisaQuoteList) quotes.getAdapter().getItem(0)).getId() != null);
        tap(add.findViewById(R.id.title_right_textview)); // 编辑
        quote(add, "61000");
        // Rows are newest first, so row 1 is the saved 52000 quote and row 0 the 61000 added
        // since; changed to 55000 and 63000, they must still be two rows.
        change(add, quotes, 1, "55000"); // the saved quote
        change(add, quotes, 0, "63000"); // the one added since
        assertEquals(2, rows(quotes));
        assertEquals("报价:63000.00 报价:55000.00", line(quotes, 0) + " " + line(quotes, 1));
    }

    /** A quote's row tapped on the visa's form, its amount changed and 确定. */
    /** The clerk, signed in on project pid, starts a new visa from 项目签证 and adds its first listed item. */
    private static Add_VisasActivity newVisaWithAnItem(String clerk, int pid) throws Exception {
        // The form is used only once xm_bianhao shows QZ-001, and the item comes from checking
        // checkview01 and pressing ok_bt on AddVisasInfoActivity.
        Backend.signIn(RuntimeEnvironment.getApplication(), clerk, pid);
        Projects_VisasActivity visas = Robolectric.buildActivity(Projects_VisasActivity.class).setup().get();
        tap(visas.findViewById(R.id.title_right_textview)); // 新增签证
        Add_VisasActivity add = Robolectric.buildActivity(Add_VisasActivity.class, shadowOf(visas).getNextStartedActivity()).setup().get();
        waitFor("xm_bianhao QZ-001", () -> "QZ-001".equals(((TextView) add.findViewById(R.id.xm_bianhao)).getText().toString()));
        tap(add.findViewById(R.id.addinfos_tag));
        AddVisasInfoActivity items = follow(add, AddVisasInfoActivity.class);
        tap(items.findViewById(R.id.checkview01));
        tap(items.findViewById(R.id.ok_bt));
        returnResult(items, add);
        return add;
    }

    /**
     * Taps a quote's row on the form, sets the new amount on the AddPriceActivity it starts and
     * returns the result; unlike quote, the started intent goes through parcelled before the
     * screen is built.
     */
    private static void change(Add_VisasActivity add, ListView quotes, int row, String amount) throws Exception {
        quotes.getAdapter().getView(row, null, quotes).findViewById(R.id.layout).performClick();
        AddPriceActivity price = Robolectric.buildActivity(AddPriceActivity.class, parcelled(Backend.started(add, AddPriceActivity.class))).setup().get();
        ((TextView) price.findViewById(R.id.qianzheng_text)).setText(amount);
        price.findViewById(R.id.sure).performClick();
        returnResult(price, add);
    }

    /** 添加报价 on the visa's form: a quote of the amount alone. */
    private static void quote(Add_VisasActivity add, String amount) throws Exception {
        ShadowLooper.idleMainLooper(); // the form laid out anew, 添加报价 scrolled up from under 保存
        View addQuote = add.findViewById(R.id.baojia_tag);
        // With immediate set to true the button is scrolled into view at once, before the tap.
        addQuote.requestRectangleOnScreen(new Rect(0, 0, addQuote.getWidth(), addQuote.getHeight()), true);
        tap(addQuote);
        AddPriceActivity price = Robolectric.buildActivity(AddPriceActivity.class, Backend.started(add, AddPriceActivity.class)).setup().get();
        ((TextView) price.findViewById(R.id.qianzheng_text)).setText(amount);
        ((TextView) price.findViewById(R.id.choose_fujian)).setText("报价单.jpg");
        tap(price.findViewById(R.id.sure));
        returnResult(price, add);
    }

    /** The first line a quote's row shows. */
    private static String line(ListView quotes, int row) {
        // Each quote row holds its own price_timelist, and its first line, for example
        // 报价:61000.00, is what the tests compare.
        ListView lines = quotes.getAdapter().getView(row, null, quotes).findViewById(R.id.price_timelist);
        return rowText(lines, 0, R.id.textview02);
    }

    /** An amount of only a decimal point is refused like a missing one, and the screen stays. */
    @Test
    public void loneDecimalPointIsRefused() {
        // Built with no intent, so the screen opens without a form behind it.
        AddPriceActivity price = Robolectric.buildActivity(AddPriceActivity.class).setup().get();
        ((TextView) price.findViewById(R.id.qianzheng_text)).setText(".");
        ((TextView) price.findViewById(R.id.choose_fujian)).setText("报价单.jpg");
        // A lone "." is refused with the same 请输入金额 as an empty amount.
        price.findViewById(R.id.sure).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertFalse(price.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void sureByFingerUnderThreeCostRows() {
        AddPriceActivity price = Robolectric.buildActivity(AddPriceActivity.class).setup().get();
        ((TextView) price.findViewById(R.id.qianzheng_text)).setText("90000");
        ((TextView) price.findViewById(R.id.choose_fujian)).setText("报价单.jpg");
        ViewGroup lines = price.findViewById(R.id.add_viewlayout);
        // Each pass adds a cost row at index i, after the line already at index 0, with amounts
        // 10000, 20000 and 30000.
        for (int i = 1; i <= 3; i++) {
            tap(price.findViewById(R.id.chengb_textview));
            ((TextView) lines.getChildAt(i).findViewById(R.id.jine_text)).setText(i + "0000");
            ((TextView) lines.getChildAt(i).findViewById(R.id.chengben__fujian)).setText("成本" + i + ".jpg");
        }
        tap(price.findViewById(R.id.sure));
        VisaQuoteList sent = (VisaQuoteList) shadowOf(price).getResultIntent().getSerializableExtra("class");
        // All three cost rows come back with quoteNameCode "2".
        assertEquals(3, sent.getVisaQuoteDtlList().stream().filter(l -> "2".equals(l.getQuoteNameCode())).count());
    }
}
