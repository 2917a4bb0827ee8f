/*
 * Seeds three orders for the signed-in worker with statuses "0", "1" and "2"; the third also
 * carries a logistics name, a tracking number and two steps. It then opens OrderActivity from the
 * mine tab. tab() selects a page, finds its fragment, waits for the expected count and lays the
 * list out, and row() then finds a row view by goods name. With these the test checks the unpaid
 * order's details, the single order waiting for delivery, and the shipped order's logistics screen
 * and details. Confirming receipt in those details sets the order to status "3". Once the result
 * is passed back, OrderActivity must be on tab 4.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.valnelin.labor.R;
import com.valnelin.labor.response.OrderListResponse;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.fragment.AllOrderFragment;
import com.valnelin.labor.ui.fragment.MineFragment;
import com.valnelin.labor.ui.fragment.WaitDeliverFragment;
import com.valnelin.labor.ui.fragment.WaitReceivingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The worker's orders by state from the mine tab: all of them, the one waiting for delivery, the
 * one on its way; an unpaid order's details ask for payment; a shipped one shows its route, and
 * receipt confirmed from its details moves it on to evaluation.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    /**
     * Every seeded order has count 1 and stores amount equal to price; freight is kept in its own
     * field, and all share one receiver and payWay "1".
     */
    private static Map<String, Object> order(Store store, Object userId, String no, String status, String goods, double price, double freight) {
        return store.insert("worker_orders", Store.row("userId", userId, "orderNo", no, "orderStatus", status,
                "goodsName", goods, "category", "均码", "count", 1, "price", price, "freight", freight, "amount", price,
                "receiver", "陈二五", "phone", "13800000025", "address", "四川省成都市青羊区人民中路1号",
                "payWay", "1", "createDate", System.currentTimeMillis()));
    }

    /**
     * Selects the tab and idles the looper, then keeps the last attached fragment of the given
     * class. It waits for the adapter to hold count entries and measures the list with exact specs
     * of 1080 by 8000, tall enough that each seeded row gets a view holder for row() to find.
     */
    private static RecyclerView tab(OrderActivity orders, int index, Class<? extends Fragment> kind, int count) throws Exception {
        ((TabLayout) orders.findViewById(R.id.activity_order_tableLayout)).getTabAt(index).select();
        ShadowLooper.idleMainLooper();
        Fragment page = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                page = f;
            }
        }
        RecyclerView list = page.getView().findViewById(R.id.fragment_all_order_recyclerView);
        waitFor("the goods listed", () -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /**
     * Returns the bound item view of the first entry whose goods name matches, casting each data
     * entry to OrderListResponse.ListBean; an unlisted name throws AssertionError, and the lookup
     * relies on tab() having laid out that position.
     */
    private static View row(RecyclerView list, String goods) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (goods.equals(((OrderListResponse.ListBean) adapter.getData().get(i)).getGoodsName())) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(goods + " not listed");
    }

    @Test
    public void ordersListedByStateWithDetailsLogisticsAndReceipt() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000025", "陈二五");
        order(store, me.get("id"), "202612150101", "0", "安全帽", 45.0, 5.0);
        order(store, me.get("id"), "202612150102", "1", "反光背心", 30.0, 0.0);
        Map<String, Object> boots = order(store, me.get("id"), "202612150103", "2", "劳保鞋", 120.0, 0.0);
        // Adds the logistics fields to the map insert returned; the later status check reads this
        // same map, so these fields sit on the row the backend keeps.
        boots.putAll(Store.row("logisticsName", "顺丰速运", "logisticsNumber", "SF1000200030", "logisticsSteps", Arrays.asList(
                Store.row("acceptStation", "已揽收", "acceptTime", "2026-12-13 09:00:00"),
                Store.row("acceptStation", "到达成都转运中心", "acceptTime", "2026-12-14 07:30:00"))));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_mine).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        shadowOf(main).clearNextStartedActivities();
        mine.getView().findViewById(R.id.fragment_my_order).performClick();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        // Tab 0 lists all three orders whatever their status.
        RecyclerView all = tab(orders, 0, AllOrderFragment.class, 3);
        row(all, "安全帽").performClick();
        OrderDetailsActivity unpaid = Robolectric.buildActivity(OrderDetailsActivity.class,
                shadowOf(orders).getNextStartedActivityForResult().intent).setup().get();
        TextView state = unpaid.findViewById(R.id.activity_order_details_tv_state);
        waitFor("state 待付款", () -> "待付款".contentEquals(state.getText()));
        // For an unpaid order the button that otherwise confirms receipt reads as a pay button.
        assertEquals("付款", ((TextView) unpaid.findViewById(R.id.activity_order_details_tv_confirm_receipt)).getText().toString());
        // Actual payment is amount 45 plus freight 5, which gives 50, shown without decimals.
        assertEquals("￥ 50", ((TextView) unpaid.findViewById(R.id.activity_order_details_tv_actual_payment)).getText().toString());
        assertEquals("202612150101", ((TextView) unpaid.findViewById(R.id.activity_order_details_tv_order_serial_num)).getText().toString());

        // Tab 2 holds only the status "1" order.
        RecyclerView toDeliver = tab(orders, 2, WaitDeliverFragment.class, 1);
        assertEquals("反光背心", ((TextView) row(toDeliver, "反光背心").findViewById(R.id.item_order_tv_title)).getText().toString());

        // Tab 3 holds only the status "2" order, the shipped one.
        RecyclerView onTheWay = tab(orders, 3, WaitReceivingFragment.class, 1);
        // Clears recorded starts so the next started activity is the logistics screen.
        shadowOf(orders).clearNextStartedActivities();
        // The row's logistics button starts LogisticsDetailsActivity with a plain start, not for
        // result.
        row(onTheWay, "劳保鞋").findViewById(R.id.item_order_tv_logistics).performClick();
        LogisticsDetailsActivity route = Robolectric.buildActivity(LogisticsDetailsActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        TextView company = route.findViewById(R.id.activity_logistics_details_tv_logistics_company);
        waitFor("company 顺丰速运", () -> "顺丰速运".contentEquals(company.getText()));
        assertEquals("SF1000200030", ((TextView) route.findViewById(R.id.activity_logistics_details_tv_logistics_num)).getText().toString());
        RecyclerView steps = route.findViewById(R.id.activity_logistics_details_recyclerView);
        // The two seeded steps become two entries in the route list.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) steps.getAdapter()).getData().size());

        // Tapping the row itself starts the details for result; the record is kept so its result
        // can be delivered back later.
        row(onTheWay, "劳保鞋").performClick();
        ShadowActivity.IntentForResult toDetails = shadowOf(orders).getNextStartedActivityForResult();
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, toDetails.intent).setup().get();
        TextView latest = details.findViewById(R.id.activity_order_details_tv_state);
        // For a shipped order the state line shows the station of the later seeded step instead of
        // a status label.
        waitFor("latest 到达成都转运中心", () -> "到达成都转运中心".contentEquals(latest.getText()));
        TextView receipt = details.findViewById(R.id.activity_order_details_tv_confirm_receipt);
        assertEquals("确认收货", receipt.getText().toString());
        receipt.performClick();
        // Confirming receipt finishes the details screen, and the order row's status becomes "3".
        waitFor("details to close", details::isFinishing);
        assertEquals("3", boots.get("orderStatus"));
        // The two activities were built separately, so the result code and intent recorded on the
        // details screen are delivered to orders with receiveResult, as the platform would do on
        // return.
        shadowOf(orders).receiveResult(toDetails.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(4, ((TabLayout) orders.findViewById(R.id.activity_order_tableLayout)).getSelectedTabPosition());
        // After the shipped order moved on, the unpaid order is the only one left with status "0".
        assertTrue(store.where("worker_orders", o -> o.get("userId").equals(me.get("id")) && "0".equals(o.get("orderStatus"))).size() == 1);
    }
}
