/*
 * Drives stock-out, stock search and the material detail screen under Robolectric, with setup sent
 * to the backend through Backend.post. Each test signs in a fresh user and has stocked put 20 of
 * one material into stock. It then walks the screens from the materials home, building each from
 * the intent its predecessor started and handing results back with receiveResult. A stock-out of 5
 * must leave 15, and a search after a stock-out of 3 must show 17 with two movements. On the
 * detail screen, an offline pull must reset its spinner and minus must leave an overlong quantity
 * untouched.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.examine.Backend;
import com.jalmenex.project.pullrefresh.ILoadingLayout;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static com.jalmenex.project.activities.workplatform.examine.Backend.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Materials in stock: a stock-out picks a material and its quantity from the stock and takes it
 * off the balance; the stock screen's search finds a material and its detail shows its balance
 * and movements.
 */
@RunWith(RobolectricTestRunner.class)
public class StuffStockActivityTest {

    /** 20 t of cement stocked in under the first top classification; returns its stock row. */
    private static JsonObject stocked(String keeper, int pid) throws Exception {
        String top = post("/proj/bm/classify/list", keeper, pid, "{}").getAsJsonObject("result").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsString();
        post("/proj/bm/inbound/add", keeper, pid, "{\"occurDate\":\"2026-12-20\",\"supplier\":\"宏达建材\",\"materials\":[{\"classifyId\":\""
                + top + "\",\"name\":\"水泥\",\"brand\":\"海螺\",\"spec\":\"P.O42.5\",\"unit\":\"吨\",\"price\":\"450\",\"num\":20}]}");
        // The stock is read back after posting so the returned row carries the server id that a
        // later stock-out posts against. The first row is taken because it is the only one the
        // fresh user has.
        return post("/proj/bm/stock/list", keeper, pid, "{\"classifyId\":\"\"}").getAsJsonObject("result").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void stockOutTakesThePickedQuantityOffTheBalance() throws Exception {
        String keeper = Backend.user("13800000714", "郑库管");
        Backend.signIn(RuntimeEnvironment.getApplication(), keeper, 44);
        stocked(keeper, 44);

        StuffActivity home = Robolectric.buildActivity(StuffActivity.class).setup().get();
        home.findViewById(R.id.out).performClick();
        StuffInOutStoreActivity store = Robolectric.buildActivity(StuffInOutStoreActivity.class, Backend.started(home, StuffInOutStoreActivity.class)).setup().get();
        store.findViewById(R.id.add_detail_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(store).getNextStartedActivityForResult();
        StuffStockActivity stock = Robolectric.buildActivity(StuffStockActivity.class, pick.intent).setup().get();
        ListView rows = ((PullToRefreshListView) stock.findViewById(R.id.right_list_view)).getRefreshableView();
        waitFor("1 row", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
        // The quantity popup is held in the private field outPop, so reflection reads it. The name
        // must match the activity's field, or getDeclaredField throws NoSuchFieldException.
        Field outPop = StuffStockActivity.class.getDeclaredField("outPop");
        outPop.setAccessible(true);
        PopupWindow quantity = (PopupWindow) outPop.get(stock);
        ((TextView) quantity.getContentView().findViewById(R.id.out_num)).setText("5");
        quantity.getContentView().findViewById(R.id.tv_finish).performClick();
        // tv_finish confirms 5 for the picked row, and out_finish then ends the stock screen with
        // its result.
        stock.findViewById(R.id.out_finish).performClick();
        // The built activities are not linked, so the stock screen's result is handed to the store
        // by hand.
        shadowOf(store).receiveResult(pick.intent, shadowOf(stock).getResultCode(), shadowOf(stock).getResultIntent());

        ((TextView) store.findViewById(R.id.edit_supply_taker)).setText("班组长老王");
        store.findViewById(R.id.title_right_textview).performClick();
        waitFor("store to close", store::isFinishing);

        // 20 stocked minus the 5 taken out gives 15.
        assertEquals("15", post("/proj/bm/stock/list", keeper, 44, "{\"classifyId\":\"\"}").getAsJsonObject("result")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("balance").getAsString());
        JsonObject out = post("/proj/bm/outbound/list", keeper, 44, "{\"cycle\":\"\"}").getAsJsonObject("result")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("班组长老王", out.get("receiptor").getAsString());
        // The summary joins name, quantity and unit: 水泥 then 5 then 吨.
        assertEquals("水泥5吨", out.get("summary").getAsString());
    }

    @Test
    public void searchedMaterialShowsItsBalanceAndMovements() throws Exception {
        String keeper = Backend.user("13800000715", "冯库管");
        Backend.signIn(RuntimeEnvironment.getApplication(), keeper, 45);
        String id = stocked(keeper, 45).get("id").getAsString();
        // A stock-out of 3 is posted straight to the backend against the stock row's id. The
        // detail should then show two movements and a balance of 20 − 3 = 17.
        post("/proj/bm/outbound/add", keeper, 45, "{\"occurDate\":\"2026-12-21\",\"receiptor\":\"老李\",\"materials\":[{\"id\":\""
                + id + "\",\"num\":3}]}");

        StuffActivity home = Robolectric.buildActivity(StuffActivity.class).setup().get();
        home.findViewById(R.id.layout_stuff_store).performClick();
        StuffStockActivity stock = Robolectric.buildActivity(StuffStockActivity.class, Backend.started(home, StuffStockActivity.class)).setup().get();
        stock.findViewById(R.id.title_right_imageview).performClick();
        // The search screen opens from the stock screen's title icon. The search runs on the
        // search_txt click, after the text is set.
        StockSearchActivitiy search = Robolectric.buildActivity(StockSearchActivitiy.class, Backend.started(stock, StockSearchActivitiy.class)).setup().get();
        ((TextView) search.findViewById(R.id.search)).setText("海螺");
        search.findViewById(R.id.search_txt).performClick();
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.stock_search)).getRefreshableView();
        waitFor("1 in found", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        shadowOf(found).performItemClick(0);

        StuffDetailActivity detail = Robolectric.buildActivity(StuffDetailActivity.class, Backend.started(search, StuffDetailActivity.class)).setup().get();
        assertEquals("17吨", ((TextView) detail.findViewById(R.id.stock)).getText().toString());
        ListView moves = ((PullToRefreshListView) detail.findViewById(R.id.stuff_detail)).getRefreshableView();
        // The pull list's header views are subtracted so only the stock-in and the stock-out rows
        // are counted.
        waitFor("2 moves", () -> moves.getAdapter() != null && moves.getAdapter().getCount() - moves.getHeaderViewsCount() == 2); // the stock-in and the stock-out
    }

    /** A material's detail pulled down while the phone is offline: the pull's spinner stops. */
    @Test
    public void aPullOfTheDetailOfflineStopsItsSpinner() throws Exception {
        String keeper = Backend.user("13800000797", "卫库管");
        Backend.signIn(RuntimeEnvironment.getApplication(), keeper, 47);
        stocked(keeper, 47);

        StuffActivity home = Robolectric.buildActivity(StuffActivity.class).setup().get();
        home.findViewById(R.id.layout_stuff_store).performClick();
        StuffStockActivity stock = Robolectric.buildActivity(StuffStockActivity.class, Backend.started(home, StuffStockActivity.class)).setup().get();
        ListView rows = ((PullToRefreshListView) stock.findViewById(R.id.right_list_view)).getRefreshableView();
        waitFor("1 row", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
        StuffDetailActivity detail = Robolectric.buildActivity(StuffDetailActivity.class, Backend.started(stock, StuffDetailActivity.class)).setup().get();
        PullToRefreshListView moves = detail.findViewById(R.id.stuff_detail);
        ConnectivityManager net = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back once the pull has run.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        // A pull is started in code with no network. Idling the main looper runs what it posted,
        // and the header must then be back at RESET rather than left refreshing.
        moves.doPullRefreshing(false, 0);
        ShadowLooper.idleMainLooper();
        shadowOf(net).setActiveNetworkInfo(online);
        assertEquals(ILoadingLayout.State.RESET, moves.getHeaderLoadingLayout().getState());
    }

    /** A quantity typed too long for a number (a slip of the finger): minus leaves it as typed. */
    @Test
    public void minusOnAQuantityTooLongForANumberLeavesItAsTyped() throws Exception {
        String keeper = Backend.user("13800000716", "褚库管");
        Backend.signIn(RuntimeEnvironment.getApplication(), keeper, 46);
        stocked(keeper, 46);

        StuffActivity home = Robolectric.buildActivity(StuffActivity.class).setup().get();
        home.findViewById(R.id.layout_stuff_store).performClick();
        StuffStockActivity stock = Robolectric.buildActivity(StuffStockActivity.class, Backend.started(home, StuffStockActivity.class)).setup().get();
        ListView rows = ((PullToRefreshListView) stock.findViewById(R.id.right_list_view)).getRefreshableView();
        waitFor("1 row", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
        StuffDetailActivity detail = Robolectric.buildActivity(StuffDetailActivity.class, Backend.started(stock, StuffDetailActivity.class)).setup().get();
        detail.findViewById(R.id.in).performClick();
        // The detail's in button opens the quantity popup. It is found as the application's latest
        // popup window rather than through a field as in the stock-out test.
        View quantity = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView num = quantity.findViewById(R.id.out_num);
        // Eleven digits are more than an int holds, since its maximum, 2147483647, has ten. The
        // test therefore expects minus to leave the text exactly as typed.
        num.setText("12345678901");
        quantity.findViewById(R.id.sub).performClick();
        assertEquals("12345678901", num.getText().toString());
    }
}
