/*
 * buyHelmet seeds a product with one specification. It walks from the shop tab through the details
 * screen and the specification popup to ConfirmOrderActivity. Before calling it, the test stores a
 * default address for the worker, so the confirm screen can show the receiver. The test then types
 * a note, checks its counter, taps a payment option and submits. It waits for an activity started
 * for result and checks the stored order's status, amount and note. Last, it opens OrderActivity
 * from that intent, selects the second tab and waits for ObligationFragment's list to hold exactly
 * one order.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.fragment.ObligationFragment;
import com.valnelin.labor.ui.fragment.PeripheralFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shopping: a product from the shop tab, its specification picked, the order confirmed at the
 * address the worker saved; Alipay answers unpaid, so the order waits for payment and is listed
 * under the orders to pay.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    /** From the shop tab: the helmet's details, its one specification, buy: the confirm screen. */
    static ConfirmOrderActivity buyHelmet(Store store) throws Exception {
        // Price 45.0 and freight 5.0 are kept apart; the order's stored amount is later asserted
        // as 45.0, the price alone without the freight.
        Map<String, Object> helmet = store.insert("worker_goods", Store.row("goodsName", "安全帽", "price", 45.0, "freight", 5.0,
                "monthSaleCount", 12, "goodsParam", "材质:ABS;颜色:黄"));
        // With a single specification row, position 0 in the popup's list is that row.
        store.insert("worker_goods_categories", Store.row("goodsId", helmet.get("id"), "category", "黄色", "price", 45.0, "stock", 10));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_iv_ambitus).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shop = main.getSupportFragmentManager().findFragmentByTag(PeripheralFragment.class.getName());
        RecyclerView goods = shop.getView().findViewById(R.id.fragment_peripheral_recyclerView);
        // The count comes from the table, so products stored by other tests are included and the
        // helmet sits at the last position.
        int listed = store.table("worker_goods").size(); // the helmet is the newest
        waitFor("the goods listed", () -> goods.getAdapter() != null && ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size() == listed);
        shadowOf(main).clearNextStartedActivities();
        BaseQuickAdapter<?, ?> goodsAdapter = (BaseQuickAdapter<?, ?>) goods.getAdapter();
        // The adapter's listener is called directly with the last index, so no row view has to be
        // laid out.
        goodsAdapter.getOnItemClickListener().onItemClick(goodsAdapter, goods, listed - 1);
        Intent toDetails = shadowOf(main).getNextStartedActivity();

        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, toDetails).setup().get();
        TextView title = details.findViewById(R.id.activity_product_details_tv_title);
        waitFor("title 安全帽", () -> "安全帽".contentEquals(title.getText()));
        // Clears the details screen's recorded starts so the for-result intent read after the
        // popup's buy comes from that button.
        shadowOf(details).clearNextStartedActivities();
        details.findViewById(R.id.activity_product_details_btn_buy).performClick();
        // The buy tap shows a PopupWindow; the shadow application records the latest one, whose
        // content view holds the specification list and a second buy button.
        PopupWindow sheet = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView kinds = sheet.getContentView().findViewById(R.id.layout_specification_recyclerView);
        BaseQuickAdapter<?, ?> kindsAdapter = (BaseQuickAdapter<?, ?>) kinds.getAdapter();
        // The specification is chosen through the adapter's listener before the popup's buy button
        // is pressed.
        kindsAdapter.getOnItemClickListener().onItemClick(kindsAdapter, kinds, 0);
        sheet.getContentView().findViewById(R.id.layout_specification_btn_buy).performClick();
        // The confirm screen is started for result, so its intent is taken from the for-result
        // record.
        Intent toConfirm = shadowOf(details).getNextStartedActivityForResult().intent;

        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, toConfirm).setup().get();
        return confirm;
    }

    @Test
    public void orderStaysUnpaidAndIsListedToPay() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000003", "王五");
        // Marked as default with "1"; the receiver name the confirm screen shows is expected to
        // come from this row.
        store.insert("worker_addresses", Store.row("userId", me.get("id"), "receiver", "王五", "phone", "13800000003",
                "province", "四川省", "city", "成都市", "area", "武侯区", "address", "天府大道1号", "isDefault", "1"));

        ConfirmOrderActivity confirm = buyHelmet(store);
        TextView receiver = confirm.findViewById(R.id.activity_confirm_order_tv_name);
        // Waiting for the receiver shows the address has loaded before the note is typed.
        waitFor("receiver 王五", () -> "王五".contentEquals(receiver.getText()));
        // the note to the seller is typed in (an entry field), its length counted
        ((EditText) confirm.findViewById(R.id.activity_confirm_order_tv_order_remark)).setText("请周一前送到工地");
        // The note has eight characters against a limit of 50, so the counter reads "8/50".
        assertEquals("8/50", ((TextView) confirm.findViewById(R.id.activity_confirm_order_tv_words_num)).getText().toString());
        confirm.findViewById(R.id.activity_confirm_order_iv_alipay).performClick();
        // Idles the looper so the payment selection settles before the order is submitted.
        ShadowLooper.idleMainLooper();
        // Clears recorded starts so the wait below reacts only to what the submit starts.
        shadowOf(confirm).clearNextStartedActivities();
        confirm.findViewById(R.id.activity_confirm_order_tv_submit_order).performClick();
        // peek leaves the record in place, so the same intent can still be taken afterwards.
        waitFor("the next screen", () -> shadowOf(confirm).peekNextStartedActivityForResult() != null);
        // Both ids go through String.valueOf, so a numeric id and a string id still match.
        Map<String, Object> order = store.first("worker_orders", o -> String.valueOf(o.get("userId")).equals(String.valueOf(me.get("id"))));
        // Status "0" is the unpaid state that the to-pay tab lists.
        assertEquals("0", order.get("orderStatus"));
        assertEquals(45.0, (Double) order.get("amount"), 0.001);
        assertEquals("请周一前送到工地", order.get("remarks"));

        Intent toOrders = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(OrderActivity.class.getName(), toOrders.getComponent().getClassName());
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, toOrders).setup().get();
        ShadowLooper.idleMainLooper();
        ((com.google.android.material.tabs.TabLayout) orders.findViewById(R.id.activity_order_tableLayout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        Fragment toPay = null;
        // Keeps the last ObligationFragment among the attached fragments; if none is attached
        // toPay stays null and the getView call below throws.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof ObligationFragment) {
                toPay = f;
            }
        }
        View list = toPay.getView().findViewById(R.id.fragment_all_order_recyclerView);

        // The list is cast on each poll because the adapter may not be set yet; the wait ends at
        // exactly one unpaid order.
        waitFor("1 in list", () -> ((RecyclerView) list).getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData().size() == 1);
    }
}
